/*
 * Mutable chat item whose type defaults to 0, which equals TYPE_LISTEN; callers must cast the
 * untyped param.
 */
package com.mimemex.speech.entity

import java.io.Serializable

class ChatEntity : Serializable {
    var type: Int = 0
    var itemType: String = ""
    var param: Any? = null

    companion object {
        const val TYPE_TALK = 1
        const val TYPE_ASR = 4
        const val TYPE_LISTEN = 0
    }
}
