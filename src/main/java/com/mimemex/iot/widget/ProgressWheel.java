package com.mimemex.iot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旋转进度圈: an arc that turns while the view is shown.
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;
    private int barWidth = 8;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#2BA4F8"));
        barWidth = (int) (4 * getResources().getDisplayMetrics().density);
        paint.setStrokeWidth(barWidth);
    }

    public void setBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(barWidth, barWidth, getWidth() - barWidth, getHeight() - barWidth);
        canvas.drawArc(bounds, angle, 90, false, paint);
        angle = (angle + 6) % 360;
        postInvalidateOnAnimation();
    }
}
