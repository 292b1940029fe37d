/*
 * Sweeps an enlarged scan bitmap diagonally across the view once each time the view becomes
 * selected. Measuring fixes the sweep's geometry: the bitmap scale, a start just outside the
 * top-left corner and an end past the bottom-right corner. Selecting posts a delayed start that
 * resets the position and shows the view. Each draw then paints the bitmap, moves it by a distance
 * proportional to the time since the last frame and posts an invalidate for the next frame. This
 * repeats until the position passes the end and the view is hidden, while deselecting cancels
 * pending work and hides the view at once.
 */
package com.mimemex.devicelib.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mimemex.vlog.Vlog;

public class LightingView extends View {
    private static final String TAG = "LightingView";
    /**
     * Pixel distance for the first frame of a sweep, before there is a frame interval to scale the
     * step by.
     */
    private static final int INIT_STEP = 30;
    private Bitmap bitmap;
    private Paint paint;
    private Matrix matrix;
    private Rect drawRect;

    private int startX;
    private int startY;
    private int endX;
    private int endY;

    private float scale;
    private int bitmapWidth;
    private int bitmapHeight;
    private boolean isInit = false;
    private int curX;
    private int curY;
    private int step = INIT_STEP;
    private int viewWidth;
    private int viewHeight;
    private float viewRatio;
    private boolean isLowDevice = false;
    private long lastDrawTime;
    private float viewSkew;

    private boolean scanHorizontal; //横向扫描

    private static final float SCALE_IMAGE = 1.8f;
    private static float SCAN_SPEED = 1.3f;
    private static final int SCAN_DELAY = 300;
    private float scanSpeed;

    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    /**
     * Resets position, step and timing so each sweep starts again from the off-screen corner,
     * wherever the previous one stopped.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            curX = startX;
            curY = startY;
            step = INIT_STEP;
            lastDrawTime = 0L;
            setVisibility(View.VISIBLE);
            invalidate();
        }
    };


    public LightingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isLowDevice = false;
        //初始化bitmap
        bitmap = ResourceHelper.getScanBitmap(context);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        SCAN_SPEED = SCAN_SPEED * 1920 / 1920f;
    }

    @Override
    public void forceLayout() {
        // Clearing the flag makes the next measure pass recompute the sweep geometry for the new
        // size.
        isInit = false;
        requestLayout();
    }

    private void initParams(int width, int height) {
        this.viewWidth = width;
        viewHeight = height;
        // Diagonal length, used to turn the speed into pixels per millisecond along the long axis.
        // For 1920x1080 the diagonal is about 2203, so scanSpeed = 1920*1.3/2203 ≈ 1.13.
        viewSkew = (float) Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);
        viewRatio = viewWidth * 1.0f / viewHeight;
        drawRect = new Rect(0, 0, viewWidth, viewHeight);
        if (viewWidth >= viewHeight) {
            scanHorizontal = true;
            // The bitmap is scaled to 1.8 times the view's long side. Starting one scaled bitmap
            // size before each edge and ending one past the opposite edge keeps it fully outside
            // the view at both ends.
            scale = viewWidth * SCALE_IMAGE / bitmapWidth;
            int bitmapWidth2 = (int) (bitmapWidth * scale);
            int bitmapHeight2 = (int) (bitmapHeight * scale);
            scanSpeed = viewWidth * SCAN_SPEED / viewSkew;
            startX = -bitmapWidth2;
            startY = -bitmapHeight2;
            endX = viewWidth + bitmapWidth2;
            endY = viewHeight + bitmapHeight2;
        } else {
            scanHorizontal = false;
            scale = viewHeight * SCALE_IMAGE / bitmapHeight;
            int bitmapWidth2 = (int) (bitmapWidth * scale);
            int bitmapHeight2 = (int) (bitmapHeight * scale);
            scanSpeed = viewHeight * SCAN_SPEED / viewSkew;
            startX = -bitmapWidth2;
            startY = -bitmapHeight2;
            endX = viewWidth + bitmapWidth2;
            endY = viewHeight + bitmapHeight2;
        }
        curX = startX;
        curY = startY;
        isInit = true;
        Vlog.d(TAG, "initParams viewWidth:" + viewWidth + ", viewWidth:" + viewHeight);
        Vlog.d(TAG, "initParams scale:" + scale + ", startX:" + startX + ", startY=" + startY + ", endX:" + endX + ", endY:" + endY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isInit) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Positive layout-param sizes take priority over measured ones. If neither is
            // positive, the view stays uninitialized and draws nothing.
            if (lp.width > 0 && lp.height > 0) {
                Vlog.d(TAG, "init with layout params");
                initParams(lp.width, lp.height);
            } else if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
                Vlog.d(TAG, "init with measured params");
                initParams(getMeasuredWidth(), getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isLowDevice) {
            return;
        }
        if (isInit) {
            // Both coordinates must still be short of the end; as soon as either passes it, the
            // sweep stops.
            if (curX < endX && curY < endY) {
                if (lastDrawTime > 0) {
                    // The step grows with frame time: at 1.13 px per ms, a 16 ms gap gives
                    // (int)18.1 = 18 px. The first frame after a reset keeps INIT_STEP because
                    // lastDrawTime is 0.
                    step = (int) (scanSpeed * (int) (System.currentTimeMillis() - lastDrawTime));
                }
                lastDrawTime = System.currentTimeMillis();
                //初始化matrix、paint
                if (null == matrix) {
                    matrix = new Matrix();
                }
                if (null == paint) {
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                }
                matrix.reset();
                // Scaling first and translating second makes curX and curY the top-left corner of
                // the scaled bitmap in view coordinates.
                matrix.postScale(scale, scale);
                matrix.postTranslate(curX, curY);
                // Keeps the oversized bitmap from painting outside the view.
                canvas.clipRect(drawRect);
                canvas.drawBitmap(bitmap, matrix, paint);

                if (scanHorizontal) {
                    curX += step;
                    // The short axis moves by step divided by the aspect ratio, which keeps the
                    // path on the view's diagonal. For example, 18 px across a 16:9 view moves
                    // down (int)(18/1.78) = 10 px.
                    curY = (int) (curY + step / viewRatio);
                } else {
                    curX = (int) (curX + step * viewRatio);
                    curY += step;
                }
                // Posting rather than invalidating directly schedules the next frame after this
                // draw returns.
                post(scanRunnable);
            } else {
                stopScan();
            }
        }
    }

    private void startScan() {
        Vlog.d(TAG, "startScan");
        // The start waits SCAN_DELAY ms, and a deselect within that window cancels it through
        // stopScan.
        postDelayed(startRunnable, SCAN_DELAY);
    }

    private void stopScan() {
        Vlog.d(TAG, "stopScan");
        removeCallbacks(startRunnable);
        lastDrawTime = 0L;
        step = INIT_STEP;
        // A GONE view is not drawn, so no further frames run once the sweep ends.
        setVisibility(View.GONE);
        removeCallbacks(scanRunnable);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (isLowDevice) {
            return;
        }
        Vlog.d(TAG, "setSelected selected:" + selected);
        if (selected) {
            startScan();
        } else {
            stopScan();
        }
    }

}
