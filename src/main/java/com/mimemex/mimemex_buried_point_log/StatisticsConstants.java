package com.mimemex.mimemex_buried_point_log;

/**
 * 埋点统计常量.
 */
public class StatisticsConstants {

    /**
     * 强制上报的广播
     */
    public static final String BROADCAST_FORCE_UPLOAD = "com.mimemex.mimemex_buried_point_log.action.FORCE_UPLOAD";

    /**
     * 本地缓存埋点数据的文件名
     */
    public static final String CACHE_FILE_NAME = "statistic_cache.json";
}
