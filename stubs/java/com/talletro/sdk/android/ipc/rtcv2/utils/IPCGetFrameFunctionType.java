// Stand-in for the Talletro IPC RTC SDK: which frame IPCController.getRenderFrame asks the
// renderer for; the code is what the native call takes.
package com.talletro.sdk.android.ipc.rtcv2.utils;

public enum IPCGetFrameFunctionType {
    FUNCTION_SNAPSHOT(0),
    FUNCTION_RECORD(1);

    private final int functionCode;

    IPCGetFrameFunctionType(int functionCode) {
        this.functionCode = functionCode;
    }

    public int getFunctionCode() {
        return functionCode;
    }
}
