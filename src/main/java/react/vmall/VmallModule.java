/*
 * Bridges a React Native shop screen to native Android features: login and profile pages,
 * payments, sharing, HTTP requests, image picking and saving, family and device data, push
 * settings, WeChat mini programs and RSA signing. JavaScript calls the @ReactMethod methods under
 * the name returned by getName, and most results go back through the Callback or Promise passed
 * with the call. Token refreshes are the exception and come back as a didRefreshToken event. Some
 * calls are turned into numbered messages for the Handler given to the constructor, and others
 * keep their Callback in a public field so that a later activity result or payment outcome can
 * answer it. The tab value fixed at construction decides whether the screen reports itself as pure
 * or nested and how much bottom padding it asks for.
 */
package react.vmall;

import activity.CustomerServiceActivity;
import activity.InfoSetActivity;
import activity.MessageCenterActivity;
import activity.ShopLocationActivity;
import activity.UserInfoActivity;
import activity.auth.LoginMainActivity;
import activity.block.account.ThirdAccountActivity;
import activity.block.main.MainActivity;
import activity.block.setting.SettingActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.mimemex.appclib.AppConst;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.core.CommonCallback;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.photopicker.ImageLoadActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.util.ProtocolUtil;
import com.mimemex.commonviomi.util.ShareUtils;
import com.mimemex.commonviomi.util.log;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.inter.IFamilySwitchCallback;
import com.mimemex.iot.R;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.push.manager.PushSetManager;
import com.mimemex.push.message.PushSetInfo;
import com.mimemex.shoprnmanager.ShopRNManager;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.react.device.util.ReactH5PageImpl;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.viomidevice.util.DeviceInfoUtils;
import com.mimemex.viomidevice.util.FamilyUtils;
import com.mimemex.viomidevice.util.ImageUtils;
import com.mimemex.viomidevice.util.MiTokenOptimizeUtils;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.viomidevice.util.VideoCallManager;
import com.mimemex.vlog.Vlog;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import mall.web.UMJsCallJava;
import mall.web.UMWebTransTitleActivity;

import manager.AccountManager;
import manager.H5UrlManager;
import manager.MessageHandler;

import model.bean.RnAlbumData;
import model.bean.WebShareInfo;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import react.activity.RnOpenAlbumActivity;

import utils.Base64Utils;
import utils.PayUtils;
import utils.ToolUtils;

public class VmallModule extends ReactContextBaseJavaModule {
    private static final String TAG = "VmallModule";
    /**
     * The context the module was built with; used to read strings, emit JS events, send local
     * broadcasts and start activities that do not need the current activity.
     */
    private ReactApplicationContext mReactContext;
    /**
     * Shared by openImagePicker, openImagePickerPlus and openAlbum; each call overwrites it, so
     * only the most recent picker request keeps its callback.
     */
    public Callback mCallBack = null;
    /**
     * Set by launchMiniProgram on each call, before the request is sent, and kept even when no
     * request goes out.
     */
    public Callback mMiniProgramCallBack = null;
    /**
     * May be null; every method that posts to it checks first and otherwise does nothing. Message
     * codes used here are 3 for share, 4 for native share, 5 for pop back and 1000 for status bar
     * mode.
     */
    private Handler mHandler;
    /**
     * Returned unchanged to JS by getInitInfo; openPureRN passes its own argument to the new
     * screen and leaves this value alone.
     */
    private String initInfo;
    /**
     * -1 means the screen runs on its own (pure); any other value means it is nested under a tab,
     * which changes isPureRN's answer and getNativePadding's bottom inset.
     */
    private int tab = -1;
    /**
     * Overwritten by wechatPay, by aliPay, and by pay when charge is non-null, so only the latest
     * payment request's callback is held.
     */
    public Callback mPayCallBack = null;


    /**
     * The two values sent as errorCode in the didRefreshToken event: 0 for success, -1 for
     * failure.
     */
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAIL = -1;

    /**
     * The handler and tab stay fixed for the life of the module; initInfo is the string that
     * getInitInfo later hands to JS.
     */
    public VmallModule(ReactApplicationContext reactContext, String initInfo, Handler handler, int tab) {
        super(reactContext);
        this.mReactContext = reactContext;
        this.mHandler = handler;
        this.initInfo = initInfo;
        this.tab = tab;
    }

    /**
     * 需要导出一个常量，可以用JS代码直接调用、而不用跟JS交互：
     *
     * @return 返回一个Map对象
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Each event-name entry maps to an identical string, so JS can subscribe through the
        // constant instead of a literal; initListenerKey adds the four listener keys first.
        HashMap<String, Object> map = new HashMap<String, Object>();
        initListenerKey(map);
        // The HTTP environment number is exported as projectMode and also selects which app key is
        // exported under privateKey.
        int projectMode = GlobalParams.getInstance().getHttpEnv();
        map.put("projectMode",projectMode);
        map.put("isGrayEnv",DeviceGlobalParams.getInstance().isGreyTest());
        // False both when the WeChat API object is absent and when the app is not installed.
        map.put("isWXAppInstalled", ShareUtils.getIwxapi() != null && ShareUtils.getIwxapi().isWXAppInstalled());
        String key = AppConst.getInstance().getAppKey(projectMode);
        map.put("privateKey",key);

        log.d("react", "basepath=" + "file:///android_asset/react/Resources/");
        map.put("basePath", "file:///android_asset/react/Resources/");

        map.put("viewWillAppear","viewWillAppear");
        map.put("viewWillDisappear","viewWillDisappear");
        map.put("homePageScrollToTopNotifi","homePageScrollToTopNotifi");
        map.put("familyListModifyNotifi","familyListModifyNotifi");

        // The device identifiers are read once, when React Native builds the constants table.
        String imei = DeviceInfoUtils.getInstance().getImei(mReactContext);
        map.put("imei", imei);

        String oaid = DeviceInfoUtils.getInstance().getOaid();
        map.put("oaid", oaid);
        // The RN version string must be a plain integer: "12" becomes 12, while a value such as
        // "1.2" makes Integer.parseInt throw NumberFormatException.
        int rnVersion = Integer.parseInt(ShopRNManager.get().getCurrentRNVersion());
        map.put("rnVersion", rnVersion);
        return map;
    }

    /**
     * Adds the names of events JS can listen for; refreshToken emits didRefreshToken, and each key
     * equals its value.
     */
    private void initListenerKey(Map<String, Object> map) {
        map.put("shareResultEvent", "shareResultEvent");
        map.put("receiveInfoFromH5Event", "receiveInfoFromH5Event");
        map.put("receiveInfoFromRNEvent", "receiveInfoFromRNEvent");
        map.put("didRefreshToken","didRefreshToken");
    }

    /**
     * 定义供JavaScript调用的API
     *
     * @return 返回一个字符串，用这个字符串来代表这个模块。
     */
    @Override
    public String getName() {
        return "YMShopSDK";
    }

    //    跳转登录
    @ReactMethod
    public void openLoginPage(String parames) {
        // Does nothing when no activity is in front; any exception while building or starting the
        // intent is rethrown as JSApplicationIllegalArgumentException so it reaches JS.
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, LoginMainActivity.class);
                // A substring test, so any parames that contains MineRNFragment marks the login as
                // started from the user page.
                if (parames.contains("MineRNFragment")) {
                    intent.putExtra("fromUserFragment",true);
                }
                activity.startActivity(intent);
                // The page-show statistic is written after the start call, with source fixed to
                // "0".
                StatisticsUtil.writeShowStatistics(mReactContext, "comp_sign_in_page_show", null, new MParams().add("source", "0").getJson());
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException(
                    "Could not open the activity : " + e.getMessage());
        }
    }

    //获取用户信息
    @ReactMethod
    public void getUserInfo(String parames, Callback cb) {
        // The answer is a JSON string, not a map, so JS has to parse it.
        MimemexUser mimemexUser = AccountManager.getMimemexUser(mReactContext);
        try {
            JSONObject response = new JSONObject();
            // When logged out, the id fields become "-1", the text fields become empty and
            // personalization becomes -1, so JS can tell "logged out" apart from 0 (off) and 1
            // (on).
            if (mimemexUser == null) {
                response.put("account", "-1");
                response.put("userCode", "-1");
                response.put("token", "-1");
                response.put("channelId", "-1");
                response.put("headImg", "");
                response.put("nickName", "");
                response.put("mobile", "");
                response.put("userId", "");
                response.put("birthday", "");
                response.put("gender", "");
                response.put("personalization", -1);
            } else {
                response.put("account", mimemexUser.getAccount());
                response.put("userCode", mimemexUser.getUserCode());
                response.put("token", mimemexUser.getAccess_token());
                response.put("channelId", mimemexUser.getCid());
                response.put("headImg", mimemexUser.getHeadImg());
                response.put("nickName", mimemexUser.getNickname());
                response.put("mobile", mimemexUser.getMobile());
                response.put("userId", mimemexUser.getUserId());
                response.put("birthday", mimemexUser.getBirthday());
                response.put("gender", mimemexUser.getGender());
                response.put("personalization", mimemexUser.isOpenIndividualization() ? 1 : 0);
            }
            cb.invoke(response.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // An empty string tells JS that building the JSON failed.
            cb.invoke("");
        }
    }

    @ReactMethod
    public void pay(String parames, String charge, Callback callBack) {
        log.d(TAG, "RN pay-->charge:" + charge);
        // A null charge leaves whatever callback an earlier payment stored.
        if (charge != null) {
            mPayCallBack = callBack;
        }
    }

    /**
     * 微信支付
     *
     * @param parames
     * @param partnerid
     * @param prepayid
     * @param noncestr
     * @param timestamp
     * @param packagevalue
     * @param sign
     * @param callBack
     */
    @ReactMethod
    public void wechatPay(String parames, String partnerid, String prepayid, String noncestr, String timestamp, String packagevalue, String sign, Callback callBack) {
        // The callback is stored before PayUtils starts the payment; the payment result is not
        // returned from this method.
        mPayCallBack = callBack;
        PayUtils.weChatPay(partnerid, prepayid, noncestr, timestamp, packagevalue, sign);
    }

    /**
     * 支付宝支付
     *
     * @param parames
     * @param orderinfo
     * @param callBack
     */
    @ReactMethod
    public void aliPay(String parames, String orderinfo, Callback callBack) {
        // Uses the current activity of the React context; as with wechatPay, the result does not
        // come back through this method.
        mPayCallBack = callBack;
        PayUtils.aliPay(mReactContext.getCurrentActivity(), orderinfo);
    }

    /**
     * 分享
     *
     * @param parames
     * @param shareTitle
     * @param shareContent
     * @param shareUrl
     * @param shareImageUrl
     */
    @ReactMethod
    public void onShareMessage(String parames, String shareTitle, String shareContent, String shareUrl, String shareImageUrl) {
        WebShareInfo info = new WebShareInfo();
        info.message = shareContent;
        info.title = shareTitle;
        info.url = shareUrl;
        info.iconUrl = shareImageUrl;
        // Code 3 carries the WebShareInfo as msg.obj; whoever handles the message performs the
        // share.
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = 3;
            msg.obj = info;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 原生分享
     *
     * @param parames
     * @param shareTitle
     * @param shareContent
     * @param shareUrl
     * @param shareImageUrl
     * @param isSquareImg
     */
    @ReactMethod
    public void shareMessage(String parames, String shareTitle, String shareContent, String shareUrl, String shareImageUrl, boolean isSquareImg) {
        WebShareInfo info = new WebShareInfo();
        info.message = shareContent;
        info.title = shareTitle;
        info.url = shareUrl;
        info.iconUrl = shareImageUrl;
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            // Same payload as onShareMessage but with code 4, and arg1 carries isSquareImg as 1 or
            // 0.
            msg.what = 4;
            msg.obj = info;
            msg.arg1 = isSquareImg ? 1 : 0;
            mHandler.sendMessage(msg);
        }
    }

    // 原生网络请求，支持 GET / PUT / POST
    @ReactMethod
    public void nativeHttpRequest(String parames, String url, String paramsJsonString, String method, final Promise promise) {
        // One callback serves all three methods: onError rejects with the exception message as the
        // code, and onResponse resolves with the raw response body string.
        OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                promise.reject(e.getMessage(), e);
            }

            @Override
            public void onResponse(String response) {
                promise.resolve(response);
            }
        };
        // Method matching is case-sensitive, so "get" or "DELETE" fall to default and start no
        // request.
        switch (method) {
            case "GET":
                OkHttpClientManager.getAsync(url, resultCallback);
                break;
            case "PUT":
                // PUT sends no parameters, and GET sends none either; paramsJsonString is read
                // only for POST.
                OkHttpClientManager.putAsync(url, null, resultCallback);
                break;
            case "POST":
                try {
                    // Invalid JSON rejects the promise before any request is made.
                    OkHttpClientManager.postAsync(url, resultCallback, new JSONObject(paramsJsonString));
                } catch (JSONException e) {
                    e.printStackTrace();
                    promise.reject(e.getMessage(), e);
                }
                break;
            default:
                break;
        }
    }

    //    跳转h5 页面
    @ReactMethod
    public void openHtmlPage(String parames, String title, String url) {
        // isVisible false hides the more button; openNewHtmlPage makes the same call with the flag
        // supplied by JS.
        WebBaseModel webBaseModel = new WebBaseModel();
        webBaseModel.url = url;
        webBaseModel.name = title;
        webBaseModel.isVisible = false;
        DeviceRouter.getInstance().openUrl(getCurrentActivity(), webBaseModel);
    }

    //    跳转透明且带标题的h5页面
    @ReactMethod
    public void openTransTitleHtmlPage(String parames, String title, String url, boolean needMore) {
        // Unlike the other two h5 openers, this one starts UMWebTransTitleActivity directly and
        // passes the model under the "webdata" extra.
        Intent intent = new Intent(getCurrentActivity(), UMWebTransTitleActivity.class);

        WebBaseModel webBaseModel = new WebBaseModel();
        webBaseModel.url = url;
        webBaseModel.name = title;
        webBaseModel.isVisible = needMore;
        intent.putExtra("webdata", webBaseModel);

        getCurrentActivity().startActivity(intent);
    }

    //    跳转h5页面，可控制更多按钮显示
    @ReactMethod
    public void openNewHtmlPage(String parames, String title, String url, boolean shouMoreBtn) {
        WebBaseModel webBaseModel = new WebBaseModel();
        webBaseModel.url = url;
        webBaseModel.name = title;
        webBaseModel.isVisible = shouMoreBtn;
        DeviceRouter.getInstance().openUrl(getCurrentActivity(), webBaseModel);
    }

    @ReactMethod
    public void popToNativeController(String parames, boolean showMoreBtn) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            // Code 5 is sent with no payload.
            msg.what = 5;
            mHandler.sendMessage(msg);
        }
    }

    @ReactMethod
    public void backToHome(String parames) {

        // MainActivity receives the target tab in the "fragment" extra; backToCategory,
        // backToDevice, backToService and backToDiscovery differ only in that value.
        Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
        intent.putExtra("fragment", "shop");
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void backToCategory(String parames) {
        Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
        intent.putExtra("fragment", "category");
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void backToDevice(String parames) {
        Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
        intent.putExtra("fragment", "device");
        getCurrentActivity().startActivity(intent);
    }

    //    获取系统参数 - 状态栏高度, language
    @ReactMethod
    public void getSystemParam(String parames, Callback callBack) {
        Resources res = Utils.getApp().getResources();
        // If the height lookup throws, it falls back to 0, so JS still gets two arguments: the
        // height and a language code such as "zh" or "en".
        int status_bar_height = 0;
        try {
            status_bar_height = BarUtils.getStatusBarHeight();
        } catch (Exception e) {
        }
        String language = res.getConfiguration().locale.getLanguage();
        callBack.invoke(status_bar_height, language);
    }

    @ReactMethod
    public void setToTopEnable(String strParames, boolean enable) {
    }

    @ReactMethod
    public void showFastTopIcon(String strParames, boolean isShow) {
    }

    @ReactMethod
    public void setStatusBarLightMode(String strParames, boolean isDrak) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            // Code 1000 carries the boolean boxed as msg.obj.
            msg.what = 1000;
            msg.obj = isDrak;
            mHandler.sendMessage(msg);
        }
    }

    //    获取未读消息数
    @ReactMethod
    public void getUnreadMsgCount(String strParames, Callback callback) {

        // The count arrives asynchronously through onNext, and this method returns before it
        // arrives.
        MessageHandler.getMsgCountAsync(new CommonCallback<Integer>() {
            @Override
            public void onNext(Integer count) {
                callback.invoke(count);
            }
        });
    }

    //    获取当前h5url
    @ReactMethod
    public void getH5CurrentUrl(String strParames, Callback callback) {
        log.d(TAG, "getH5CurrentUrl-->" + H5UrlManager.LAST_URL);
        // Returns whatever H5UrlManager.LAST_URL holds at the moment of the call.
        callback.invoke(H5UrlManager.LAST_URL);
    }

    //    发送通知给h5
    @ReactMethod
    public void postNotiToH5(String strParames, String info) {
        log.d(TAG, "postNotiToH5-->" + info);
        // Local broadcasts stay inside this app's process; a receiver must register with
        // LocalBroadcastManager for this action and read EXTRA_MESSAGE.
        Intent intent = new Intent("com.mimemex.fridge.action.ACTION_RN_MESSAGE_TO_H5");
        intent.putExtra("EXTRA_MESSAGE", info);
        LocalBroadcastManager.getInstance(mReactContext).sendBroadcast(intent);
    }

    //    发送通知给RN
    @ReactMethod
    public void postNotification(String strParames, String info) {
        log.d(TAG, "postNotification-->" + info);
        // Same as postNotiToH5 except for the action string, so receivers of the H5_MESSAGE_TO_RN
        // action get this text.
        Intent intent = new Intent("com.mimemex.fridge.action.ACTION_H5_MESSAGE_TO_RN");
        intent.putExtra("EXTRA_MESSAGE", info);
        LocalBroadcastManager.getInstance(mReactContext).sendBroadcast(intent);
    }

    @ReactMethod
    public void md5(String strParames, String info, Callback callback) {
        // The hash comes from ProtocolUtil.getMD5 and is returned through the callback.
        callback.invoke(ProtocolUtil.getMD5(info));
    }

    //选择图片进入
    @ReactMethod
    public void openImagePicker(String parames, Callback callBack) {
        // The callback is stored before the picker opens; the chosen images come back through the
        // activity result for request code 100001, not through this method.
        mCallBack = callBack;
        try {
            Activity currentActivity = getCurrentActivity();
            if (null != currentActivity) {
                Intent intent = new Intent(currentActivity, ImageLoadActivity.class);
                // Opens with no preselected images and a cap of 10.
                intent.putExtra("image_count", 0);
                intent.putExtra("image_max_count", 10);
                currentActivity.startActivityForResult(intent, 100001);
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException(
                    "Could not open the activity : " + e.getMessage());
        }
    }

    @ReactMethod
    public void openImagePickerPlus(String parames, int maxCount, ReadableArray imagePathList, Callback callBack) {
        mCallBack = callBack;
        try {
            Activity currentActivity = getCurrentActivity();
            if (null != currentActivity) {
                // count mirrors the number of preselected paths; for example, three paths and
                // maxCount 9 send image_count 3, image_max_count 9 and those three paths.
                int count = 0;
                ArrayList<String> imagePathArrList = new ArrayList<String>();
                if (imagePathList != null && imagePathList.size() > 0) {
                    count = imagePathList.size();
                    for (int i = 0; i < imagePathList.size(); i++) {
                        String path = imagePathList.getString(i);
                        imagePathArrList.add(path);
                        log.d(TAG, "path=" + path);
                    }
                }

                Intent intent = new Intent(currentActivity, ImageLoadActivity.class);
                intent.putExtra("image_count", count);
                intent.putExtra("image_max_count", maxCount);
                intent.putStringArrayListExtra("image_paths", imagePathArrList);
                currentActivity.startActivityForResult(intent, 100001);
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException(
                    "Could not open the activity : " + e.getMessage());
        }
    }

    @ReactMethod
    public void refreshToken(String parames) {
        log.d(TAG, "--->refreshToken");
        // Answers asynchronously by emitting didRefreshToken rather than through a callback.
        AccountManager.refreshToken(new AppCallback<String>() {
            @Override
            public void onSuccess(String token) {
                WritableMap data = Arguments.createMap();
                data.putString("token", token);
                data.putInt("errorCode", RESULT_SUCCESS);
                mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("didRefreshToken", data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                WritableMap data = Arguments.createMap();
                // On failure the error message travels in the token field, and errorCode -1 tells
                // JS which meaning applies.
                data.putString("token", errorMsg);
                data.putInt("errorCode", RESULT_FAIL);
                mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("didRefreshToken", data);
            }
        });
    }

    @ReactMethod
    public void getInitInfo(String strParames, Promise promise) {
        // strParames is only written to the log.
        VAppLog.d(TAG, "getInitInfo identifier=" + strParames + "  initInfo=" + initInfo);
        promise.resolve(initInfo);
    }

    @ReactMethod
    public void getNativePadding(String strParames, Promise promise) {
        // Only the bottom inset varies: 56 when nested under a tab and 0 otherwise, so tab 2 gives
        // bottom 56 and tab -1 gives all zeros.
        String result = new MParams()
                .add("left", 0)
                .add("top", 0)
                .add("right", 0)
                .add("bottom", tab != -1 ? 56 : 0)
                .getJsonString();
        VAppLog.d(TAG,"getNativePadding--->"+result);
        promise.resolve(result);
    }

    //扫码页
    @ReactMethod
    public void openScanCodePage(String parames) {
        ReactH5PageImpl.getInstance().openScanPage(getCurrentActivity());
    }

    //    消息中心页面
    @ReactMethod
    public void openMessageCenterPage(String parames) {
        Intent intent = null;
        // A logged-out user goes to login with the VmallRNFragment flag instead of to the message
        // center.
        if (AccountManager.getMimemexUser(getReactApplicationContext()) == null) {
            intent = new Intent(getCurrentActivity(), LoginMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("VmallRNFragment", true);
            intent.putExtras(bundle);
        } else {
            intent = new Intent(getCurrentActivity(), MessageCenterActivity.class);
            // The service count is attached only when MainActivity is in front.
            if (getCurrentActivity() instanceof MainActivity) {
                intent.putExtra("service", ((MainActivity)getCurrentActivity()).getServiceCount());
            }
        }
        getCurrentActivity().startActivity(intent);
    }

    //  判断当前的react type
    @ReactMethod
    public void isPureRN(String parames,Promise promise) {
        WritableMap map = Arguments.createMap();
        String type = "pure";
        // Any tab other than -1 gives "nest"; the tab number is returned too, so JS sees -1 in the
        // pure case.
        if (tab != -1) {
            type = "nest";
        }
        map.putString("type", type);
        map.putInt("tab", tab);
        promise.resolve(map);
    }

    //启动RN
    @ReactMethod
    public void openPureRN(String parames,String initInfo) {
        VAppLog.d(TAG,"openPureRN-->"+initInfo);
        // Because it starts from the application context, Android requires FLAG_ACTIVITY_NEW_TASK;
        // the new screen gets the initInfo passed here, not this module's.
        Intent intent = new Intent(mReactContext, VmallReactActivity.class);
        intent.putExtra("initInfo", initInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mReactContext.startActivity(intent);
    }

    /**
     * 控制虚拟管家底部图标动画
     *
     * @param status 动画状态
     */
    @ReactMethod
    public void toggleVBAnimation(String parames, int status) {
        // Ignored unless MainActivity is in front.
        if (getCurrentActivity() instanceof MainActivity) {
            ((MainActivity) getCurrentActivity()).startAnimationSign(status);
        }
    }

    /**
     * 微信分享，结果通过 callback 回传
     *
     * @param shareType
     * @param shareScence
     * @param shareModelString
     */
    @ReactMethod
    public void requestShare(String parames, String shareType, String shareScence, String shareModelString,Callback callback) {
        // Only the length of the share data is logged. Malformed JSON calls back false, and
        // otherwise the result from ShareUtils is passed straight through.
        log.d(TAG, "requestShare-->" + shareType + "   data-->" + shareModelString.length());
        try {
            ShareUtils.shareWX(mReactContext, new JSONObject(shareModelString), shareType, shareScence, result -> {
                callback.invoke(result);
            });
        } catch (JSONException e) {
            callback.invoke(false);
            e.printStackTrace();
        }
    }

    /**
     * 保存图片
     *
     * @param imgType  图片类型:  url:网络图
     *                 其他: base64
     * @param target
     * @param data     url:图片网络地址
     *                 base64:base64图片数据
     */
    @ReactMethod
    public void requestImageSave(String parames, final String imgType, String target, String data, final Callback callback) {

        log.d(TAG, "requestImageSave-->" + imgType + "   data-->" + data);
        // Storage permission is requested first, and the save runs only when it is granted.
        MPermissions.with(getCurrentActivity())
                .permission(UMJsCallJava.PERMISSIONS_STORAGE)
                .setPermissionsDesc(mReactContext.getString(R.string.mimemex_permission_storage))
                .setPermissionsPurpose(mReactContext.getString(R.string.mimemex_permission_storage_purpose))
                .request(new OnPerCallback() {
                    @Override
                    public void onGranted(List<String> successPers, boolean status) {
                        // Any imgType other than "url", including null, is treated as base64 image
                        // data.
                        if ("url".equals(imgType)) {
                            ImageUtils.saveUrlImage(VmallModule.this.getCurrentActivity(), data, resultPath -> {
                                // An empty result path means the save failed; the callback gets
                                // (false, path) on failure and (true, path) on success.
                                if (TextUtils.isEmpty(resultPath)) {
                                    callback.invoke(false,resultPath);
                                } else {
                                    callback.invoke(true,resultPath);
                                }
                            });
                        } else {
                            ImageUtils.saveBase64Image(VmallModule.this.getCurrentActivity(), data, resultPath -> {
                                if (TextUtils.isEmpty(resultPath)) {
                                    callback.invoke(false,resultPath);
                                } else {
                                    callback.invoke(true,resultPath);
                                }});
                        }
                    }

                    @Override
                    public void onDenied(List<String> denyPers, boolean status) {
                        // On denial the callback gets a single false with no path.
                        callback.invoke(false);
                    }
                });
    }

    @ReactMethod
    public void nativeLog(String tag,String clientId,String log) {
        Vlog.d(TAG,log);
        // The log text becomes the message of a Throwable that Bugly reports as a caught
        // exception; clientId is set as the report's user id before posting.
        Throwable throwable = new Throwable(log);
        CrashReport.setUserId(clientId);
        CrashReport.postCatchedException(throwable);
    }

    @ReactMethod
    public void getCurrentShouldShowNewUserPackage(String tag,Callback callback) {
        boolean newUserPackage = GlobalParams.getInstance().getShowNewUserPackage();
        callback.invoke(newUserPackage);
    }

    @ReactMethod
    public void openQYShopDetails(String tag,String payload) {
        Intent intent = new Intent(getCurrentActivity(), CustomerServiceActivity.class);
        intent.putExtra("initInfo", payload);
        // entrance 0 is for shop details and 1 for order details; openQYAfterSales sets no
        // entrance extra.
        intent.putExtra("entrance", 0);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void openQYOrderDetails(String tag,String payload) {
        Intent intent = new Intent(getCurrentActivity(), CustomerServiceActivity.class);
        intent.putExtra("initInfo", payload);
        intent.putExtra("entrance", 1);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void openQYAfterSales(String tag,String payload) {
        Intent intent = new Intent(getCurrentActivity(), CustomerServiceActivity.class);
        intent.putExtra("initInfo", payload);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void launchMiniProgram(String tag, String miniprogramId, String path, int env, Callback callBackSuccess) {
        mMiniProgramCallBack = callBackSuccess;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniprogramId;                           // 填小程序原始id
        req.path = path;                                        // 页面的带参路径
        int miniprogramType;
        // env 1 opens the test build and 2 the preview build; any other value opens the release
        // build, so env 0 or 3 both give release.
        switch (env) {
            case 1 :
                miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
                break;
            case 2 :
                miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                break;
            default:
                miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
        req.miniprogramType = miniprogramType;                  // 可选打开 开发版，体验版和正式版
        // No request is sent when the WeChat API object is null, and the callback stays stored
        // either way.
        if (ShareUtils.getIwxapi() != null) {
            ShareUtils.getIwxapi().sendReq(req);
        }
    }

    /**
     * 售后服务
     *
     * @param parames
     */
    @ReactMethod
    public void backToService(String parames) {
        Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
        intent.putExtra("fragment", "service");
        getCurrentActivity().startActivity(intent);
    }

    /**
     * 发现
     *
     * @param parames
     */
    @ReactMethod
    public void backToDiscovery(String parames) {
        Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
        intent.putExtra("fragment", "discover");
        getCurrentActivity().startActivity(intent);
    }

    /**
     * 自定义底部tab bar
     *
     * @param parames
     */
    @ReactMethod
    public void backToBar(String parames, int tabIndex) {
    }

    // 相册 maxLength: 最大数目 list: 已选图片
    @ReactMethod
    public void openAlbum(int type, int maxLength, ReadableArray list, Callback callback) {
        // Returns before storing the callback when no activity is in front.
        if(null == getCurrentActivity()) return ;
        mCallBack = callback;
        Intent intent = new Intent(getCurrentActivity(), RnOpenAlbumActivity.class);
        intent.putExtra("mode", type);
        intent.putExtra("maxLength", maxLength);
        ArrayList<String> piclist = new ArrayList<>();
        if (list != null && list.size()>0) {
            try {
                // The array's string form is parsed as JSON, and each element is read into
                // RnAlbumData with Gson to get its uri.
                JSONArray jsonArray = new JSONArray(list.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    RnAlbumData rnAlbumData = new Gson().fromJson(jsonArray.getString(i), RnAlbumData.class);
                    String path = rnAlbumData.getUri();
                    // 去掉 file:// 前缀
                    int prefixIndex = path.indexOf("file://");
                    if (prefixIndex >= 0) {
                        path = path.substring(prefixIndex + 7);
                    }
                    piclist.add(path);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // pathlist is sent only when at least one path was collected.
        if (piclist.size() > 0) {
            intent.putStringArrayListExtra("pathlist", piclist);
        }
        // The album's result comes back under request code 100003.
        getCurrentActivity().startActivityForResult(intent, 100003);
    }

    /**
     * 家庭管理
     */
    @ReactMethod
    public void openFamilyHomePage(String parames) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
           DeviceRouter.getInstance().rnGoFamilyManager(currentActivity);
        }
    }

    @ReactMethod
    public void openAddDeviceController(String parames) {
        ReactH5PageImpl.getInstance().openAddDevicePage(getCurrentActivity());
    }

    @ReactMethod
    public void showMoreModulesPopupView(String parames) {
        ReactH5PageImpl.getInstance().openMoreAppPage(getCurrentActivity());
    }

    @ReactMethod
    public void getFamilyName(String parames, Callback cb) {
        // When logged out, the family name is the not-logged-in string resource and isLogin stays
        // false.
        String familyName = mReactContext.getString(R.string.devicelist_not_login);
        boolean isLogin = false;
        if (AccountManager.getMimemexUser(Utils.getApp()) != null) {
            familyName = FamilyUtils.getFamilyName(Utils.getApp());
            isLogin = true;
        }
        cb.invoke(isLogin, familyName);
    }

    @ReactMethod
    public void getUserDeviceCount(String parames, Callback cb) {
        boolean isLogin = false;
        if (AccountManager.getMimemexUser(Utils.getApp()) != null) {
            isLogin = true;
        }
        // The device count is reported whether or not the user is logged in.
        List<AbstractDevice> remoteDevices = DeviceCentre.getInstance().getRemoteDevices();
        cb.invoke(isLogin, remoteDevices.size());
    }

    @ReactMethod
    public void getFamilyList(String parames, Callback cb) {
        // The family list goes out as its toString form.
        ReactH5PageImpl.FamilyData familyData = ReactH5PageImpl.getInstance().getFamilyData();
        // The bridge cannot carry a Java long, so familyId goes out as a double, which holds
        // integers exactly up to 2^53. switchFamily receives the same double and turns it back
        // with longValue().
        cb.invoke(familyData.isLogin(), (double) familyData.getFamilyId(), familyData.getFamilys().toString());
    }

    //切换家庭
    @ReactMethod
    public void switchFamily(String parames, final Double familyId, final Callback cb) {
        // longValue drops any fraction; the callback reports only true or false, not the family
        // switched to.
        DeviceCentre.getInstance().getFamilyManager().switchCurrentFamilyById(familyId.longValue(),new IFamilySwitchCallback(){

            @Override
            public void onSwitchSucc(Family family) {
                cb.invoke(true);
            }

            @Override
            public void onSwitchFail(String error) {
                cb.invoke(false);
            }
        });
    }

    //  打开消息中心设置页面
    @ReactMethod
    public void goToMessageCenterSetting(String parames) {
        Intent intent = null;
        // Same login check as openMessageCenterPage, but a logged-in user goes to InfoSetActivity.
        if (AccountManager.getMimemexUser(getReactApplicationContext()) == null) {
            intent = new Intent(getCurrentActivity(), LoginMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("VmallRNFragment", true);
            intent.putExtras(bundle);
        } else {
            intent = new Intent(getCurrentActivity(), InfoSetActivity.class);
        }
        getCurrentActivity().startActivity(intent);
    }

    //    获取消息中心设置参数
    @ReactMethod
    public void getMessageCenterSettingParam(String parames, Callback cb) {
        JSONObject response = new JSONObject();
        JSONObject itemSetting = new JSONObject();
        PushSetInfo pushSetInfo = PushSetManager.getPushSetInfo();
        try {
            // mainSwitch reflects the system notification permission, while the three item flags
            // come from PushSetManager.
            response.put("mainSwitch", ToolUtils.isNotificationEnabled(mReactContext));
            itemSetting.put("campaginMessage", pushSetInfo.isAdvertEnable());
            itemSetting.put("serviceMessage", pushSetInfo.isUserEnable());
            itemSetting.put("deviceMessage", pushSetInfo.isDeviceEnable());
            // itemSettings is stored as a JSON string inside the response, so JS has to parse it a
            // second time.
            response.put("itemSettings", itemSetting.toString());
            cb.invoke(response.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // An empty string tells JS that building the JSON failed.
            cb.invoke("");
        }
    }

    //应用设置
    @ReactMethod
    public void openAppSettingPage(String parames) {
        // Started through ActivityUtils, so no current activity is needed here.
        ActivityUtils.startActivity(SettingActivity.class);
    }

    //资料页
    @ReactMethod
    public void openUserProfilePage(String parames) {
        ActivityUtils.startActivity(UserInfoActivity.class);
    }

    /*
        * 预约安装小程序
        * */
    @ReactMethod
    public void goOrderInstall(String parames) {
        // Opens the release build at a fixed mini program path; unlike launchMiniProgram, no
        // callback is stored.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ORIGINAL_ID";  // 填小程序原始id
        req.path = "/ctc/pages/index/index";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
        if (ShareUtils.getIwxapi() != null) {
            ShareUtils.getIwxapi().sendReq(req);
        }
    }

    /*
    * 附近门店
    * */
    @ReactMethod
    public void openNearbyStoresPage(String parames){
        ActivityUtils.startActivity(ShopLocationActivity.class);
    }

    @ReactMethod
    public void openWaterMapPage(String parames) {
        DeviceRouter.getInstance().openWaterMapPage(getCurrentActivity());
    }

    /**
     * 第三方账号页，未登录时先跳转登录
     *
     * @param parames
     */
    @ReactMethod
    public void openPartnerMapPage(String parames) {
        // A logged-out user is sent to login with fromUserFragment set instead of to the
        // third-party account page.
        if (AccountManager.getMimemexUser(Utils.getApp()) == null) {
            Intent intent = new Intent(Utils.getApp(), LoginMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromUserFragment", true);
            intent.putExtras(bundle);
            ActivityUtils.startActivity(intent);
        } else {
            ActivityUtils.startActivity(ThirdAccountActivity.class);
        }
    }

    /**
     * 分享设备
     *
     * @param parames
     */
    @ReactMethod
    public void openShareDevicePage(String parames) {
        if (AccountManager.getMimemexUser(Utils.getApp()) == null) {
            Intent intent = new Intent(Utils.getApp(), LoginMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromUserFragment", true);
            intent.putExtras(bundle);
            ActivityUtils.startActivity(intent);
        } else if (MiTokenOptimizeUtils.needInterceptShareDevice()) {
            MiTokenOptimizeUtils.goToMiLoginPage(getCurrentActivity(), null, loginResult -> RouterUtils.INSTANCE.intoShareInvitedPage());
        } else {
            RouterUtils.INSTANCE.intoShareInvitedPage();
        }
    }

    @ReactMethod
    public void openVideoCallPage(String parames) {
        VideoCallManager.intoVideoCallFeature(getCurrentActivity(), true, false);
    }

    @ReactMethod
    public void openMsgBoardPage(String parames) {
        VideoCallManager.intoMessageBoard(getCurrentActivity(), true, true);
    }

    /**
     * 0 // 生日
     *
     * @param parames
     */
    @ReactMethod
    public void openUserProfilePageForModify(String parames, int typeModify) {
        // Only typeModify 0, the birthday case, does anything; other values are ignored.
        if (typeModify == 0) {
            Intent intent = new Intent(getCurrentActivity(), UserInfoActivity.class);
            intent.putExtra("goToModifyBirthday", true);
            ActivityUtils.startActivity(intent);
        }
    }

    @ReactMethod
    public void getSignData(String parames,String SignData,Promise promise){
        WritableMap map= Arguments.createMap();
        // Empty or null input resolves with SignData "" instead of rejecting.
        if(TextUtils.isEmpty(SignData)){
            map.putString("SignData", "");
            promise.resolve(map);
            return;
        }
        try {
            // Signs with SHA256withRSA over the bytes of SignData in the platform default charset;
            // the raw signature is then Base64-encoded by Base64Utils.
            Signature signature = Signature.getInstance("SHA256withRSA");
            //传入私钥对数据进行签名
            signature.initSign(getPrivateKey());
            //传入需要签名的数据
            signature.update(SignData.getBytes());
            //得到签名字符串

            map.putString("SignData", Base64Utils.encode(signature.sign()));
            promise.resolve(map);
        } catch (Exception e) {
            // Any failure, including key loading, also resolves with an empty SignData, so JS has
            // to treat "" as failure.
            map.putString("SignData", "");
            promise.resolve(map);
        }
    }


    /**
     * Rebuilt for every signature: the key string for the current HTTP environment is
     * Base64-decoded and read as a PKCS#8 RSA private key, and a bad encoding or non-RSA key
     * throws to the caller.
     */
    private PrivateKey getPrivateKey() throws Exception {
        int projectMode = GlobalParams.getInstance().getHttpEnv();
        byte[] keyBytes = Base64Utils.decode(AppConst.getInstance().getAppKeyPure(projectMode));
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }

    @ReactMethod
    public void toSpeechSkillCenter(String parames) {
        // Requires an activity in front, although RouterUtils is not given it.
        if (null != getCurrentActivity()) {
            RouterUtils.INSTANCE.intoSpeechCenter();
        }
    }

    @ReactMethod
    public void toSpeechDeviceSkillList(String parames, String model, String name) {
        if (null != getCurrentActivity()) {
            // The first argument is passed as an empty string, followed by the model and name from
            // JS.
            RouterUtils.INSTANCE.intoSpeechDetail("", model, name);
        }
    }

}
