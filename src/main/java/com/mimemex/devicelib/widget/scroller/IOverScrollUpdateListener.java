/*
 * Receives the current state and offset while the over-scroll moves.
 */
package com.mimemex.devicelib.widget.scroller;

/**
 * 过量滚动更新监听器
 *
 */
public interface IOverScrollUpdateListener {
    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
