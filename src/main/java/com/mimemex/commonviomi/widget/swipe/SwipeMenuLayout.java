/*
 * Lays a row's first child across the full width and the remaining children end to end past its
 * right edge, then exposes them by scrolling the whole layout horizontally. menuWidth, summed
 * during measure, bounds that scroll and decides the snap on release. Touch runs in two stages:
 * onInterceptTouchEvent records the down point and takes over once horizontal travel passes the
 * touch slop, then onTouchEvent follows the finger and snaps open or shut when it lifts.
 */
package com.mimemex.commonviomi.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row with a swipe menu: the first child is the content and fills the row; the other children
 * (the menu buttons, e.g. "delete") sit in a line to the right of it, out of sight. Dragging the
 * row to the left reveals the menu; on release the row opens fully when more than half of the menu
 * shows, else it closes. quickClose hides the menu at once.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Horizontal distance in pixels a finger must travel before the gesture counts as a swipe.
     */
    private final int touchSlop;
    private int menuWidth;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Reset each pass because the second loop adds to it; GONE children add nothing.
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Only index 0 is measured in this loop, at the exact row width; if that child is GONE
            // the height stays 0 for the menu pass.
            if (i == 0) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getLayoutParams().width;
            // A positive layout width is used exactly; MATCH_PARENT, WRAP_CONTENT or 0 get at most
            // the row width. Height is forced to the content's when known, so buttons fill the
            // row.
            child.measure(w > 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, height > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
            menuWidth += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x starts at 0, so menu children begin at the row width and show only once scrollX moves
        // past 0.
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is tested, so a vertical move of any size leaves the
                // gesture to the content and the list.
                if (Math.abs(ev.getX() - downX) > touchSlop && menuWidth > 0) {
                    dragging = true;
                    // Keeps the enclosing list from taking the rest of the gesture; released again
                    // on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX: scrollX 50, lastX 300 and new x 280 give
                // 70, then clamped to 0..menuWidth.
                int scroll = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, scroll)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With menuWidth 200, scrollX 120 opens fully while 100 closes, since the test is
                // strictly greater.
                if (getScrollX() > menuWidth / 2) {
                    smoothExpand();
                } else {
                    smoothClose();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Shows the whole menu. */
    public void smoothExpand() {
        scrollTo(menuWidth, 0);
    }

    /** Hides the menu. */
    public void smoothClose() {
        scrollTo(0, 0);
    }

    /** Hides the menu at once. */
    public void quickClose() {
        scrollTo(0, 0);
    }
}
