/*
 * Extends NestedScrollView only to forward each scroll change to one optional listener, passing
 * the old and new top offsets.
 */
package com.mimemex.mimemex_videocall_lib.ui.fragment.phone;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyScrollView extends NestedScrollView
{
    public MyScrollView(@NonNull Context context) {
        super(context);
    }

    public MyScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Single listener slot: setting another replaces it, and null stops reporting.
     */
    private OnScrollistener onScrollistener;

    //设置滑动监听器
    public void setOnScrollistener(OnScrollistener onScrollistener) {
        this.onScrollistener = onScrollistener;
    }

    public OnScrollistener getOnScrollistener() {
        return onScrollistener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        //回调滑动的距离;
        if (onScrollistener != null) {
            // Runs before the superclass handling, old offset first; for example, scrolling from
            // 40 to 100 calls onScroll(40, 100). Horizontal offsets are not passed on.
            onScrollistener.onScroll(oldt, t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    //创建滑动监听接口（用来回调滑动距离）
    public interface OnScrollistener
    {
        //定义回调滑动距离的抽象方法
        void onScroll(int oldt, int t);
    }
}
