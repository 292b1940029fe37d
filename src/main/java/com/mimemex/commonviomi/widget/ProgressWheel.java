/*
 * Draws a circular progress indicator: a full rim, then an arc swept clockwise from twelve o'clock
 * in proportion to a 0..100 value, with the value and a percent sign centred inside. onDraw
 * rebuilds the circle from the current size on each pass, and with no size from the parent the
 * view asks for 100dp square.
 */
package com.mimemex.commonviomi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 连接进度圈: a grey rim with a blue arc for the progress (0..100) and the percentage in the middle.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int barWidth;
    private int progress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Stroke width in whole pixels; the cast truncates, so at density 2.625 the 10.5px becomes
        // 10.
        barWidth = (int) (4 * density);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(Color.parseColor("#E5E5E5"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#2BA4F8"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
    }

    /** Sets the progress in percent; values outside 0..100 are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int side = Math.min(getWidth(), getHeight());
        // Centres a square of the shorter side and insets it by one stroke width so the stroke,
        // drawn centred on the path, stays inside the view; for 200x100 with barWidth 8, side is
        // 100, left 58 and top 8.
        float left = (getWidth() - side) / 2f + barWidth;
        float top = (getHeight() - side) / 2f + barWidth;
        bounds.set(left, top, left + side - 2 * barWidth, top + side - 2 * barWidth);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // Sweep is progress * 3.6 degrees from -90 (straight up), so 50 gives 180 degrees, the
        // right half.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, barPaint);
        // Ascent is negative, so subtracting half of descent+ascent lowers the baseline until the
        // text's vertical middle sits on the circle's centre.
        float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", bounds.centerX(), y, textPaint);
    }
}
