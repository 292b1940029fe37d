/*
 * Records analytics events as JSON lines appended to a local file and uploads them in batches. The
 * typed wrappers all call writeStatistics(bu, act, action, msg), which builds a record and hands
 * it to writeStatistics(context, content); that step normalizes the action field, uses
 * FixedCapacityMap to add last_page_id to show events and act_duration to hide events, and appends
 * the line to the file from getFilePath. Each file write bumps a counter stored in
 * SharedPreferences, and from 10 on uploadStatistics reads the file, signs the request and posts
 * it; on success the counter resets and the file is deleted. While an upload runs, new lines are
 * kept in uploadingContent and written ahead of the next record once the upload flag clears. All
 * state is static and shared by every caller.
 */
package com.mimemex.lib_base_mimemex.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.FileUtil;
import com.mimemex.commonviomi.util.PackageInfoUtil;
import com.mimemex.commonviomi.util.PhoneMsgUtil;
import com.mimemex.commonviomi.util.SharedPreferencesHelper;
import com.mimemex.lib_base_mimemex.channel.ViotChannelManager;
import com.mimemex.lib_base_mimemex.data.http.MimemexApiRequest;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;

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


    private static final String fileName = "temp2.json";
    private static String filePath = null;

    /**
     * The path is computed once and cached; the Downloads folder under the app's external files
     * directory is preferred, and the external cache directory is the fallback.
     */
    public static String getFilePath(Context context) {
        if (filePath == null) {
            File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // If neither directory is available the result stays null and is recomputed on the
            // next call; writers and the uploader skip their work when they get null.
            if (file == null) {
                // 获取getExternalCacheDir()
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
     * Values stored under action_type; only show and hide get special handling when a record is
     * written.
     */
    private static final String TYPE_SHOW = "show";
    private static final String TYPE_HIDE = "hide";
    private static final String TYPE_CLICK = "click";
    private static final String TYPE_POP = "pop";
    private static final String TYPE_EXPOSE = "expose";
    private static final String TYPE_CLOSE = "close";

    /**
     * Values stored under the "bu" key of each record.
     */
    private static final String BU_MALL = "VMall";
    private static final String BU_DEVICE = "Device";
    private static final String BU_PLUGIN = "Plugin";

    /**
     * 语音使用的BU参数
     */
    private static final String BU_Voice = "Voice";

    /**
     * Sent as rn_version in every upload; it stays 0 unless set from elsewhere.
     */
    public static int rnVersion = 0;

    private static final IMimemexDeviceRouterService deviceRouterService;
    static {
        // Looked up once when the class loads; it may be null, in which case uploads send empty
        // user and device identifiers.
        deviceRouterService = (IMimemexDeviceRouterService) RouterUtils.getService(IMimemexDeviceRouterService.class);
    }

    /**
     * True while an upload is in flight; it diverts new records into uploadingContent and stops a
     * second upload from starting.
     */
    private static boolean isUplaoding = false;

    /**
     * 存储上传数据的容器
     */
    private static String uploadingContent = "";

    /**
     * 金属密钥
     */
    private static final String key = "YOUR_STATISTICS_KEY";

    /**
     * Its current value is sent as "random" in each upload and reads as empty once it has expired.
     */
    public static final RandomId randomId = new RandomId();


    private static MimemexApiRequest request = new MimemexApiRequest();

    /**
     * token失效统计
     */
    @Deprecated
    public static void writeTokenFailStatistics(Context context, JSONObject jsonObject) {
        // The context argument is not used; the action "error" matches neither show nor hide, so
        // no page linking happens.
        writeStatistics(BU_DEVICE, "mimemex_token_fail", "error", jsonObject);
    }


    /**
     * @param bu      act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     * @param msg     具体描述信息 json格式，没有具体信息填写 json 空数据{}
     * @deprecated
     */
    @Deprecated
    public static void writeShowStatistics(Context context, String bu, String act, JSONObject msg) {
        // The bu argument is stored as the category, act is not used, and bu is always Device.
        writeStatistics(BU_DEVICE, bu, TYPE_SHOW, msg);
    }


    /**
     * 写入 显示/出现 统计
     *
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     */
    public static void writeShowStatistics(String act) {
        // With a null msg, org.json's put removes the "value" key, so the record has no value
        // field.
        writeStatistics(BU_DEVICE, act, TYPE_SHOW, null);
    }


    /**
     * 写入 显示/出现 统计
     *
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     * @param msg 具体描述信息，为json格式
     */
    public static void writeShowStatistics(String act, JSONObject msg) {
        writeStatistics(BU_DEVICE, act, TYPE_SHOW, msg);
    }


    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     */
    public static void writeMallShowStatistics(String act) {
        writeStatistics(BU_MALL, act, TYPE_SHOW, null);
    }

    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     * @param msg 具体描述信息，为json格式
     */
    public static void writeMallShowStatistics(String act, JSONObject msg) {
        writeStatistics(BU_MALL, act, TYPE_SHOW, msg);
    }

    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     */
    public static void writeHideStatistics(String act) {
        writeStatistics(BU_DEVICE, act, TYPE_HIDE, null);
    }

    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     * @param msg 具体描述信息，为json格式
     */
    public static void writeHideStatistics(String act, JSONObject msg) {
        writeStatistics(BU_DEVICE, act, TYPE_HIDE, msg);
    }

    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     */
    public static void writeMallHideStatistics(String act) {
        writeStatistics(BU_MALL, act, TYPE_HIDE, null);
    }

    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     * @param msg 具体描述信息，为json格式
     */
    public static void writeMallHideStatistics(String act, JSONObject msg) {
        writeStatistics(BU_MALL, act, TYPE_HIDE, msg);
    }

    /**
     * 用写{@link StatisticsUtil2#writeClickStatistics(String, JSONObject)}代替
     */
    @Deprecated
    public static void writeClickStatistics(Context context, String bu, String act, JSONObject msg) {
        // As in the deprecated show overload, bu becomes the category and act is not used.
        writeStatistics(BU_DEVICE, bu, TYPE_CLICK, msg);
    }

    /**
     * 写入 点击 统计
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     */
    public static void writeClickStatistics(String act) {
        writeStatistics(BU_DEVICE, act, TYPE_CLICK, null);
    }

    /**
     * 写入 点击 统计
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     * @param msg 具体描述信息，为json格式
     */
    public static void writeClickStatistics(String act, JSONObject msg) {
        writeStatistics(BU_DEVICE, act, TYPE_CLICK, msg);
    }

    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     */
    public static void writeMallClickStatistics(String act) {
        writeStatistics(BU_MALL, act, TYPE_CLICK, null);
    }

    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     * @param msg 具体描述信息，为json格式
     */
    public static void writeMallClickStatistics(String act, JSONObject msg) {
        writeStatistics(BU_MALL, act, TYPE_CLICK, msg);
    }

    /**
     * 写入语音 点击 统计
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     * @param msg 具体描述信息，为json格式
     */
    public static void writeVoiceClickStatistics(String act, JSONObject msg) {
        // The Voice variants differ from the device ones only in the bu value.
        writeStatistics(BU_Voice, act, TYPE_CLICK, msg);
    }

    public static void writeVoicePopStatistics(String act, JSONObject msg) {
        writeStatistics(BU_Voice, act, TYPE_POP, msg);
    }

    public static void writeVoiceShowStatistics(String act, JSONObject msg) {
        writeStatistics(BU_Voice, act, TYPE_SHOW, msg);
    }

    public static void writeVoiceHideStatistics(String act, JSONObject msg) {
        writeStatistics(BU_Voice, act, TYPE_HIDE, msg);
    }

    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     */
    public static void writePopStatistics(String act) {
        writeStatistics(BU_DEVICE, act, TYPE_POP, null);
    }

    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     * @param msg 具体描述信息，为json格式
     */
    public static void writePopStatistics(String act, JSONObject msg) {
        writeStatistics(BU_DEVICE, act, TYPE_POP, msg);
    }


    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     */
    public static void writeMallPopStatistics(String act) {
        writeStatistics(BU_MALL, act, TYPE_POP, null);
    }

    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     * @param msg 具体描述信息，为json格式
     */
    public static void writeMallPopStatistics(String act, JSONObject msg) {
        writeStatistics(BU_MALL, act, TYPE_POP, msg);
    }

    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     */
    public static void writeCloseStatistics(String act) {
        writeStatistics(BU_DEVICE, act, TYPE_CLOSE, null);
    }

    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     * @param msg 具体描述信息，为json格式
     */
    public static void writeCloseStatistics(String act, JSONObject msg) {
        writeStatistics(BU_DEVICE, act, TYPE_CLOSE, msg);
    }


    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     */
    public static void writeMallCloseStatistics(String act) {
        writeStatistics(BU_MALL, act, TYPE_CLOSE, null);
    }


    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     * @param msg 具体描述信息，为json格式
     */
    public static void writeMallCloseStatistics(String act, JSONObject msg) {
        writeStatistics(BU_MALL, act, TYPE_CLOSE, msg);
    }


    /**
     * @param act act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     * @param msg 具体描述信息，为json格式
     */
    public static void writeMallExposeStatistics(String act, JSONObject msg) {
        // Expose events are only offered for the Mall bu.
        writeStatistics(BU_MALL, act, TYPE_EXPOSE, msg);
    }


    /**
     * @param bu     service:增值服务 Mall:商城
     * @param msg    具体描述信息 json格式，没有具体信息填写 json 空数据{}
     * @param act    act id。若为page 表示页面访问，若为具体act ID，则是对应的非页面访问行为
     * @param action 操作类型：show,hide,pop,expose,click,close
     */
    public static void writeStatistics(String bu, String act, String action, JSONObject msg) {
        // A JSONException is only printed, so whatever fields were already put are still written.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bu", bu);
            jsonObject.put("category", act);
            jsonObject.put("action_type", action);
            jsonObject.put("value", msg);
            // This timestamp is read again below as the show time or hide time for act_duration.
            jsonObject.put("act_time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Utils.getApp() supplies the application context, so callers of the wrappers need no
        // context.
        writeStatistics(Utils.getApp(), jsonObject.toString());
    }


    /**
     * A null context or empty content writes nothing and does not touch the upload counter.
     */
    public static void writeStatistics(Context context, String content) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            String act = "";
            String actionType = "";
            // Records that use the key "action" are rewritten to "action_type", e.g.
            // {"action":"click"} becomes {"action_type":"click"}.
            act = jsonObject.optString("action", "");
            if (!TextUtils.isEmpty(act)) {
                // 将 action 字段替换为 action_type
                jsonObject.put("action_type", act);
                jsonObject.remove("action");
            }
            // getString throws if action_type or category is missing; the catch then keeps the
            // original content string, which is still written unchanged.
            actionType = jsonObject.getString("action_type");
            String category = jsonObject.getString("category");

            if (TYPE_SHOW.equals(actionType)) {
                // The previous shown category becomes last_page_id, e.g. showing "home" then
                // "detail" gives the detail record last_page_id "home".
                String lastPageAct = FixedCapacityMap.getLast();
                if (!TextUtils.isEmpty(lastPageAct)) {
                    jsonObject.put("last_page_id", lastPageAct);
                }
                // Recording the category moves it to the newest end, so the next show sees it as
                // the last page.
                FixedCapacityMap.put(category, jsonObject.optLong("act_time", System.currentTimeMillis()));
            } else if (TYPE_HIDE.equals(actionType)) {
                // The show key is found by replacing "hide" with "show" in the category, e.g.
                // "page_hide" looks up "page_show"; shown at 1000 and hidden at 4500 gives
                // act_duration 3500.
                Long showTime = FixedCapacityMap.get(category.replace("hide", "show"));
                if (showTime != null && showTime != 0) {
                    long hideTime = jsonObject.optLong("act_time", System.currentTimeMillis());
                    //将show和hide之间的时间设置为act_duration的key的值
                    jsonObject.put("act_duration", hideTime - showTime);
                }
            }
            // The content is replaced only when parsing and updating succeed.
            content = jsonObject.toString();
        } catch (Exception e) {
            // 这里不打印日志
        }
        VAppLog.d(TAG, "data--->" + content);
        // CRLF ends each record so the uploader can read one JSON object per line.
        content = content + "\r\n";
        // While uploading, the line is only buffered in memory and the method returns before
        // checkStatistics, so it does not count toward the next upload.
        if (isUplaoding) {
            uploadingContent = uploadingContent + content;
            return;
        }
        //获取临时存储的日志
        content = uploadingContent + content;
        uploadingContent = "";
        try {
            String filePath = getFilePath(context);
            if (filePath == null) {
                return;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Mode "rwd" writes file content through to storage synchronously, and seeking to the
            // current length appends.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                raf.seek(file.length());
                raf.write(content.getBytes());
            } finally {
                raf.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            VAppLog.e("error:", e + "");
        }
        // Runs even when the write above threw, so the counter counts calls that reached the file
        // step.
        checkStatistics(context);

    }

    private static void checkStatistics(Context context) {
        // The count lives in SharedPreferences and survives restarts; it is reset only after a
        // successful upload, so after a failure every later write (11, 12, ...) starts another
        // upload.
        int count = SharedPreferencesHelper.getInstance(context.getApplicationContext()).getIntValue("KEY_STATISTICS_COUNT_2") + 1;
        SharedPreferencesHelper.getInstance(context.getApplicationContext()).putIntValue("KEY_STATISTICS_COUNT_2", count);
        if (count >= 10) {
            uploadStatistics(context);
        }
    }


    /**
     * 上传埋点
     */
    public static void uploadStatistics(Context context) {
        // Keeps a second upload from starting while one is in flight.
        if (isUplaoding) {
            return;
        }

        isUplaoding = true;
        long time = System.currentTimeMillis();
        final String pseudo = PhoneMsgUtil.getPseudo(context);
        String sign = null;
        try {
            // The signature is the MD5 of time, key and pseudo joined as one string; if hashing
            // fails, sign stays null and is sent that way.
            sign = MD5Utils.MD52(time + key + pseudo);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String filePath = getFilePath(context);
        if (filePath == null) {
            // Each early exit clears the flag, otherwise later records would stay buffered in
            // memory and never reach the file.
            isUplaoding = false;
            return;
        }
        final File file = new File(filePath);
        if (!file.exists()) {
            isUplaoding = false;
            return;
        }

        // Each line is parsed on its own; a line that is not valid JSON is printed and left out of
        // the data array.
        List<String> list = FileUtil.readFileLine(filePath);
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            for (String line : list) {
                try {
                    JSONObject jb = new JSONObject(line);
                    jsonArray.put(jb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        String userId = "";
        String appSource = "";
        String first_idfa_oaid = "";
        String os_id = "";
        if (deviceRouterService != null) {
            userId = deviceRouterService.getMimemexUserId() == null ? "" : deviceRouterService.getMimemexUserId();
            appSource = deviceRouterService.getFlavor();
            // os_id and idfa_oaid are filled only when the service reports that this is not the
            // first start; otherwise they are sent empty.
            if(!deviceRouterService.isFirstStart()){
                os_id = deviceRouterService.getOsId();
                first_idfa_oaid = deviceRouterService.getOaId();
            }

        }

        // The body carries the signature, device code, report time, a _common object of user, app
        // and device details, and the parsed records as "data".
        request.uploadEventFile2(
                // 用于校验，MD5算法，由time+key+pseudo组成之后加密得到
                new MParams().add("signdata", sign)
                        //当前设备的唯一标识
                        .add("_code", PhoneMsgUtil.getPseudo(context))
                        //上报时间
                        .add("report_time", time)
                        // 手机系统信息
                        .add("_common", new MParams().add("userid", userId)
                                //RN版本号
                                .add("rn_version", rnVersion + "")
                                //Android客户端版本号
                                .add("version", PackageInfoUtil.getVersion(context))
                                // 手机厂商
                                .add("manufacturer", PhoneMsgUtil.getDeviceManufacturer())
                                // 手机型号
                                .add("device_model", PhoneMsgUtil.getPhoneModel())
                                //os 操作系统 android,tizen,iOS
                                .add("os", "Android")
                                // 手机系统版本号
                                .add("os_version", PhoneMsgUtil.getSystemVersion())
                                // 手机屏幕高度
                                .add("screen_height", PhoneMsgUtil.getScreenHeight(context))
                                // 手机屏幕宽度
                                .add("screen_width", PhoneMsgUtil.getScreenWidth(context))
                                // 浏览器类型
                                .add("broswer", "")
                                // 浏览器版本号
                                .add("broswer_version", "")
                                // 运营商
                                .add("carrier", PhoneMsgUtil.getDeviceCarrier(context))
                                // 网络类型，例如蓝牙，wifi，移动网络等
                                .add("network_type", PhoneMsgUtil.getDeviceNetworkType(context))
                                // imei
                                .add("imei", "")
                                // 设备id
                                .add("device_id", pseudo)
                                //应用来源
                                .add("app_source",appSource)
                                //pl
                                .add("pl",ViotChannelManager.getInstance().channel.getStatistPlParam())
                                //手机oaid
                                .add("idfa_oaid",first_idfa_oaid)
                                //os id
                                .add("os_id",os_id)
                                //临时标识，短时有效
                                .add("random", randomId.getRandomId())
                                .add("region",VIotConfigManager.getINSTANCE().getRegion())
                                .getJson())
                        .add("data", jsonArray)
                        .getJsonRequestBody()
        )
                .compose(SchedulerProvider.applySchedulers2())
                .subscribe(response -> {
                    VAppLog.d(TAG, "上报埋点成功");
                    // Records written during the upload were buffered, not appended, so the file
                    // holds only what was sent and deleting it drops nothing new.
                    SharedPreferencesHelper.getInstance(context.getApplicationContext()).putIntValue("KEY_STATISTICS_COUNT_2", 0);
                    file.delete();
                    isUplaoding = false;
                }, throwable -> {
                    VAppLog.w(TAG, "uploadEventFile2 error, ");
                    // On failure the file and the counter are kept, so the same lines are sent
                    // again with the next upload.
                    isUplaoding = false;
                });
    }

    /**
     * 内部类用于设置当前RandomId，设置之后会统一管理
     */
    public static class RandomId{
        /**
         * RandomId，临时标识
         */
        private String randomId;

        /**
         * 有效期，超过有效时间重新设置
         */
        private long dueDate;

        /**
         * 获取当前RandomId
         * @return 当前缓存的随机ID
         */
        public String getRandomId() {
            // Before any set, dueDate is 0, so this returns "" rather than null.
            if(System.currentTimeMillis() > dueDate){
                randomId = "";
            }
            return randomId;
        }

        /**
         * 设置一个新的随机Id，默认有效时间一天
         * @param randomId 随机Id
         */
        public void setRandomId(String randomId) {
            this.randomId = randomId;
            // 1000 * 60 * 60 * 24 = 86,400,000 ms, so each set keeps the id valid for 24 hours
            // from that moment.
            dueDate = System.currentTimeMillis() + 1000 * 60 * 60 * 24;
        }

    }

}
