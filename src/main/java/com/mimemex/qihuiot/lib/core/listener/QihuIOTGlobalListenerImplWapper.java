/*
 * Implements every QihuIOTGlobalListener callback with an empty body. A subclass overrides only
 * the events it needs, and the rest are dropped silently.
 */
package com.mimemex.qihuiot.lib.core.listener;

import com.qihoo.qiotlink.bean.RateModel;
import com.mimemex.qihuiot.lib.core.entity.rn.TimeArray;

public class QihuIOTGlobalListenerImplWapper implements QihuIOTGlobalListener {
    /**
     * Ignores status and any timeParams. An override need not call super, because this body does
     * nothing.
     */
    @Override
    public void onPlayerStatusChange(int status, float... timeParams) {

    }

    @Override
    public void onPlayerProgress(float progress) {

    }

    @Override
    public void onPlayerErrorOccur(int errorCode, String errorMsg) {

    }

    @Override
    public void onNetRateChange(RateModel model) {

    }

    @Override
    public void onCardStorageDownloadStatusCallback(String did, int status, double speed, int remainingTime) {

    }

    @Override
    public void onCardStoragePlayUpdateCallback(long startTime, long endTime) {

    }

    @Override
    public void onCardStoragePlayStatusCallback(int status) {

    }

    /**
     * Drops the TimeArray without reading it; an override receives the same object.
     */
    @Override
    public void onCardStorageTimeArrayCallback(TimeArray timeArray) {

    }
}
