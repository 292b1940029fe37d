/*
 * Builds a rotation that spins around the view's centre forever at constant speed. It goes 0→360
 * degrees when clockWise is true and 360→0 otherwise, with each turn taking duration milliseconds
 * (800 by default).
 */
package com.mimemex.module_device.util

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import kotlin.jvm.JvmStatic

object RotateAnimationUtils {
    /**
     * 旋转动画
     */
    @JvmStatic
    fun getRotateAnimation(clockWise: Boolean = true, duration: Long = 800): Animation {
        val fromDegrees = if (clockWise) 0.toFloat() else 360.toFloat()
        val toDegrees = if (clockWise) 360.toFloat() else 0.toFloat()
        // A pivot of 0.5 relative to the view's own size puts the rotation axis at its centre.
        val rotateAnimation = RotateAnimation(
            fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        // fillAfter keeps the last rotated frame after the animation is cancelled or ends.
        rotateAnimation.fillAfter = true
        rotateAnimation.duration = duration
        rotateAnimation.repeatCount = Animation.INFINITE
        val lin = LinearInterpolator()
        rotateAnimation.interpolator = lin
        return rotateAnimation
    }
}
