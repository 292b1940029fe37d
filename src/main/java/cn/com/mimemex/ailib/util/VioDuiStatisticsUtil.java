/*
 * Collects device identity and voice-dialog events and assembles them into report JSON of five
 * kinds, one per UploadType. addDialogs is the entry point: each key either fills the shared
 * VoiceSkillBean, records a start time, or resets a container and builds a report at once.
 * resetUploadData gives a kind a fresh container and refreshes network_type. startUpload wraps the
 * given value in a "data" block next to a "_common" block of the identity fields, then hands the
 * container to uploadData. The reset must come before startUpload, because a null container means
 * uploadData is never called for that kind.
 */
package cn.com.mimemex.ailib.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.mimemex.ailib.bean.VoiceSkillBean;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.UUID;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class VioDuiStatisticsUtil {
    private static final String TAG = "VioDuiStatisticsUtil";
    private static volatile VioDuiStatisticsUtil instance;
    private OkHttpClient client;

    /**
     * Set by init from the Android secure ID and reported as "device_id"; it stays "" if that
     * lookup throws.
     */
    public String androidId = "";
    public String did = "";
    /**
     * Callers may set this to the text "null"; startUpload turns that into "" before reporting it.
     */
    public String mdid = "";
    public String uid = "";
    public String vid = "";
    public String pl = "";
    public String device_type = "";
    public String platform = "quavador";
    public String model = "";
    public String mac = "";
    public String localIp = "";
    public String internetIp = "";
    public String action = "dialog_event";
    public String app_ver = "";
    public String screen = "";
    public String network_type = "";
    public String city = "";
    /**
     * Read once, when the singleton is constructed, and never refreshed afterwards.
     */
    public String dev_sn = SystemPropertyUtil.getDeviceSN();
    public String systemVersion = Build.ID;

    /**
     * Each constant picks a container field and a report category in resetUploadData and
     * startUpload.
     */
    public enum UploadType {
        address,
        skill,
        onset,
        dialog,
        diaoptsay
    }

    /**
     * Filled field by field across several addDialogs keys. It stays null until
     * resetUploadData(skill) runs, and until then those keys are ignored.
     */
    public VoiceSkillBean voiceSkillBean;
    public JSONObject addressJson;
    public JSONObject skillJson;
    public JSONObject onsetJson;
    public JSONObject dialogJson;
    public JSONObject diaoptsayJson;
    /**
     * Timestamp taken from "vui_ondialog_start"; "vui_ondialog" subtracts it to get the response
     * time. It is 0 until the first start event.
     */
    private long vui_response_start_time;
    private VioDuiStatisticsUtil() {

    }

    public static VioDuiStatisticsUtil getInstance() {
        if (instance == null) {
            synchronized (VioDuiStatisticsUtil.class) {
                if (instance == null) {
                    instance = new VioDuiStatisticsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Only androidId is set here; the other identity fields are public and must be assigned by the
     * caller before reports are built.
     */
    public void init(Context context) {
        try {
            androidId = Settings.Secure
                    .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replacing the container drops anything a previous report added, such as "data", "_common"
     * and "report_time".
     */
    public void resetUploadData(UploadType uploadType) {
        switch (uploadType) {
            case address:
                addressJson = new JSONObject();
                break;
            case skill:
                skillJson = new JSONObject();
                voiceSkillBean = new VoiceSkillBean();
                break;
            case onset:
                onsetJson = new JSONObject();
                break;
            case dialog:
                dialogJson = new JSONObject();
                break;
            case diaoptsay:
                diaoptsayJson = new JSONObject();
                break;
        }
        // Network type is resolved again on every reset, so each report carries the connection
        // current at that moment. Any type not listed here keeps the previous network_type.
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_ETHERNET:
                network_type = "ethernet";
                break;
            case NETWORK_WIFI:
                network_type = "wifi";
                break;
            case NETWORK_4G:
                network_type = "4g";
                break;
            case NETWORK_3G:
                network_type = "3g";
                break;
            case NETWORK_2G:
                network_type = "2g";
                break;
            case NETWORK_UNKNOWN:
            case NETWORK_NO:
                network_type = "unknown";
                break;
        }

    }

    public void startUpload(JSONObject jsonObject, UploadType uploadType) {
        try {

            JSONObject common = new JSONObject();
            common.put("pl", pl);

            common.put("vui_os_type", "1");
            common.put("version", app_ver);
            common.put("ip", internetIp);
            common.put("local_ip", localIp);
            common.put("mac", mac);
            common.put("model", model);
            common.put("voice_platform", platform);
            common.put("did", did);

            if (mdid.equals("null")) {
                mdid = "";
            }

            common.put("mdid", mdid);
            common.put("mid", uid);
            common.put("userid", vid);
            common.put("network_type", network_type);
            common.put("os", "android");
            // A fresh 32-character hex id per report: a random UUID with its four hyphens removed.
            common.put("trace_id", UUID.randomUUID().toString().replace("-", ""));
            common.put("screen_size", screen);
            common.put("device_id", androidId);
            common.put("dev_sn", dev_sn);
            common.put("systemVersion", systemVersion);
            common.put("city", city);

            JSONObject data = new JSONObject();
            data.put("bu", "Voice");
            // act_time is taken before the switch and report_time inside it; both are epoch
            // milliseconds.
            data.put("act_time", System.currentTimeMillis());

            switch (uploadType) {
                case address:
                    data.put("action_type", "click");
                    data.put("category", "voice_address_dialog");
                    data.put("value", jsonObject);
                    if (addressJson != null) {
                        addressJson.put("data", data);
                        addressJson.put("_common", common);
                        addressJson.put("report_time", System.currentTimeMillis());
                        uploadData(addressJson);
                    }
                    break;
                case skill:
                    data.put("action_type", "voice");
                    // A skill report is built only when ASR text has been recorded. The bean goes
                    // through Gson to a string and is parsed back, so "value" nests it as an
                    // object, not as a quoted string.
                    if (voiceSkillBean != null && !TextUtils.isEmpty(voiceSkillBean.getAsr())) {
                        String skillString = GsonUtils.toJson(voiceSkillBean);
                        data.put("category", "voice_skill_dialog");
                        data.put("value", new JSONObject(skillString));
                        if (skillJson != null) {
                            skillJson.put("data", data);
                            skillJson.put("_common", common);
                            skillJson.put("report_time", System.currentTimeMillis());
                            uploadData(skillJson);
                        }
                    }
                    break;
                case onset:
                    data.put("action_type", "click");
                    data.put("category", "vui_onset");
                    data.put("value", jsonObject);
                    if (onsetJson != null) {
                        onsetJson.put("data", data);
                        onsetJson.put("_common", common);
                        onsetJson.put("report_time", System.currentTimeMillis());
                        uploadData(onsetJson);
                    }
                    break;
                case dialog:
                    data.put("action_type", "pop");
                    data.put("category", "vui_ondialog");
                    data.put("value", jsonObject);
                    if (dialogJson != null) {
                        dialogJson.put("data", data);
                        dialogJson.put("_common", common);
                        dialogJson.put("report_time", System.currentTimeMillis());
                        uploadData(dialogJson);
                    }
                    break;

                case diaoptsay:
                    data.put("action_type", "click");
                    data.put("category", "vui_diaoptsay");
                    data.put("value", jsonObject);
                    if (diaoptsayJson != null) {
                        diaoptsayJson.put("data", data);
                        diaoptsayJson.put("_common", common);
                        diaoptsayJson.put("report_time", System.currentTimeMillis());
                        uploadData(diaoptsayJson);
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void addDialogs(String key, String value) {

        try {

            switch (key) {
                case "address":
                    // city is taken from the address payload before the report is built, so that
                    // same report's "_common" already carries the new city.
                    JSONObject dialogJSON = new JSONObject(value);
                    city = dialogJSON.optString("city");
                    resetUploadData(UploadType.address);
                    startUpload(new JSONObject(value), UploadType.address);
                    break;
                case "did":
                    // These setters only fill the bean; a skill report needs an explicit
                    // startUpload with UploadType.skill, which addDialogs never calls.
                    if (voiceSkillBean != null) {
                        voiceSkillBean.setTarget_did(value);
                    }
                    break;
                case "model":
                    if (voiceSkillBean != null) {
                        voiceSkillBean.setTarget_model(value);
                    }
                    break;
                case "vui_onset":
                    resetUploadData(UploadType.onset);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("vui_enter_source", value);
                    startUpload(jsonObject, UploadType.onset);
                    break;
                case "vui_ondialog_start":
                    resetUploadData(UploadType.dialog);
                    // The value must be a decimal long; a NumberFormatException is not caught by
                    // the JSONException handler and reaches the caller.
                    vui_response_start_time = Long.parseLong(value);
                    break;
                case "vui_ondialog":
                    JSONObject obj = new JSONObject();
                    // For example, a start of 1000 and a value of 1350 report 350. This key does
                    // not reset the container, so it relies on the earlier start event having
                    // created dialogJson.
                    long vui_response_time = Long.parseLong(value) - vui_response_start_time;
                    obj.put("vui_response_time", vui_response_time);
                    startUpload(obj, UploadType.dialog);
                    break;
                case "nluskill":
                    if (voiceSkillBean != null) {
                        // Copies five routing fields from the NLU result; a missing key becomes ""
                        // through optString.
                        JSONObject skillJSON = new JSONObject(value);
                        voiceSkillBean.setTask(skillJSON.optString("task"));
                        voiceSkillBean.setTaskName(skillJSON.optString("taskName"));
                        voiceSkillBean.setIntentName(skillJSON.optString("intentName"));
                        voiceSkillBean.setSkillId(skillJSON.optString("skillId"));
                        voiceSkillBean.setSkillName(skillJSON.optString("skillName"));
                    }
                    break;
                case "wakeup":
                    JSONObject wakeupJSON = new JSONObject(value);
                    if (voiceSkillBean != null) {
                        voiceSkillBean.setWakeup_word(wakeupJSON.optString("word"));
                    }
                    break;
                case "asr":
                    if (voiceSkillBean != null) {
                        voiceSkillBean.setAsr(value);
                    }
                    break;
                case "tts_plat":
                    if (voiceSkillBean != null) {
                        voiceSkillBean.setTts_plat(value);
                    }
                    break;
                case "vui_diaoptsay":
                    resetUploadData(UploadType.diaoptsay);
                    JSONObject diaoptsayJSON = new JSONObject();
                    diaoptsayJSON.put("vui_optsay_name", value);
                    startUpload(diaoptsayJSON, UploadType.diaoptsay);
                    break;
                case "record_id":
                    if (voiceSkillBean != null) {
                        voiceSkillBean.setRecord_id(value);
                    }
                    break;
                case "tts_custom":
                    if (voiceSkillBean != null) {
                        voiceSkillBean.setTts_custom(value);
                    }
                    break;
            }


        } catch (
                JSONException e) {
            e.printStackTrace();
        }

    }

    private void uploadData(JSONObject jsonObject) {
    }


}
