/*
 * Stores app settings, user profile values, login and launch timestamps, and debug switches in one
 * private SharedPreferences file, with a lazily created singleton in front of it. Every getter
 * reads one key and falls back to a literal or to a paired static Value_ field when the key is
 * absent. Every setter writes through a single Editor that the instance shares: most commit
 * synchronously and return the commit result, while a few apply asynchronously and return nothing.
 * The public static flags near the top hold in-process state only, and they reset to their initial
 * values on each process start. Two path keys carry the running app version as a prefix, so a
 * saved path is only found again under that same version.
 */
package com.mimemex.lib_base_mimemex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.mimemex.base.utils.ChannelUtil;
import com.mimemex.commonviomi.util.PackageInfoUtil;
import com.mimemex.lib_base_mimemex.bean.AdEntity;
import com.mimemex.lib_base_mimemex.router.service.IAppRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.vlog.Vlog;

public class GlobalParams {

    /**
     * Evaluated once, when the class initializes, as the package name plus ".fileprovider" (for
     * example "a.b" becomes "a.b.fileprovider"). Utils must already hold the Application the first
     * time anything touches this class, or this initializer fails.
     */
    public static final String FILE_CONTENT_FILEPROVIDER = Utils.getApp().getPackageName() + ".fileprovider";
    /**
     * These static flags and counters live only in memory, and any caller in the process can
     * change them; none of them is written to preferences.
     */
    public static boolean DEBUG = false;
    public static boolean H5_DEBUG = true;
    public static boolean LOG_DEBUG = true;
    public static boolean REACT_DEBUG = true;
    public static boolean HTTP_DEBUG = true;
    public static String HOTFIX_VERSION = "";
    public static String FEATURE_VERSION = "";
    public static String MAPPING_VERSION = "5.27.2";
    public static boolean STATS_ENABLE = true;
    public static boolean IS_VMALl_PAGE = false;
    public static int msgCount = 0;

    /**
     * volatile makes sure that a thread which sees a non-null INSTANCE in the unlocked check in
     * getInstance also sees the fully built object.
     */
    private static volatile GlobalParams INSTANCE;

    private Context mContext;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two racing threads from both constructing it.
     */
    public static GlobalParams getInstance() {
        if (INSTANCE == null) {
            synchronized (GlobalParams.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GlobalParams();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The constructor is public, so extra instances can exist beside the singleton; each one opens
     * the same preferences file but keeps its own Editor.
     */
    public GlobalParams() {
        mContext = Utils.getApp();
        // The file name comes from ChannelUtil.SharedPreferencesStr, so every key in this class
        // lives in that one MODE_PRIVATE file, alongside ChannelUtil.Key_MESSAGE_CHANNEL.
        sharedPreferences = mContext.getSharedPreferences(ChannelUtil.SharedPreferencesStr, Context.MODE_PRIVATE);
        // One Editor serves every setter on this instance, so a value put by one setter is written
        // by whichever commit or apply runs next on this editor.
        editor = sharedPreferences.edit();
    }

    public static final String Key_Selected_Dialect = "key_Selected_Dialect";
    public static final String Key_Show_Speech_Float = "key_show_speech_float";
    /**
     * An instance field rather than a static constant; setAdConfig and getAdConfig read it on the
     * instance they run on.
     */
    public String Key_Ad_Config = "Key_Ad_Config";
    /**
     * Private keys: the Vmall RN and home-map H5 version codes can only be read and written
     * through the methods of this class.
     */
    private final static String Key_Vmall_rn_VersionCode = "Key_Vmall_rn_VersionCode";
    private final static String Key_HomeMapH5_VersionCode = "Key_HomeMapH5_VersionCode";
    public static final String IntentUserCode = "IntentUserCode";
    public static final String IntentFeedback = "IntentFeedback";

    public static String Key_XiaomiOAuthResults = "Key_XiaomiOAuthResults";
    /**
     * The Value_ fields are mutable statics that act as the getters' defaults, so changing one
     * changes what the paired getter returns whenever the key has never been saved.
     */
    public static String Value_XiaomiOAuthResults = "";

    /**
     * 获取H5最新的版本（全局的，不分环境）
     */
    public int getLatestH5Version() {
        // The router may return no implementation; in that case the fallback stays at 0.
        IAppRouterService iAppRouterService = (IAppRouterService) RouterUtils.getService(IAppRouterService.class);
        int defValue = 0;
        if (iAppRouterService != null) {
            // The service's version is used only as the default for the read below.
            defValue = iAppRouterService.getH5Version(mContext);
        }
        // A stored value always wins over the service's value. For example, if the service reports
        // 12 and nothing is stored, the result is 12; after setLatestH5Version(15) it is 15,
        // whatever the service reports.
        return sharedPreferences.getInt(Key_Latest_H5_Version, defValue);
    }

    public boolean setLatestH5Version(int version) {
        editor.putInt(Key_Latest_H5_Version, version);
        // commit writes synchronously and returns true only if the write reached storage; later
        // setters that end in commit follow the same contract.
        return editor.commit();
    }

    /**
     * This key is declared after the methods that use it; that is legal, because the methods read
     * it at call time and not during initialization.
     */
    public static String Key_Latest_H5_Version = "Key_Latest_H5_Version";

    /**
     * 获取H5更新的进度
     */
    public int getH5UpdateProgress() {
        // When no progress has ever been saved, this reads 100.
        return sharedPreferences.getInt(Key_H5_Update_Progress, 100);
    }

    public boolean setH5UpdateProgress(int progress) {
        editor.putInt(Key_H5_Update_Progress, progress);
        return editor.commit();
    }

    public static String Key_H5_Update_Progress = "Key_H5_Update_Progress";


    public String getXiaomiOAuthResultsJson() {
        // When no JSON has been saved, the result is Value_XiaomiOAuthResults, which starts as an
        // empty string.
        return sharedPreferences.getString(Key_XiaomiOAuthResults, Value_XiaomiOAuthResults);
    }

    public boolean setXiaomiOAuthResultsJson(String json) {
        editor.putString(Key_XiaomiOAuthResults, json);
        return editor.commit();
    }

    public static String Key_UserName = "Key_UserName";
    public static String Value_UserName = "";

    public String getUserName() {
        return sharedPreferences.getString(Key_UserName, Value_UserName);
    }

    public boolean setUserName(String name) {
        editor.putString(Key_UserName, name);
        return editor.commit();
    }


    public static String Key_UserLogoUrl = "Key_UserLogoUrl";
    public static String Value_UserLogoUrl = "";

    public String getUserLogoUrl() {
        return sharedPreferences.getString(Key_UserLogoUrl, Value_UserLogoUrl);
    }

    public boolean setUserLogoUrl(String url) {
        editor.putString(Key_UserLogoUrl, url);
        return editor.commit();
    }

    public static String Key_UserPhone = "Key_UserPhone";
    public static String Value_UserPhone = "";

    public String getUserPhone() {
        return sharedPreferences.getString(Key_UserPhone, Value_UserPhone);
    }

    public boolean setUserPhone(String phone) {
        editor.putString(Key_UserPhone, phone);
        return editor.commit();
    }

    public static String Key_UserEmail = "Key_UserEmail";
    public static String Value_UserEmail = "";

    public String getUserEmail() {
        return sharedPreferences.getString(Key_UserEmail, Value_UserEmail);
    }

    public boolean setUserEmail(String email) {
        editor.putString(Key_UserEmail, email);
        return editor.commit();
    }

    public static String Key_AppUpgradeShowTime = "Key_AppUpgradeShowTime";
    /**
     * A default of 0 means the getter reports the epoch start until a real time is saved.
     */
    public static long Value_AppUpgradeShowTime = 0l;

    public boolean setAppUpgradeShowTime(long time) {
        editor.putLong(Key_AppUpgradeShowTime, time);
        return editor.commit();
    }

    public long getAppUpgradeShowTime() {
        return sharedPreferences.getLong(Key_AppUpgradeShowTime, Value_AppUpgradeShowTime);
    }

    public static String Key_RecordAppUpgrade = "Key_RecordAppUpgrade";

    public boolean setRecordAppUpgrade(String recordStatus) {
        editor.putString(Key_RecordAppUpgrade, recordStatus);
        return editor.commit();
    }

    public String getRecordAppUpgrade() {
        // Returns an empty string, never null, when no upgrade record exists.
        return sharedPreferences.getString(Key_RecordAppUpgrade, "");
    }

    public static String Key_FreePlusDialogShowTime = "Key_FreePlusDialogShowTime";
    public static long Value_FreePlusDialogShowTime = 0l;

    public boolean setFreePlusDialogShowTime(long time) {
        editor.putLong(Key_FreePlusDialogShowTime, time);
        return editor.commit();
    }

    public long getFreePlusDialogShowTime() {
        return sharedPreferences.getLong(Key_FreePlusDialogShowTime, Value_FreePlusDialogShowTime);
    }

    public static String Key_AppUpgradeUrl = "Key_AppUpgradeUrl";
    public static String Value_AppUpgradeUrl = "";

    public String getAppUpgradeUrl() {
        return sharedPreferences.getString(Key_AppUpgradeUrl, Value_AppUpgradeUrl);
    }

    public boolean setAppUpgradeUrl(String url) {
        editor.putString(Key_AppUpgradeUrl, url);
        return editor.commit();
    }

    public static String Key_Upgrade_Only_Wifi = "Key_Upgrade_Only_Wifi";

    public boolean getAppUpgradeOnlyWifi() {
        // Defaults to true, so only-Wi-Fi upgrading is on until it is explicitly set to false.
        return sharedPreferences.getBoolean(Key_Upgrade_Only_Wifi, true);
    }

    public boolean setAppUpgradeOnlyWifi(boolean onlyWifi) {
        editor.putBoolean(Key_Upgrade_Only_Wifi, onlyWifi);
        return editor.commit();
    }

    public static String Key_DeviceActivityTop = "Key_deviceActivityTop";

    public boolean getDeviceActivityTop() {
        // Defaults to false until setDeviceActivityTop stores a value.
        return sharedPreferences.getBoolean(Key_DeviceActivityTop, false);
    }

    public boolean setDeviceActivityTop(boolean isTop) {
        editor.putBoolean(Key_DeviceActivityTop, isTop);
        return editor.commit();
    }

    public static String Key_Push_User_ID = "Key_Push_UserID";
    public static String Value_Push_User_ID = "";


    public static String Key_First_Scan = "Key_First_Scan";

    public boolean isFirstScan() {
        // Defaults to true, so every install reports a first scan until setFirstScan(false) is
        // saved.
        return sharedPreferences.getBoolean(Key_First_Scan, true);
    }

    public boolean setFirstScan(boolean isFirst) {
        editor.putBoolean(Key_First_Scan, isFirst);
        return editor.commit();
    }

    public static String Key_Http_Debug = "Key_Http_Debug";

    public boolean isHttpDebug() {
        // Each read logs its result through Vlog at error level under the "@@@@" tag, and the
        // setter below logs the same way.
        boolean result = sharedPreferences.getBoolean(Key_Http_Debug, false);
        Vlog.e("@@@@", "isHttpDebug=" + result);
        return result;
    }

    public boolean setHttpDebug(boolean debug) {
        Vlog.e("@@@@", "setHttpDebug=" + debug);
        editor.putBoolean(Key_Http_Debug, debug);
        return editor.commit();
    }


    public static String Key_Pre_Release = "Key_Pre_Release";

    public boolean isPreRelease() {
        // Defaults to false; each read is logged through Vlog as well.
        boolean result = sharedPreferences.getBoolean(Key_Pre_Release, false);
        Vlog.e("@@@@", "isHttpDebug=" + result);
        return result;
    }

    public boolean setPreRelease(boolean preRelease) {
        editor.putBoolean(Key_Pre_Release, preRelease);
        return editor.commit();
    }


    public static String Key_Http_Env = "Key_Http_Env";

    /**
     * http环境的获取
     */
    public int getHttpEnv() {
        // Defaults to 1 when no environment has been chosen; other values are stored as given,
        // with no range check.
        return sharedPreferences.getInt(Key_Http_Env, 1);
    }

    public boolean setHttpEnv(int env) {
        editor.putInt(Key_Http_Env, env);
        return editor.commit();
    }

    public static String Key_React_Mall_Debug = "Key_React_Mall_Debug";

    public boolean isReactMallDebug() {
        // Default false; the React and Vmall switches below use the same false default.
        return sharedPreferences.getBoolean(Key_React_Mall_Debug, false);
    }

    public boolean setReactMallDebug(boolean debug) {
        editor.putBoolean(Key_React_Mall_Debug, debug);
        return editor.commit();
    }

    public static String Key_React_Test_Plug = "Key_React_Test_Plug";

    public boolean isMallReactWhitelist() {
        return sharedPreferences.getBoolean(Key_React_Test_Plug, false);
    }

    public boolean setMallReactWhitelist(boolean useWhitelist) {
        editor.putBoolean(Key_React_Test_Plug, useWhitelist);
        return editor.commit();
    }

    public static String Key_RN_PACKAGE_DOWNLOAD_VERSION = "Key_RN_PACKAGE_DOWNLOAD_VERSION";

    public boolean setMallReactDownloadVer(String ver) {
        editor.putString(Key_RN_PACKAGE_DOWNLOAD_VERSION, ver);
        return editor.commit();
    }

    public String getMallReactDownloadVer() {
        // An empty string stands for "no download version recorded".
        return sharedPreferences.getString(Key_RN_PACKAGE_DOWNLOAD_VERSION, "");
    }

    public static String Key_Vmall_Test_Plug = "Key_Vmall_Test_Plug";

    public boolean isVmallH5Debug() {
        return sharedPreferences.getBoolean(Key_Vmall_Test_Plug, false);
    }

    public boolean setVmallH5Debug(boolean debug) {
        editor.putBoolean(Key_Vmall_Test_Plug, debug);
        return editor.commit();
    }

    public static String Key_Vmall_H5_Down_Ver = "Key_Vmall_H5_Down_Ver";

    public boolean setVmallH5DownloadVer(String ver) {
        editor.putString(Key_Vmall_H5_Down_Ver, ver);
        return editor.commit();
    }

    public String getVmallH5DownloadVer() {
        return sharedPreferences.getString(Key_Vmall_H5_Down_Ver, "");
    }

    public static String Value_Domain = "";
    /**
     * The key string differs from the field name; reads and writes use the string itself, so
     * renaming the field does not move stored data, but changing the string does.
     */
    public static String Key_Domain = "Key_Domain1";

    public String getVmallH5Domain() {
        // Falls back to Value_Domain, an empty string unless some caller reassigns the static.
        return sharedPreferences.getString(Key_Domain, Value_Domain);
    }

    public boolean setVmallH5Domain(String domain) {
        editor.putString(Key_Domain, domain);
        return editor.commit();
    }

//********react native 分割线***********************************************************************

    public static String Key_React_Debug = "Key_React_Debug";

    public boolean isReactDebug() {
        // Read into a local with no logging, unlike isHttpDebug.
        boolean result = sharedPreferences.getBoolean(Key_React_Debug, false);

        return result;
    }

    public boolean setReactDebug(boolean debug) {
        editor.putBoolean(Key_React_Debug, debug);
        return editor.commit();
    }


    public static String Key_RN_TEST_PACKAGE = "Key_RN_TEST_PACKAGE";

    public boolean setReactPackage(String packagename) {
        // The React test package, device id and model are three separate keys, each defaulting to
        // an empty string.
        editor.putString(Key_RN_TEST_PACKAGE, packagename);
        return editor.commit();
    }

    public String getReactPackage() {
        return sharedPreferences.getString(Key_RN_TEST_PACKAGE, "");
    }

    public static String Key_RN_TEST_DID = "Key_RN_TEST_DID";

    public boolean setReactdid(String did) {
        editor.putString(Key_RN_TEST_DID, did);
        return editor.commit();
    }

    public String getReactdid() {

        return sharedPreferences.getString(Key_RN_TEST_DID, "");
    }

    public static String Key_RN_TEST_MODEL = "Key_RN_TEST_MODEL";

    public boolean setReactModel(String model) {
        editor.putString(Key_RN_TEST_MODEL, model);
        return editor.commit();
    }

    public String getReactModel() {
        return sharedPreferences.getString(Key_RN_TEST_MODEL, "");
    }

    public static String Key_React_Plugin_Plugin_Debug = "Key_React_Plugin_Plugin_Debug";

    public boolean isReactPluginPDebug() {
        // Defaults to false until setReactPluginPDebug stores a value.
        boolean result = sharedPreferences.getBoolean(Key_React_Plugin_Plugin_Debug, false);

        return result;
    }

    public boolean setReactPluginPDebug(boolean debug) {
        editor.putBoolean(Key_React_Plugin_Plugin_Debug, debug);
        return editor.commit();
    }

    public static String Key_React_Plugin_Plugin_PKG = "Key_React_Plugin_Plugin_PKG";

    public boolean setReactPluginPPackage(String packagename) {
        editor.putString(Key_React_Plugin_Plugin_PKG, packagename);
        return editor.commit();
    }

    public String getReactPluginPPackage() {
        return sharedPreferences.getString(Key_React_Plugin_Plugin_PKG, "");
    }

    public static String Key_History_Phone = "Key_History_Phone";
    /**
     * These history-phone key and value fields have no getter or setter in this class.
     */
    public static String Value_History_Phone = "";

    public static String Key_MD5 = "Key_MD5";
    public static String Value_MD5 = "";

    public boolean setMD5(String md5) {
        // Saves whatever string is passed in; it is not validated or computed here.
        editor.putString(Key_MD5, md5);
        return editor.commit();
    }

    public String getMD5() {
        return sharedPreferences.getString(Key_MD5, Value_MD5);
    }

    public static String Key_Number = "Key_Number";
    public static String Value_Number = "";

    public boolean setNumber(String number) {
        editor.putString(Key_Number, number);
        return editor.commit();
    }

    public String getNumber() {
        return sharedPreferences.getString(Key_Number, Value_Number);
    }

    public static String Key_Apk_Download_Path = "Key_Apk_Download_Path";
    public static String Value_Apk_Download_Path = "";

    public boolean setApkDownloadPath(String apkDownloadPath) {
        editor.putString(Key_Apk_Download_Path, apkDownloadPath);
        return editor.commit();
    }

    public String getApkDownloadPath() {
        return sharedPreferences.getString(Key_Apk_Download_Path, Value_Apk_Download_Path);
    }


    /**
     * 当前设备是否存在sdcard
     *
     * @return ture-存在，false-不存在
     */
    public static boolean hasSdcard() {
        // A static helper that needs no instance or preferences; it asks the platform for the
        // primary external storage state.
        String state = Environment.getExternalStorageState();
        // Only the exact MEDIA_MOUNTED state counts. MEDIA_MOUNTED_READ_ONLY, for example, does
        // not match, so a read-only card gives false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {  //判断sdcard是否存在
            return true;                                                //可进行读写
        } else {
            return false;
        }
    }


    public static String Key_App_Version = "Key_App_Version";
    /**
     * Until setAppVersion runs, getAppVersion returns "1.0.1" rather than an empty string.
     */
    public static String Value_App_Version = "1.0.1";

    public String getAppVersion() {
        return sharedPreferences.getString(Key_App_Version, Value_App_Version);
    }

    public boolean setAppVersion(String version) {
        editor.putString(Key_App_Version, version);
        return editor.commit();
    }

    public static String Key_App_VersionCode = "Key_App_VersionCode";
    public static int Value_App_VersionCode = 0;

    public int getAppVersionCode() {
        // Defaults to 0 until a version code is saved.
        return sharedPreferences.getInt(Key_App_VersionCode, Value_App_VersionCode);
    }

    public boolean setAppVersionCode(int versionCode) {
        editor.putInt(Key_App_VersionCode, versionCode);
        return editor.commit();
    }

    /**
     * 获取商城rn版本号
     */
    public int getVmallRNVersionCode() {
        // Defaults to 0 when no RN version code has been saved.
        return sharedPreferences.getInt(Key_Vmall_rn_VersionCode, 0);
    }

    /**
     * 设置商城rn版本号
     */
    public boolean setVmallRNVersionCode(int versionCode) {
        editor.putInt(Key_Vmall_rn_VersionCode, versionCode);
        return editor.commit();
    }

    /**
     * 获取首页地图h5版本号
     */
    public int getHomeMapH5VersionCode() {
        // Defaults to 0 when no home-map H5 version code has been saved.
        return sharedPreferences.getInt(Key_HomeMapH5_VersionCode, 0);
    }

    /**
     * 设置首页地图h5版本号
     */
    public boolean setHomeMapH5VersionCode(int versionCode) {
        editor.putInt(Key_HomeMapH5_VersionCode, versionCode);
        return editor.commit();
    }

    public static String Key_Last_Vmall_RN_Version = "Key_Last_Vmall_RN_Version";

    /***
     * 保存vmall rn 版本成功后保存版本路径
     */
    public boolean saveLastVmallRnVersionPath(String versionPath) {
        // The key is the value of PackageInfoUtil.getVersion, then "_", then the base key; a
        // version "5.0" gives "5.0_Key_Last_Vmall_RN_Version". The put is applied asynchronously,
        // then commit is called on the same editor and its result is returned.
        editor.putString(PackageInfoUtil.getVersion(mContext) + "_" + Key_Last_Vmall_RN_Version, versionPath).apply();
        return editor.commit();
    }

    public String getLastVmallRnVersionPath() {
        // The key is rebuilt from the current app version, so after an app update the path saved
        // under the old version is not found and this returns an empty string until it is saved
        // again.
        return sharedPreferences.getString(PackageInfoUtil.getVersion(mContext) + "_" + Key_Last_Vmall_RN_Version, "");
    }

    public static String Key_Last_HomeMap_H5_Version = "Key_Last_HomeMap_H5_Version";

    /***
     * 保存首页地图h5 版本成功后保存版本路径
     */
    public boolean saveLastHomeMapH5VersionPath(String versionPath) {
        // Same version-prefixed key scheme as the Vmall RN path, using Key_Last_HomeMap_H5_Version
        // as the base key.
        editor.putString(PackageInfoUtil.getVersion(mContext) + "_" + Key_Last_HomeMap_H5_Version, versionPath).apply();
        return editor.commit();
    }

    public String getLastHomeMapH5VersionPath() {
        // Returns an empty string under a new app version until a path is saved for that version.
        return sharedPreferences.getString(PackageInfoUtil.getVersion(mContext) + "_" + Key_Last_HomeMap_H5_Version, "");
    }

    public static String Key_Launch_Photo_Refersh_Time = "Key_Launch_Photo_Refersh_Time";
    public static String Value_Launch_Photo_Refersh_Time = "";

    public static String Key_Launch_Last_Show_Time = "Key_Launch_Last_Show_Time";
    public static long Value_Launch_Last_Show_Time = 0l;

    public static String Key_Launch_File_Name = "Key_Launch_File_Name";
    public static String Value_Launch_File_Name = "";

    public boolean setAdConfig(AdEntity adEntity) {
        // The entity is stored as a Gson JSON string under the instance key Key_Ad_Config.
        editor.putString(Key_Ad_Config, new Gson().toJson(adEntity));
        return editor.commit();
    }

    public AdEntity getAdConfig() {
        String string = sharedPreferences.getString(Key_Ad_Config, "");
        // TextUtils.isEmpty covers both a missing key and a stored empty string; either one falls
        // through to a fresh AdEntity instead of returning null.
        if (!TextUtils.isEmpty(string)) {
            // Gson throws JsonSyntaxException if the stored text is not valid JSON for AdEntity.
            return new Gson().fromJson(string, AdEntity.class);
        }
        return new AdEntity();
    }

    public String getLaunchPhotoRefershTime() {
        // The refresh time is stored as a string, not a long, and defaults to an empty string.
        return sharedPreferences.getString(Key_Launch_Photo_Refersh_Time, Value_Launch_Photo_Refersh_Time);
    }

    public boolean setLaunchPhotoRefershTime(String time) {
        editor.putString(Key_Launch_Photo_Refersh_Time, time);
        return editor.commit();
    }


    public long getLaunchLastShowTime() {
        // Defaults to 0 until a launch show time is saved.
        return sharedPreferences.getLong(Key_Launch_Last_Show_Time, Value_Launch_Last_Show_Time);
    }

    public boolean setLaunchLastShowTime(long time) {
        editor.putLong(Key_Launch_Last_Show_Time, time);
        return editor.commit();
    }

    public String getLaunchFileName() {
        // Defaults to an empty string when no launch file name has been saved.
        return sharedPreferences.getString(Key_Launch_File_Name, Value_Launch_File_Name);
    }

    public boolean setLaunchFileName(String fileName) {
        editor.putString(Key_Launch_File_Name, fileName);
        return editor.commit();
    }

    public static String Key_Mimemex_Login_Time = "Key_Mimemex_Login_Time";
    /**
     * Both login-time defaults are 0, so "never logged in" reads as time 0.
     */
    public static long Vlaue_Mimemex_Login_Time = 0l;

    public static String Key_Xiaomi_Login_Time = "Key_Xiaomi_Login_Time";
    public static long Vlaue_Xiaomi_Login_Time = 0l;


    public long getMimemexLoginTime() {
        return sharedPreferences.getLong(Key_Mimemex_Login_Time, Vlaue_Mimemex_Login_Time);
    }

    public boolean setMimemexLoginTime(long time) {
        editor.putLong(Key_Mimemex_Login_Time, time);
        return editor.commit();
    }


    public long getXiaomiLoginTime() {
        return sharedPreferences.getLong(Key_Xiaomi_Login_Time, Vlaue_Xiaomi_Login_Time);
    }

    public boolean setXiaomiLoginTime(long time) {
        editor.putLong(Key_Xiaomi_Login_Time, time);
        return editor.commit();
    }


    /**
     * Persisted under the string "Key_Login_Time", not under a string that matches the field name.
     */
    public static String Key_App_Start_Time = "Key_Login_Time";
    public static long Value_App_Start_Time = 0l;

    public long getAppStartTime() {
        return sharedPreferences.getLong(Key_App_Start_Time, Value_App_Start_Time);
    }

    public boolean setAppStartTime(long time) {
        editor.putLong(Key_App_Start_Time, time);
        return editor.commit();
    }


    public static String Key_First_Use_App = "Key_First_Use_App";
    public static boolean Value_First_Use_App = true;

    public void setNotFirstStart() {
        // Only false is ever written here, so once this runs, getIsFirstStart stays false for this
        // preferences file.
        editor.putBoolean(Key_First_Use_App, false);
        editor.commit();
    }

    public boolean getIsFirstStart() {
        // Defaults to Value_First_Use_App (true), so a fresh install counts as a first start.
        return sharedPreferences.getBoolean(Key_First_Use_App, Value_First_Use_App);
    }

    public boolean isFirstStart() {
        // An alias with the same result as getIsFirstStart.
        return getIsFirstStart();
    }

    /**
     * Because the getter defaults to false, pointing this field at a new key string makes every
     * install read the license as unread again.
     */
    public static String Key_App_Read_New_License = "Key_App_License_20210805";
    public static boolean Value_App_Read_New_License = false;

    public void setReadNewLicense() {
        // Only true is written here; no method in this class clears it.
        editor.putBoolean(Key_App_Read_New_License, true);
        editor.commit();
    }

    public boolean getReadNewLicense() {
        return sharedPreferences.getBoolean(Key_App_Read_New_License, Value_App_Read_New_License);
    }

    public boolean needShowLicense() {
        // True on a first start, or whenever the new license is unread. For example, first start
        // false and read false gives true; after setReadNewLicense it gives false, unless it is
        // still a first start.
        return getIsFirstStart() || !getReadNewLicense();
    }

    public static String Key_Show_New_User_Package = "Key_Show_New_User_Package";
    public static boolean Value_Show_New_User_Package = false;

    public void setIsShowNewUserPackage(boolean isNew) {
        editor.putBoolean(Key_Show_New_User_Package, isNew);
        // apply writes to disk asynchronously and reports no result, but getters on the same
        // SharedPreferences see the new value at once.
        editor.apply();
    }

    public boolean getShowNewUserPackage() {
        return sharedPreferences.getBoolean(Key_Show_New_User_Package, Value_Show_New_User_Package);
    }

    public static String Key_Pre_Mobile_Success = "Key_Pre_Mobile_Success";
    public static boolean Value_Pre_Mobile_Success = false;

    public void setPreMobileSuccess(boolean isSuccess) {
        editor.putBoolean(Key_Pre_Mobile_Success, isSuccess);
        // Asynchronous like setIsShowNewUserPackage, so callers get no success flag.
        editor.apply();
    }

    public boolean getPreMobileSuccess() {
        return sharedPreferences.getBoolean(Key_Pre_Mobile_Success, Value_Pre_Mobile_Success);
    }


    public static String Key_App_Home_Icons = "Key_App_Home_Icons";

    public void saveAppHomeIcons(String value) {
        editor.putString(Key_App_Home_Icons, value);
        editor.commit();
    }

    public String getAppHomeIcons() {
        // The default is null rather than an empty string, so callers must handle a missing value.
        return sharedPreferences.getString(Key_App_Home_Icons, null);
    }

    public static String Key_App_Has_Req_Phone_Status = "Key_App_Has_Req_Phone_Status";

    public void setHasReadPhoneStatus() {
        // Only true is written; the getter below defaults to false.
        editor.putBoolean(Key_App_Has_Req_Phone_Status, true);
        editor.commit();
    }

    public boolean getHasReadPhoneStatus() {
        return sharedPreferences.getBoolean(Key_App_Has_Req_Phone_Status, false);
    }

    public static String Key_App_Last_Buy_Device_Date = "Key_App_Last_Buy_Device_Date";

    public void setLastBuyDeviceData(String date) {
        editor.putString(Key_App_Last_Buy_Device_Date, date);
        editor.commit();
    }

    public String getLastBuyDeviceData() {
        // The date is stored as an opaque string and defaults to an empty string.
        return sharedPreferences.getString(Key_App_Last_Buy_Device_Date, "");
    }

    public static String Key_Need_Bind_Account = "Key_Need_Bind_Account";
    public static boolean ValueNeed_Bind_Account = true;
    /**
     * Unlike the keys around them, these two flags are in-memory statics and are never written to
     * preferences.
     */
    public static boolean App_Version_New = false;
    public static boolean Has_Refersh_Fridge_Auth = false;

    public void setShowSpeechFloat(boolean isShow) {
        editor.putBoolean(Key_Show_Speech_Float, isShow);
        editor.commit();
    }

    public boolean getShowSpeechFloat() {
        // Defaults to true, so the speech float shows until it is turned off.
        return sharedPreferences.getBoolean(Key_Show_Speech_Float, true);
    }

    public void setIsNeedBindAccount(boolean isNeed) {
        editor.putBoolean(Key_Need_Bind_Account, isNeed);
        // Applied asynchronously; the default read comes from the mutable static
        // ValueNeed_Bind_Account.
        editor.apply();
    }

    public boolean getIsNeedBindAccount() {
        return sharedPreferences.getBoolean(Key_Need_Bind_Account, ValueNeed_Bind_Account);
    }


    public static String Key_Last_Refresh_Token_Time = "Key_Last_Refresh_Token_Time";

    public long getLastRefreshTokenTime() {
        // Defaults to 0 when no refresh time has been saved.
        return sharedPreferences.getLong(Key_Last_Refresh_Token_Time, 0L);
    }

    public boolean saveLastRefreshTokenTime(long currentTime) {
        // The long is applied asynchronously, then commit is called on the same editor and its
        // result is returned.
        editor.putLong(Key_Last_Refresh_Token_Time, currentTime).apply();
        return editor.commit();
    }

    /**
     * The field name uses DID while the stored key string uses "Did"; only the string matters for
     * storage.
     */
    public static String Key_Fridge_DID = "Key_Fridge_Did";

    /**
     * VIOMI配置是否是首次添加设备
     */
    public static String Key_First_Device = "Key_First_Device";

    public boolean isFirstDevice() {
        // Defaults to true until setFirstDevice(false) is saved.
        return sharedPreferences.getBoolean(Key_First_Device, true);
    }

    public boolean setFirstDevice(boolean isFirst) {
        editor.putBoolean(Key_First_Device, isFirst);
        return editor.commit();
    }

    public boolean setFridgeDid(String did) {
        editor.putString(Key_Fridge_DID, did);
        return editor.commit();
    }

    public String getFridgeDid() {
        // Defaults to an empty string when no did has been saved.
        return sharedPreferences.getString(Key_Fridge_DID, "");
    }

    public static String MIMEMEX_UGC_OUTPUT_DIR_NAME = "mimemex_ugc";

    public static String Key_User_Has_To_RN_CDD_Page = "Key_User_Has_To_RN_CDD_Page";

    public void setHasToRNCountDownDayPage() {
        // Only true is written here; the getter below defaults to false.
        editor.putBoolean(Key_User_Has_To_RN_CDD_Page, true);
        editor.commit();
    }

    public boolean getHasToRNCountDownDayPage() {
        return sharedPreferences.getBoolean(Key_User_Has_To_RN_CDD_Page, false);
    }

    public static String Key_VCoin_Auto_Sign_User_Info = "Key_VCoin_Auto_Sign_User_Info";

    public void setVCoinSignUserInfo(String user) {
        editor.putString(Key_VCoin_Auto_Sign_User_Info, user);
        editor.commit();
    }

    public String getVCoinSignUserInfo() {
        // Returns null when nothing has been saved; the same holds for
        // getHasCheckUpdateContentUserInfo.
        return sharedPreferences.getString(Key_VCoin_Auto_Sign_User_Info, null);
    }

    public static String Key_Has_check_Content_Update_User_Info = "Key_Has_check_Content_Update_User_Info";

    public void setHasCheckUpdateContentUserInfo(String user) {
        editor.putString(Key_Has_check_Content_Update_User_Info, user);
        editor.commit();
    }

    public String getHasCheckUpdateContentUserInfo() {
        return sharedPreferences.getString(Key_Has_check_Content_Update_User_Info, null);
    }

    public static String Key_Plugin_Click = "Key_Plugin_Click";


    public void setMessageChannel(String channel) {
        // The key comes from ChannelUtil rather than from this class, and the value is stored in
        // the same preferences file.
        editor.putString(ChannelUtil.Key_MESSAGE_CHANNEL, channel);
        editor.commit();
    }

    public String getMessageChannel() {
        return sharedPreferences.getString(ChannelUtil.Key_MESSAGE_CHANNEL, "");
    }

}
