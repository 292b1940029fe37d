// Stand-in for the Qihoo (360) video surveillance SDK: the talk-back (RTC) callbacks, every one a no-op to override.
package com.qihoo.iot.qvideosurveillance;

public class QVSRTCCallbackAdapter {
    public void onStartSuccess(String sessionId) {
    }

    public void onRTCFail(String sessionId, int code, String msg) {
    }

    public void onStopSuccess(String sessionId) {
    }

    public void onStopFail(String sessionId, int code, String msg) {
    }
}
