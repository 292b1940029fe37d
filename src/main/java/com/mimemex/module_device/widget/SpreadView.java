package com.mimemex.module_device.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Scanning animation: rings that spread out from the centre and fade as they grow, redrawn every
 * frame until setStop(true).
 */
public class SpreadView extends View {
    private static final int MAX_RINGS = 3;
    private static final long FRAME_DELAY = 32L;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Growth of the rings, 0..1 of the spread distance; advances each frame while running. */
    private float phase;
    private boolean stop = true;

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setColor(Color.parseColor("#2BB5A5"));
        ringPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(Color.parseColor("#2BB5A5"));
    }

    /**
     * true stops the spreading after the current frame; false starts it again.
     */
    public void setStop(boolean stop) {
        this.stop = stop;
        if (!stop) {
            postInvalidateOnAnimation();
        }
    }

    public boolean isStop() {
        return stop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float centerRadius = maxRadius / 4f;
        for (int i = 0; i < MAX_RINGS; i++) {
            float p = (phase + i / (float) MAX_RINGS) % 1f;
            float radius = centerRadius + (maxRadius - centerRadius) * p;
            ringPaint.setAlpha((int) (255 * (1f - p) * 0.5f));
            canvas.drawCircle(cx, cy, radius, ringPaint);
        }
        canvas.drawCircle(cx, cy, centerRadius, centerPaint);
        if (!stop) {
            phase = (phase + 0.01f) % 1f;
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
