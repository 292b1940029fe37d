/*
 * Logs a module identifier, then initializes the adapter and AVRCP controller singletons with the
 * application context, under a lock.
 */
package com.tordalia.sdk.support.btcontroller

import android.content.Context
import com.realsil.sdk.core.logger.ZLogger

object RtkBtController {
    /**
     * Module Global Variables
     */
    var VDBG = false
    var DEBUG = false

    /**
     * The lock on this object keeps concurrent initialize calls from interleaving their two setup
     * steps.
     */
    @Synchronized
    fun initialize(context: Context) {
        val msg = String.format(
            "%s:%s:%s",
            "com.realsil.sdk", "rtk-support-btcontroller", "1.1.9"
        )
        ZLogger.v(true, msg)
        RtkBluetoothAdapter.initial(context.applicationContext)
        RtkBluetoothAvrcpController.initial(context.applicationContext)
    }
}
