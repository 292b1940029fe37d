/*
 * Collects statistic events and uploads them in batches. writeStatisticsNew turns an event into
 * one JSON line, appends it to a cache file and raises a stored count, and once the count reaches
 * maxCacheCount it forces uploadIfDue. uploadIfDue sends only when events are cached and either
 * the interval has passed or force is set. upload reads the file into a JSON array, adds common
 * and device data and posts it on an I/O thread, and on success deletes the file and resets the
 * count. LOCK and isUploading keep new writes off the file while an upload runs.
 */
package com.mimemex.mimemex_buried_point_log.util;

import android.content.Context;
import android.text.TextUtils;

import com.mimemex.mimemex_buried_point_log.StatisticConfig;
import com.mimemex.mimemex_buried_point_log.StatisticsConstants;
import com.mimemex.mimemex_buried_point_log.StatisticsManager;
import com.mimemex.mimemex_buried_point_log.http.HttpManager;
import com.mimemex.mimemex_buried_point_log.http.retrofit.MParams;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps StatisticsManager's events in a local file, one JSON object per line, and uploads them
 * when enough have gathered, when the upload interval has passed, or when forced.
 */
public class StatisticUtil {

    private static final String TAG = "StatisticUtil";
    /**
     * Number of events written to the cache file since the last successful upload.
     */
    private static final String KEY_COUNT = "KEY_STATISTICS_COUNT_NEW";
    /**
     * Time in milliseconds of the last successful upload, used as the start of the interval.
     */
    private static final String KEY_LAST_UPLOAD = "KEY_STATISTICS_LAST_UPLOAD";
    /**
     * Device readings copied from SettingPreference into the common block when they are present.
     */
    private static final String[] DEVICE_KEYS = {"cpu_tmpr", "cpu_usage", "cpu_hz", "device_mem_used",
            "device_mem_free", "app_mem_used", "app_mem_free"};

    private static final Object LOCK = new Object();
    /**
     * Set under LOCK when an upload starts, and cleared when its result arrives.
     */
    private static volatile boolean isUploading = false;
    /**
     * Events written while an upload is running; they go to the file with the next write.
     */
    private static String pendingContent = "";

    /**
     * 写入一条埋点.
     */
    public static void writeStatisticsNew(String page, String type, String action, JSONArray params, String result) {
        Context context = StatisticsManager.getContext();
        if (context == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("page", page);
            event.put("type", type);
            event.put("action", action);
            if (params != null) {
                event.put("params", params);
            }
            event.put("result", result == null ? "" : result);
            event.put("act_time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // CRLF separates events, so the file holds one event per line and the count below can
        // split on it.
        String content = event.toString() + "\r\n";
        synchronized (LOCK) {
            // A successful upload deletes the file, so events written during an upload wait in
            // memory instead of being appended.
            if (isUploading) {
                pendingContent += content;
                return;
            }
            // Held events go first, keeping file order the same as write order.
            content = pendingContent + content;
            pendingContent = "";
            File file = getCacheFile(context);
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LogUtil.e(TAG, "write statistic error: " + e);
                return;
            }
            // Counts every event written in this call: two held plus one new make a three-line
            // string, split drops the trailing empty piece, and the count grows by 3.
            PreferenceUtil.setValue(KEY_COUNT, PreferenceUtil.getInt(KEY_COUNT) + content.split("\r\n").length);
        }
        StatisticConfig config = StatisticsManager.getInstance().getConfig();
        // With maxCacheCount at 20, the write that takes the count from 19 to 20 forces an upload.
        if (config != null && PreferenceUtil.getInt(KEY_COUNT) >= config.maxCacheCount) {
            uploadIfDue(true);
        }
    }

    /**
     * Uploads when forced, or when the configured interval has passed since the last upload.
     * Nothing is sent when no event is cached.
     */
    public static void uploadIfDue(boolean force) {
        Context context = StatisticsManager.getContext();
        StatisticConfig config = StatisticsManager.getInstance().getConfig();
        if (context == null || config == null) {
            return;
        }
        // A zero count skips even a forced upload, so an empty batch is never sent.
        if (PreferenceUtil.getInt(KEY_COUNT) <= 0) {
            return;
        }
        long last = PreferenceUtil.getLong(KEY_LAST_UPLOAD);
        // Minutes become milliseconds, so 10 gives 600000; with force off, a call 5 minutes after
        // the last upload returns below.
        long interval = config.uploadIntervalMinutes * 60L * 1000L;
        if (!force && System.currentTimeMillis() - last < interval) {
            return;
        }
        upload(context, config);
    }

    private static void upload(Context context, StatisticConfig config) {
        final File file;
        synchronized (LOCK) {
            if (isUploading) {
                return;
            }
            file = getCacheFile(context);
            if (!file.exists()) {
                return;
            }
            // The flag is set inside the lock, so a second caller returns above instead of sending
            // the same file twice.
            isUploading = true;
        }
        // Reading happens outside the lock, since writers meanwhile go to pendingContent and leave
        // the file alone.
        List<String> lines = FileUtil.readFileLine(file.getAbsolutePath());
        JSONArray data = new JSONArray();
        if (lines != null) {
            for (String line : lines) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                try {
                    data.put(new JSONObject(line));
                } catch (JSONException e) {
                    // a broken line is dropped with the file
                }
            }
        }
        // Config common data goes in first and device readings second, so a device key also
        // present in commonData takes the device value.
        JSONObject common = new JSONObject();
        try {
            if (config.commonData != null) {
                for (Map.Entry<String, Object> entry : config.commonData.entrySet()) {
                    common.put(entry.getKey(), entry.getValue());
                }
            }
            for (String key : DEVICE_KEYS) {
                String value = SettingPreference.getInstance().getValue(key);
                if (!TextUtils.isEmpty(value)) {
                    common.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String deviceType = config.mStatisticDeviceType != null ? config.mStatisticDeviceType.valueString : "";
        // The body holds device_type, report_time in milliseconds, _common and the data array.
        HttpManager.getInstance().getApiService().uploadEventFile2(
                new MParams().add("device_type", deviceType)
                        .add("report_time", System.currentTimeMillis())
                        .add("_common", common)
                        .add("data", data)
                        .getJsonRequestBody())
                .subscribeOn(Schedulers.io())
                .subscribe(res -> {
                    LogUtil.d(TAG, "upload statistic success: " + res);
                    synchronized (LOCK) {
                        // Deleting loses no new event, because events written during the upload
                        // were held in pendingContent.
                        file.delete();
                        PreferenceUtil.setValue(KEY_COUNT, 0);
                        PreferenceUtil.setValue(KEY_LAST_UPLOAD, System.currentTimeMillis());
                        isUploading = false;
                    }
                }, throwable -> {
                    LogUtil.e(TAG, "upload statistic error: " + throwable);
                    // On failure the file, count and last upload time stay, so a later call sends
                    // the same events again.
                    isUploading = false;
                });
    }

    private static File getCacheFile(Context context) {
        // Falls back to internal storage when external storage is not available.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, StatisticsConstants.CACHE_FILE_NAME);
    }
}
