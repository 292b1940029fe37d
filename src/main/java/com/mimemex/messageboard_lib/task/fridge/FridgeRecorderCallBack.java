package com.mimemex.messageboard_lib.task.fridge;

/**
 * Reports recorder state. isStart is true when recording starts.
 */
public interface FridgeRecorderCallBack {
    /**
     * 录音状态回调
     */
    void onRecorderState(boolean isStart);
}
