/*
 * A process-wide singleton that forwards analytics events of five kinds (show, click, hide, pop
 * and close) to one pluggable StatisticsListener. Each static write method looks the listener up
 * on every call. When no listener has been set, the event is dropped silently. The class also
 * holds an int source value that callers set and read through its accessors, with no other use in
 * this class. A listener must be registered with setListener before any event can be recorded.
 */
package com.mimemex.iot.utils;

import android.content.Context;

import org.json.JSONObject;

public class StatisticsUtils {
    private volatile static StatisticsUtils instance;

    private StatisticsUtils() {
    }

    /**
     * Double-checked locking: the unlocked null check skips the lock once the instance exists, and
     * the second check under the lock stops two threads that both saw null from each creating an
     * instance. The field is volatile, so other threads see a fully built object.
     */
    public static StatisticsUtils getInstance() {
        if (instance == null) {
            synchronized (StatisticsUtils.class) {
                if (instance == null) {
                    instance = new StatisticsUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Only one listener is held; a second setListener call replaces the first, and passing null
     * turns all event forwarding off.
     */
    private StatisticsListener listener;

    public void setListener(StatisticsListener listener) {
        this.listener = listener;
    }

    public StatisticsListener getListener() {
        return listener;
    }

    /**
     * The listener is fetched twice, once for the null check and once for the call; all five write
     * methods follow this same pattern.
     */
    public static void writeShowStatistics(String currentPage, String event, JSONObject jsonObject) {
        if (getInstance().getListener() != null) {
            getInstance().getListener().writeShowStatistics(currentPage, event, jsonObject);
        }
    }

    public static void writeClickStatistics(String currentPage, String event, JSONObject jsonObject) {
        if (getInstance().getListener() != null) {
            getInstance().getListener().writeClickStatistics(currentPage, event, jsonObject);
        }
    }

    public static void writeHideStatistics(String currentPage, String event, JSONObject jsonObject) {
        if (getInstance().getListener() != null) {
            getInstance().getListener().writeHideStatistics(currentPage, event, jsonObject);
        }
    }

    public static void writePopStatistics(String currentPage, String event, JSONObject jsonObject) {
        if (getInstance().getListener() != null) {
            getInstance().getListener().writePopStatistics(currentPage, event, jsonObject);
        }
    }

    public static void writeCloseStatistics(String currentPage, String event, JSONObject jsonObject) {
        if (getInstance().getListener() != null) {
            getInstance().getListener().writeCloseStatistics(currentPage, event, jsonObject);
        }
    }

    /**
     * A plain int that defaults to 0 until setNetwifi_source is called.
     */
    private int netwifi_source;

    public void setNetwifi_source(int mWifi_source) {
        this.netwifi_source = mWifi_source;
    }


    public int getNetwifi_source() {
        return netwifi_source;
    }


    /**
     * The implementation receives every forwarded event. writeStatistics and uploadStatistics are
     * part of the contract but are not called from this class.
     */
    public interface StatisticsListener {

        //埋点数据上传
        public void writeStatistics(Context context, String data);

        public void writeShowStatistics(String currentPage, String event, JSONObject jsonObject);

        public void writeClickStatistics(String currentPage, String event, JSONObject jsonObject);

        public void writeHideStatistics(String currentPage, String event, JSONObject jsonObject);

        public void writePopStatistics(String currentPage, String event, JSONObject jsonObject);

        public void writeCloseStatistics(String currentPage, String event, JSONObject jsonObject);

        public void uploadStatistics(Context context);
    }
}
