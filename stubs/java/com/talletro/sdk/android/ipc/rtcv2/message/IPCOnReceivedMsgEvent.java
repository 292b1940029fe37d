// Stand-in for the Talletro IPC RTC SDK: EventBus event with a message from the RTC engine; its
// type is a MsgReceivedType id.
package com.talletro.sdk.android.ipc.rtcv2.message;

public class IPCOnReceivedMsgEvent {
    private final int rtcType;
    private final String message;

    public IPCOnReceivedMsgEvent(int rtcType, String message) {
        this.rtcType = rtcType;
        this.message = message;
    }

    public int getRtcType() {
        return rtcType;
    }

    public String getMessage() {
        return message;
    }
}
