/*
 * Draws a progress indicator as a full-width rounded track with a short rounded segment whose
 * position, not length, moves with currProgress / maxProgress. The setters store the values and
 * request a redraw. onDraw sizes both paints to the current height on every pass and computes the
 * segment's centre from the ratio.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mimemex.devicelib.R;
import com.mimemex.devicelib.utils.VLog;

public class IndexProgress extends View {
    Paint bgPaint;
    Paint progressPaint;
    /**
     * Half the segment's line length, taken from the dp_24 dimension; the segment centre never
     * comes closer than this to either edge.
     */
    float perProgress;
    int currProgress = 0;
    int maxProgress = 100;

    public IndexProgress(Context context) {
        super(context);
        init();
    }

    public IndexProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bgPaint = new Paint();
        bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.white_20_transparent));
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint = new Paint();
        progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.main_green));
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        perProgress = getResources().getDimension(R.dimen.dp_24) / 2f;
    }

    public void setCurrProgress(int progress) {
        this.currProgress = progress;
        // Only the upper bound is clamped; values below zero are stored as given.
        if (currProgress > maxProgress) {
            currProgress = maxProgress;
        }
        postInvalidate();
    }

    public void setMaxProgress(int progress) {
        this.maxProgress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        VLog.d("test", "maxProgress-->" + maxProgress + "  currProgress-->" + currProgress);
        // Stroke width equals the height, so each round-capped line becomes a bar as tall as the
        // view, with half-height caps beyond its endpoints.
        bgPaint.setStrokeWidth(getHeight());
        progressPaint.setStrokeWidth(getHeight());
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY, getWidth(), centerY, bgPaint);
        // Example: width 300, perProgress 12, max 100 and progress 50 give (300 - 24) * 50 / 100 +
        // 12 = 150, so the segment spans 138 to 162 before caps; progress 0 puts the centre at 12,
        // and progress 100 puts it at 288.
        float progressX = (getWidth() - 2 * perProgress) * currProgress / maxProgress + perProgress;
        canvas.drawLine(progressX - perProgress, centerY, progressX + perProgress, centerY, progressPaint);
    }
}
