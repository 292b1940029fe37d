/*
 * Places one child view per adapter item on a unit sphere. rebuild creates the children and their
 * points, rotate turns the points in place, and onLayout projects each point to the screen, scales
 * it by depth and passes that depth to the adapter. A self-reposting tick turns the sphere a
 * little each frame while attached, and drags turn it with the finger. Both end in requestLayout,
 * so every visible change runs through onLayout. Children and points share indices, so they are
 * always rebuilt together.
 */
package com.mimemex.devicelib.widget.sphere3d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D标签球: the adapter's tags spread evenly over a sphere that turns slowly (while revolving) and
 * can be turned by dragging; tags in front are drawn larger and above those behind.
 */
public class TagCloudView extends ViewGroup {

    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    private static final long FRAME_DELAY = 16;
    /** Turn per frame while revolving, in radians. */
    private static final double REVOLVE_STEP = Math.toRadians(0.3);
    /**
     * Scale of a tag at the very back; a tag at the very front is drawn at full size.
     */
    private static final float MIN_SCALE = 0.5f;

    private TagsAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;
    /**
     * One {x, y, z} point per child at the same index; rotate changes them in place.
     */
    private final List<double[]> mPoints = new ArrayList<>();
    private boolean mTouchEnabled = true;
    private boolean mRevolving = true;
    private float mLastX;
    private float mLastY;

    private final Runnable mRevolveTick = new Runnable() {
        @Override
        public void run() {
            if (mRevolving && !mPoints.isEmpty()) {
                // Per tick: 0.3° about the vertical axis and 0.15° about the horizontal one.
                rotate(REVOLVE_STEP, REVOLVE_STEP / 2);
                requestLayout();
            }
            // Reposts itself even while stopped, so startRevolve works without rescheduling; only
            // removeCallbacks ends the chain.
            postDelayed(this, FRAME_DELAY);
        }
    };

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
    }

    public void setAdapter(TagsAdapter adapter) {
        // Clears the old adapter's listener so its notifyDataSetChanged no longer rebuilds this
        // view.
        if (mAdapter != null) {
            mAdapter.setOnDataSetChangeListener(null);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.setOnDataSetChangeListener(this::rebuild);
        }
        rebuild();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /** Whether dragging turns the sphere. */
    public void setOnTouchEvent(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void startRevolve() {
        mRevolving = true;
    }

    public void stopRevolve() {
        mRevolving = false;
    }

    private void rebuild() {
        removeAllViews();
        mPoints.clear();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Even spread over the sphere: latitude from the index, longitude by the golden angle.
            double y = count == 1 ? 0 : 1 - 2.0 * i / (count - 1);
            // Radius of the latitude circle; max guards against a tiny negative from rounding at y
            // = ±1. With count 3, y runs 1, 0, -1; a single tag sits at y = 0, avoiding division
            // by zero.
            double r = Math.sqrt(Math.max(0, 1 - y * y));
            // Golden angle, about 2.4 rad, so consecutive tags spread around the sphere instead of
            // stacking in one longitude.
            double phi = i * Math.PI * (3 - Math.sqrt(5));
            mPoints.add(new double[]{Math.cos(phi) * r, y, Math.sin(phi) * r});
            // Captured so the listener reports this tag's index.
            final int position = i;
            View child = mAdapter.getView(getContext(), i, this);
            child.setOnClickListener(v -> {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onItemClick(TagCloudView.this, v, position);
                }
            });
            addView(child);
        }
        requestLayout();
    }

    private void rotate(double angleX, double angleY) {
        double cosX = Math.cos(angleX), sinX = Math.sin(angleX);
        double cosY = Math.cos(angleY), sinY = Math.sin(angleY);
        // Rotations keep each point's length, so points stay on the unit sphere.
        for (double[] p : mPoints) {
            // About the vertical axis, then about the horizontal axis.
            double x = p[0] * cosX + p[2] * sinX;
            double z = -p[0] * sinX + p[2] * cosX;
            double y = p[1] * cosY - z * sinY;
            z = p[1] * sinY + z * cosY;
            p[0] = x;
            p[1] = y;
            p[2] = z;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children are measured at most this view's size; the view itself takes its specs' full
        // size, whatever their mode.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = Math.min(getChildCount(), mPoints.size());
        int maxChild = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // Keeps half the largest child inside the shorter side: a 400×300 view with a 60 px
        // largest child gets radius 150 − 30 = 120.
        float radius = Math.max(0, Math.min(r - l, b - t) / 2f - maxChild / 2f);
        float centerX = (r - l) / 2f;
        float centerY = (b - t) / 2f;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double[] p = mPoints.get(i);
            // depth 1 at the front (z = 1), 0 at the back.
            float depth = (float) ((p[2] + 1) / 2);
            // z = −1 gives scale 0.5, z = 0 gives 0.75, z = 1 gives 1.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * depth;
            int cx = (int) (centerX + p[0] * radius);
            // Screen y grows downwards, so the first tag, built at y = 1, starts at the bottom.
            int cy = (int) (centerY + p[1] * radius);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationZ(depth);
            if (mAdapter != null) {
                // Called on every layout pass, so the adapter follows each tag's depth as the
                // sphere turns.
                mAdapter.onThemeColorChanged(child, depth);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mTouchEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // A move over 10 px on either axis takes the gesture from the tag, so taps still
                // reach its click listener; mLastX/mLastY stay at the down point, so the first
                // rotation covers the whole distance since the down.
                return Math.abs(ev.getX() - mLastX) > 10 || Math.abs(ev.getY() - mLastY) > 10;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                // Claiming a down on empty space lets this view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - mLastX;
                float dy = event.getY() - mLastY;
                mLastX = event.getX();
                mLastY = event.getY();
                // At least 1, so a view not yet laid out does not divide by zero.
                float size = Math.max(1, Math.min(getWidth(), getHeight()));
                // A drag across the shorter side turns the sphere by π: on a 300 px side, dx = 150
                // turns it −π/2 about the vertical axis.
                rotate(-dx / size * Math.PI, dy / size * Math.PI);
                requestLayout();
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps just one tick chain running.
        removeCallbacks(mRevolveTick);
        post(mRevolveTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick so nothing is posted for a detached view.
        removeCallbacks(mRevolveTick);
        super.onDetachedFromWindow();
    }
}
