/*
 * Keeps one process-wide statistics setup and routes events from the app to the statistics writer.
 * A StatisticConfig must be set first, through setConfig or initOnlyStatistic; the write methods
 * and startWork do nothing until it exists. Each write call goes to a background task, which turns
 * the parameter map into a JSON array and passes it to StatisticUtil.writeStatisticsNew. startWork
 * sets up logging and HTTP, and registers a receiver for minute ticks and force-upload broadcasts.
 * On fridge devices it also samples CPU and memory figures into SettingPreference every ten
 * minutes. close takes down the receiver and the sampler again.
 */
package com.mimemex.mimemex_buried_point_log;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mimemex.mimemex_buried_point_log.enumtype.StatisticDeviceType;
import com.mimemex.mimemex_buried_point_log.http.HttpManager;
import com.mimemex.mimemex_buried_point_log.util.LogUtil;
import com.mimemex.mimemex_buried_point_log.util.SettingPreference;
import com.mimemex.mimemex_buried_point_log.util.StatisticUtil;
import com.mimemex.mimemex_buried_point_log.util.SystemUtils;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点统计功能封装.
 *
 */
public class StatisticsManager {

    private static final String TAG = "StatisticsManager";
    private static StatisticsManager instance;
    /**
     * Non-null only while registered with the application context, so startWork never registers a
     * second receiver and close knows whether to unregister.
     */
    private StatisticReceiver broadcastReceiver;
    private StatisticConfig statisticConfig;
    /**
     * Handle to the fridge sampling stream; it is replaced on each startWork and cleared by close.
     */
    private Disposable mDisposable;

    /**
     * Creates the instance lazily. The second null check inside the lock makes two racing first
     * callers get the same object.
     */
    public static StatisticsManager getInstance() {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null until a config exists, so callers that reach here before initialisation get no
     * context.
     */
    public static Context getContext() {
        StatisticConfig config = getInstance().getConfig();
        return config != null ? config.applicationContext : null;
    }

    /**
     * 传入对象方式.
     */
    public StatisticsManager setConfig(StatisticConfig statisticConfig) {
        // Replaces any existing config outright, including one built by initOnlyStatistic. Events
        // written afterwards see it, because writeStatistics reads the field when its background
        // task runs.
        this.statisticConfig = statisticConfig;
        return this;
    }

    /**
     * 获取当前数据统计的config.
     */
    public StatisticConfig getConfig() {
        return statisticConfig;
    }

    /**
     * 仅做埋点统计灵敏来初始化统计.
     *
     * @param applicationContext 全局的应用
     * @param log_enable         是否允许打印log
     * @param http_debug         是否是http的debug模式
     * @param statisticDevice    当前使用的平台
     */
    public void initOnlyStatistic(Context applicationContext,
                                  boolean log_enable,
                                  boolean http_debug,
                                  StatisticDeviceType statisticDevice) {
        // A config is built only when none exists. A later call with other arguments, or after
        // setConfig, changes nothing.
        if (this.statisticConfig == null) {
            this.statisticConfig = new StatisticConfig();
            this.statisticConfig.applicationContext = applicationContext;
            this.statisticConfig.logEnable = log_enable;
            this.statisticConfig.httpDebug = http_debug;
            this.statisticConfig.mStatisticDeviceType = statisticDevice;
        }
    }

    /**
     * 仅做埋点统计功能初始化.
     *
     * @param applicationContext Application
     * @param log_enable         是否允许打印log
     * @param http_debug         是否是http的debug模式
     * @param statisticDevice    当前使用的平台
     * @param userDefHttp        是否自定义http, 失效
     */
    @Deprecated
    public void initOnlyStatistic(Context applicationContext,
                                  boolean log_enable,
                                  boolean http_debug,
                                  StatisticDeviceType statisticDevice,
                                  boolean userDefHttp) {
        // userDefHttp is ignored; the call is the same as the four-argument form.
        initOnlyStatistic(applicationContext, log_enable, http_debug, statisticDevice);
    }


    /**
     * 更新统计的本地默认数据.
     *
     * @param commonData 通用数据
     */
    public boolean updateCommonData(HashMap<String, Object> commonData) {
        // Returns false and changes nothing without a config or a map. The map replaces the
        // previous one by reference; it is not merged.
        if (null == statisticConfig || null == commonData) {
            return false;
        }
        statisticConfig.commonData = commonData;
        return true;
    }

    /**
     * 更新某一项的公共数据.
     *
     * @param name  参数名字
     * @param value 参数value
     */
    public boolean updateCommonItem(String name, Object value) {
        if (null == statisticConfig) {
            return false;
        }

        // The map is created on first use, so single items can be set before any updateCommonData
        // call.
        if (null == statisticConfig.commonData) {
            statisticConfig.commonData = new HashMap<>();
        }
        statisticConfig.commonData.put(name, value);
        return true;
    }


    /**
     * 强制数据上传.
     */
    public void forceUpload() {
        // The receiver registered in startWork listens for this action; it is registered only when
        // timerUploadEnable was set.
        getContext().sendBroadcast(new Intent(StatisticsConstants.BROADCAST_FORCE_UPLOAD));
    }

    /**
     * 非空写入点击统计
     */
    public void writeClickStatistics(String page, String action, Map<String, Object> params) {
        // An empty string is passed as the result so the five-argument writer always gets a
        // non-null result from these overloads.
        writeStatistics(page, "click", action, params, "");
    }

    /**
     * 非空写入显示统计
     */
    public void writeShowStatistics(String page, String action, Map<String, Object> params) {
        writeStatistics(page, "show", action, params, "");
    }

    /**
     * 传入类型， 动作，参数直接写入统计.
     */
    public void writeStatistics(String page, String type, String action, Map<String, Object> params) {
        writeStatistics(page, type, action, params, "");
    }

    /**
     * 写入点击统计
     */
    public void writeClickStatistics(String page, String action, Map<String, Object> params, String result) {
        writeStatistics(page, "click", action, params, result);
    }

    /**
     * 写入显示统计
     */
    public void writeShowStatistics(String page, String action, Map<String, Object> params, String result) {
        writeStatistics(page, "show", action, params, result);
    }

    /**
     * 写入数据统计.
     */
    @Deprecated
    public void writeStatisticsFridge(String page, String result, String type) {
        // The action is empty and params is null, so no JSON array is built for these events.
        writeStatistics(page, type, "", null, result);
    }

    /**
     * 写入数据统计.
     */
    @Deprecated
    public void writeStatistics(String page, String result) {
        writeStatistics(page, "", "", null, result);
    }

    /**
     * 写入数据统计.
     */
    public void writeStatistics(String page,
                                String type,
                                String action,
                                Map<String, Object> params,
                                String result) {
        // The caller returns at once; the work runs later on AsyncTask's shared executor.
        AsyncTask.execute(() -> {
            // The field is read once, so the null check and the device test both see the same
            // config even if setConfig runs at the same time.
            StatisticConfig config = statisticConfig;
            // With no config, or on phone devices, events are silently dropped.
            if (config == null || config.mStatisticDeviceType == StatisticDeviceType.DEVICE_PHONE) {
                return;
            }
            JSONArray jsonParams = null;
            // Null params reach the writer as null, while an empty map reaches it as an empty
            // array.
            if (params != null) {
                jsonParams = new JSONArray();

                // Each entry becomes its own one-key object, e.g. {a=1, b=2} becomes
                // [{"a":1},{"b":2}], in the map's iteration order. An entry that put rejects is
                // logged and left out, and the rest are kept.
                for (String key : params.keySet()) {
                    try {
                        JSONObject param = new JSONObject();
                        param.put(key, params.get(key));
                        jsonParams.put(param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            StatisticUtil.writeStatisticsNew(page, type, action, jsonParams, result);
        });
    }


    /**
     * 开始工作.
     */
    public boolean startWork() {
        // Without a config nothing is started and the caller gets false.
        if (null == statisticConfig) {
            return false;
        }

        // 初始化日志系统
        LogUtil.initLog(statisticConfig.logEnable);

        // 网络设置.
        initHttp();
        // 启动上报定时器.
        if (statisticConfig.timerUploadEnable && broadcastReceiver == null) {
            // Intent.ACTION_TIME_TICK arrives once a minute, so this receiver serves as the upload
            // timer; the null check keeps repeated startWork calls from registering twice.
            broadcastReceiver = new StatisticReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(StatisticsConstants.BROADCAST_FORCE_UPLOAD);
            statisticConfig.applicationContext.registerReceiver(broadcastReceiver, intentFilter);
        }

        if (statisticConfig != null && statisticConfig.mStatisticDeviceType == StatisticDeviceType.DEVICE_FRIDGE) {
            // Any earlier sampler is disposed first, so repeated startWork calls keep just one
            // running.
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
            // The first tick comes at once (delay 0) and then every 10 minutes on the io
            // scheduler. onTerminateDetach drops references to the callbacks when the stream ends.
            mDisposable = Observable.interval(0, 10, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io()).onTerminateDetach()
                    .subscribe(counter -> {
                        // Each tick overwrites the same fixed keys, so the preferences hold only
                        // the latest sample. The CPU frequency value is stored as a fastjson
                        // string.
                        SettingPreference.getInstance().setValue("cpu_tmpr", SystemUtils.getCpuTemparature());
                        SettingPreference.getInstance().setValue("cpu_usage", SystemUtils.getCpuUsage());
                        SettingPreference.getInstance().setValue("cpu_hz", JSON.toJSONString(SystemUtils.getCpuCurFreq()));
                        SettingPreference.getInstance().setValue("device_mem_used", SystemUtils.getUsedMem());
                        SettingPreference.getInstance().setValue("device_mem_free", SystemUtils.getMemAvailable());
                        SettingPreference.getInstance().setValue("app_mem_used", SystemUtils.getAppUsedSize3());
                        SettingPreference.getInstance().setValue("app_mem_free", SystemUtils.getAppFreeSize());
                    }, error -> {
                        // An error ends the interval stream, and sampling stays stopped until
                        // startWork runs again.
                        Vlog.e(TAG, error.toString());
                    });
        }

        return true;
    }

    /**
     * 关闭数据统计
     */
    public void close() {
        // Set back to null after unregistering so that a later startWork can register again.
        if (broadcastReceiver != null) {
            statisticConfig.applicationContext.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        // Clearing the handle lets startWork start a fresh sampler later.
        if (mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * 初始化网络配置.
     */
    private void initHttp() {
        // Runs on every startWork, passing the config's debug flag, connect, read and write
        // timeouts, and log flag.
        HttpManager.getInstance().init(statisticConfig.httpDebug,
                statisticConfig.httpConnectTime,
                statisticConfig.httpReadTime,
                statisticConfig.httpWriteTime,
                statisticConfig.logEnable);
    }
}
