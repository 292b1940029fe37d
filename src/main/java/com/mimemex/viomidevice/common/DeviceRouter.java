/*
 * Acts as an abstract bridge between the device module and the host app. init stores the context
 * and source, sets up the Mi, Talletro, Viot, DeviceCentre and statistics layers, and gives them
 * callbacks. Most other methods are hooks with default results (empty strings, null, false, 0 or
 * no-op) that a subclass overrides to supply account data, debug flags and navigation. Five
 * methods are abstract and must be implemented. getInstance returns the static instance field,
 * which this class never assigns.
 */
package com.mimemex.viomidevice.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.util.Consumer;

import com.lanvirel.api.MiotManager;
import com.lanvirel.common.people.People;
import com.mimemex.commondevice.common.GlobalContext;
import com.mimemex.commondevice.device.BleManager;
import com.mimemex.commonviomi.util.PackageInfoUtil;
import com.mimemex.commonviomi.util.PhoneMsgUtil;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.DeviceCentreInitParam;
import com.mimemex.iot.api.IAppInfo;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.utils.StatisticsUtils;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.module_mi.device.MiDeviceManager;
import com.mimemex.viomidevice.device.TalletroDeviceManager;
import com.mimemex.viomidevice.manager.LoginManager;
import com.mimemex.viomidevice.model.bean.DeviceMoveBean;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.viomidevice.util.StatisticsUtil2;

import java.util.List;

import libs.espressif.app.AppUtil;

import org.json.JSONObject;

public abstract class DeviceRouter {

    public static final String FBEE_GT_PRE = "GT";
    public static final String FBEE_PASS_PRE = "pass";
    public static final String FBEE_SNID_PRE = "FHA";
    public static final int REQUEST_CODE_QRCODE = 1;

    // OAuth credentials of the app (placeholders)
    private static final long OAUTH_APP_ID = 0L;
    private static final String OAUTH_APP_KEY = "YOUR_OAUTH_APP_KEY";

    /**
     * Null until a subclass stores itself here. Every caller of getInstance depends on that having
     * happened.
     */
    protected static DeviceRouter instance;
    public final static String SOURCE_MIMEMEX = "mimemex";
    public final static String SOURCE_YINHUWAN = "yinhuwan";

    public static DeviceRouter getInstance() {
        return instance;
    }

    private Context mContext;
    private String mSource = "";


    /**
     * Must run before anything that reads mContext or mSource; getApplicationContext,
     * getApplicationSource and versionName depend on it. The Mi and Talletro managers are
     * initialized before DeviceCentre is built.
     */
    protected void init(Context context, String source) {
        this.mSource = source;
        this.mContext = context;
        // Stores the version name in the shared PackageInfoUtil.APP_VERSION so code outside the
        // router can read it.
        PackageInfoUtil.APP_VERSION = AppUtil.getVersionName(mContext);
        GlobalContext.getInstance().init(mContext);
        MiDeviceManager.getInstance().init(mContext);
        TalletroDeviceManager.getInstance().init(mContext);
        // These callbacks read mContext each time they are called. For example, the endpoint
        // detail becomes "android_" followed by the current version name.
        ViotSDK.getInstance().setAppInfoCallback(new IAppInfo() {
            @Override
            public String getEndPointId() {
                return PhoneMsgUtil.getPseudo(mContext);
            }

            @Override
            public String getEndPointDetail() {
                return "android_" + AppUtil.getVersionName(mContext);
            }

            @Override
            public String getEndPointType() {
                return "app";
            }

            @Override
            public String getSourceModel() {
                return "Android";
            }
        });
        // Runs after the Mi and Talletro managers are set up. Card debug is always set to true,
        // while test-environment model listing follows DeviceGlobalParams.
        DeviceCentre.getInstance().init(new DeviceCentreInitParam.DeviceCentreInitBuilder(context)
                .setAuthAppId(OAUTH_APP_ID)
                .setOauthAppKey(OAUTH_APP_KEY)
                .setEev(ViotConstants.HTTP_ENV)
                .setDeviceType(DeviceType.PHONE)
                .setIsCardDebug(true)
                .setRequestTestModelList(DeviceGlobalParams.getInstance().isRequestTestEnvModelList()).build());

        // When DeviceCentre asks whether a device is online over Bluetooth, BleManager supplies
        // the answer.
        DeviceCentre.getInstance().setBluetoothDeviceListener(deviceId -> {
            return BleManager.getInstance().isOnline(deviceId);
        });

        // Forwards every StatisticsUtils event to StatisticsUtil2. The eventName argument is
        // dropped, and only the id and params are passed on.
        StatisticsUtils.getInstance().setListener(new StatisticsUtils.StatisticsListener() {
            @Override
            public void writeShowStatistics(String id, String eventName, JSONObject params) {
                StatisticsUtil2.writeShowStatistics(id, params);
            }

            @Override
            public void writeClickStatistics(String id, String eventName, JSONObject params) {
                StatisticsUtil2.writeClickStatistics(id, params);
            }

            @Override
            public void writeHideStatistics(String id, String eventName, JSONObject params) {
                StatisticsUtil2.writeHideStatistics(id, params);
            }

            @Override
            public void writePopStatistics(String id, String eventName, JSONObject params) {
                StatisticsUtil2.writePopStatistics(id, params);
            }

            @Override
            public void writeCloseStatistics(String id, String eventName, JSONObject params) {
                StatisticsUtil2.writeCloseStatistics(id, params);
            }

            @Override
            public void writeStatistics(Context context, String message) {
                StatisticsUtil2.writeStatistics(context, message);
            }

            @Override
            public void uploadStatistics(Context context) {
                StatisticsUtil2.uploadStatistics(context);
            }
        });
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public String getApplicationSource() {
        return mSource;
    }

    /**
     * Queries PackageManager on every call. If the package is not found, the stack trace is
     * printed and "" is returned.
     */
    public String versionName() {
        String verName = "";
        try {
            verName = mContext.getPackageManager().
                    getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }


    /**
     *
     * mimemex source
     */
    public String getFlavor() {//渠道信息
        // Defaults to "", so a subclass that sells through a specific channel must override it.
        return "";
    }

    /**
     * 0 is the default family id when a subclass provides none.
     */
    public long getFamilyId() {//家庭id
        return 0;
    }

    /**
     * 获取用户账号id
     */
    public String getMimemexUserId() {
        // The account getters return null by default, so callers must handle null unless the host
        // overrides them.
        return null;
    }

    public String getMimemexUid() {
        return null;
    }

    /**
     * 获取用户token
     */
    public String getMimemexToken() {
        return null;
    }

    /**
     * 获取用户手机号
     */
    public String getMimemexMobile() {
        return null;
    }

    public String getMimemexUserName() {
        return null;
    }

    public String getMimemexUserHead() {
        return null;
    }

    /**
     *
     * app debug
     */
    public boolean isPrintLog() {//是否打印log
        return false;
    }

    public boolean isInDevelopMode() {
        return false;
    }


    /**
     *
     * device
     */
    public boolean isDeviceQiu() {
        // The router keeps no state for this flag and only delegates to DeviceGlobalParams.
        return DeviceGlobalParams.getInstance().isDeviceQiu();
    }

    public void setDeviceQiu(boolean enable) {
        DeviceGlobalParams.getInstance().setDeviceQiu(enable);
    }

    /**
     * Catches any exception from closing the Mi manager and only prints it, so callers never see a
     * failure.
     */
    public void closeMiDevice() {
        try {
            MiDeviceManager.getInstance().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *
     * mi
     */
    public String getMiUserId() {
        return LoginManager.getInstance().getMiUserId();
    }

    public People getMiPeople() {
        return MiotManager.getPeople();
    }

    /**
     * Does nothing by default, and the timestamp is ignored unless a subclass records it.
     */
    public void setXiaomiLoginTime(long currentTimeMillis) {

    }

    public boolean logoutMi(Context context) {
        return LoginManager.getInstance().logoutMiAccount(context);
    }


    /**
     *
     * react native
     */
    public abstract void toRN(Activity activity, String moduleName, boolean isDebug);

    /**
     * The React Native, mall and H5 debug hooks that follow default to off or "", which means
     * release behavior unless the host overrides them.
     */
    public String getReactDebugPkg() {
        return "";
    }

    public String getReactDebugModel() {
        return "";
    }

    public String getReactDebugDid() {
        return "";
    }

    public boolean isReactDebug() {
        return false;
    }

    public boolean isReactTest() {
        return false;
    }

    public boolean isReactMallDebug() {
        return false;
    }

    public boolean isVmallPre() {
        return false;
    }

    public boolean isVmallDebug() {
        return false;
    }


    /**
     *
     * react native version
     */
    public String getReactPkgDownloadVer() {
        return "";
    }

    public String getH5PkgDownloadVer() {
        return "";
    }


    /**
     *
     * react native pluginP
     */
    public boolean isReactPluginPDebug() {
        return false;
    }

    public String getReactPluginPDebugPkg() {
        return "";
    }


    /**
     *
     * H5
     */
    public boolean isH5Debug() {
        return false;
    }


    /**
     *
     * other
     */
    public void openUrl(Context context, WebBaseModel webBaseModel) {
    }

    public void openAppPrivacyAgreement(Context context) {
    }

    public void deviceToWebGuide(Activity activity) {
    }

    public void deviceToMainShop(Activity activity) {
    }

    /**
     * Every host must implement the purchase page for a goods code, together with its source and
     * whether it can be shared.
     */
    public abstract void openBuyUrl(Activity activity, String goodsCode, String source, boolean shareable);

    public void shareWX(Context context, JSONObject data, final String shareType, String target,
            Consumer<Boolean> callBack) {
    }

    public void shareWX(org.json.JSONObject jsonObject, Bitmap bitmap, Consumer<Boolean> callback) {
    }

    public void deviceQcodeScan(Activity activity) {
    }

    public void openSmartScene(Context context) {
    }

    public void goToHelpful(Context context, JSONObject jsonObject) {
    }

    public void goToHelpful(Context context,com.alibaba.fastjson.JSONObject jsonObject) {
    }

    public void goToHomeMapDeviceAlarm(Context context, String msgId) {
    }

    public void goToHomeMapReport(Context context, String msgId, String notifyId) {
    }

    public void goToHomeMapEnv(Context context) {
    }

    public void gotoAIPage(Context context) {
    }

    public void goToVoiceSceneTry(Context context, String sceneName) {
    }

    public void goToRecommendSceneDetail(Context context, String data,int index,int sceneSource) {
    }

    public void goToRecommendSceneDetail(Context context, String data) {
    }

    public void goToVoiceDemo(Context context) {
    }

    public void rnGoFamilyManager(Context context) {
    }

    public void goToDeviceControlLog(Context context) {
    }

    public void goToDeviceOffLine(Context context) {
    }

    public void moveDevice(Context context, List<DeviceMoveBean> dids) {
    }

    public void assignRoom(Context context, List<String> dids) {
    }

    public void goToDeviceUpdate(Context context, Bundle bundle) {
    }

    /**
     * Returns null by default, so callers must not assume a current activity is available.
     */
    public Activity getCurrentActivity() {
        return null;
    }



    public void deviceToMainTabDevice(Activity activity) {
    }

    public void deviceToLogin(Activity activity) {
    }

    public void deviceToThirdAccount(Activity activity) {
    }

    public void deviceToMainClassify(Activity activity) {
    }

    public void deviceToIntelligentScene(Activity activity, long roomId) {
    }

    public void openAddOrEditRoom(Activity activity, boolean isRoomAdd, int pageSource, RoomDeviceRank roomDeviceRank) {
    }

    /**
     * These React Native pages have no default and must be provided by each host.
     */
    public abstract void openRNInvitePage(Context context);

    public abstract void openRNCoinPage(Context context);

    public abstract void openRNTopicEarnCoinPage(Context context);

    public void openSceneLog(Context context) {
    }

    public void openWaterMapPage(Activity activity) {
    }

    public void goAppVersionInfo(Context context) {
    }

    public void goFamilyManager(Context context) {
    }

    public void goShareFamily(Context context, long familyId, int limit) {
    }

    public void goHomeBluetooth(Context context) {
    }

    public void goWiFiIntroduction(Context context) {
    }

    public void goRoomManager(Context context) {
    }

    public void goToVoicePrintManager(Context context) {
    }

    public void goToVoicePrintUserList(Context context) {
    }

}
