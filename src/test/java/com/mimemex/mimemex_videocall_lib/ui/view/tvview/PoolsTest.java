/*
 * Checks that an animator obtained from Pools.AnimatorPool and then cancelled while running
 * returns to the pool exactly once.
 */
package com.mimemex.mimemex_videocall_lib.ui.view.tvview;

import static org.junit.Assert.assertEquals;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {

    @Test
    public void aCancelledAnimatorGoesBackToThePoolOnce() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The pool is built from a prototype alpha animator lasting 1 s.
        Pools.AnimatorPool pool = new Pools.AnimatorPool(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(1000));
        Animator animator = pool.obtain();
        animator.setTarget(view);
        animator.start();
        animator.cancel();
        // Android calls both onAnimationCancel and onAnimationEnd on a cancelled running animator,
        // so a size of exactly 1 means the return happens once rather than for each callback.
        assertEquals(1, pool.size());
    }
}
