package com.mimemex.mimemex_buried_point_log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mimemex.mimemex_buried_point_log.util.StatisticUtil;

/**
 * Registered at runtime by StatisticsManager.startWork: every minute (ACTION_TIME_TICK) it lets
 * StatisticUtil upload when the interval has passed; the force action uploads at once.
 */
public class StatisticReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case Intent.ACTION_TIME_TICK:
                StatisticUtil.uploadIfDue(false);
                break;
            case StatisticsConstants.BROADCAST_FORCE_UPLOAD:
                StatisticUtil.uploadIfDue(true);
                break;
            default:
                break;
        }
    }
}
