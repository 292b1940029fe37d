/*
 * Listener implementations that do nothing, usable as defaults or subclassed to override a single
 * callback.
 */
package com.mimemex.devicelib.widget.scroller;

/**
 * Classes nested in an interface are implicitly public and static, so callers write new
 * ListenerStubs.OverScrollUpdateListenerStub().
 */
public interface ListenerStubs {

    /**
     * 过量滚动更新监听器空实现
     */
    class OverScrollUpdateListenerStub implements IOverScrollUpdateListener {

        @Override
        public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {

        }
    }

    /**
     * 过量滚动状态监听器空实现
     */
    class OverScrollStateListenerStub implements IOverScrollStateListener {

        @Override
        public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {

        }
    }
}
