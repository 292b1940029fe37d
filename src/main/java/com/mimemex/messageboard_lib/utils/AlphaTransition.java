/*
 * Builds fade-in animators. The setters return this so they can be chained. Each createAnimator
 * call makes a new, unstarted ObjectAnimator on View.ALPHA from 0 to 1 with the set duration.
 */
package com.mimemex.messageboard_lib.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * 透明度渐显动画
 */
public class AlphaTransition {
    /**
     * Milliseconds; the interpolator stays null until set.
     */
    private long duration = 300;
    private TimeInterpolator interpolator;

    public AlphaTransition setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AlphaTransition setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * An animator that fades view in from transparent to opaque.
     */
    public Animator createAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        animator.setDuration(duration);
        // A null interpolator leaves the ObjectAnimator's default in place.
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }
}
