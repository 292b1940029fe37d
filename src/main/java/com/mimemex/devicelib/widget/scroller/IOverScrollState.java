/*
 * State codes for over-scroll: idle, dragging past the start side or the end side, or bouncing
 * back.
 */
package com.mimemex.devicelib.widget.scroller;

/**
 * 过量滚动属性
 */
public interface IOverScrollState {

    int STATE_IDLE = 0;
    int STATE_DRAG_START_SIDE = 1;
    int STATE_DRAG_END_SIDE = 2;
    int STATE_BOUNCE_BACK = 3;

}
