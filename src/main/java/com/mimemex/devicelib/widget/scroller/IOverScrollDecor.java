/*
 * Handle to an over-scroll effect attached to a view: it sets update and state listeners, reports
 * the current state as one of the IOverScrollState codes, returns the view, and detaches.
 */
package com.mimemex.devicelib.widget.scroller;

import android.view.View;

/**
 * 过度滚动控制类
 */
public interface IOverScrollDecor {

    void setOverScrollUpdateListener(IOverScrollUpdateListener listener);

    void setOverScrollStateListener(IOverScrollStateListener listener);

    /**
     * 分离加持对象
     */
    void detach();

    /**
     * 当前过度滚动状态
     */
    int getCurrentState();

    View getView();

}
