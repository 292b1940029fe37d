/*
 * Holds the comma separator as a compile-time constant.
 */
package com.mimemex.iot.persistence

object IotPersistence {
    const val COMMA = ","
}
