/*
 * Told about each over-scroll state change, with the old and new state codes.
 */
package com.mimemex.devicelib.widget.scroller;

/**
 * 过量滚动状态监听器
 *
 */
public interface IOverScrollStateListener {
    void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState);
}
