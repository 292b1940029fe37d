package com.quavador.lite;

/** Base of the lite engines' message processors: the kinds of message an engine thread handles. */
public abstract class BaseProcessor {
    public enum MessageType {
        MSG_NEW,
        MSG_START,
        MSG_SET,
        MSG_RECORDER_START,
        MSG_STOP,
        MSG_RELEASE,
        MSG_RAW_RECEIVE_DATA,
        MSG_RESULT,
        MSG_NEAR_INFORMATION,
        MSG_DOA,
        MSG_SEVC_DOA,
        MSG_SEVC_NOISE,
        MSG_ERROR,
        MSG_FORCE_REQUEST_WAKEUP_RESULT,
        MSG_CANCEL,
        MSG_RESULT_RECEIVE_DATA,
        MSG_VPRINT_RESULT,
        MSG_VPRINT_NOTIFY,
        MSG_VPRINT_TLV
    }
}
