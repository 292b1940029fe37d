package com.mimemex.commonviomi.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * Stretches the first child of android.R.id.content to the visible window bottom on every layout
 * pass, so content stays above the soft keyboard.
 */
class GlobalLayoutUtils(activity: Activity, private var isImmersed: Boolean = true) {
    private val mChildOfContent: View

    init {
        val content = activity.findViewById<View>(android.R.id.content) as ViewGroup
        mChildOfContent = content.getChildAt(0)
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            mChildOfContent.getWindowVisibleDisplayFrame(r)
            val heightDifference = r.bottom
            // The height is the visible frame's bottom, minus its top when not immersed. For
            // example, top 72 and bottom 1500 give 1500 immersed, otherwise 1428.
            val height = if (isImmersed) {
                heightDifference
            } else {
                heightDifference - r.top
            }
            // Only a changed height is laid out again: each layout pass ends in this listener, so
            // an unconditional requestLayout would lay the screen out again on every frame.
            if (mChildOfContent.layoutParams.height != height) {
                mChildOfContent.layoutParams.height = height
                mChildOfContent.requestLayout()
            }
        }
    }
}
