/*
 * Draws three concentric filled circles that grow from the center and fade out in a loop while its
 * animator runs, and draws nothing otherwise. Each animator frame stores its value in mFraction
 * and calls invalidate, which drives onDraw. start builds the animator on first use and reuses it,
 * stop cancels it and clears the drawing, release also drops it, and detaching from the window
 * calls release.
 */
package com.mimemex.messageboard_lib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Expanding rings shown while recording: start runs them, stop halts them, release frees the
 * animator.
 */
public class WaveView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Position within the current 1.5 second cycle, from 0 to 1.
     */
    private float mFraction;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF3EB6F7);
    }

    public void start() {
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(1500);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(a -> {
                mFraction = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        // Calling start while the animator is running does not restart the cycle.
        if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mFraction = 0f;
        invalidate();
    }

    public void release() {
        stop();
        mAnimator = null;
    }

    /**
     * onDraw uses this as its only gate, so the view is blank after stop or release.
     */
    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isRunning()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side is the largest radius, which keeps the rings inside the view.
        float max = Math.min(cx, cy);
        for (int i = 0; i < 3; i++) {
            // Rings sit a third of a cycle apart: at mFraction 0.5 they are at 0.5, 0.83 and 0.17
            // of the radius, and each wraps back to 0 at the edge.
            float f = (mFraction + i / 3f) % 1f;
            // A ring fades as it grows, from at most 40 percent opacity: f = 0.5 gives 255 * 0.5 *
            // 0.4 = 51.
            mPaint.setAlpha((int) (255 * (1f - f) * 0.4f));
            canvas.drawCircle(cx, cy, max * f, mPaint);
        }
    }
}
