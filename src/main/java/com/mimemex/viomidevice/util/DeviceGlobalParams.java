/*
 * A lazily created singleton wraps one private SharedPreferences file: every getter reads a key
 * with a fixed default and every setter writes it with apply(). Two reads change state as they
 * read, getIsFirstStart and shouldShowCDDNewBubble, and the once-a-day checks compare a stored
 * time stamp with today. The three public instance flags and the static router fields are only
 * held in memory, so they start at their initial values again in each process.
 */
package com.mimemex.viomidevice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.blankj.utilcode.util.Utils;

/**
 * Settings of the device pages kept across starts (in the "device_global_params" preferences):
 * the last Wi-Fi used for network configuration, the gateway account, debug / test-environment
 * switches and the once-a-day prompts of the device page. The router fields are the state of the
 * router being configured in this run only.
 */
public class DeviceGlobalParams {
    /** Stored Wi-Fi name when none was saved yet. */
    public static final String Value_WIFI_SSID = "<unknown ssid>";

    /**
     * Plain static fields, not stored in the preference file: they begin as empty or false in
     * every new process, and any code may overwrite them.
     */
    public static String routerModel = "";
    public static String routerName = "";
    public static String routerWifiSiid = "";
    public static boolean set_wifi_no_reboot = false;
    public static String mNewConnectMac = "";

    /**
     * Name of the preference file; changing it, or any key string below, leaves values saved under
     * the old name unread, so stored settings would seem lost.
     */
    private static final String FILE = "device_global_params";
    private static final String KEY_WIFI_SSID = "wifi_ssid";
    private static final String KEY_WIFI_PASSWORD = "wifi_password";
    private static final String KEY_WIFI_CAPABILITIES = "wifi_capabilities";
    private static final String KEY_GATEWAY_ACCOUNT = "gateway_account";
    private static final String KEY_GATEWAY_PASSWORD = "gateway_password";
    private static final String KEY_RN_COUNT_DOWN_DAY = "has_to_rn_count_down_day_page";
    private static final String KEY_FIRST_START = "is_first_start";
    private static final String KEY_PROTOCOL_MESSAGE = "protocol_message";
    private static final String KEY_DEVICE_UPDATE_DIALOG_DAY = "device_update_dialog_day";
    private static final String KEY_DEVICE_QIU = "device_qiu";
    private static final String KEY_GREY_TEST = "grey_test";
    private static final String KEY_TEST_ENV_MODEL_LIST = "test_env_model_list";
    private static final String KEY_TEST_ENV_RN = "test_env_rn";
    private static final String KEY_TEST_ENV_DEVICE_SORT = "test_env_device_sort";
    private static final String KEY_DOWN_PLUGIN_MODEL = "down_plugin_model";
    private static final String KEY_CLEAR_MESSAGE_TIPS = "show_clear_message_tips";
    private static final String KEY_WX_SHARED = "wx_shared";
    private static final String KEY_SPEECH_LOG = "speech_log_enable";
    private static final String KEY_SPEC_DEVICE = "spec_device";
    private static final String KEY_DEVICE_DEBUG = "device_debug";
    private static final String KEY_COIN_TIP = "show_coin_tip";
    private static final String KEY_NOTIFICATION_DIALOG = "show_goto_notification_setting_dialog";
    private static final String KEY_USER_DEVICE_COUNT = "user_device_count";
    private static final String KEY_USER_SPECIAL_DEVICE = "user_special_device";
    private static final String KEY_DEVICE_PAGE_SHOWN = "time_of_show_device_page";
    private static final String KEY_CDD_BUBBLE_SHOWN = "cdd_new_bubble_shown";
    private static final String KEY_UPGRADE_VERSION_CODE = "upgrade_version_code";
    private static final String KEY_HOME_MAP_UPGRADE_VERSION_CODE = "home_map_upgrade_version_code";

    /**
     * volatile so that a thread seeing a non-null instance also sees its finished constructor,
     * which the double-checked locking in getInstance relies on.
     */
    private static volatile DeviceGlobalParams instance;

    /** Set when the device-update page was opened from the update dialog. */
    public boolean deviceUpdateShowSourceIsDialog;
    /** Whether a device of the family has an update waiting (last check). */
    public boolean hasDeviceUpdate;
    /** Whether the device-update entry is shown on the device page. */
    public boolean isShowDeviceUpdateView;

    private final SharedPreferences sp;

    public static DeviceGlobalParams getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (DeviceGlobalParams.class) {
                if (instance == null) {
                    instance = new DeviceGlobalParams();
                }
            }
        }
        return instance;
    }

    private DeviceGlobalParams() {
        // Uses the application from Utils.getApp(), so the file is bound to the app rather than to
        // an activity; MODE_PRIVATE keeps the file to this app.
        sp = Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getWifiSSID() {
        // Falls back to the placeholder Value_WIFI_SSID, not an empty string, when no Wi-Fi has
        // been saved, so callers can compare against it.
        return sp.getString(KEY_WIFI_SSID, Value_WIFI_SSID);
    }

    public void setWifiSSID(String ssid) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after sees the new value but a failed disk write goes unreported.
        sp.edit().putString(KEY_WIFI_SSID, ssid).apply();
    }

    public String getWifiPassword() {
        // Empty string when nothing is stored; every other String setting here uses the same
        // default except the Wi-Fi name.
        return sp.getString(KEY_WIFI_PASSWORD, "");
    }

    public void setWifiPassword(String password) {
        sp.edit().putString(KEY_WIFI_PASSWORD, password).apply();
    }

    public String getWifiCapabilities() {
        return sp.getString(KEY_WIFI_CAPABILITIES, "");
    }

    public void setWifiCapabilities(String capabilities) {
        sp.edit().putString(KEY_WIFI_CAPABILITIES, capabilities).apply();
    }

    public String getGatewayAcount() {
        return sp.getString(KEY_GATEWAY_ACCOUNT, "");
    }

    public void setGatewayAcount(String account) {
        sp.edit().putString(KEY_GATEWAY_ACCOUNT, account).apply();
    }

    public String getGatewayPassword() {
        return sp.getString(KEY_GATEWAY_PASSWORD, "");
    }

    public void setGatewayPassword(String password) {
        sp.edit().putString(KEY_GATEWAY_PASSWORD, password).apply();
    }

    public boolean getHasToRNCountDownDayPage() {
        // Only ever turned to true by the setter below; no method here resets it to false.
        return sp.getBoolean(KEY_RN_COUNT_DOWN_DAY, false);
    }

    /** Records that the count-down-day page has been opened once. */
    public void setHasToRNCountDownDayPage() {
        sp.edit().putBoolean(KEY_RN_COUNT_DOWN_DAY, true).apply();
    }

    /** True until the first call; later starts read false. */
    public boolean getIsFirstStart() {
        // Read and clear in one step: the first call stores false and returns true, and every
        // later call, even in the same run, returns false, so only one caller ever sees the first
        // start.
        boolean first = sp.getBoolean(KEY_FIRST_START, true);
        if (first) {
            sp.edit().putBoolean(KEY_FIRST_START, false).apply();
        }
        return first;
    }

    public String getProtocolMessage() {
        return sp.getString(KEY_PROTOCOL_MESSAGE, "");
    }

    public void setProtocolMessage(String message) {
        sp.edit().putString(KEY_PROTOCOL_MESSAGE, message).apply();
    }

    /** The device-update dialog shows at most once a day. */
    public boolean getShowDeviceUpdateDialog() {
        // isToday(0) is false, so the dialog shows when no day was stored; isToday uses the
        // device's local calendar day, so a dialog shown at 23:55 may show again at 00:05.
        return !DateUtils.isToday(sp.getLong(KEY_DEVICE_UPDATE_DIALOG_DAY, 0));
    }

    /** Records that the device-update dialog was shown today. */
    public void setShowDeviceUpdateDialogCount() {
        // Stores the full current time, though the getter only looks at which day it falls on.
        sp.edit().putLong(KEY_DEVICE_UPDATE_DIALOG_DAY, System.currentTimeMillis()).apply();
    }

    public boolean isDeviceQiu() {
        return sp.getBoolean(KEY_DEVICE_QIU, false);
    }

    public void setDeviceQiu(boolean enable) {
        sp.edit().putBoolean(KEY_DEVICE_QIU, enable).apply();
    }

    public boolean isGreyTest() {
        return sp.getBoolean(KEY_GREY_TEST, false);
    }

    public void setGreyTest(boolean grey) {
        sp.edit().putBoolean(KEY_GREY_TEST, grey).apply();
    }

    public boolean isRequestTestEnvModelList() {
        // The test-environment switches default to false, so a fresh install does not ask for the
        // test environment until a setter turns them on.
        return sp.getBoolean(KEY_TEST_ENV_MODEL_LIST, false);
    }

    public boolean isRequestTestEnvRn() {
        return sp.getBoolean(KEY_TEST_ENV_RN, false);
    }

    public boolean isRequestTestEnvDeviceSort() {
        return sp.getBoolean(KEY_TEST_ENV_DEVICE_SORT, false);
    }

    public String getDownPluginModel() {
        // Empty string means no model has been chosen.
        return sp.getString(KEY_DOWN_PLUGIN_MODEL, "");
    }

    public void setRequestTestEnvModelList(boolean test) {
        sp.edit().putBoolean(KEY_TEST_ENV_MODEL_LIST, test).apply();
    }

    public void setRequestTestEnvRn(boolean test) {
        sp.edit().putBoolean(KEY_TEST_ENV_RN, test).apply();
    }

    public void setRequestTestEnvDeviceSort(boolean test) {
        sp.edit().putBoolean(KEY_TEST_ENV_DEVICE_SORT, test).apply();
    }

    /** Model whose plugin is always downloaded again (debug screen). */
    public void setDownPluginModel(String model) {
        sp.edit().putString(KEY_DOWN_PLUGIN_MODEL, model).apply();
    }

    public void setWxShared(boolean shared) {
        sp.edit().putBoolean(KEY_WX_SHARED, shared).apply();
    }

    /** Whether the speech SDK writes its log (debug screen). */
    public boolean isSpeechLogEnable() {
        return sp.getBoolean(KEY_SPEECH_LOG, false);
    }

    public void setSpeechLogEnable(boolean enable) {
        sp.edit().putBoolean(KEY_SPEECH_LOG, enable).apply();
    }

    /** Whether special (not yet released) devices are listed (debug screen). */
    public boolean isSpecDevice() {
        return sp.getBoolean(KEY_SPEC_DEVICE, false);
    }

    public void setSpecDevice(boolean spec) {
        sp.edit().putBoolean(KEY_SPEC_DEVICE, spec).apply();
    }

    public boolean isShowClearMessageTips() {
        // Defaults to true, so the tips show until something stores false; the coin tip,
        // notification-setting dialog and wx-shared flag below also default to true.
        return sp.getBoolean(KEY_CLEAR_MESSAGE_TIPS, true);
    }

    public void setShowClearMessageTips(boolean show) {
        sp.edit().putBoolean(KEY_CLEAR_MESSAGE_TIPS, show).apply();
    }

    public boolean isWxShared() {
        return sp.getBoolean(KEY_WX_SHARED, true);
    }

    public void setDeviceDebug(boolean debug) {
        sp.edit().putBoolean(KEY_DEVICE_DEBUG, debug).apply();
    }

    public boolean isDeviceDebug() {
        return sp.getBoolean(KEY_DEVICE_DEBUG, false);
    }

    public void setShowCoinTip(boolean show) {
        sp.edit().putBoolean(KEY_COIN_TIP, show).apply();
    }

    public boolean isShowCoinTip() {
        return sp.getBoolean(KEY_COIN_TIP, true);
    }

    public void setShowGotoNotificationSettingDialog(boolean show) {
        sp.edit().putBoolean(KEY_NOTIFICATION_DIALOG, show).apply();
    }

    public boolean isShowGotoNotificationSettingDialog() {
        return sp.getBoolean(KEY_NOTIFICATION_DIALOG, true);
    }

    public void setUserDeviceCount(int count) {
        sp.edit().putInt(KEY_USER_DEVICE_COUNT, count).apply();
    }

    public int getUserDeviceCount() {
        // Reads 0 when no count has been stored yet, which cannot be told apart from a stored 0.
        return sp.getInt(KEY_USER_DEVICE_COUNT, 0);
    }

    public void setUserSpecialDevice(boolean special) {
        sp.edit().putBoolean(KEY_USER_SPECIAL_DEVICE, special).apply();
    }

    public boolean isUserSpecialDevice() {
        return sp.getBoolean(KEY_USER_SPECIAL_DEVICE, false);
    }

    /** Records when the device page was last shown. */
    public void updateTimeOfShowDevicePage() {
        // Only written here; no method of this class reads this time back.
        sp.edit().putLong(KEY_DEVICE_PAGE_SHOWN, System.currentTimeMillis()).apply();
    }

    /** The count-down-day "new" bubble shows once a day; asking marks it shown for today. */
    public boolean shouldShowCDDNewBubble() {
        // Checking also marks today as shown: the first call of a day returns true and stores the
        // current time, and every further call that day returns false, so call it only when the
        // bubble will really show.
        if (DateUtils.isToday(sp.getLong(KEY_CDD_BUBBLE_SHOWN, 0))) {
            return false;
        }
        sp.edit().putLong(KEY_CDD_BUBBLE_SHOWN, System.currentTimeMillis()).apply();
        return true;
    }

    /** App version whose upgrade notes were handled (shown, or skipped on first agreement); "" before. */
    public String getUpgradeVersionCode() {
        // Empty string before any version is stored; compare with the current version name to
        // decide whether its notes are still due.
        return sp.getString(KEY_UPGRADE_VERSION_CODE, "");
    }

    public void setUpgradeVersionCode(String version) {
        sp.edit().putString(KEY_UPGRADE_VERSION_CODE, version).apply();
    }

    /** HomeMap (H5 package) version whose upgrade notes were handled; "" before. */
    public String getHomeMapUpgradeVersionCode() {
        // Kept under its own key, apart from the app version above, so the two sets of upgrade
        // notes are tracked separately.
        return sp.getString(KEY_HOME_MAP_UPGRADE_VERSION_CODE, "");
    }

    public void setHomeMapUpgradeVersionCode(String version) {
        sp.edit().putString(KEY_HOME_MAP_UPGRADE_VERSION_CODE, version).apply();
    }
}
