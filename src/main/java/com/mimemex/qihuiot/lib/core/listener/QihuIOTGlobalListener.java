/*
 * Callbacks that deliver player status, progress, errors, network rate, and card-storage download,
 * playback and time-range events to one listener.
 */
package com.mimemex.qihuiot.lib.core.listener;

import com.qihoo.qiotlink.bean.RateModel;
import com.mimemex.qihuiot.lib.core.entity.rn.TimeArray;

public interface QihuIOTGlobalListener {

    /**
     * timeParams may hold any number of values; when none are passed it arrives as an empty array.
     */
    void onPlayerStatusChange(int status, float... timeParams);

    void onPlayerProgress(float progress);

    void onPlayerErrorOccur(int errorCode, String errorMsg);

    void onNetRateChange(RateModel model);

    void onCardStorageDownloadStatusCallback(String did, int status, double speed, int remainingTime);

    void onCardStoragePlayUpdateCallback(long startTime, long endTime);

    void onCardStoragePlayStatusCallback(int status);

    void onCardStorageTimeArrayCallback(TimeArray timeArray);

}
