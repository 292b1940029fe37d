package com.mimemex.devicelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull hint at the end of the device row: a vertical bar that bends into a "<" arrow as the row
 * is over-scrolled; setOffset gives how far (px) its middle is pulled to the left.
 */
public class ArrowView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mOffset;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setColor(Color.parseColor("#FFB2B2B2"));
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOffset(float offset) {
        if (mOffset != offset) {
            mOffset = offset;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        float centerX = getWidth() / 2f;
        float bend = Math.max(0f, Math.min(mOffset, centerX - stroke));
        mPath.reset();
        mPath.moveTo(centerX, stroke);
        mPath.lineTo(centerX - bend, getHeight() / 2f);
        mPath.lineTo(centerX, getHeight() - stroke);
        canvas.drawPath(mPath, mPaint);
    }
}
