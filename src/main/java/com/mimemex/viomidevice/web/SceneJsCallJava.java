/*
 * Exposes native app features to the JavaScript of a hosted page: each @JavascriptInterface method
 * is called from page script, and results come back either as return values or later by loading a
 * "javascript:NativeToH5.…" URL into mWebView. htmlToNative is a second entry point that unpacks a
 * JSON envelope and routes it to several of the same methods. Shared state is the named SPUtils
 * file used by setItem, getItem and removeItem, the speech service used by the voice-print
 * methods, and a local broadcast receiver. The constructor registers that receiver and destory
 * removes it, so the two calls must be paired over the page's lifetime. beginVoicePrintWork turns
 * speech wake-up off and finishVoicePrintWork turns it back on.
 */
package com.mimemex.viomidevice.web;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.core.RouterUtil;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.base.utils.LocaleUtils;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.service.IConfigDeviceService;
import com.mimemex.commonviomi.util.PhoneMsgUtil;
import com.mimemex.commonviomi.util.ShareUtils;
import com.mimemex.commonviomi.webview.BaseJsCallJava;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.util.DeviceConvertUtil;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.lib_base.util.MacUtils;
import com.mimemex.lib_base_mimemex.api.web.H5ToUICallback;
import com.mimemex.lib_base_mimemex.bean.ShareWindowInfo;
import com.mimemex.lib_base_mimemex.bean.enums.GuidanceState;
import com.mimemex.lib_base_mimemex.data.http.MimemexApiRequest;
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.viomidevice.block.scene.util.CustomUtils;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.manager.LoginManager;
import com.mimemex.viomidevice.manager.NPSRecordManager;
import com.mimemex.viomidevice.util.DeviceClickUtil;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;

import java.io.Serializable;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SceneJsCallJava extends BaseJsCallJava implements Serializable {

    private final static String TAG = "SceneJsCallJava";
    public static final String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Name of the SharedPreferences file behind spUtils, so values stored by the page live in
     * their own file rather than in other preference files.
     */
    private static final String H5_SP_FILE = "mimemex_h5_sp";
    private final WebView mWebView;
    private String dataType;
    private boolean isShowSuccToast;
    private String saveImgUrl;
    private final H5ToUICallback mH5ToUICallback;
    private MLAlertDialog mShareDialog;
    /**
     * Resolved once from the router in the constructor; all voice-print methods and speakContent
     * call through this reference.
     */
    private final ISpeechRouterService mVoiceController;
    private SPUtils spUtils;

    /**
     * Besides storing the view and callback, this registers mAppBroadcast on the application-wide
     * LocalBroadcastManager, so the receiver keeps this object reachable until destory is called.
     */
    public SceneJsCallJava(Activity activity, Handler mHandler, WebView mWebView, H5ToUICallback mH5ToUICallback) {
        super(activity, mHandler);
        this.mWebView = mWebView;
        this.mH5ToUICallback = mH5ToUICallback;
        spUtils = SPUtils.getInstance(H5_SP_FILE);
        mVoiceController = RouterUtils.INSTANCE.getService("/module_speech/service");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mimemex.water.widget.JUMP_PLUGIN_BACK");
        // Registered against the application context rather than the activity, so the registration
        // is not tied to the activity's lifetime.
        LocalBroadcastManager.getInstance(Utils.getApp()).registerReceiver(mAppBroadcast, intentFilter);
    }

    /**
     * Must be called when the page is torn down; without it the LocalBroadcastManager keeps
     * holding mAppBroadcast, and through it this bridge and its WebView.
     */
    public void destory() {
        LocalBroadcastManager.getInstance(Utils.getApp()).unregisterReceiver(mAppBroadcast);
    }

    @JavascriptInterface
    public void onHomePageScroll(final int l, int t) {

    }


    /**
     * Only logs the requested URL; title and rightIcon are not read here.
     */
    @Override
    @JavascriptInterface
    public void onWebPageJump(String title, String url, final boolean rightIcon) {
        VAppLog.d(TAG, "onWebPageJump:" + url);


    }

    @JavascriptInterface
    public void onWebPageJumpTransTitle(String title, String url, boolean isNative) {
        VAppLog.d(TAG, "onWebPageJumpTransTitle:" + url);
        // An empty or null URL returns before anything else happens.
        if (TextUtils.isEmpty(url)) {
            return;
        }

    }

    /**
     * Converts the display width from pixels to density-independent pixels, e.g. 1080 px at
     * density 3.0 gives 360. It measures the whole display, not the WebView's own laid-out width.
     */
    @JavascriptInterface
    public int getWebViewWidth() {
        VAppLog.d(TAG, "getWebViewWidth");
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density);
    }

    @JavascriptInterface
    public void onMainPageJump() {
        VAppLog.d(TAG, "onMainPageJump");
    }

    @JavascriptInterface
    public void onLoginPageJump() {
        VAppLog.d(TAG, "onLoginPageJump");
    }

    @JavascriptInterface
    public void openLoginPage() {
        VAppLog.d(TAG, "openLoginPage");
    }

    @JavascriptInterface
    public void onImagePageJump(String url, int index, boolean isNative) {
        VAppLog.d(TAG, "onImagePageJump jsonArray=" + url);

    }

    /**
     * Builds the user profile as a JSON string, or returns "{}" when no user is signed in or a put
     * fails.
     */
    @JavascriptInterface
    public String getUserInfo() {
        VAppLog.d(TAG, "getUserInfo");
        MimemexUser user = MimemexUserManager.INSTANCE.getUser(mContext);
        if (user == null) {
            return "{}";
        }
        JSONObject item = new JSONObject();
        try {
            item.put("account", user.getAccount());
            item.put("userCode", user.getUserCode());
            item.put("token", user.getAccess_token());
            item.put("cid", user.getCid());
            item.put("headImg", user.getHeadImg());
            item.put("userId", user.getUserId());
            item.put("nickName", user.getNickname());
            item.put("mobile", user.getMobile());
            Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
            // Is true only when a current family exists and its floor switch equals 1; with no
            // family it is written as false.
            item.put("floorSwitch", family != null && family.getFloorSwitch() == 1);
            // familyId and familyName are left out entirely when there is no current family, so
            // the page must handle their absence.
            if (family != null) {
                item.put("familyId", family.getFamilyId());
                item.put("familyName", family.getFamilyName());
            }
            item.put("language", LocaleUtils.getLanguageTag());
            item.put("timezone", TimeZone.getDefault().getID());
            item.put("region", VIotConfigManager.getINSTANCE().getRegion());
            return item.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{}";
    }

    @JavascriptInterface
    public boolean isDebug() {
        return true;
    }

    @JavascriptInterface
    public void rightText(String content) {

    }

    /**
     * content must be JSON text; the share outcome b reaches the page through
     * androidRequestShareCallBack as a quoted string.
     */
    @JavascriptInterface
    public void requestShare(final String type, final String des, String content) {
        VAppLog.d(TAG, "requestShare-->" + type + "  " + des + "  " + content);

        try {
            JSONObject jb = new JSONObject(content);
            ShareUtils.shareWX(mContext, jb, type, des, b->{
                // Posted through mHandler because WebView calls must run on the thread that owns
                // the view, and the share callback is not guaranteed to arrive there.
                mHandler.post(()->{
                    String jsStr = "javascript:NativeToH5.androidRequestShareCallBack('" + b + "'" + ")";
                    mWebView.loadUrl(jsStr);
                });
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Invalid content JSON is reported to the page as 'false', the same channel used for a
            // failed share.
            mHandler.post(()->{
                String jsStr = "javascript:NativeToH5.androidRequestShareCallBack('false')";
                mWebView.loadUrl(jsStr);
            });

        }
    }


    /**
     * Maps the build environment to a number: DEBUG is 2, RELEASE is 1, PRE is 3 and DEV is 4. Any
     * other value also falls back to 1.
     */
    @JavascriptInterface
    public int getProjectMode() {
        ENV env = ViotConstants.HTTP_ENV;
        if (env == ENV.ENV_DEBUG) {
            return 2;
        } else if (env == ENV.ENV_RELEASE) {
            return 1;
        }else if( env == ENV.ENV_PRE){
            return 3;
        }else if (env == ENV.ENV_DEV){
            return 4;
        }
        return 1;
    }

    @JavascriptInterface
    public void postNotiToRN(String content) {
        VAppLog.d(TAG, "postNotiToRN-->" + content);
        // 给rn 界面发消息
        Intent intent = new Intent("com.mimemex.fridge.action.ACTION_H5_MESSAGE_TO_RN");
        // The raw page text is passed through unchanged in EXTRA_MESSAGE for whatever listens to
        // this action.
        intent.putExtra("EXTRA_MESSAGE", content);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Writes the event locally, and uploads immediately only when userRealTime is true. Otherwise
     * only the write call runs.
     */
    @JavascriptInterface
    public void reportEvent(String eventName, boolean userRealTime) {
        StatisticsUtil.writeStatistics(mContext, eventName);

        if (userRealTime) {
            StatisticsUtil.uploadStatistics(mContext);
        }

    }

    /**
     * Same flow as reportEvent but through StatisticsUtil2.
     */
    @JavascriptInterface
    public void reportEventV2(String eventName, boolean userRealTime) {
        StatisticsUtil2.writeStatistics(mContext, eventName);

        if (userRealTime) {
            StatisticsUtil2.uploadStatistics(mContext);
        }

    }

    /**
     * Dispatches an envelope such as
     * {"method":"jumpPlugin","args":"{\"did\":\"d1\",\"jumpToPlugins\":\"p\"}"}. It returns null
     * for empty input, "" on JSON errors and for methods without a result, and "true" or "false"
     * for fetchAppPushAuthStatus. Unknown method names do nothing and return "".
     */
    @JavascriptInterface
    public String htmlToNative(String note) {
        VAppLog.d(TAG,"htmlToNative:" + note);
        if (TextUtils.isEmpty(note)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(note);
            String methodName = jsonObject.getString("method");
            // getString coerces a nested object to its JSON text, so args can be sent either as an
            // object or as a JSON string. The tokenizer then turns it back into a value.
            String args = jsonObject.getString("args");
            JSONTokener parser = new JSONTokener(args);
             Object val = parser.nextValue();

            String result = "";
            switch (methodName) {
                case "requestShare":
                    // The requestShare and jumpPlugin branches require args to parse to an object.
                    // Any other value throws ClassCastException, which the JSONException catch
                    // below does not handle.
                    JSONObject shareJO = (JSONObject) val;
                            JSONObject dataJO = shareJO.getJSONObject("data");
                    requestShare(shareJO.getString("shareType"),shareJO.getString("target"), dataJO.toString());
                    break;
                case "jumpPlugin":
                    JSONObject j = (JSONObject) val;
                    String did = j.getString("did");
                    String jumpToPlugins = j.getString("jumpToPlugins");
                    String propertyValue = "";
                    // propertyValue is optional and defaults to an empty string when the key is
                    // absent.
                    if (j.has("propertyValue")) {
                        propertyValue = j.getString("propertyValue");
                    }
                    jumpPlugin(did, jumpToPlugins, propertyValue);
                    break;
                case "jumpToInfoSet":
                    jumpToInfoSet();
                    break;
                case "fetchAppPushAuthStatus":
                    result = String.valueOf(fetchAppPushAuthStatus());
                    break;
                case "callNativeLog":
                    callNativeLog(val.toString());
                    break;
                case "showGuideSharingFamilyPopupView":
                    // Passes the raw args text rather than the parsed value, because that method
                    // parses its argument itself with fastjson.
                    showGuideSharingFamilyPopupView(jsonObject.getString("args"));
                    break;
                default:
                    break;
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Expects {"key":…,"value":…}. A missing key or value throws JSONException, which is logged,
     * and nothing is stored.
     */
    @JavascriptInterface
    public void setItem(String arg) {
        try {
            JSONObject jsonObject = new JSONObject(arg);
            spUtils.put(jsonObject.getString("key"), jsonObject.getString("value"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the argument is not valid JSON or lacks "key".
     */
    @JavascriptInterface
    public String getItem(String arg) {
        try {
            JSONObject jsonObject = new JSONObject(arg);
            return spUtils.getString(jsonObject.getString("key"));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Removes the key named in {"key":…}; malformed input is logged and nothing is removed.
     */
    @JavascriptInterface
    public void removeItem(String arg) {
        try {
            JSONObject jsonObject = new JSONObject(arg);
            spUtils.remove(jsonObject.getString("key"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getAppVersion() {
        return AppUtils.getAppVersionName();
    }

    /**
     * Starts voice-print work with wake-up turned off in both paths. When the speech service is
     * not yet initialised, it initialises it with the pseudo device id and MAC address, and starts
     * only if initialisation reports success.
     */
    @JavascriptInterface
    public void beginVoicePrintWork() {
        if (!mVoiceController.isInit()) {
            mVoiceController.init(mContext, PhoneMsgUtil.getPseudo(mContext),
                    MacUtils.INSTANCE.getMacAddress(), true, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean result) {
                            mVoiceController.disableWakeup();
                            // Unregistering right away keeps this callback from running again on a
                            // later initialisation, which would start a second voice-print
                            // session.
                            mVoiceController.removeInitCallback(this);
                            if (result) {
                                doBeginVoicePrintWork();
                            }
                            return null;
                        }
                    });
        } else {
            mVoiceController.disableWakeup();
            doBeginVoicePrintWork();
        }
    }

    /**
     * Each message from the speech service is forwarded to the page through dealVoiceCallback.
     */
    private void doBeginVoicePrintWork() {
        mVoiceController.beginVoicePrintWork(message -> {
            dealVoiceCallback(message);
            return null;
        });

    }

    /**
     * mWebView.post runs loadUrl on the view's own thread. The message is placed inside single
     * quotes as the argument to uploadVoicePrintRecordFinish.
     */
    private void dealVoiceCallback(String message) {
        mWebView.post(() -> mWebView.loadUrl("javascript:NativeToH5" + ".uploadVoicePrintRecordFinish('" + message + "')"));
    }

    /**
     * Restores wake-up that beginVoicePrintWork turned off.
     */
    @JavascriptInterface
    public void finishVoicePrintWork() {
        mVoiceController.finishVoicePrintWork();
        mVoiceController.enableWakeup();
    }

    @JavascriptInterface
    public void startVoicePrintRecord() {
        mVoiceController.startVoicePrintRecord();
    }

    @JavascriptInterface
    public void stopVoicePrintRecord() {
        mVoiceController.stopVoicePrintRecord();
    }

    /**
     * Upload results go to the same uploadVoicePrintRecordFinish callback that beginVoicePrintWork
     * uses.
     */
    @JavascriptInterface
    public void uploadVoicePrintRecord(String displayText) {
        mVoiceController.uploadVoicePrintRecord(displayText, message -> {
            dealVoiceCallback(message);
            return null;
        });
    }

    /**
     * Recognition results use a separate page callback, recogniseVoicePrintRecordFinish, so the
     * page can tell them apart from upload messages.
     */
    @JavascriptInterface
    public void recogniseVoicePrintRecord() {
        mVoiceController.recogniseVoicePrintRecord(message -> {
            mWebView.post(() -> mWebView.loadUrl("javascript:NativeToH5" + ".recogniseVoicePrintRecordFinish('" + message + "')"));
            return null;
        });
    }

    /**
     * Does not touch the speech service. It only returns {"did":pseudo id,"model":device model} to
     * registerVoicePrintFinish, or an empty string if building the JSON fails.
     */
    @JavascriptInterface
    public void registerVoicePrint() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("did", PhoneMsgUtil.getPseudo(mContext));
            jsonObject.put("model", Build.MODEL);

            String message = jsonObject.toString();
            mWebView.post(() -> mWebView.loadUrl("javascript:NativeToH5" + ".registerVoicePrintFinish('" + message + "')"));
        } catch (JSONException e) {
            e.printStackTrace();
            mWebView.post(() -> mWebView.loadUrl("javascript:NativeToH5" + ".registerVoicePrintFinish('')"));

        }
    }

    @JavascriptInterface
    public void speakContent(String content) {
        mVoiceController.speakContent(content);
    }

    /**
     * Packs the plugin shortcut and default selection into a Bundle. The device is looked up by
     * did only when the posted task runs, and the refresh callback reloads remote devices.
     */
    @JavascriptInterface
    public void jumpPlugin(String did, String jumpToPlugins, String propertyValue) {
        Bundle extraData = new Bundle();
        extraData.putString("shortCutParam", jumpToPlugins);
        extraData.putString("defaultSelectedParam", propertyValue);
        DeviceCentre instance = DeviceCentre.getInstance();
        mHandler.post(()-> DeviceClickUtil.clickDevice(instance.getDevice(did), mContext, ()-> instance.refreshRemoteDevices(), null, extraData, false));
    }

    /**
     * Sets the global flag for the notification-settings dialog before CustomUtils opens the
     * settings screen.
     */
    @JavascriptInterface
    public void jumpToInfoSet() {
        DeviceGlobalParams.getInstance().setShowGotoNotificationSettingDialog(true);
        CustomUtils.INSTANCE.gotoSet(mContext);
    }

    /**
     * Reflects the app-level notification switch as reported by NotificationManagerCompat.
     */
    @JavascriptInterface
    public boolean fetchAppPushAuthStatus() {
        NotificationManagerCompat notification = NotificationManagerCompat.from(mContext);
        return notification.areNotificationsEnabled();
    }

    @JavascriptInterface
    public void callNativeLog(String content) {
        VAppLog.d(TAG, content);
    }

    /**
     * A negative hasCheckNps means no NPS source has been recorded yet. Only then is it set to the
     * SCENE ordinal, so an earlier source is never overwritten.
     */
    @JavascriptInterface
    public void showSmartScenePage() {
        VAppLog.d(TAG,"showSmartScenePage");
        if(NPSRecordManager.Companion.getINSTANCE().hasCheckNps < 0){
            NPSRecordManager.Companion.getINSTANCE().hasCheckNps = NPSRecordManager.NPSSourceType.SCENE.ordinal();

        }
    }

    //展示自动引导分享窗口
    @JavascriptInterface
    public void showGuideSharingFamilyPopupView(String content) {
        VAppLog.d(TAG,"showGuideSharingFamilyPopupView");
        // e.g. {"type":"HomeMapIndex_FamilyShare","source_type":""}
        IConfigDeviceService service = (IConfigDeviceService) RouterUtil.navigation("/app/config_device_service");
        // fastjson returns null for null or empty text, so an empty object is used to keep the
        // lookups below working.
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(content);
        if (jsonObject == null) {
            jsonObject = new com.alibaba.fastjson.JSONObject();
        }
        Family currentFamily = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        // With neither a familyId in the content nor a current family, there is nothing to share
        // and the method returns.
        if (jsonObject.get("familyId") == null && currentFamily == null) {
            return;
        }
        // An explicit familyId wins: {"familyId":12} gives 12 even with no current family, while
        // {} with current family 7 gives 7.
        long familyId = jsonObject.get("familyId")!=null?jsonObject.getLongValue("familyId"):currentFamily.getFamilyId();
        String source_type = jsonObject.getString("source_type");


        // Runs after familyId is resolved, so empty content with no current family has already
        // returned above. Otherwise empty content opens the share view with the fixed type "1003".
        if(content==null||content.isEmpty()){
            service.showDeviceShare(familyId, null, "1003", source_type);
            return;
        }
        String type = jsonObject.getString("type");
        // getIntValue yields 0 when route is absent, so a missing route is treated as 0 in the
        // comparison and request below.
        int route = jsonObject.getIntValue("route");
        // With no type, the share view opens only when source_type is present. An envelope with
        // neither does nothing.
        if (type== null||type.isEmpty()) {
           if (source_type!=null&&!source_type.isEmpty()) {
               service.showDeviceShare(familyId, null, "", source_type);
           }
       }else {
            // Type names are matched case-insensitively. Common_FamilyShare passes null as
            // source_type, unlike the other branches.
            if (type.equalsIgnoreCase("HomeMapIndex_FamilyShare")) {
                service.showDeviceShare(familyId, null, "HomeMapIndex_FamilyShare", source_type);
            } else if (type.equalsIgnoreCase("Common_FamilyShare")) {
                service.showDeviceShare(familyId, null, "Common_FamilyShare", null);
            } else if (type.equalsIgnoreCase("AfterUsed_FamilyShare")) {

                // The ENTER_THE_PROGRAM_PAGE route returns without asking the server.
                if (route== GuidanceState.ENTER_THE_PROGRAM_PAGE.getCode()) {
                    return;
                } else {
                    MimemexApiRequest request = new MimemexApiRequest();
                    // For other routes the server decides whether to show the window, and the view
                    // is shown only when the result state equals 1.
                    request.isShowShareWindow(familyId,"AfterUsed_FamilyShare",route)
                            .compose(SchedulerProvider.SchedulersTransformer1())
                            .subscribe(
                                    res -> {
                                        if (res!=null&&res.getResult()!=null) {
                                            if(res.getResult().getState()==1) {
                                               // service is null-checked only in this branch; the
                                               // other branches call it directly.
                                               if (service!=null) {
                                                   List<ShareWindowInfo.ResultBean.FirstBoundDevicesBean> firstBoundDevices = res.getResult().getFirstBoundDevices();
                                                   if (firstBoundDevices!=null&&firstBoundDevices.size()>0) {
                                                       // The first bound device's model is passed when the
                                                       // list has entries. The route is sent as text, e.g.
                                                       // route 2 becomes "2".
                                                       service.showDeviceShare(familyId, firstBoundDevices.get(0).getModel(), ""+route, source_type);
                                                   }else{
                                                       service.showDeviceShare(familyId, null, ""+route, source_type);
                                                   }
                                               }
                                            }
                                        }
                                    },e->{
                                        // Request failures are logged and their message is shown
                                        // as a toast; the page receives no callback.
                                        e.printStackTrace();
                                        VAppLog.e(TAG,e.getMessage());
                                        showToast(e.getMessage());
                                    }
                            );
                }

            }
        }
    }

    /**
     * Binds the account using the top activity and the stored token and uid. On success it resets
     * the new-tag info, and in every case reports {"result":true or false} to
     * addAuthorizeMiAccountCallback.
     */
    @JavascriptInterface
    public void goAuthorizeMiAccount() {
        LoginManager.getInstance().bindMiAccount(ActivityUtils.getTopActivity(), true, DeviceRouter.getInstance().getMimemexToken(),DeviceRouter.getInstance().getMimemexUid(),
            b -> {
                if (b) {
                    DeviceConvertUtil.resetNewTagInfo();
                }
                JsonObject resultObj = new JsonObject();
                resultObj.addProperty("result", b);
                mWebView.loadUrl("javascript:NativeToH5.addAuthorizeMiAccountCallback('"+resultObj.toString()+"')");
            });
    }

    /**
     * Receives the plugin-return broadcast and forwards the selected custom value to the page's
     * setSelectPluginCustomMode.
     */
    private final BroadcastReceiver mAppBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if ("com.mimemex.water.widget.JUMP_PLUGIN_BACK".equals(intent.getAction())) {
                if (mWebView != null) {
                    String eventResult = "";
                    // Without this check, string concatenation would send the literal text "null"
                    // to the page when the extra is missing; an empty string is sent instead.
                    if (intent.getStringExtra("sceneEventCustomValue") != null)
                        eventResult = intent.getStringExtra("sceneEventCustomValue");

                    mWebView.loadUrl("javascript:NativeToH5.setSelectPluginCustomMode('" + eventResult + "')");
                }
            }
        }
    };
}
