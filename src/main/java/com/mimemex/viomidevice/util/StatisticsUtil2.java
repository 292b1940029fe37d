/*
 * Records analytics events as one JSON line each, appended to a file in the app's external
 * storage, and uploads the whole file as one signed batch. The many write* wrappers differ only in
 * the business-unit tag and action type they pass to writeStatistics(String, ...), which builds
 * the event and hands its text to writeStatistics(Context, String). That method adds page-timing
 * data to show and hide events, appends the line and raises a persisted counter; checkStatistics
 * starts uploadStatistics once the counter reaches 10. The static isUplaoding flag and the
 * uploadingContent buffer are shared by writing and uploading: while an upload is pending, new
 * lines wait in memory and reach the file with the next write after it ends.
 */
package com.mimemex.viomidevice.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.FileUtil;
import com.mimemex.commonviomi.util.PackageInfoUtil;
import com.mimemex.commonviomi.util.PhoneMsgUtil;
import com.mimemex.commonviomi.util.SharedPreferencesHelper;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.talletro.requestUtils.routelibrary.utils.MD5;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsUtil2 {
    private static final String TAG = "StatisticsUtil2";

    /**
     * Absolute path of the event file, resolved by getFilePath and then reused for the life of the
     * process.
     */
    private static String filePath = null;
    private static final String fileName = "temp2.json";
    /**
     * Set when uploadStatistics starts and cleared on each of its exits, including the
     * asynchronous success and error callbacks; while true, writes go to uploadingContent instead
     * of the file.
     */
    private static boolean isUplaoding = false;//是否正在上传数据中
    /**
     * Concatenated with the report time and device id to form the MD5 signature sent as signdata.
     */
    private static final String key = "YOUR_SIGN_KEY";
    /**
     * Lines written while an upload is pending, each already ending in CRLF; the next write after
     * the flag clears prepends them and empties this buffer.
     */
    private static String uploadingContent = "";
    /**
     * Sent as rn_version in the common block of each upload; an int field, so it is 0 until
     * assigned.
     */
    public static int rnVersion;


    /**
     * Shared holder whose current value is sent as random in each upload.
     */
    public static final RandomId randomId = new RandomId();

    /**
     * Business-unit tags stored in the bu field of each event.
     */
    private static final String BU_DEVICE = "Device";
    private static final String BU_MALL = "VMall";
    private static final String BU_Voice = "Voice";
    private static final String BU_PLUGIN = "Plugin";

    /**
     * Action types stored in action_type; show and hide also drive the page tracking in
     * writeStatistics.
     */
    private static final String TYPE_SHOW = "show";
    private static final String TYPE_HIDE = "hide";
    private static final String TYPE_CLICK = "click";
    private static final String TYPE_POP = "pop";
    private static final String TYPE_CLOSE = "close";
    private static final String TYPE_EXPOSE = "expose";

    /**
     * Prefers the app-specific Downloads directory and falls back to the external cache directory;
     * returns null when neither exists, and callers then skip writing or uploading. A null result
     * is not cached, so the lookup runs again on the next call.
     */
    public static String getFilePath(Context context) {
        if (filePath == null) {
            File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (file == null) {
                if (context.getExternalCacheDir() != null) {
                    filePath = context.getExternalCacheDir().getAbsolutePath() + "/" + fileName;
                }
            } else {
                filePath = file.getAbsolutePath() + "/" + fileName;
            }
        }
        return filePath;
    }

    /**
     * 缓存Token失效事件
     */
    @Deprecated
    public static void writeTokenFailStatistics(Context context, JSONObject jsonValue) {
        // Stored under the Device unit with the action type error, which is not one of the TYPE_
        // constants.
        writeStatistics(BU_DEVICE, "mimemex_token_fail", "error", jsonValue);
    }

    @Deprecated
    public static void writeShowStatistics(Context context, String category, String value, JSONObject jsonValue) {
        writeStatistics(BU_DEVICE, category, TYPE_SHOW, jsonValue);
    }

    public static void writeShowStatistics(String category) {
        // Overloads without a JSONObject pass null, and JSONObject.put with a null value drops the
        // key, so such events carry no value field.
        writeStatistics(BU_DEVICE, category, TYPE_SHOW, null);
    }

    public static void writeShowStatistics(String category, JSONObject jsonValue) {
        writeStatistics(BU_DEVICE, category, TYPE_SHOW, jsonValue);
    }

    public static void writeMallShowStatistics(String category) {
        // Mall variants differ from the Device ones only in tagging the event with the VMall unit.
        writeStatistics(BU_MALL, category, TYPE_SHOW, null);
    }

    public static void writeMallShowStatistics(String category, JSONObject jsonValue) {
        writeStatistics(BU_MALL, category, TYPE_SHOW, jsonValue);
    }

    public static void writeHideStatistics(String category) {
        writeStatistics(BU_DEVICE, category, TYPE_HIDE, null);
    }

    public static void writeHideStatistics(String category, JSONObject jsonValue) {
        writeStatistics(BU_DEVICE, category, TYPE_HIDE, jsonValue);
    }

    public static void writeMallHideStatistics(String category) {
        writeStatistics(BU_MALL, category, TYPE_HIDE, null);
    }

    public static void writeMallHideStatistics(String category, JSONObject jsonValue) {
        writeStatistics(BU_MALL, category, TYPE_HIDE, jsonValue);
    }

    @Deprecated
    public static void writeClickStatistics(Context context, String category, String value, JSONObject jsonValue) {
        writeStatistics(BU_DEVICE, category, TYPE_CLICK, jsonValue);
    }

    public static void writeClickStatistics(String category) {
        writeStatistics(BU_DEVICE, category, TYPE_CLICK, null);
    }

    public static void writeClickStatistics(String category, JSONObject jsonValue) {
        writeStatistics(BU_DEVICE, category, TYPE_CLICK, jsonValue);
    }

    public static void writeMallClickStatistics(String category) {
        writeStatistics(BU_MALL, category, TYPE_CLICK, null);
    }

    public static void writeMallClickStatistics(String category, JSONObject jsonValue) {
        writeStatistics(BU_MALL, category, TYPE_CLICK, jsonValue);
    }

    public static void writeVoiceClickStatistics(String category, JSONObject jsonValue) {
        // The Voice unit has only click and pop variants.
        writeStatistics(BU_Voice, category, TYPE_CLICK, jsonValue);
    }

    public static void writeVoicePopStatistics(String category, JSONObject jsonValue) {
        writeStatistics(BU_Voice, category, TYPE_POP, jsonValue);
    }


    public static void writePopStatistics(String category) {
        writeStatistics(BU_DEVICE, category, TYPE_POP, null);
    }

    public static void writePopStatistics(String category, JSONObject jsonValue) {
        writeStatistics(BU_DEVICE, category, TYPE_POP, jsonValue);
    }

    public static void writeMallPopStatistics(String category) {
        writeStatistics(BU_MALL, category, TYPE_POP, null);
    }

    public static void writeMallPopStatistics(String category, JSONObject jsonValue) {
        writeStatistics(BU_MALL, category, TYPE_POP, jsonValue);
    }

    public static void writeCloseStatistics(String category) {
        writeStatistics(BU_DEVICE, category, TYPE_CLOSE, null);
    }

    public static void writeCloseStatistics(String category, JSONObject jsonValue) {
        writeStatistics(BU_DEVICE, category, TYPE_CLOSE, jsonValue);
    }

    public static void writeMallCloseStatistics(String category) {
        writeStatistics(BU_MALL, category, TYPE_CLOSE, null);
    }

    public static void writeMallCloseStatistics(String category, JSONObject jsonValue) {
        writeStatistics(BU_MALL, category, TYPE_CLOSE, jsonValue);
    }

    public static void writeMallExposeStatistics(String category, JSONObject jsonValue) {
        // Expose events exist only for the mall unit.
        writeStatistics(BU_MALL, category, TYPE_EXPOSE, jsonValue);
    }

    public static void writeStatistics(String bu, String category, String actionType, JSONObject value) {
        // Builds the event from bu, category, action_type, value and act_time in epoch
        // milliseconds, then stores its text through the application context from Utils.getApp().
        // A JSONException is only printed, and the partly filled object is still stored.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("bu", bu);
            requestJson.put("category", category);
            requestJson.put("action_type", actionType);
            requestJson.put("value", value);
            // act_time is read back in writeStatistics to compute the time between a show and its
            // matching hide.
            requestJson.put("act_time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        writeStatistics(Utils.getApp(), requestJson.toString());
    }

    public static void writeStatistics(Context context, String content) {
        // Also accepts raw JSON text from other callers; a null context or empty content returns
        // without storing or counting anything.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            // A parse failure or a missing action_type or category falls into the empty catch
            // below, and the content is then stored as given.
            JSONObject jsonObject = new JSONObject(content);
            // Events that use the key action instead have it renamed to action_type, so both forms
            // are stored alike.
            String action = jsonObject.optString("action", "");
            if (!TextUtils.isEmpty(action)) {
                jsonObject.put("action_type", action);
                jsonObject.remove("action");
            }
            String type = jsonObject.getString("action_type");
            String category = jsonObject.getString("category");
            // A show attaches the previous page id from FixedCapacityMap as last_page_id, then
            // records its category with its act_time so a later hide can find it.
            if (TYPE_SHOW.equals(type)) {
                String s = FixedCapacityMap.getLast();
                if (!TextUtils.isEmpty(s)) {
                    jsonObject.put("last_page_id", s);
                }
                FixedCapacityMap.put(category, jsonObject.optLong("act_time", System.currentTimeMillis()));

            } else if (TYPE_HIDE.equals(type)) {
                // A hide finds its show by replacing every "hide" in its category with "show";
                // e.g. "home_hide" looks up "home_show". If that entry exists and is nonzero,
                // act_duration is hide act_time minus show act_time, e.g. 15000 - 12000 = 3000 ms.
                Long aLong = FixedCapacityMap.get(category.replace(TYPE_HIDE, TYPE_SHOW));
                if (null != aLong && 0 != aLong) {
                    jsonObject.put("act_duration", (jsonObject.optLong("act_time", System.currentTimeMillis()) - aLong));
                }
            }
            content = jsonObject.toString();
        } catch (Exception e) {
        }
        VAppLog.d(TAG, "data--->" + content);
        // Each event is one CRLF-terminated line, because uploadStatistics reads the file back
        // line by line.
        content += "\r\n";
        // Buffering leaves the file untouched while an upload is pending, since a successful
        // upload deletes the file.
        if (isUplaoding) {//正在上传数据中，则存入临时变量中
            uploadingContent += content;
            return;
        }
        // Buffered lines go first, keeping events in the order they were written.
        String temp = uploadingContent + content;
        // The buffer is emptied before the file write, so a write that throws below drops these
        // lines along with the new one.
        uploadingContent = "";
        try {
            String path = getFilePath(context);
            // With no storage directory the event is dropped and the counter is not raised.
            if (path == null) {
                return;
            }
            File file = new File(path);//存储到本地文件中
            if (!file.exists()) {//如果文件不存在，就创建文件在写入
                file.createNewFile();
            }
            // Mode "rwd" writes file content synchronously to storage, and seeking to the current
            // length makes the write an append.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                raf.seek(file.length());
                raf.write(temp.getBytes());
            } finally {
                raf.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            VAppLog.e("error:", "" + e);
        }
        // Runs even when the write above failed, so the counter also counts lines that did not
        // reach the file.
        checkStatistics(context);
    }

    private static void checkStatistics(Context context) {
        // The count lives in shared preferences, so it survives restarts of the app.
        int count =
                SharedPreferencesHelper.getInstance(context.getApplicationContext()).getIntValue("KEY_STATISTICS_COUNT_2");
        count++;
        SharedPreferencesHelper.getInstance(context.getApplicationContext()).putIntValue("KEY_STATISTICS_COUNT_2",
                count);
        // E.g. a stored count of 9 becomes 10 here and starts an upload. The count stays at 10 or
        // more until a successful upload resets it to 0, so after a failed upload each later write
        // tries again.
        if (count >= 10) {//数据积累到10条后进行上传
            uploadStatistics(context);
        }
    }

    public static void uploadStatistics(Context context) {
        // Can also be called directly to upload early; the flag is set before any asynchronous
        // work, so overlapping calls return at once.
        if (isUplaoding) {//正在上传数据中，则直接返回
            return;
        }
        isUplaoding = true;
        long reportTime = System.currentTimeMillis();
        // The same pseudo id goes into the signature and is sent as _code and device_id.
        String deviceId = PhoneMsgUtil.getPseudo(context);
        String data = null;
        try {
            // MD5 of report time, key and device id joined as strings; if hashing throws, data
            // stays null.
            data = MD5.MD52(reportTime + key + deviceId);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //存数据是调用writeStatistics，上传数据是调用uploadStatistics
        String path = getFilePath(context);
        // These early exits clear the flag themselves, since no callback will run.
        if (path == null) {
            isUplaoding = false;
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            isUplaoding = false;
            return;
        }
        // Lines that fail to parse as JSON are skipped; the others keep their file order.
        List<String> lines = FileUtil.readFileLine(path);//读取文件中的数据
        JSONArray jsonArray = new JSONArray();
        if (lines != null) {
            for (String s : lines) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        String userId = "";
        // userId stays empty when the router or its user id is null.
        if (DeviceRouter.getInstance() != null && DeviceRouter.getInstance().getMimemexUserId() != null) {
            userId = DeviceRouter.getInstance().getMimemexUserId();
        }
        String flavor = "";
        if (DeviceRouter.getInstance() != null) {
            flavor = DeviceRouter.getInstance().getFlavor();
        }
        String osId = "";
        String oaid = "";
        // OS id and OAID are read only after the first start; on the first start both are sent
        // empty.
        if (!DeviceGlobalParams.getInstance().getIsFirstStart()) {
            osId = DeviceInfoUtils.getInstance().getOsId();
            oaid = DeviceInfoUtils.getInstance().getOaid();
        }

        // The body carries the signature, device code, report time, a _common object of user, app
        // and device attributes, and the event array.
        DeviceApi.getService()
                .uploadEventFile2(
                        new MParams()
                                .add("signdata", data)
                                .add("_code", PhoneMsgUtil.getPseudo(context))
                                .add("report_time", reportTime)
                                .add("_common", new MParams()
                                        .add("userid", userId)
                                        .add("rn_version", rnVersion + "")
                                        .add("version", PackageInfoUtil.getVersion(context))
                                        .add("manufacturer", PhoneMsgUtil.getDeviceManufacturer())
                                        .add("device_model", PhoneMsgUtil.getPhoneModel())
                                        .add("os", "Android")
                                        .add("os_version", PhoneMsgUtil.getSystemVersion())
                                        .add("screen_height", PhoneMsgUtil.getScreenHeight(context))
                                        .add("screen_width", PhoneMsgUtil.getScreenWidth(context))
                                        .add("broswer", UserAgentUtil.getUaFamily(context))
                                        .add("broswer_version", UserAgentUtil.getBrowserVersionInfo(context))
                                        .add("carrier", PhoneMsgUtil.getDeviceCarrier(context))
                                        .add("network_type", PhoneMsgUtil.getDeviceNetworkType(context))
                                        .add("imei", "")
                                        .add("device_id", deviceId)
                                        .add("app_source", flavor)
                                        .add("pl", "MallApp")
                                        .add("idfa_oaid", oaid)
                                        .add("os_id", osId)
                                        .add("random",randomId.getRandomId())
                                        .getJson())
                                .add("data", jsonArray)
                                .getJsonRequestBody()
                )
                .compose(SchedulerProvider.applySchedulers2())
                .subscribe(resultModel -> {
                    VAppLog.d(TAG, "上报埋点成功");
                    // Because writes during the upload went to the buffer, the deleted file holds
                    // exactly the lines that were sent.
                    SharedPreferencesHelper.getInstance(context.getApplicationContext()).putIntValue("KEY_STATISTICS_COUNT_2", 0);
                    file.delete();//删除本地日志
                    isUplaoding = false;
                }, throwable -> {
                    // On failure the file and counter stay as they are, so the next upload sends
                    // these lines again with any new ones.
                    throwable.printStackTrace();
                    isUplaoding = false;
                });
    }

    /**
     * Holds an id that stays valid for 24 hours after it is set.
     */
    public static class RandomId {
        private String randomId;
        private long dueDate;

        public String getRandomId() {
            // Before any set, dueDate is 0, so an empty string is returned; once expired, the
            // field is cleared and an empty string returned.
            if(System.currentTimeMillis() > dueDate){
                return randomId = "";
            }
            return randomId;
        }

        public void setRandomId(String randomId) {
            this.randomId = randomId;
            // 24*60*60*1000 = 86,400,000 ms, which fits in int arithmetic before being added to
            // the long time.
            this.dueDate = System.currentTimeMillis()+ 24*60*60*1000;
        }
    }

}
