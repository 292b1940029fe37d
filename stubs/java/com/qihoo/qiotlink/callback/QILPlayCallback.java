// Stand-in for the Qihoo IoT link SDK: events of a cloud video player session.
package com.qihoo.qiotlink.callback;

import com.qihoo.qiotlink.bean.RateModel;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;

public interface QILPlayCallback {
    void onNetRateModelCallback(RateModel rateModel);

    void OnPreparedListener(IQHVCPlayerAdvanced qhvcPlayer);

    void onBufferingProgress(int handle, int percent);

    void onBufferingStart(int handle);

    void onBufferingStop(int handle);

    void onCompletion(int handle);

    void onError(int handle, int what, int extra);

    void onFirstFrameRender(int handle, int what, int extra);

    void onProgressChange(int handle, int duration, int position);

    void onVideoSizeChanged(int handle, int width, int height);
}
