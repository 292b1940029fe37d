// Stand-in for the ObreVo one-key login SDK (com.obrevo.ocau_mobile_verification_android, not served):
// its logger.
package com.obrevo.ocau_mobile_verification_android.Common.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "ObreVoAuth";
    private static final LogUtils INSTANCE = new LogUtils();

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void logError(Throwable e, String where) {
        Log.e(TAG, where, e);
    }
}
