package com.mimemex.commonviomi.ext

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores clicks arriving within [interval] ms of the last accepted one.
 */
class OnSingleClickListener(
    private val block: () -> Unit,
    private val interval: Long = 500L
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < interval) {
            return
        }
        lastClickTime = now
        block()
    }
}
