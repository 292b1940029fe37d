/*
 * Draws a ring-shaped progress indicator whose arc grows in small animated steps towards a target
 * value. The XML constructor reads stroke width, colours, indent and maximum into an inner
 * attribute holder that owns both paints and the drawing rectangle. onMeasure caches the view
 * background, onSizeChanged recomputes the rectangle, and onDraw paints the track only when no
 * background exists. It then advances the displayed value and redraws until that value reaches the
 * target. The setters clamp progress and maximum against each other and request a redraw.
 */
package com.xiaomi.smarthome.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.xiaomi.common.R;

/**
 * 环形进度条，可使用背景图片
 */
public class CircleProgressBar extends View {
    private static final int DEFAULT_BG_PAINT_COLOR = 0xFF888888;
    private static final int DEFAULT_INSIDE_INDENT = 4;
    private static final int DEFAULT_MAX_VALUE = 100;
    private static final int DEFAULT_PAINT_COLOR = 0xFFFFFFFF;
    private static final float DEFAULT_PAINT_WIDTH = 10.0f;
    /**
     * Shared with the inner class, which reads the outer view's padding when it sizes the
     * rectangle.
     */
    private CustomCircleAttribute mCircleAttribute = new CustomCircleAttribute();
    /**
     * Set only in onMeasure, so onDraw treats the view as having no background until a measure
     * pass has run.
     */
    private Drawable mBackgroundPicture = null;
    private int mMax = DEFAULT_MAX_VALUE;
    /**
     * The value currently drawn, which lags mProgress while animating; mProgress is the target set
     * by callers.
     */
    private int mCurrent = 0;
    private int mProgress = 0;
    private final int progressPlus = 3;

    public CircleProgressBar(Context context) {
        // Reads no attributes, so the stroke width stays 0 and the maximum stays at its default.
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        mMax = ta.getInteger(R.styleable.CircleProgressBar_max, DEFAULT_MAX_VALUE);
        mCircleAttribute.setPaintWidth((int) ta.getDimension(R.styleable.CircleProgressBar_paint_width, DEFAULT_PAINT_WIDTH));
        mCircleAttribute.setPaintColor(ta.getColor(R.styleable.CircleProgressBar_paint_color, DEFAULT_PAINT_COLOR));
        mCircleAttribute.setBackgroundPaintColor(ta.getColor(R.styleable.CircleProgressBar_bg_paint_color, DEFAULT_BG_PAINT_COLOR));
        // Read as a plain integer, not a dimension, so it is not scaled by screen density.
        mCircleAttribute.insideIndent = ta.getInt(R.styleable.CircleProgressBar_inside_indent, DEFAULT_INSIDE_INDENT);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mBackgroundPicture = getBackground();
        if (mBackgroundPicture != null) {
            // The background's minimum size replaces the spec size as the desired size;
            // resolveSize still caps it under an AT_MOST or EXACTLY spec.
            width = mBackgroundPicture.getMinimumWidth();
            height = mBackgroundPicture.getMinimumHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCircleAttribute.resize(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The full grey track is drawn only when no background image supplies one.
        if (null == mBackgroundPicture) {
            canvas.drawArc(mCircleAttribute.roundOval, 0, 360, true, mCircleAttribute.backgroundPainter);
        }
        // Advance the displayed progress step by step towards the target
        mCurrent = mCurrent + progressPlus;
        // Clamping also handles a lowered target: with mCurrent 60 and a new target 20, the sum 63
        // exceeds 20, so the arc drops to 20 at once instead of animating down.
        if (mCurrent > mProgress) {
            mCurrent = mProgress;
        }
        // With the default maximum of 100 and mCurrent 50, the sweep is 50 / 100 * 360 = 180
        // degrees, half the ring; a target of 50 from 0 takes 17 frames (16 steps of 3 reach 48,
        // the 17th clamps 51 to 50).
        float progressDegrees = (float) mCurrent / (float) mMax * 360.0f;
        // A start of -90 degrees begins the arc at the top of the ring, and the positive sweep
        // runs clockwise.
        canvas.drawArc(mCircleAttribute.roundOval, mCircleAttribute.startDegrees, progressDegrees, false, mCircleAttribute.progressPainter);
        if (mCurrent < mProgress) {
            postInvalidate();
        }
    }

    public synchronized void setMax(int max) {
        mMax = max;
        if (mMax < 0) {
            mMax = 0;
        }
        // Keeps the invariant mProgress <= mMax by raising the maximum instead of lowering the
        // progress.
        if (mMax < mProgress) {
            mMax = mProgress;
        }
        invalidate();
    }

    public synchronized int getMax() {
        return mMax;
    }

    public synchronized void setProgress(int progress) {
        mProgress = progress;
        if (mProgress < 0) {
            mProgress = 0;
        }
        // Progress is limited to the current maximum, so setMax should be called before
        // setProgress when both change.
        if (mProgress > mMax) {
            mProgress = mMax;
        }
        invalidate();
    }

    public synchronized int getProgress() {
        // Returns the animated, drawn value, which may still trail the last value passed to
        // setProgress.
        return mCurrent;
    }

    class CustomCircleAttribute {
        public RectF roundOval = new RectF();
        public int insideIndent = CircleProgressBar.DEFAULT_INSIDE_INDENT;
        public Paint progressPainter;
        public int paintWidth = 0;
        public int paintColor = -1;
        public Paint backgroundPainter;
        public int bgColor = -7829368;
        public int startDegrees = -90;

        public CustomCircleAttribute() {
            this.progressPainter = new Paint();
            this.progressPainter.setAntiAlias(true);
            this.progressPainter.setStyle(Paint.Style.STROKE);
            this.progressPainter.setStrokeWidth(this.paintWidth);
            this.progressPainter.setColor(this.paintColor);
            this.progressPainter.setStrokeCap(Paint.Cap.ROUND);

            this.backgroundPainter = new Paint();
            this.backgroundPainter.setAntiAlias(true);
            this.backgroundPainter.setStyle(Paint.Style.STROKE);
            this.backgroundPainter.setStrokeWidth(this.paintWidth);
            this.backgroundPainter.setColor(this.bgColor);
        }

        public void setPaintWidth(int width) {
            this.paintWidth = width;
            this.progressPainter.setStrokeWidth(this.paintWidth);
            this.backgroundPainter.setStrokeWidth(this.paintWidth);
        }

        public void setPaintColor(int color) {
            this.paintColor = color;
            this.progressPainter.setColor(this.paintColor);
        }

        public void setBackgroundPaintColor(int color) {
            this.bgColor = color;
            this.backgroundPainter.setColor(this.bgColor);
        }

        public void resize(int width, int height) {
            if (this.insideIndent != 0) {
                // The stroke is centred on the rectangle edge, so half its width is added inside
                // the indent; with width 100, paintWidth 10 and indent 4, left is 9 and right is
                // 91, keeping the outer stroke edge 4 pixels in.
                this.roundOval.set(this.insideIndent + (this.paintWidth / 2.0f), this.insideIndent + (this.paintWidth / 2.0f), (width - (this.paintWidth / 2.0f)) - this.insideIndent, (height - (this.paintWidth / 2.0f)) - this.insideIndent);
                return;
            }
            // View padding is honoured only when the indent is 0.
            int paddingLeft = CircleProgressBar.this.getPaddingLeft();
            int paddingRight = CircleProgressBar.this.getPaddingRight();
            int paddingTop = CircleProgressBar.this.getPaddingTop();
            int paddingBottom = CircleProgressBar.this.getPaddingBottom();
            this.roundOval.set(paddingLeft + (this.paintWidth / 2.0f), paddingTop + (this.paintWidth / 2.0f), (width - paddingRight) - (this.paintWidth / 2), (height - paddingBottom) - (this.paintWidth / 2));
        }
    }
}
