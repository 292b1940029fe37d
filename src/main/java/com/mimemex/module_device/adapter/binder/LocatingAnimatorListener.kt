/*
 * Keeps the locate icon's selected state in step with the row flash: it is set when the animation
 * starts and cleared when it ends or is cancelled. Clearing is skipped unless the row's window is
 * visible, so the icon keeps its state while off screen.
 */
package com.mimemex.module_device.adapter.binder

import android.animation.Animator
import android.view.View
import android.widget.ImageView

import com.mimemex.base.utils.VAppLog

class LocatingAnimatorListener(private val imageView: ImageView, private val view: View) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so a cancel clears the state
     * twice with the same result.
     */
    override fun onAnimationEnd(animation: Animator) {
        VAppLog.d("AssignRoomDeviceBinder", "onAnimationEnd")
        if (view.windowVisibility == View.VISIBLE) {
            imageView.isSelected = false
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        VAppLog.d("AssignRoomDeviceBinder", "onAnimationCancel")
        if (view.windowVisibility == View.VISIBLE) {
            imageView.isSelected = false
        }
    }

    override fun onAnimationStart(animation: Animator) {
        VAppLog.d("AssignRoomDeviceBinder", "onAnimationStart")
        imageView.isSelected = true
    }
}
