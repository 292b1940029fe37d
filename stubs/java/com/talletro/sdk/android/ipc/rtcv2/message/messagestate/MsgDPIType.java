// Stand-in for the Talletro IPC RTC SDK: the video resolution levels the engine reports.
package com.talletro.sdk.android.ipc.rtcv2.message.messagestate;

public enum MsgDPIType {
    IPC_RTC_UNKNOWN_DPI(-1),
    IPC_RTC_LOW_DPI(0),
    IPC_RTC_MIDDLE_DPI(1),
    IPC_RTC_HIGH_DPI(2),
    IPC_RTC_SUPER_DPI(3);

    private final int value;

    MsgDPIType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MsgDPIType getMsgDPIType(int value) {
        for (MsgDPIType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return IPC_RTC_UNKNOWN_DPI;
    }
}
