// Stand-in for the Qihoo (360) video surveillance SDK: told when a session has been destroyed.
package com.qihoo.iot.qvideosurveillance;

public interface QVSSessionDestoryCallBack {
    void onSuccess(String sessionId);
}
