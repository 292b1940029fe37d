/*
 * Draws an animated wave: points at two alternating heights are joined by S-shaped cubic curves,
 * the area below them is filled with one colour, and the top edge is stroked. A main-thread
 * Handler loop calls rTick01 to shift the points left, invalidates, and re-posts itself while
 * mStarted is set. startWave and stop switch the loop on and off through mStarted and mStop.
 */
package com.mimemex.viomidevice.react.device.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class WaterWaveView extends View {

    private Handler mHandler;
    /**
     * Keeps repeated startWave calls from queuing a second refresh loop.
     */
    private boolean mStarted = false;

    public WaterWaveView(Context context) {
        super(context);
        init(context);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void startWave() {
        if (!mStarted) {
            mStop = false;
            mStarted = true;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_REFRESH);
            }
        }
    }

    private final Paint mPaint = new Paint();
    private final Paint mPaintL = new Paint();

    private static final byte MSG_REFRESH = 1;

    private void init(Context context) {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mPaintL.setStrokeWidth(2.6f);
        mPaintL.setAntiAlias(true);
        mPaintL.setStyle(Paint.Style.STROKE);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A refresh that is taken from the queue after stop() ends here and does not post
                // another.
                if (mStop) return;

                if (msg.what == MSG_REFRESH) {
                    rTick01();
                    invalidate();

                    if (mStarted && mHandler != null) {
                        // A 16 ms gap between refreshes gives about 60 frames per second.
                        mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 16);
                    }
                }
            }
        };
    }

    private int mWidth;
    private int mHeight;
    private float mFHeight;
    private float mTop;

    /**
     * A width of 400 gives x = 0, 200, 400 and 600, with y alternating between mTop and mFHeight.
     */
    private void initPoint() {
        for (int i = 0; i < 4; i++) {
            CPoint p = new CPoint();
            p.x = i * mWidth / 2;
            p.y = (i % 2 == 0) ? mTop : mFHeight;

            mPointList01.add(p);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Water level and amplitude are read nowhere else, so they take effect only when this
        // setup runs.
        if (mWidth == 0 || mHeight == 0) {
            mWidth = getWidth();
            mHeight = getHeight();
            mFHeight = (float) mHeight * (1f - mWateLevel);
            // Canvas y grows downward, so level 0.5, height 300 and amplitude 6 put the water line
            // at 150 and mTop at 155.
            mTop = mFHeight + mAmplitude - 1;

            initPoint();
        }

        drawLine01(canvas);
    }

    private int mColor = 0xFF7A98B3;
    private int mAlpha = 255;

    public void setColor(int c) {
        mColor = c;

        invalidate();
    }

    private float mAmplitude = 6;
    private float mWateLevel = 0.5f;
    private long mSpeed = 15;

    public void setWave(float waterLevel, long speed, float amplitued, float alpha) {
        mAmplitude = amplitued;
        mWateLevel = waterLevel;
        mSpeed = speed;
        // A 0..1 alpha becomes 0..255, so 0.5 gives 127.
        mAlpha = (int) (alpha * 255);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A software layer renders the path clip used in drawLine01.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private ArrayList<CPoint> mPointList01 = new ArrayList<CPoint>(40);

    /**
     * With width 400 and speed 15, after 14 ticks x = -210, -10, 190, 390. The first point has
     * passed -200, so each point takes its successor's values. The last point, still at 390, moves
     * to 590 and its height flips, which keeps the alternation.
     */
    public void rTick01() {
        if (mPointList01.size() == 0) return;

        int i;
        for (i = 0; i < mPointList01.size(); i++) {
            mPointList01.get(i).x -= mSpeed;
        }

        if (mPointList01.get(0).x <= mWidth * -1 / 2) {
            for (i = 0; i < mPointList01.size() - 1; i++) {
                mPointList01.get(i).x = mPointList01.get(i + 1).x;
                mPointList01.get(i).y = mPointList01.get(i + 1).y;
            }

            CPoint point = mPointList01.get(mPointList01.size() - 1);
            point.x += (mWidth / 2);

            // Exact float comparison works because y is only ever assigned mTop or mFHeight.
            if (point.y == mTop) {
                point.y = mFHeight;
            } else {
                point.y = mTop;
            }
        }
    }

    /**
     * Each adjacent pair adds a piece bounded by its curve and the bottom edge, and together the
     * pieces fill the area under the wave.
     */
    private void drawLine01(Canvas canvas) {
        if (mPointList01.size() == 0) return;

        int i;
        float cx;
        Path mPath = new Path();
        Path mPathStroke = new Path();

        mPathStroke.moveTo(mPointList01.get(0).x, mPointList01.get(0).y);
        for (i = 0; i < mPointList01.size() - 1; i++) {
            mPath.moveTo(mPointList01.get(i).x, mPointList01.get(i).y);
            // Both control points sit at the pair's mid x, one at the left point's y and one at
            // the right point's y, which gives a flat-ended S-curve.
            cx = (mPointList01.get(i).x + mPointList01.get(i + 1).x) / 2;
            mPath.cubicTo(cx, mPointList01.get(i).y,
                    cx, mPointList01.get(i + 1).y,
                    mPointList01.get(i + 1).x, mPointList01.get(i + 1).y);
            // The edge line follows the same curve, 1 pixel higher.
            mPathStroke.cubicTo(cx, mPointList01.get(i).y - 1,
                    cx, mPointList01.get(i + 1).y - 1,
                    mPointList01.get(i + 1).x, mPointList01.get(i + 1).y - 1);

            mPath.lineTo(mPointList01.get(i + 1).x, mHeight);
            mPath.lineTo(mPointList01.get(i).x, mHeight);
            mPath.lineTo(mPointList01.get(i).x, mPointList01.get(i).y);
        }

        mPath.close();

        canvas.save();

        mPaint.setColor(mColor);
        mPaint.setAlpha(mAlpha);

        // Painting through the clip colours only the wave shape, and restore removes the clip
        // before the edge is stroked.
        canvas.clipPath(mPath, Region.Op.INTERSECT);
        canvas.drawPaint(mPaint);

        canvas.restore();

        mPaintL.setColor(mColor);
        mPaintL.setAlpha(mAlpha);
        canvas.drawPath(mPathStroke, mPaintL);
    }

    /**
     * Queued refreshes are removed as well, so a later startWave begins exactly one new loop.
     */
    public void stop() {
        mHandler.removeMessages(MSG_REFRESH);

        mStop = true;
        mStarted = false;
    }

    private boolean mStop = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    class CPoint {
        public float x;
        public float y;
    }
}
