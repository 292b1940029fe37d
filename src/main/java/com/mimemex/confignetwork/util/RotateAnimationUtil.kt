/*
 * Builds an endless, constant-speed spin around a view's own center, turning from 0 to 360 degrees
 * by default or from 360 back to 0 when counter-clockwise, with a default period of 800 ms.
 */
package com.mimemex.confignetwork.util

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

class RotateAnimationUtil {

    companion object {

        @JvmStatic
        fun getRotateAnimation(): Animation = getRotateAnimation(true)

        @JvmStatic
        fun getRotateAnimation(clockWise: Boolean = true, duration: Long = 800): Animation {
            var fromDegrees = 0f
            var toDegrees = 360f
            if (!clockWise) {
                // Swaps the two angles through also, so the counter-clockwise case runs from 360
                // down to 0.
                toDegrees = fromDegrees.also { fromDegrees = toDegrees }
            }

            val rotateAnimation = RotateAnimation(
                fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation.fillAfter = true
            rotateAnimation.duration = duration
            // With INFINITE repeats, the spin runs until the caller cancels or clears it.
            rotateAnimation.repeatCount = Animation.INFINITE
            rotateAnimation.interpolator = LinearInterpolator()

            return rotateAnimation
        }

    }
}
