/*
 * Holds the settings of the statistics module as public fields with defaults. StatisticUtil reads
 * the device type, common data, upload interval and cache limit from it.
 */
package com.mimemex.mimemex_buried_point_log;

import android.content.Context;

import com.mimemex.mimemex_buried_point_log.enumtype.StatisticDeviceType;

import java.util.HashMap;

/**
 * 埋点统计配置.
 */
public class StatisticConfig {

    public Context applicationContext;
    /**
     * 是否打印log
     */
    public boolean logEnable = false;
    /**
     * 是否是http的debug模式（打印请求内容）
     */
    public boolean httpDebug = false;
    /**
     * Its valueString is sent as device_type with each upload, and a null value sends an empty
     * string.
     */
    public StatisticDeviceType mStatisticDeviceType = StatisticDeviceType.DEVICE_OTHER;
    /**
     * 每条上报都带上的公共数据
     */
    public HashMap<String, Object> commonData;
    /**
     * 是否定时上报（每分钟检查一次）
     */
    public boolean timerUploadEnable = true;
    /**
     * 定时上报的间隔，单位分钟
     */
    public int uploadIntervalMinutes = 10;
    /**
     * 缓存条数达到该值时立即上报
     */
    public int maxCacheCount = 20;
    /**
     * 网络超时，单位秒
     */
    public long httpConnectTime = 30;
    public long httpReadTime = 30;
    public long httpWriteTime = 30;
}
