// Stand-in for the Talletro IPC RTC SDK: the states a call goes through.
package com.talletro.sdk.android.ipc.rtcv2.message.messagestate;

public enum MsgCallState {
    STATE_NULL(0),
    STATE_CALLING(1),
    STATE_ESTABLISHED(2),
    STATE_VIDEO_INCOMING(3),
    STATE_TERMINATED(4);

    private final int state;

    MsgCallState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /** Unknown values map to STATE_NULL. */
    public static MsgCallState getMsgCallState(int state) {
        for (MsgCallState s : values()) {
            if (s.state == state) {
                return s;
            }
        }
        return STATE_NULL;
    }
}
