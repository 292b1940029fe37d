// Stand-in for the Talletro IPC RTC SDK: the kinds of message the RTC engine sends.
package com.talletro.sdk.android.ipc.rtcv2.message.messagestate;

public enum MsgReceivedType {
    HANDLE_RTC_NULL_TYPE(0),
    HANDLE_RTC_CALL_DQ_TYPE(1),
    HANDLE_RTC_CALL_SPEED_TYPE(2),
    HANDLE_RTC_AUDIO_PLAYER_EXCEPTION_TYPE(3),
    HANDLE_RTC_AUDIO_RECORDER_EXCEPTION_TYPE(4),
    HANDLE_RTC_VIDEO_DPI_TYPE(5);

    private final int id;

    MsgReceivedType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Unknown ids map to HANDLE_RTC_NULL_TYPE. */
    public static MsgReceivedType getMsgReceivedTypeByID(int id) {
        for (MsgReceivedType t : values()) {
            if (t.id == id) {
                return t;
            }
        }
        return HANDLE_RTC_NULL_TYPE;
    }
}
