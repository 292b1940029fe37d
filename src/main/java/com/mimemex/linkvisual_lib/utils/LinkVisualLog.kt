package com.mimemex.linkvisual_lib.utils

import com.mimemex.linkvisual_lib.Constant
import com.mimemex.vlog.Vlog

/**
 * Log of the LinkVisual library. Debug and info lines are written only while Constant.isDebug;
 * warnings and errors always.
 */
object LinkVisualLog {
    private const val PREFIX = "LinkVisual-"

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (Constant.isDebug) Vlog.d(PREFIX + tag, msg.toString())
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        if (Constant.isDebug) Vlog.i(PREFIX + tag, msg.toString())
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        Vlog.w(PREFIX + tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Vlog.e(PREFIX + tag, msg.toString())
    }
}
