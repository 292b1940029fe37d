/*
 * Lets a scrolling list share drags with a scrolling ancestor. At the start of a gesture it stops
 * the parent from intercepting. On each move it hands the gesture back to the parent when the main
 * drag direction is one this list can no longer scroll in. The down position stored in startX and
 * startY is the reference for every later move, and release or cancel lifts the restriction.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.devicelib.utils.VLog;

public class RecyclerViewAtViewPager2 extends RecyclerView {

    public RecyclerViewAtViewPager2(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int startX;
    private int startY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Requested on every event before the action-specific handling below, which can reverse it
        // for a move.
        getParent().requestDisallowInterceptTouchEvent(true);
        VLog.d("test","getParent().getParent() -->"+getParent().getParent().getClass()+"  "+getParent().getParent().getParent().getClass());
        switch (ev.getAction()) {
            //手指按下时禁止父View拦截事件
            case MotionEvent.ACTION_DOWN:
                //记录x和y的坐标
                startX = (int) ev.getX();
                // Together with startX, this is the point every later move in the gesture is
                // measured from.
                startY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100, 100) and move to (60, 110): the horizontal distance 40
                // beats the vertical 10, and canScrollHorizontally(40) asks whether the content
                // can scroll further in the positive direction; if it cannot, the parent may
                // intercept.
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                //进行横向与竖向的滑动事件分发
                if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
                    //横向滑动，当前View能够滚动，则由当前View处理，否者由父View处理
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX));
                } else {
                    // The vertical branch applies the same rule: the parent may intercept once
                    // this list cannot scroll further in the drag's direction.
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY));
                }
                break;
            case MotionEvent.ACTION_CANCEL: {
                // Both end actions clear the request so the parent intercepts normally again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            case MotionEvent.ACTION_UP: {
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
