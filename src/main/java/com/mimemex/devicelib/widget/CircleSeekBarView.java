/*
 * Draws a horizontal seek bar as a rounded track, a filled rounded bar from the left edge to the
 * thumb x, and a short white vertical line as the thumb. Touch moves the thumb x directly and
 * reports onMoving while dragging, then commits currValue and reports onProgress on release.
 * setProgress only stores currValue and requests layout; onMeasure turns currValue back into the
 * thumb x. The isMoving flag is shared between touch handling and setProgress so outside updates
 * cannot fight the finger.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mimemex.devicelib.R;
import com.mimemex.devicelib.utils.VLog;

public class CircleSeekBarView extends View {

    final String TAG = getClass().getSimpleName();

    /**
     * Committed value; touch always yields 0..maxValue, but setProgress stores its argument
     * unclamped.
     */
    int currValue;
    int maxValue = 100;

    OnProgressListener onProgressListener;

    Paint bgPaint, progressPaint, buttonPaint;
    /**
     * progressButtonPointX is the pixel x where the filled bar ends; the thumb line is drawn
     * buttonMargin to its left.
     */
    float radius, progressButtonPointX, buttonMargin;

    public CircleSeekBarView(Context context) {
        super(context);
        initView(context);
    }

    public CircleSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public int getCurrValue() {
        return currValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The thumb position is rebuilt from currValue on every measure, so setProgress and
        // ACTION_UP call requestLayout, plus invalidate to redraw. The float cast keeps the fraction:
        // width 300, currValue 40, maxValue 100 gives x = 120.
        progressButtonPointX = getMeasuredWidth() * currValue / (float) maxValue;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    private void initView(Context context) {
        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#3228BECA"));
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#FF28BECA"));
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setAntiAlias(true);

        buttonPaint = new Paint();
        buttonPaint.setColor(Color.WHITE);
        buttonPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        buttonPaint.setAntiAlias(true);
        buttonPaint.setStrokeCap(Paint.Cap.ROUND);
        buttonPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_3));

        radius = getResources().getDimension(R.dimen.dp_6);
        buttonMargin = getResources().getDimension(R.dimen.dp_9p5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawProgress(canvas);
        drawPoint(canvas);
    }

    private void drawBg(Canvas canvas) {
        // The track covers the whole view, with corners rounded by radius.
        RectF bgRect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bgRect, radius, radius, bgPaint);
    }

    private void drawProgress(Canvas canvas) {
        // The filled bar's width equals the thumb x, so at x 0 it has no visible width.
        RectF progressRect = new RectF(0, 0, progressButtonPointX, getHeight());
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
    }

    private void drawPoint(Canvas canvas) {
        // The thumb runs from a quarter to three quarters of the height, using the round caps and
        // 3dp stroke set in initView.
        canvas.drawLine(progressButtonPointX - buttonMargin,
                getHeight() / 4.0f,
                progressButtonPointX - buttonMargin,
                getHeight() * 3 / 4.0f,
                buttonPaint);
    }

    /**
     * Set from DOWN until UP or CANCEL so that setProgress calls arriving during a drag do not move the
     * thumb away from the finger.
     */
    private boolean isMoving;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        VLog.d(TAG, event.getAction() + "  " + event.getX());
        // A disabled view clears isMoving so setProgress works again, and returns false so the
        // event is not consumed.
        if (!isEnabled()) {
            isMoving = false;
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isMoving = true;
                // Keeps a scrolling parent from taking over the gesture once the finger is on the
                // bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                progressButtonPointX = event.getX();
                // Clamping to 0..width keeps the reported value in 0..maxValue: width 300, finger
                // at 330 gives x 300 and value 100.
                if (progressButtonPointX > getWidth()) {
                    progressButtonPointX = getWidth();
                }
                if (progressButtonPointX < 0) {
                    progressButtonPointX = 0;
                }
                if (onProgressListener != null) {
                    // The float result is truncated: x 149.7, maxValue 100, width 300 gives 49.9,
                    // reported as 49.
                    onProgressListener.onMoving((int) (progressButtonPointX * maxValue / getWidth()));
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                isMoving = false;
                // UP reuses the x from the last DOWN or MOVE; the UP event's own x is not read.
                int realValue = (int) (progressButtonPointX * maxValue / getWidth());
                currValue = realValue;
                if (onProgressListener != null) {
                    onProgressListener.onProgress(realValue);
                }
                // The re-measure recomputes x from the truncated currValue, so the thumb snaps to
                // the position of the committed value.
                requestLayout();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                isMoving = false;
                // currValue is untouched, so re-measuring returns the thumb to the last committed
                // value.
                requestLayout();
                invalidate();
                break;
        }
        // Returning true for every action keeps the MOVE and UP events coming to this view.
        return true;
    }

    public void setMax(int value) {
        // No redraw is requested; the new maximum is used at the next measure or touch.
        maxValue = value;
    }

    public void setProgress(int progress) {
        // A value arriving mid-drag is dropped, not queued for after release.
        if (isMoving) {
            return;
        }
        VLog.d(TAG, "setProgress-->" + progress);
        currValue = progress;
        requestLayout();
        invalidate();
    }

    public interface OnProgressListener {
        void onProgress(int value);

        void onMoving(int value);
    }
}
