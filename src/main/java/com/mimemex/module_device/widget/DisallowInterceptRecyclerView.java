/*
 * A MaxHeightRecyclerView that settles vertical drag conflicts with an enclosing AppBarLayout. On
 * down it records the Y position. On a move it can still scroll toward, it asks its parents not to
 * intercept and clears the scroll flags of the app bar's first child, so the bar stays put while
 * the list scrolls. On up or cancel it releases the request and restores scroll with
 * exit-until-collapsed. setInterceptView must be called for the flag changes to happen; without
 * it, only the intercept requests are made.
 */
package com.mimemex.module_device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.mimemex.baselib.widget.MaxHeightRecyclerView;
import com.mimemex.vlog.Vlog;

/**
 * 重新处理滑动冲突
 */
public class DisallowInterceptRecyclerView extends MaxHeightRecyclerView {
    private static final String TAG = "DisallowInterceptRecyclerView";

    private int downY = 0;
    private AppBarLayout layout;

    public DisallowInterceptRecyclerView(Context context) {
        super(context);
    }

    public DisallowInterceptRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisallowInterceptRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptView(AppBarLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        //要注意这里要用event的Action，不能使用ViewGroup的Action
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //刚按下的时候down，获取当前RecyclerView Y坐标
                downY = (int) e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //需要请求获获取事件，否则会被AppbarLayout 拦截。
                Vlog.i(TAG, "downY: " + downY + ", moveY: " + e.getY());
                // A negative delta means the finger moved up, so the list must still be able to
                // scroll toward its end. For example, down at 300 and move at 250 gives -50, and
                // the gesture is claimed unless the list is at the bottom. At either end the app
                // bar keeps the gesture.
                if ((e.getY() - downY < 0 && canScrollVertically(1)) || (e.getY() - downY > 0 && canScrollVertically(-1))) {
                    Vlog.i(TAG, "requestDisallowInterceptTouchEvent true");
                    requestDisallowInterceptTouchEvent(true);
                    interceptAppBarScroll(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //重新释放，恢复状态，否则AppBarlayout 收不到事件
                requestDisallowInterceptTouchEvent(false);
                interceptAppBarScroll(true);
                break;
        }

        Vlog.i(TAG, "onTouchEvent event: " + e.getAction());
        // Every event still goes to the superclass, so the list scrolls normally in all cases.
        return super.onTouchEvent(e);
    }

    private void interceptAppBarScroll(boolean enableScroll) {
        if (layout != null) {
            View child = layout.getChildAt(0);
            // This assumes the app bar has at least one child and that the child uses
            // AppBarLayout.LayoutParams.
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) child.getLayoutParams();
            if (enableScroll) {
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                // The params are set again so the view requests a layout and the new flags take
                // effect.
                child.setLayoutParams(params);
            } else {
                params.setScrollFlags(0);
                child.setLayoutParams(params);
            }
        }
    }
}
