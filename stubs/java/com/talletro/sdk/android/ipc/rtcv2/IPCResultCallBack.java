// Stand-in for the Talletro IPC RTC SDK: receives the result code of an *Async IPCController call
// (0 = success).
package com.talletro.sdk.android.ipc.rtcv2;

public interface IPCResultCallBack {
    void getResult(int result);
}
