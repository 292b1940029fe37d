package com.mimemex.speech.util

import java.util.UUID

/**
 * The result is 32 hex characters: the standard UUID string with its four hyphens removed.
 */
object UUIDGenerator {

    /**
     * Generate id in java type random uuid
     */
    fun randomUUID(): String = UUID.randomUUID().toString().replace("-", "")

}
