@file:JvmName("ViewKt")

package com.mimemex.baselib.util

import android.view.View
import com.blankj.utilcode.util.ClickUtils

/**
 * 单次防抖点击: a click within [duration] ms of the last accepted one on this view is ignored.
 */
@JvmOverloads
fun View.applySingleDebouncing(duration: Long = 500, clickListener: View.OnClickListener) {
    ClickUtils.applySingleDebouncing(this, duration, clickListener)
}
