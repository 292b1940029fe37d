/*
 * Prepares a log upload. createTask flushes the logs and sends a signed request to the reclaim
 * service for pending task ids. It then zips the log directory into the output directory and wraps
 * the zip path, a file name and any ids in a SalvageTask. The constructor creates the output
 * directory if needed, and zipLogs requires that directory to be writable.
 */
package com.quavador.logreclaim;

import ai.dui.sdk.log.Log;
import ai.dui.sdk.log.SalvageTask;

import com.quavador.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对接日志回收平台.
 */

public final class LogReclaimer {

    public final String apiKey;
    public final String secret;
    public final String deviceSn;
    public final File logDir;
    public final File outputDir;

    /**
     * A fixed value that createTask always sends as start_log_time, rather than a computed time.
     */
    private static final long DEFAULT_START_TIME = 1621320329000L;

    public LogReclaimer(String apiKey, String secret, String deviceSn, String logDir, String
            outputDir) {
        this.apiKey = apiKey;
        this.secret = secret;
        this.deviceSn = deviceSn;
        this.logDir = new File(logDir);
        this.outputDir = new File(outputDir);
        // A failed mkdirs is only logged here; the failure shows up later when zipLogs finds the
        // directory not writable.
        if (!this.outputDir.exists() && !this.outputDir.mkdirs()) {
            Log.e("ALOG", "output dir mkdir failure, " + this.outputDir);
        }
    }

    private String zipLogs() throws IOException {
        if(!this.outputDir.canWrite()) {
            throw new IOException("output dir can not write to: " + this.outputDir);
        }
        File result = new File(this.outputDir, "upload.zip");
        // The previous upload.zip is deleted first, so each task reuses the same file name; the
        // result of the delete is ignored.
        result.delete();
        Utils.zip(this.logDir, result);
        return result.getAbsolutePath();
    }

    private String buildFileName(String batch) {
        return deviceSn + "_" + batch + "_" + System.currentTimeMillis() + ".zip";
    }

    public final SalvageTask createTask() throws Exception {
        Log.flushSync();
        long startTime = DEFAULT_START_TIME;

        String nonce = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();
        // TreeMap iterates by key, so Utils.sign receives apikey, nonce and timestamp in that
        // order.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("apikey", apiKey);
        params.put("nonce", nonce);
        params.put("timestamp", String.valueOf(timestamp));

        String sig = Utils.sign(params, secret);
        String url = "https://reclaim.example/lowcode/api/reclaim?sig=" + sig + "&apikey=" + apiKey
                + "&nonce=" + nonce + "&timestamp=" + timestamp + "&device_sn=" + deviceSn
                + "&start_log_time=" + startTime;
        Log.v("ALOG", "Check task, from=" + deviceSn + ", startTime=" + startTime);
        Log.v("ALOG", "Check task, url=" + url);
        String response = Utils.httpGet(url);
        ReclaimResponse result = ReclaimResponse.parse(response);
        Log.v("ALOG", "Task manual return: " + result.toString());

        // Both branches zip the logs afresh; only a successful response attaches its task ids, and
        // otherwise the ids are null.
        if (result.isSuccessful()) {
            return new SalvageTask(buildFileName("manual"), zipLogs(), result.taskIds);
        } else {
            return new SalvageTask(buildFileName("manual"), zipLogs(), null);
        }
    }

    static final class ReclaimResponse {

        public int code;
        public String message;
        public String devMsg;
        public final List<Integer> taskIds;

        public ReclaimResponse(int code, String message, String devMsg, List<Integer> taskIds) {
            this.code = code;
            this.message = message;
            this.devMsg = devMsg;
            this.taskIds = taskIds;
        }

        public final boolean isSuccessful() {
            // Requires code 200 and at least one id; parse never leaves taskIds null, so an empty
            // or missing data array fails here.
            return code == 200 && taskIds != null && taskIds.size() > 0;
        }

        public final String toString() {
            return "code=" + code + ", upload=" + isSuccessful() + ", taskId=" + Utils.listToString(taskIds);
        }

        public static ReclaimResponse parse(String response) throws JSONException {
            JSONObject obj = new JSONObject(response);
            // code must be present, while message and devMsg are optional.
            int code = obj.getInt("code");
            String message = obj.optString("message");
            String devMsg = obj.optString("devMsg");
            List<Integer> taskIds = new ArrayList<>();
            // A missing data array yields an empty list; each element must be an object with an
            // int id, or getJSONObject or getInt throws.
            JSONArray data = obj.optJSONArray("data");
            if (data != null) {
                for (int i = 0, size = data.length(); i < size; i++) {
                    taskIds.add(data.getJSONObject(i).getInt("id"));
                }
            }
            return new ReclaimResponse(code, message, devMsg, taskIds);
        }

    }

}
