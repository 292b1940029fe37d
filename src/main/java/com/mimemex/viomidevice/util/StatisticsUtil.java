/*
 * Records analytics events as JSON lines in a local file and uploads them in batches. Each write*
 * builder makes one object with category, target, action, an optional bu, a value array and a time
 * in milliseconds. writeStatistics appends it as a CRLF-terminated line, and a stored counter
 * calls uploadStatistics once 10 or more events are counted. The upload reads every line, posts
 * them with a signature, and on success clears both the file and the counter. While a request is
 * in flight, new lines wait in the static uploadingContent, so deleting the file afterwards drops
 * only what was sent.
 */
package com.mimemex.viomidevice.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.FileUtil;
import com.mimemex.commonviomi.util.PackageInfoUtil;
import com.mimemex.commonviomi.util.PhoneMsgUtil;
import com.mimemex.commonviomi.util.SharedPreferencesHelper;
import com.mimemex.commonviomi.util.log;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.vlog.Vlog;
import com.talletro.requestUtils.routelibrary.utils.MD5;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class StatisticsUtil {
    private static final String TAG = "StatisticsUtil";
    private static final String BU_DEVICE = "Device";
    private static final String BU_MALL = "VMall";
    private static final String BU_PLUGIN = "Plugin";
    private static final String key = "YOUR_STATISTICS_SIGN_KEY";
    private static final String fileName = "temp.json";
    /**
     * Cached after the first successful lookup; while no external directory exists it stays null
     * and is looked up again on each call.
     */
    private static String filePath;
    /**
     * Holds lines written while an upload is in flight; they are flushed ahead of the first line
     * written after the flag clears.
     */
    private static String uploadingContent = "";
    private static boolean isUplaoding;

    public static String getFilePath(Context context) {
        // Prefers the app's external Downloads folder, then the external cache folder; with
        // neither available it returns null, and callers skip writing or uploading.
        if (filePath == null) {
            File externDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (externDir == null) {
                if (context.getExternalCacheDir() != null) {
                    filePath = context.getExternalCacheDir().getAbsolutePath() + "/" + fileName;
                }
            } else {
                filePath = externDir.getAbsolutePath() + "/" + fileName;
            }
        }
        return filePath;
    }

    public static void writeShowStatistics(Context context, String category, String target, JSONObject jsonObject) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("category", category);
            jo.put("target", target);
            jo.put("action", "show");
            jo.put("bu", BU_DEVICE);
            // value is always an array, holding the given object or left empty when it is null.
            JSONArray param = new JSONArray();
            if (jsonObject != null) {
                param.put(jsonObject);
            }
            jo.put("value", param);
            jo.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writeStatistics(context, jo.toString());
    }

    public static void writeMallShowStatistics(Context context, String category, String target, JSONObject jsonObject) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("category", category);
            jo.put("target", target);
            jo.put("action", "show");
            jo.put("bu", BU_MALL);
            JSONArray param = new JSONArray();
            if (jsonObject != null) {
                param.put(jsonObject);
            }
            jo.put("value", param);
            jo.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writeStatistics(context, jo.toString());
    }

    public static void writeClickStatistics(Context context, String category, String target, JSONObject jsonObject) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("category", category);
            jo.put("target", target);
            jo.put("action", "click");
            jo.put("bu", BU_DEVICE);
            JSONArray param = new JSONArray();
            if (jsonObject != null) {
                param.put(jsonObject);
            }
            jo.put("value", param);
            jo.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writeStatistics(context, jo.toString());
    }

    public static void writeMallClickStatistics(Context context, String category, String target, JSONObject jsonObject) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("category", category);
            jo.put("target", target);
            jo.put("action", "click");
            jo.put("bu", BU_MALL);
            JSONArray param = new JSONArray();
            if (jsonObject != null) {
                param.put(jsonObject);
            }
            jo.put("value", param);
            jo.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writeStatistics(context, jo.toString());
    }

    /**
     * Unlike the other builders this one sets no bu field; each non-null object is added in order,
     * so value holds zero, one or two entries.
     */
    public static void writeClickStatistics(Context context, String category, String target, JSONObject jsonObject1, JSONObject jsonObject2) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("category", category);
            jo.put("target", target);
            jo.put("action", "click");
            JSONArray param = new JSONArray();
            if (jsonObject1 != null) {
                param.put(jsonObject1);
            }
            if (jsonObject2 != null) {
                param.put(jsonObject2);
            }
            jo.put("value", param);
            jo.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writeStatistics(context, jo.toString());
    }

    public static void writeStatistics(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        content += "\r\n";
        // During an upload the line is only buffered and checkStatistics is not called, so
        // buffered events are not counted.
        if (isUplaoding) {
            uploadingContent += content;
            return;
        }
        // Buffered lines go first so the file keeps event order: with A and B buffered, writing C
        // appends A, B, C.
        content = uploadingContent + content;
        uploadingContent = "";
        try {
            String filePath = getFilePath(context);
            if (filePath == null) {
                return;
            }
            File file = new File(filePath);
            if (file != null && !file.exists()) {
                file.createNewFile();
            }
            // In "rwd" mode content is written straight to storage. Seeking to the current length
            // makes each write an append, and the finally block closes the file even if writing
            // fails.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                raf.seek(file.length());
                raf.write(content.getBytes());
            } finally {
                raf.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Vlog.e("error:", "" + e);
        }
        // This is reached even when the write threw, so a failed write still advances the counter.
        checkStatistics(context);
    }

    private static void checkStatistics(Context context) {
        // The count survives restarts: a stored 9 becomes 10 here and starts an upload. Until an
        // upload succeeds the count keeps rising, so each later event tries again.
        int count = SharedPreferencesHelper.getInstance(context.getApplicationContext()).getIntValue("KEY_STATISTICS_COUNT");
        count++;
        SharedPreferencesHelper.getInstance(context.getApplicationContext()).putIntValue("KEY_STATISTICS_COUNT", count);
        // 累计10条事件后上报
        if (count >= 10) {
            uploadStatistics(context);
        }
    }

    public static void uploadStatistics(Context context) {
        // Only one upload runs at a time. The flag is set before the file is read, so any line
        // written from here on is buffered rather than written into the file that is about to be
        // deleted.
        if (isUplaoding) {
            return;
        }
        isUplaoding = true;
        long t = System.currentTimeMillis();
        String signdata = null;
        try {
            // The signature is MD5.MD52 of the timestamp, key and device pseudo id joined as
            // strings; if hashing throws, signdata stays null.
            signdata = MD5.MD52(t + key + PhoneMsgUtil.getPseudo(context));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String filePath = getFilePath(context);
        // Each early return clears the flag first; if it stayed set, every later event would be
        // buffered in memory with no upload.
        if (filePath == null) {
            isUplaoding = false;
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            isUplaoding = false;
            return;
        }
        List<String> dataContent = FileUtil.readFileLine(filePath);
        String imei = "";
        JSONArray dataList = new JSONArray();
        if (dataContent != null) {
            // Each line is parsed on its own; a line that is not valid JSON is skipped and the
            // rest are still sent.
            for (String s : dataContent) {
                try {
                    JSONObject jo = new JSONObject(s);
                    dataList.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        DeviceApi.getService().uploadEventFile(new MParams()
                .add("signdata", signdata)
                .add("_code", PhoneMsgUtil.getPseudo(context))
                .add("_t", t)
                .add("_common", new MParams()
                        .add("pl", "MallApp")
                        .add("model", "android")
                        .add("phone_version", Build.BRAND + " " + Build.MODEL)
                        .add("app_version", PackageInfoUtil.getVersion(context))
                        .add("imei", imei)
                        .add("app_source", DeviceRouter.getInstance().getFlavor())
                        .add("usecode", DeviceRouter.getInstance().getMimemexUserId() != null ? DeviceRouter.getInstance().getMimemexUserId() : "")
                        .getJson())
                .add("data", dataList)
                .add("random", StatisticsUtil2.randomId.getRandomId())
                .getJsonRequestBody())
                .compose(SchedulerProvider.applySchedulers2())
                .subscribe(mimemexHttpResponse -> {
                    // On success the counter is reset and the file deleted, then the flag is
                    // cleared so buffered lines are written with the next event.
                    log.d(TAG, "上报埋点成功--->" + mimemexHttpResponse.toString());
                    SharedPreferencesHelper.getInstance(context.getApplicationContext()).putIntValue("KEY_STATISTICS_COUNT", 0);
                    file.delete();
                    isUplaoding = false;
                }, throwable -> {
                    // On failure only the flag is cleared; the file and counter stay, so the same
                    // events go out again on the next attempt.
                    throwable.printStackTrace();
                    isUplaoding = false;
                });
    }
}
