// Stand-in for the Talletro IPC RTC SDK: EventBus event with a call's new state (see MsgCallState).
package com.talletro.sdk.android.ipc.rtcv2.message;

public class IPCCallStateMsgEvent {
    private final int callState;

    public IPCCallStateMsgEvent(int callState) {
        this.callState = callState;
    }

    public int getCallState() {
        return callState;
    }
}
