/*
 * Builds analytics events as one-line JSON objects, appends them to a file in the app's external
 * storage, and uploads that file in batches. Each write helper fills in category, an optional
 * target, an action, a value array and act_time, then passes the string to writeStatistics. That
 * method appends it and bumps a persisted counter. At ten or more writes, uploadStatistics reads
 * the file line by line, signs and posts it, and on success resets the counter and deletes the
 * file. The static isUplaoding flag and the uploadingContent buffer are shared by the writer and
 * the upload callbacks, so events written mid-upload stay in memory. setCommonMParams should run
 * before an upload, because its values go into the request and the signature.
 */
package com.mimemex.mimemex_buried_point_log.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mimemex.mimemex_buried_point_log.http.HttpManager;
import com.mimemex.mimemex_buried_point_log.http.MobBaseRes;
import com.mimemex.mimemex_buried_point_log.http.retrofit.MParams;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MimemexAppStaticsUtil {
    private static final String TAG = MimemexAppStaticsUtil.class.getName();
    /**
     * The file is placed in the directory chosen by getFilePath; events pile up in it until a
     * successful upload deletes it.
     */
    private static final String fileName = "temp2.json";
    // signing key shared with the statistics server
    private static final String key = "SIGN_KEY_PLACEHOLDER";
    /**
     * Sent as "_code" and mixed into the signature; it stays null until setCommonMParams runs.
     */
    private static String commonImei;
    /**
     * Sent unchanged under "_common" in every upload request.
     */
    private static JSONObject commonMParams;

    public static int rnVersion;

    /**
     * Set at the start of uploadStatistics and cleared on each early return and in both callbacks;
     * while true, writeStatistics buffers lines and further uploads return at once.
     */
    private static boolean isUplaoding;

    // events written while an upload is running, flushed on the next write
    private static String uploadingContent = "";

    /**
     * Both references are read when a later upload builds its request, so the values set most
     * recently are the ones sent.
     */
    public static void setCommonMParams(String deviceId, JSONObject mParams) {
        commonImei = deviceId;
        commonMParams = mParams;

    }

    /**
     * 上传展示事件
     *
     */
    public static void writeShowStatistics(Context context, String category, String target, JSONObject desc) {
        // A null context drops the event. When desc is null, value is an empty array; a
        // JSONException is only printed, and the partly filled object is still written.
        if (context == null) return;
        JSONObject statistics = new JSONObject();
        try {
            statistics.put("category", category);
            if (!TextUtils.isEmpty(target)) {
                statistics.put("target", target);
            }
            statistics.put("action", "show");
            JSONArray jsonArray = new JSONArray();
            if (desc != null) {
                jsonArray.put(desc);
            }
            statistics.put("value", jsonArray);
            statistics.put("act_time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writeStatistics(context, statistics.toString());
    }

    /**
     * 上传展示事件
     */
    public static void writeShowStatistics(Context context, String category, String target, JSONObject basicDesc, JSONObject desc) {
        // The value array gets basicDesc first and then desc, each only if non-null; for example,
        // with basicDesc null and desc set, the array is [desc], and with both null it is [].
        if (context == null) return;
        JSONObject statistics = new JSONObject();
        try {
            statistics.put("category", category);
            if (!TextUtils.isEmpty(target)) {
                statistics.put("target", target);
            }
            statistics.put("action", "show");
            JSONArray jsonArray = new JSONArray();
            if (basicDesc != null)jsonArray.put(basicDesc);

            if (desc != null) {
                jsonArray.put(desc);
            }
            statistics.put("value", jsonArray);
            statistics.put("act_time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writeStatistics(context, statistics.toString());
    }

    public static void writeTokenFailStatistics(Context context, JSONObject desc) {
        // Category and action are fixed here and no target key is added, so these events are told
        // apart from caller-built ones by category alone.
        if (context == null) return;
        JSONObject statistics = new JSONObject();
        try {
            statistics.put("category", "mimemex_token_fail");
            statistics.put("action", "error");
            JSONArray jsonArray = new JSONArray();
            if (desc != null) {
                jsonArray.put(desc);
            }
            statistics.put("value", jsonArray);
            statistics.put("act_time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writeStatistics(context, statistics.toString());
    }

    /**
     * 上传隐藏事件
     *
     */
    public static void writeHideStatistics(Context context, String category, String target, JSONObject desc) {
        // Same shape as the show event, with action "hide".
        if (context == null) return;
        JSONObject statistics = new JSONObject();
        try {
            statistics.put("category", category);
            if (!TextUtils.isEmpty(target)) {
                statistics.put("target", target);
            }
            statistics.put("action", "hide");
            JSONArray jsonArray = new JSONArray();
            if (desc != null) {
                jsonArray.put(desc);
            }
            statistics.put("value", jsonArray);
            statistics.put("act_time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writeStatistics(context, statistics.toString());
    }

    /**
     * 上传点击事件
     *
     */
    public static void writeClickStatistics(Context context, String category, String target, JSONObject desc) {
        // Same shape as the show event, with action "click".
        if (context == null) return;
        JSONObject statistics = new JSONObject();
        try {
            statistics.put("category", category);
            if (!TextUtils.isEmpty(target)) {
                statistics.put("target", target);
            }
            statistics.put("action", "click");
            JSONArray jsonArray = new JSONArray();
            if (desc != null) {
                jsonArray.put(desc);
            }
            statistics.put("value", jsonArray);
            statistics.put("act_time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writeStatistics(context, statistics.toString());
    }

    /**
     * 上传点击事件
     */
    public static void writeClickStatistics(Context context, String category, String target, JSONObject basicDesc, JSONObject desc) {
        // Two-description click event; it orders and skips nulls in the same way as the
        // two-description show variant.
        if (context == null) return;
        JSONObject statistics = new JSONObject();
        try {
            statistics.put("category", category);
            if (!TextUtils.isEmpty(target)) {
                statistics.put("target", target);
            }
            statistics.put("action", "click");
            JSONArray jsonArray = new JSONArray();
            if (basicDesc != null)jsonArray.put(basicDesc);

            if (desc != null) {
                jsonArray.put(desc);
            }
            statistics.put("value", jsonArray);
            statistics.put("act_time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writeStatistics(context, statistics.toString());
    }

    public static void writeStatistics(Context context, String content) {
        // Null context or empty content is rejected before anything is buffered or counted.
        if (context == null || TextUtils.isEmpty(content)) return;

        // CRLF ends each event, so the file reads back as one JSON object per line in
        // uploadStatistics.
        content += "\r\n";
        // During an upload, the file is being read and is deleted on success, so new lines go to
        // memory instead; only the next write after the upload ends flushes them, not the upload
        // callbacks.
        if (isUplaoding) {
            uploadingContent += content;
            return;
        }
         // Buffered lines go in front of this event to keep write order; buffer "A\r\n" plus
         // content "B\r\n" appends "A\r\nB\r\n".
         content = uploadingContent + content;
        uploadingContent = "";
        try {
            String path = getFilePath(context);
            if (path == null) return;
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            // In "rwd" mode, content updates are written synchronously to storage, and seeking to
            // the current length turns each write into an append.
            RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
            try {
                accessFile.seek(file.length());
                accessFile.write(content.getBytes());
            } finally {
                accessFile.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Vlog.e("error:", ""+e);
        }
        // Reached whether or not the append threw, but not when no storage path exists, because
        // that case returns earlier.
        checkStatistics(context);
    }

    /**
     * Cached once resolved; a null result is not stored, so each later call tries again.
     */
    private static String filePath;

    private static String getFilePath(Context context) {
        if (filePath == null) {
            // Prefers the app-specific Downloads directory and falls back to the external cache
            // directory; it returns null when neither is available.
            File dirs = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dirs == null){
                if (context.getExternalCacheDir() != null){
                    filePath = context.getExternalCacheDir().getAbsolutePath() + "/" + fileName;
                }else {
                    return null;
                }
            }else {
                filePath = dirs.getAbsolutePath() + "/" + fileName;
            }
        }
        return filePath;
    }

    private static void checkStatistics(Context context) {
        // The counter is kept in preferences, so it survives restarts. After it reaches 10, only a
        // successful upload resets it, so every later write calls uploadStatistics again until one
        // succeeds; for example, a stored 9 becomes 10 and triggers the upload.
        int num = PreferenceUtil.getInt(PreferenceUtil.KEY_STATISTICS_COUNT2);
        ++num;
        PreferenceUtil.setValue(PreferenceUtil.KEY_STATISTICS_COUNT2,  num);
        if (num >= 10) {
            uploadStatistics(context);
        }
    }

    /**
     * Sends the whole file in one request and deletes it only after a success response.
     */
    public static void uploadStatistics(Context context) {

        if (isUplaoding) {
            return;
        }
        isUplaoding = true;
        String path = getFilePath(context);
        if (path == null){
            isUplaoding = false;
            return;
        }
        File file = new File(path);
        if (!file.exists()){
            isUplaoding = false;
            return;
        }
        final File finalFile = file;
        final String finalPath = path;
        // With subscribeOn(io), the file is read and the request is built off the main thread;
        // both callbacks run on the main thread.
        Observable.create(new ObservableOnSubscribe<List<String>>() {
             @Override
             public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {

                 emitter.onNext(FileUtil.readFileLine(finalPath));
             }
         }).flatMap(new Function<List<String>, ObservableSource<MobBaseRes>>() {
            @Override
            public ObservableSource<MobBaseRes> apply(List<String> strings) throws Exception {
                long time = System.currentTimeMillis();
                // The same millisecond time used in the signature is sent as report_time.
                String signData = MD5Utils.getMD5(time + key + commonImei, 20);
                JSONArray jsonArray = new JSONArray();
                if (strings != null){
                    for (String string : strings) {
                        try {
                            // A line that fails to parse is printed and left out of the batch, so
                            // the rest still upload; it is removed along with the file on success.
                            jsonArray.put(new JSONObject(string));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return HttpManager.getInstance().getApiService().uploadEventFile2(
                        new MParams().add("signdata", signData)
                                .add("_code", commonImei)
                                .add("report_time", time)
                                .add("_common", commonMParams)
                                .add("data", jsonArray)
                                .getJsonRequestBody());

            }
        }).subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Consumer<MobBaseRes>() {
                     @Override
                     public void accept(MobBaseRes mobBaseRes) throws Exception {
                         LogUtil.d(TAG, "上报埋点成功--->" +mobBaseRes.toString());
                         // Only a success resets the counter and deletes the file; lines buffered
                         // in uploadingContent meanwhile are kept and reach a new file on the next
                         // write.
                         PreferenceUtil.setValue(PreferenceUtil.KEY_STATISTICS_COUNT2, 0);
                         finalFile.delete();
                         isUplaoding = false;
                     }
                 }, new Consumer<Throwable>() {
                     @Override
                     public void accept(Throwable throwable) throws Exception {
                         throwable.printStackTrace();
                         // On error the file and counter stay, so the next write, with the counter
                         // still at 10 or more, retries with the same lines plus new ones.
                         isUplaoding = false;
                     }
                 });

    }

}
