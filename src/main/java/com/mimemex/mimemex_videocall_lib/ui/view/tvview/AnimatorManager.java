package com.mimemex.mimemex_videocall_lib.ui.view.tvview;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import com.mimemex.mimemex_videocall_lib.R;

/**
 * description: <这个类是用来管理放大动画的 ><br>
 */
public final class AnimatorManager {
    /**
     * normal animation for view
     */
    private final Pools.Pool<Animator> mNormalAnimations;

    /**
     * focused animation for view
     */
    private final Pools.Pool<Animator> mFocusedAnimations;

    /**
     * Constructs a new instance.
     *
     * @param context   the application's context
     * @param normalId  the view's to normal animation resource id
     * @param focusedId the view's to focused animation resource id
     */
    public AnimatorManager(Context context, int normalId, int focusedId) {
        this(new Pools.AnimatorPool(context, normalId),
                new Pools.AnimatorPool(context, focusedId));
    }

    /**
     * Constructs a new instance.
     *
     * @param normalPool  the pool to manage animation for view normal state
     * @param focusedPool the pool to manage animation for view focused state
     */
    public AnimatorManager(Pools.Pool<Animator> normalPool, Pools.Pool<Animator> focusedPool) {
        mNormalAnimations = normalPool;
        mFocusedAnimations = focusedPool;
    }

    /**
     * Clear the pools.
     */
    public void clearAnimations() {
        mNormalAnimations.clear();
        mFocusedAnimations.clear();
    }

    /**
     * End the existing animator in the specified view.
     *
     * @param target the view to the specified
     */
    private void endTargetAnimator(View target) {
        // The view keeps its current animator under this tag, so a new focus change can finish the
        // old one before starting another.
        Object tag = target.getTag(R.integer.tag_animator);
        if (tag != null && (tag instanceof Animator)) {
            Animator animator = (Animator) tag;
            if (animator.isRunning()) {
                // end() jumps to the final values and fires onAnimationEnd, so an animator from
                // AnimatorPool goes back to its pool here.
                animator.end();
            }
            // Cleared even when the animator was not running, so the tag never points at a
            // finished animator.
            target.setTag(R.integer.tag_animator, null);
        }
    }

    /**
     * Start running animator in the specified view.
     *
     * @param target the specified view
     * @param focus  the focused state
     */
    public void startAnimation(Object target, boolean focus) {
        // target must be a View, or this cast throws ClassCastException.
        View itemv = (View) target;
        //结束上一个可能在运行的动画
        endTargetAnimator(itemv);

        Animator animator = obtainAnimation(focus);
        //设置当前运行的属性
        itemv.setTag(R.integer.tag_animator, animator);
        animator.setTarget(target);
        animator.start();
    }

    /**
     * Get the current state of the animator pool according to focus components.
     *
     * @param focus the focused state
     * @return animator in the pool object
     */
    public Animator obtainAnimation(boolean focus) {
        // An empty pool hands out a fresh instance, so the result is never null with AnimatorPool.
        return (focus ? mFocusedAnimations : mNormalAnimations).obtain();
    }
}
