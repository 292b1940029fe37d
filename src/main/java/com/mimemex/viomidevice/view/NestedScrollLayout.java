/*
 * Acts as a NestedScrollView whose single child holds a header and a content view with id
 * rootView. It sizes the content to fill the viewport minus the status bar and a 16dp margin. On
 * upward nested scrolls it moves itself first, until the header has scrolled off. fling records
 * upward velocity and the scroll listener adds up scrolled distance in mConsumedY; on reaching the
 * maximum scroll offset, the remaining fling distance is passed to the first vertically scrolling
 * RecyclerView inside the content. After a finger lift, it snaps to whichever end is nearer.
 */
package com.mimemex.viomidevice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.devicelib.utils.VLog;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.util.FlingHelper;
import com.xiaomi.smarthome.common.plug.utils.DisplayUtils;

public class NestedScrollLayout extends NestedScrollView {
    private final String TAG = "NestedScrollLayout";
    ViewGroup mHeadView;
    ViewGroup mContentView;
    /**
     * Pixels scrolled since the last hand-off; reset by dispatchChildFling.
     */
    int mConsumedY;
    /**
     * Velocity of the last fling with a positive value, or 0 otherwise.
     */
    int mVelocityY;
    FlingHelper mFlingHelper;
    ScrollListener mScrollListener;

    public NestedScrollLayout(Context context) {
        this(context, null);
    }

    public NestedScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    private void init() {
        mFlingHelper = new FlingHelper(getContext());
        setOnScrollChangeListener((OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            boolean isTop = false;
            // scrollY equals the child height minus this view's height only at the maximum scroll
            // offset.
            if (scrollY == getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
                isTop = true;
            }
            if (mScrollListener != null) {
                mScrollListener.isScrollTop(isTop);
            }
            if (isTop) {
                dispatchChildFling();
            }
            final int dy = scrollY - oldScrollY;
            mConsumedY += dy;
        });
    }


    /**
     * Pending snap task; it is non-null only between a finger lift and the moment the task runs.
     */
    Runnable runnable = null;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Snaps 50ms after a lift; any other touch event cancels the snap. With a range of
            // 600, a scrollY of 200 snaps to 0 and 400 snaps to 600, while exactly 0, 300 or 600
            // stays put.
            postDelayed(runnable = () -> {
                int childMeasuredHeight = getChildAt(0).getMeasuredHeight() - getMeasuredHeight();
                if (getScrollY() < childMeasuredHeight / 2 && getScrollY() > 0) {
                    smoothScrollTo(0, 0);
                } else if (getScrollY() > childMeasuredHeight / 2 && getScrollY() < childMeasuredHeight) {
                    smoothScrollTo(0, childMeasuredHeight);
                }
                runnable = null;
            }, 50);
        } else {
            if (runnable != null) {
                removeCallbacks(runnable);
                runnable = null;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Example: if the fling would have covered 1000px and 600px were consumed, the RecyclerView
     * flings with the velocity for the remaining 400px. Both counters are reset afterwards, even
     * when nothing is handed off.
     */
    private void dispatchChildFling() {
        if (mVelocityY != 0) {
            double splineFlingDistance = mFlingHelper.getSplineFlingDistance(mVelocityY);
            if (splineFlingDistance > mConsumedY) {
                RecyclerView recyclerView = getChildRecyclerView(mContentView);
                if (recyclerView != null) {
                    recyclerView.fling(0, mFlingHelper.getVelocityByDistance(splineFlingDistance - mConsumedY));
                }
            }
        }
        mConsumedY = 0;
        mVelocityY = 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expects child 0 to be a ViewGroup whose first child is the header; rootView must exist,
        // since onMeasure uses it.
        mHeadView = (ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(0);
        mContentView = findViewById(R.id.rootView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams rootParambs = mContentView.getLayoutParams();
        // Content height equals the viewport height minus 16dp and the status bar height.
        rootParambs.height = getMeasuredHeight() - DisplayUtils.dip2px(getContext(), 16) - getStatusBarHeight();
        mContentView.setLayoutParams(rootParambs);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        // Only positive dy is intercepted, and only while scrollY is below header height plus
        // content Y minus the status bar. Reporting dy as consumed keeps the inner view still
        // until that limit is reached.
        if (dy > 0 && getScrollY() < mHeadView.getMeasuredHeight() + mContentView.getY() - getStatusBarHeight()) {

            scrollBy(0, dy);
            consumed[1] = dy;
        }
        VLog.d(TAG, "dy-->" + dy + "   " + (runnable != null ? false : true));

        // While nested scrolling continues, each event pushes a pending snap back by another 50ms.
        if (runnable != null) {
            removeCallbacks(runnable);
            postDelayed(runnable, 50);

        }


    }


    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        // Only positive velocities are kept for the later hand-off.
        if (velocityY <= 0) {
            mVelocityY = 0;
        } else {
            mVelocityY = velocityY;
        }
    }

    /**
     * 递归寻找内部可以上下滑动的RecyclerView
     */
    private RecyclerView getChildRecyclerView(ViewGroup viewGroup) {
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (viewGroup.getChildAt(i) instanceof RecyclerView) {
                final RecyclerView childView = (RecyclerView) viewGroup.getChildAt(i);
                if (childView.getLayoutManager() != null && childView.getLayoutManager().canScrollVertically()) {
                    return childView;
                }
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                final RecyclerView childRecyclerView = getChildRecyclerView((ViewGroup) viewGroup.getChildAt(i));
                if (childRecyclerView != null && childRecyclerView.getLayoutManager() != null && childRecyclerView.getLayoutManager().canScrollVertically()) {
                    return childRecyclerView;
                }
            }
        }
        return null;
    }


    public interface ScrollListener {
        void isScrollTop(boolean scrollTop);
    }

    int statusBarHeight;

    /**
     * 获取状态栏高度
     *
     * @return statusBarHeight-状态栏高度
     */
    public int getStatusBarHeight() {
        // Cached after the first read; a value of 0 means the height has not been read yet.
        if (statusBarHeight == 0) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }
}
