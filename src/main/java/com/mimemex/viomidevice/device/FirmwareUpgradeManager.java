/*
 * Drives an over-the-air firmware upgrade for a given device through the MiotManager device
 * manager and reports results to app callbacks. queryFirmwareInfo and upgradeFirmware each store
 * their callback in a field, and the asynchronous SDK completion goes to whatever that field holds
 * when it arrives. A Handler turns messages into upgrade outcomes: a start-success message arms a
 * one-minute timeout, progress messages become progress, success or failure on mUpgradeCallback,
 * and the timer posts a timeout failure. close() cancels the timer and drops every callback and
 * the handler.
 */
package com.mimemex.viomidevice.device;

import android.os.Handler;
import android.os.Message;

import com.lanvirel.api.CompletionHandler;
import com.lanvirel.api.DeviceManager;
import com.lanvirel.api.MiotManager;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.firmware.MiotFirmware;
import com.lanvirel.common.exception.MiotException;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.util.log;
import com.mimemex.viomidevice.api.UpgradeCallback;
import com.mimemex.vlog.Vlog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 处理指定主体升级
 */
public class FirmwareUpgradeManager {
    private static final String TAG = "FirmwareUpgradeManager";

    /**
     * Timeout in milliseconds, 60 * 1000 = 60000, counted from the start-success message until the
     * timer posts a timeout failure.
     */
    private static final int TIME_OUT = 60 * 1000;
    /**
     * Negative codes this class passes to onFail for its own failures; SDK failures forward the
     * SDK's own code unchanged.
     */
    private static final int ERROR_CODE_FIRMWARE_INFO_CHECK_FAIL = -99;
    private static final int ERROR_CODE_UPGRADE_FAIL = -100;
    private static final int ERROR_CODE_UPGRADE_EXCEPTION = -101;
    private static final int ERROR_CODE_UPGRADE_TIMEOUT = -102;

    private static final int MSG_WHAT_UPGRADE_START_SUCCESS = 0;
    private static final int MSG_WHAT_UPGRADE_START_FAIL = 1;
    private static final int MSG_WHAT_UPGRADE_PROGRESS = 2;

    private Timer mTimer;
    private TimerTask mTimerTask;
    private AppCallback mGetInfoCallback;
    private AppCallback mStartUpgradeCallback;
    private UpgradeCallback mUpgradeCallback;
    /**
     * Uses the no-argument Handler constructor, so it is bound to the Looper of the thread that
     * creates the manager, which is the first getInstance caller; all handler-driven callbacks run
     * on that thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any exception during dispatch, such as one thrown by a callback, is only logged and
            // does not propagate out of handleMessage.
            try {
                switch (msg.what) {
                    case MSG_WHAT_UPGRADE_START_SUCCESS:
                        startTimer();
                        break;
                    case MSG_WHAT_UPGRADE_START_FAIL:
                        // For a start failure, arg1 carries the error code and obj the message
                        // string, as the timeout task fills them.
                        int errCode = msg.arg1;
                        String errMsg = (String) msg.obj;
                        mUpgradeCallback.onFail(errCode, errMsg);
                        break;
                    case MSG_WHAT_UPGRADE_PROGRESS:
                        MiotFirmware miotFirmware = (MiotFirmware) msg.obj;
                        // A negative OTA progress means failure: the timeout is cancelled, -100 is
                        // reported, and no further checks run.
                        if (miotFirmware.getOtaProgress() < 0) {
                            stopTimer();
                            mUpgradeCallback.onFail(ERROR_CODE_UPGRADE_FAIL, "ota updrade fail!");
                            return;
                        }

                        // Completion needs both not upgrading and latest version; e.g. isUpgrading
                        // false with isLatestVersion true gives onSuccess(null), while isUpgrading
                        // true at progress 40 gives onProgress(40).
                        if (!miotFirmware.isUpgrading() && miotFirmware.isLatestVersion()) {
                            stopTimer();
                            mUpgradeCallback.onSuccess(null);

                        } else {
                            mUpgradeCallback.onProgress(miotFirmware.getOtaProgress());
                        }
                        break;
                }
            } catch (Exception e) {
                Vlog.e(TAG, e.getMessage());
            }
        }
    };


    /**
     * Lazily created single instance, built under the class lock after a second null check.
     */
    private static FirmwareUpgradeManager INSTANCE;

    public static FirmwareUpgradeManager getInstance() {
        if (INSTANCE == null) {
            synchronized (FirmwareUpgradeManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FirmwareUpgradeManager();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Asks the SDK to start upgrading mDevice; the outcome goes only to the AppCallback, and this
     * method sends no handler message and arms no timer.
     */
    public void  upgradeFirmware(AbstractDevice mDevice ,AppCallback callback ){
        mStartUpgradeCallback  = callback;
        /*开始准备OTA升级*/
        try {
            MiotManager.getDeviceManager().startUpgradeFirmware(mDevice, new CompletionHandler() {

                @Override
                public void onSucceed() {
                    Vlog.i(TAG, "startUpgradeFirmware: OK");
                    // Reads the field at completion time, so a later upgradeFirmware call or
                    // close() redirects or drops this result.
                    AppCallback cb = mStartUpgradeCallback;
                    if (cb != null) {
                        cb.onSuccess(null);
                    }
                }

                @Override
                public void onFailed(int errCode, String msg) {
                    Vlog.e(TAG, String.format("startUpgradeFirmware Failed, code: %d %s", errCode, msg));
                    AppCallback cb = mStartUpgradeCallback;
                    if (cb != null) {
                        cb.onFail(errCode, msg);
                    }
                }
            });
        } catch (MiotException e) {
            e.printStackTrace();
            // A MiotException thrown synchronously by the start call is reported as -100 through
            // the callback just stored.
            mStartUpgradeCallback.onFail(ERROR_CODE_UPGRADE_FAIL, e.getMessage());
        }
    }


    /**
     * On success the MiotFirmware object itself is handed to onSuccess after its upgrading,
     * latest-version and progress values are logged.
     */
    public void queryFirmwareInfo(AbstractDevice mDevice, AppCallback callback) {
        mGetInfoCallback = callback;
        try {
            MiotManager.getDeviceManager().queryFirmwareUpgradeInfo(mDevice, new DeviceManager.QueryFirmwareHandler() {
                @Override
                public void onSucceed(MiotFirmware firmware) {
                    Vlog.i(TAG, "queryFirmwareUpgradeInfo: OK");
                    String result = "isUpgrading:" + firmware.isUpgrading()
                            + ","
                            + "isLatestVersion:" + firmware.isLatestVersion()
                            + ","
                            + "ota_progress:" + firmware.getOtaProgress();
                    log.d(TAG,result);

                    AppCallback cb = mGetInfoCallback;
                    if (cb != null) {
                        cb.onSuccess(firmware);
                    }

                }

                @Override
                public void onFailed(int errCode, String msg) {
                    Vlog.e(TAG, String.format("queryFirmwareUpgradeInfo Failed, code: %d %s", errCode, msg));
                    AppCallback cb = mGetInfoCallback;
                    if (cb != null) {
                        cb.onFail(errCode, msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Vlog.e(TAG, "queryFirmwareUpgradeInfo exception,msg= " + e.getMessage());
            // Any exception thrown synchronously here, not only MiotException, is reported as
            // -101.
            mGetInfoCallback.onFail(ERROR_CODE_UPGRADE_EXCEPTION, e.getMessage());
        }

    }


    /**
     * Cancels the pending timeout first, then clears the callbacks so later SDK completions find
     * null and are ignored.
     */
    public void close() {
        stopTimer();
        mGetInfoCallback = null;
        mStartUpgradeCallback = null;
        mUpgradeCallback = null;
        mHander = null;
    }


    private void startTimer() {
        // Cancelling first keeps at most one timeout pending, so a repeated start message restarts
        // the 60-second countdown.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's background thread, so it posts to the handler rather than
                // calling a callback; the message arrives 100 ms later as a start failure with
                // code -102.
                Message m = mHander.obtainMessage();
                m.what = MSG_WHAT_UPGRADE_START_FAIL;
                m.arg1 = ERROR_CODE_UPGRADE_TIMEOUT;
                m.obj = "upgrade time out";
                mHander.sendMessageDelayed(m, 100);
            }
        };
        mTimer.schedule(mTimerTask, TIME_OUT);
    }


    /**
     * Skips fields that are already null, so it can be called repeatedly.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
