/*
 * Runs one animator per view, taken from one of two pools. Each start call first ends any animator
 * stored in the view's tag and clears that tag. It then takes a new animator from the focused or
 * the normal pool, stores it in the same tag and starts it on the view. The tag is the only state
 * shared between calls, and it lets a later start end the earlier run.
 */
package com.mimemex.devicelib.anim;

import com.mimemex.mimemex_videocall_lib.ui.view.tvview.Pools;
import android.animation.Animator;
import android.content.Context;
import android.view.View;

import com.mimemex.devicelib.R;

public final class AnimatorManager {
    private final Pools.Pool<Animator> mNormalAnimations;
    private final Pools.Pool<Animator> mFocusedAnimations;

    public AnimatorManager(Context context, int normalCount, int focusedCount) {
        mNormalAnimations = new Pools.AnimatorPool(context, normalCount);
        mFocusedAnimations = new Pools.AnimatorPool(context, focusedCount);
    }

    public AnimatorManager(Pools.Pool<Animator> normalAnimations, Pools.Pool<Animator> focusedAnimations) {
        mNormalAnimations = normalAnimations;
        mFocusedAnimations = focusedAnimations;
    }

    public void clearAnimations() {
        mNormalAnimations.clear();
        mFocusedAnimations.clear();
    }

    private void endTargetAnimator(View target) {
        Object tag = target.getTag(R.integer.tag_animator);
        if (null != tag && tag instanceof Animator) {
            Animator anim = (Animator) tag;
            if (anim.isRunning()) {
                anim.end();
            }
            target.setTag(R.integer.tag_animator, null);
        }
    }

    public void startAnimation(Object target, boolean focus) {
        // Throws ClassCastException if the target is not a View.
        View view = (View) target;
        // This must run before the tag is overwritten below, or the earlier animator could no
        // longer be found and ended.
        endTargetAnimator(view);
        Animator anim = obtainAnimation(focus);
        view.setTag(R.integer.tag_animator, anim);
        anim.setTarget(target);
        anim.start();
    }

    public Animator obtainAnimation(boolean focus) {
        return focus ? mFocusedAnimations.obtain() : mNormalAnimations.obtain();
    }

}
