// Stand-in for the Qihoo (360) video surveillance SDK: the session callbacks, every one a no-op to override.
package com.qihoo.iot.qvideosurveillance;

import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue;
import com.qihoo.qiotlink.bean.RateModel;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;

public class QVSPlayCallbackAdapter {
    public void onSuccess(String sessionId, IQHVCPlayerAdvanced player, QHVCSdkValue sdkValue) {
    }

    public void onFail(String sessionId, int code, String msg, Throwable e) {
    }

    public void onGetVCloudInfoFail(String sessionId, int code, String msg, Throwable e) {
    }

    public void onStartServiceFail(String sessionId, int code, String msg, Throwable e) {
    }

    public void onPullDataStreamSuccess(String sessionId) {
    }

    public void onPullDataStreamFail(String sessionId, int code, String msg, Throwable e) {
    }

    public void onCreatePlayerFail(String sessionId, int code, String msg, Throwable e) {
    }

    public void onPlayerPrepared(String sessionId, IQHVCPlayerAdvanced player) {
    }

    public void onVideoSizeChanged(String sessionId, IQHVCPlayerAdvanced player, float width, float height) {
    }

    public void onBufferingStart(String sessionId) {
    }

    public void onBufferingProgress(String sessionId, int progress) {
    }

    public void onBufferingStop(String sessionId) {
    }

    public void onPlayerNetRateChanged(String sessionId, RateModel rateModel) {
    }
}
