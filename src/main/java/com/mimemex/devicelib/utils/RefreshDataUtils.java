/*
 * Keeps device data fresh on a timer. An IoT model refresh runs on a long fixed period. A
 * device-and-scene refresh runs on a period that depends on whether the screen is on, and Wi-Fi
 * connecting triggers both at once. intervalRefreshData starts everything and registers the
 * broadcast receiver. lastRefreshTime and mRefreshDevicesDisposable are shared so that restarting
 * the device timer keeps its rhythm and only one such timer runs.
 */
package com.mimemex.devicelib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class RefreshDataUtils {
    private static final String TAG = "RefreshDataUtils";
    /**
     * Wall-clock milliseconds of the last timed device refresh. It is 0 until the first tick, so
     * the first computed gap is huge and the first timer fires at once.
     */
    static long lastRefreshTime;

    /**
     * The current device-and-scene subscription. It is replaced on every
     * intervalRefreshDevicesScenes call.
     */
    static Disposable mRefreshDevicesDisposable;

    /**
     * Periods in minutes. resetIntervalTime overwrites all three before they are first read.
     */
    public static int INTERVAL_DELAY_TIME_SCREEN_ON = 30;
    public static int INTERVAL_DELAY_TIME_SCREEN_OFF = 120;
    public static int INTERVAL_DELAY_TIME_REFRESH_IOT_MODEL = 360;
    private static Random random = new Random();

    public static void intervalRefreshData(final Context context) {
        // Randomise first so the IoT model period read below is already the random value.
        resetIntervalTime();

        // The single-argument interval waits one full period before its first emission, so there
        // is no model refresh at start-up.
        Observable.interval(INTERVAL_DELAY_TIME_REFRESH_IOT_MODEL, TimeUnit.MINUTES)
                .compose(SchedulerProvider.applySchedulers2())
                .subscribe(aLong -> DeviceCentre.getInstance().refreshIotDeviceModelInfo(context)
                        , Throwable::printStackTrace);


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                VLog.d("RefreshDataUtils", "intent.getAction()-->" + intent.getAction());
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    // Only a Wi-Fi connection triggers a refresh; mobile data and disconnects do
                    // nothing.
                    if (NetworkUtils.isWifiConnected()) {
                        DeviceCentre.getInstance().refreshIotDeviceModelInfo(context);
                        refreshDevicesScenes();
                    }
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    // Re-randomise, then restart the device timer with the longer screen-off
                    // period.
                    resetIntervalTime();
                    intervalRefreshDevicesScenes(INTERVAL_DELAY_TIME_SCREEN_OFF);
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    resetIntervalTime();
                    intervalRefreshDevicesScenes(INTERVAL_DELAY_TIME_SCREEN_ON);
                }

            }
        }, intentFilter);

        // The initial device timer assumes the screen is on.
        intervalRefreshDevicesScenes(INTERVAL_DELAY_TIME_SCREEN_ON);
    }


    /**
     * 每一个一段时间 刷新设备列表
     *
     * @param delayTime 刷新时间间隔
     */
    public static void intervalRefreshDevicesScenes(int delayTime) {
        if (mRefreshDevicesDisposable != null) {
            mRefreshDevicesDisposable.dispose();
            mRefreshDevicesDisposable = null;
        }

        // Example with a 30-minute delay: last refresh 40 minutes ago gives offset 40 > 30, so the
        // first tick is immediate. Last refresh 10 minutes ago gives a first tick after 20
        // minutes.
        long delta = System.currentTimeMillis() - lastRefreshTime;
        long offsetTime = delta / 1000 / 60;//这次数据距离上次刷新时间间隔

        VLog.d(TAG, "距离上次刷新设备列表---> " + offsetTime + "分钟");
        if (offsetTime > delayTime) {
            offsetTime = 0;
        } else {
            offsetTime = delayTime - offsetTime;
        }

        // The first emission comes after offsetTime minutes and then every delayTime minutes,
        // observed on the UI scheduler.
        mRefreshDevicesDisposable = Observable.interval(offsetTime, delayTime, TimeUnit.MINUTES)
                .observeOn(SchedulerProvider.ui())
                .subscribe(aLong -> {
                    // The timestamp is set before refreshing so a later restart measures from this
                    // tick.
                    lastRefreshTime = System.currentTimeMillis();
                    refreshDevicesScenes();
                }, Throwable::printStackTrace);
    }


    public static void refreshDevicesScenes() {
        DeviceCentre.getInstance().refreshRemoteDevices();
        DeviceCentre.getInstance().refreshScenes();
    }

    /**
     * 随机重置各刷新时间间隔
     */
    private static void resetIntervalTime() {
        // nextInt(n) yields 0 to n-1, so the screen-on period is 30–60, screen-off is 100–150 and
        // the IoT model period is 360–479 minutes.
        INTERVAL_DELAY_TIME_SCREEN_ON = random.nextInt(31) + 30;
        INTERVAL_DELAY_TIME_SCREEN_OFF = random.nextInt(51) + 100;
        INTERVAL_DELAY_TIME_REFRESH_IOT_MODEL = random.nextInt(120) + 360;

        Vlog.d(TAG,"resetIntervalTime: 亮屏刷新时间："+INTERVAL_DELAY_TIME_SCREEN_ON+" 熄屏刷新时间 ： "+INTERVAL_DELAY_TIME_SCREEN_OFF+" iot model 刷新时间 ： "+ INTERVAL_DELAY_TIME_REFRESH_IOT_MODEL);
    }

}
