/*
 * Filters and truncates app log messages before passing them to Vlog. Each of d, i, w and e drops
 * the message when the configured level is above its Android Log priority or the message is empty.
 * Anything longer than 1000 characters is cut to its first 1000.
 */
package com.mimemex.baselib.util

import android.util.Log

import com.mimemex.vlog.Vlog

object VAppLog {
    /**
     * Minimum priority to emit; 0 is below Log.VERBOSE (2), so all four methods log until setLevel
     * raises it. Example: setLevel(Log.WARN) silences d and i.
     */
    private var level = 0
    private const val MAX_LENGTH_LIMIT = 1000

    @JvmStatic
    fun setLevel(level: Int) {
        this.level = level
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (level <= Log.DEBUG && msg.isNotEmpty()) {
            if (msg.length > MAX_LENGTH_LIMIT) {
                val realMsg = msg.substring(0, MAX_LENGTH_LIMIT)
                Vlog.d(tag, realMsg)
            } else {
                Vlog.d(tag, msg)
            }
        }
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        if (level <= Log.INFO && msg.isNotEmpty()) {
            if (msg.length > MAX_LENGTH_LIMIT) {
                val realMsg = msg.substring(0, MAX_LENGTH_LIMIT)
                Vlog.i(tag, realMsg)
            } else {
                Vlog.i(tag, msg)
            }
        }
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        if (level <= Log.WARN && msg.isNotEmpty()) {
            if (msg.length > MAX_LENGTH_LIMIT) {
                val realMsg = msg.substring(0, MAX_LENGTH_LIMIT)
                Vlog.w(tag, realMsg)
            } else {
                Vlog.w(tag, msg)
            }
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        if (level <= Log.ERROR && msg.isNotEmpty()) {
            if (msg.length > MAX_LENGTH_LIMIT) {
                val realMsg = msg.substring(0, MAX_LENGTH_LIMIT)
                Vlog.e(tag, realMsg)
            } else {
                Vlog.e(tag, msg)
            }
        }
    }
}
