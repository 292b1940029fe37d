/*
 * Exposes ClickUtils single debouncing to Java, with a 500 ms window when the caller omits the
 * duration.
 */
package com.mimemex.baselib.util

import android.view.View

import com.blankj.utilcode.util.ClickUtils

object DebouncingClickUtils {

    @JvmStatic
    @JvmOverloads
    fun applySingleDebouncing(view: View, duration: Long = 500, clickListener: View.OnClickListener) =
        ClickUtils.applySingleDebouncing(view, duration, clickListener)
}
