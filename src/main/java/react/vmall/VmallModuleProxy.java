/*
 * Implements the native side of the React Native mall module: JS calls each method with an
 * identifier and callbacks, and the method answers with app state (user, constants, families, push
 * settings), runs a native action (payment, share, image save, album pick, mini program launch),
 * or opens a native screen. Results that come back later from other screens reach the module
 * through a LocalBroadcastManager receiver. That receiver is registered in onModuleCreated and
 * removed in onModuleDestroy. Request methods park a one-shot callback in a field, and the
 * receiver invokes and clears it when the matching action arrives. Many methods pick a logged-out
 * branch when AccountManager.getMimemexUser returns null.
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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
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
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2;
import com.mimemex.push.manager.PushSetManager;
import com.mimemex.push.message.PushSetInfo;
import com.mimemex.shoprnmanager.ShopRNManager;
import com.mimemex.shoprnmanager.inter.IVmallModuleProxy;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.react.device.util.ReactH5PageImpl;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.viomidevice.util.FamilyUtils;
import com.mimemex.viomidevice.util.ImageUtils;
import com.mimemex.viomidevice.util.MiTokenOptimizeUtils;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.viomidevice.util.VideoCallManager;
import com.mimemex.vlog.Vlog;

import device.WaterApplication;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import mall.web.UMJsCallJava;

import manager.AccountManager;
import manager.H5UrlManager;
import manager.MessageHandler;

import model.bean.RnAlbumData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import react.activity.RnOpenAlbumActivity;

import utils.Base64Utils;
import utils.PayUtils;
import utils.ToolUtils;

public class VmallModuleProxy extends IVmallModuleProxy {

    private static final String TAG = VmallModuleProxy.class.getSimpleName();

    /**
     * Handed back unchanged by getInitInfo; stays null when the no-argument constructor is used.
     */
    private String initInfo = null;
    private int tab = -1;
    /**
     * Shared by wechatPay and aliPay, so only the most recent payment request is waiting; a second
     * request before a result replaces the first callback, and that first one is then never
     * invoked.
     */
    public IVmallModuleProxy.ReactMethodCallback<String> mPayCallBack;
    public IVmallModuleProxy.ReactMethodCallback<WritableNativeArray> mCallBack;
    /**
     * Set by launchMiniProgram and consumed by the receiver's mini-program branch; stays set if no
     * result broadcast ever arrives.
     */
    private IVmallModuleProxy.ReactMethodCallback<String> mMiniProgramCallBack;

    /**
     * Non-null only between onModuleCreated and onModuleDestroy, which lets onModuleDestroy skip
     * unregistering a receiver that was never registered.
     */
    VmallModuleReceiver vmallModuleBroReceiver;

    public VmallModuleProxy(String initInfo, int tab) {
        this.initInfo = initInfo;
        this.tab = tab;
    }

    public VmallModuleProxy() {
    }

    /**
     * Registers for the local broadcasts that carry share, H5, image-pick, payment and
     * mini-program results. Callbacks stored by the request methods can only fire while this
     * registration is in place.
     */
    @Override
    public void onModuleCreated() {
        vmallModuleBroReceiver = new VmallModuleReceiver();
        IntentFilter mFilter = new IntentFilter();
        // Five actions are listened for, but the switch in onReceive handles only four of them and
        // does nothing for the share result. The H5 message action has no case at all.
        mFilter.addAction("com.mimemex.fridge.action.ACTION_WUCHAT_SHARE_RESULT");
        mFilter.addAction("com.mimemex.fridge.action.ACTION_H5_MESSAGE_TO_RN");
        mFilter.addAction("com.mimemex.fridge.action.ACTION_PICK_IMAGE");
        mFilter.addAction("com.mimemex.fridge.action.ACTION_THIRD_PAY");
        mFilter.addAction("com.mimemex.fridge.action.ACTION_MINI_PROGRAM_MESSAGE");
        LocalBroadcastManager.getInstance(getReactApplicationContext())
                .registerReceiver(vmallModuleBroReceiver, mFilter);
    }

    /**
     * Runs on the main thread for each matching local broadcast and hands the extra to whichever
     * pending callback belongs to that action.
     */
    class VmallModuleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.mimemex.fridge.action.ACTION_WUCHAT_SHARE_RESULT"://微信分享返回结果

                    break;
                case "com.mimemex.fridge.action.ACTION_MINI_PROGRAM_MESSAGE"://微信小程序回调数据
                    String message = intent.getStringExtra("mini_program_extra_data");
                    // Each callback is nulled right after use, so a repeated broadcast for the
                    // same request is dropped instead of invoking the JS callback twice.
                    if (mMiniProgramCallBack != null) {
                        mMiniProgramCallBack.invoke(message);
                        mMiniProgramCallBack = null;
                    }
                    break;
                case "com.mimemex.fridge.action.ACTION_PICK_IMAGE":
                    ArrayList<String> images = intent.getStringArrayListExtra("EXTRA_MESSAGE");
                    // A missing or empty list returns before touching mCallBack, so the pending
                    // album callback survives and can still be served by a later broadcast.
                    if (images == null || images.size() <= 0) {
                        return;
                    }
                    WritableNativeArray array = new WritableNativeArray();
                    for (int i = 0; i < images.size(); i++) {
                        array.pushString("file://" + images.get(i));
                    }
                    if (mCallBack != null) {
                        mCallBack.invoke(array);
                        mCallBack = null;
                    }
                    break;
                case "com.mimemex.fridge.action.ACTION_THIRD_PAY"://第三方支付返回结果
                    // The payment result string is passed to JS as-is; one callback serves both
                    // wechatPay and aliPay because they share mPayCallBack.
                    String data = intent.getStringExtra("EXTRA_MESSAGE");
                    Vlog.d(TAG, "支付结果 -> " + data);
                    if (mPayCallBack != null) {
                        mPayCallBack.invoke(data);
                        mPayCallBack = null;
                    }
                    break;
            }

        }
    }

    /**
     * Unregisters and drops the receiver so the React context is no longer referenced by
     * LocalBroadcastManager after the module goes away.
     */
    @Override
    protected void onModuleDestroy() {
        if (vmallModuleBroReceiver != null) {
            LocalBroadcastManager.getInstance(getReactApplicationContext())
                    .unregisterReceiver(vmallModuleBroReceiver);
            vmallModuleBroReceiver = null;
        }
    }

    @Override
    public void requestGC() {
    }

    /**
     * Builds the constant set exposed to JS when the module starts. The set holds the RN bundle
     * version, the HTTP environment and grey flag, whether the WX app is installed, the asset base
     * path, an environment-specific app key and a fixed source channel of 3.
     */
    @Override
    public IVmallModuleProxy.Constant getConstantObject() {
        IVmallModuleProxy.Constant constant = new IVmallModuleProxy.Constant();
        // The current RN version string must be a plain integer, for example "42" becomes 42; any
        // other text makes parseInt throw.
        int rnVersion = Integer.parseInt(ShopRNManager.get().getCurrentRNVersion());
        constant.setRnVersion(rnVersion);
        int httpEnv = GlobalParams.getInstance().getHttpEnv();
        constant.setProjectMode(httpEnv);
        boolean gray = DeviceGlobalParams.getInstance().isGreyTest();
        constant.setGrayEnv(gray);
        // Guards against a null IWXAPI before asking whether the WX app is installed, so a missing
        // API reports false.
        constant.setWXAppInstalled(ShareUtils.getIwxapi() != null && ShareUtils.getIwxapi().isWXAppInstalled());
        constant.setImei("");
        constant.setOaid("");
        constant.setBasePath("file:///android_asset/react/Resources/");
        // The key depends on httpEnv, so each HTTP environment gets its own key.
        constant.setPrivateKey(AppConst.getInstance().getAppKey(httpEnv));
        constant.setSourceChannel(3);
        return constant;
    }

    /**
     * Reads the stored user once and copies its fields into a UserInfo; the identifier is not
     * used.
     */
    @Override
    public IVmallModuleProxy.UserInfo getUserInfo(String identifier) {
        String account, userCode, token, headImg, nickName, mobile, userId, birthday;
        int channelId;
        int gender;
        int personalization;
        MimemexUser mimemexUser = AccountManager.getMimemexUser(WaterApplication.getContext());
        if (mimemexUser != null) {
            account = mimemexUser.getAccount();
            userCode = mimemexUser.getUserCode();
            token = mimemexUser.getAccess_token();
            channelId = mimemexUser.getCid();
            headImg = mimemexUser.getHeadImg();
            nickName = mimemexUser.getNickname();
            mobile = mimemexUser.getMobile();
            userId = mimemexUser.getUserId();
            birthday = mimemexUser.getBirthday();
            gender = mimemexUser.getGender();
            // Logged-in users report 1 or 0 here, and the logged-out branch below uses -1, so JS
            // can tell the three states apart.
            personalization = mimemexUser.isOpenIndividualization() ? 1 : 0;
        } else {
            // Logged-out defaults: account, userCode and token become the string "-1" and
            // channelId becomes -1, while the profile text fields are empty and gender is 0.
            account = "-1";
            userCode = "-1";
            token = "-1";
            channelId = -1;
            headImg = "";
            nickName = "";
            mobile = "";
            userId = "";
            birthday = "";
            gender = 0;
            personalization = -1;
        }
        IVmallModuleProxy.UserInfo userInfo = new IVmallModuleProxy.UserInfo();
        userInfo.setAccount(account);
        userInfo.setUserCode(userCode);
        userInfo.setToken(token);
        userInfo.setChannelId(channelId);
        userInfo.setHeadImg(headImg);
        userInfo.setNickName(nickName);
        userInfo.setMobile(mobile);
        userInfo.setUserId(userId);
        userInfo.setBirthday(birthday);
        userInfo.setGender(gender);
        userInfo.setPersonalization(personalization);
        return userInfo;
    }

    /**
     * Stores the callback before starting the payment; the result comes back asynchronously
     * through the ACTION_THIRD_PAY broadcast, not from PayUtils.
     */
    @Override
    public void wechatPay(String identifer, String appId, String prepayId, String nonceStr, String timeStamp, String packageValue, String signType, IVmallModuleProxy.ReactMethodCallback<String> callback) {
        mPayCallBack = callback;
        PayUtils.weChatPay(appId, prepayId, nonceStr, timeStamp, packageValue, signType);
    }

    /**
     * Same flow as wechatPay; it needs the current activity, which PayUtils uses to host the
     * payment.
     */
    @Override
    public void aliPay(String identifer, String orderStr, IVmallModuleProxy.ReactMethodCallback<String> callback) {
        mPayCallBack = callback;
        PayUtils.aliPay(getCurrentActivity(), orderStr);
    }

    /**
     * 获取状态栏高度和系统语言
     *
     * @param identifer
     * @param success   回调 statusHeight 和系统语言key
     */
    @Override
    public void getSystemParam(String identifer, IVmallModuleProxy.ReactMethodCallback2<Integer, String> success) {
        // Status bar height falls back to 0 if BarUtils throws. Language is the locale's language
        // code, for example "en" or "zh".
        Resources resources = Utils.getApp().getResources();
        int statusHeight = 0;
        try {
            statusHeight = BarUtils.getStatusBarHeight();
        } catch (Exception e) {

        }
        //获取system language
        String absoluteLanguage = resources.getConfiguration().locale.getLanguage();
        success.invoke(statusHeight, absoluteLanguage);
    }

    /**
     * Answers asynchronously: the callback fires only when MessageHandler delivers the count
     * through onNext.
     */
    @Override
    public void getUnreadMsgCount(String identifer, IVmallModuleProxy.ReactMethodCallback<Integer> success) {
        MessageHandler.getMsgCountAsync(new CommonCallback<Integer>() {
            @Override
            public void onNext(Integer o) {
                success.invoke(o);
            }
        });
    }

    /**
     * Returns whatever static URL H5UrlManager last recorded at the moment of the call, which may
     * be null.
     */
    @Override
    public void getH5CurrentUrl(String identifer, IVmallModuleProxy.ReactMethodCallback<String> callback) {
        log.d(TAG, "getH5CurrentUrl-->" + H5UrlManager.LAST_URL);
        callback.invoke(H5UrlManager.LAST_URL);
    }

    @Override
    public void md5(String identifer, String input, IVmallModuleProxy.ReactMethodCallback<String> callback) {

        callback.invoke(ProtocolUtil.getMD5(input));
    }

    /**
     * Hands JS the init string passed to the constructor.
     */
    @Override
    public void getInitInfo(String identifer, IVmallModuleProxy.ReactMethodCallback<String> callback) {
        VAppLog.d(TAG, "getInitInfo identifier=" + identifer + "  initInfo=" + initInfo);
        callback.invoke(initInfo);
    }

    /**
     * Rebuilds the RSA signing key on each call. The key string for the current HTTP environment
     * is Base64-decoded into PKCS#8 bytes and then turned into a PrivateKey by the RSA KeyFactory.
     * A decode or key-spec failure is thrown to the caller.
     */
    private PrivateKey getPrivateKey() throws Exception {
        int httpEnv = GlobalParams.getInstance().getHttpEnv();
        String key = AppConst.getInstance().getAppKeyPure(httpEnv);
        byte[] buffer = Base64Utils.decode(key);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * Signs param with SHA256withRSA using getPrivateKey and returns the Base64 signature under
     * "SignData". The callback is always invoked exactly once, with an empty string on empty input
     * or on any signing error.
     */
    @Override
    public void getSignData(String identifer, String param, VmallModuleProxy.ReactMethodCallback<WritableMap> success) {
        WritableMap map = Arguments.createMap();
        if (TextUtils.isEmpty(param)) {
            map.putString("SignData", "");
            success.invoke(map);
            return;
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(getPrivateKey());
            // getBytes uses the platform default charset, so JS and the verifying side must agree
            // on that encoding for non-ASCII params.
            signature.update(param.getBytes());
            String signData = Base64Utils.encode(signature.sign());
            map.putString("SignData", signData);
            success.invoke(map);
        } catch (Exception e) {
            Vlog.d(TAG, "getSignData error -> " + e);
            map.putString("SignData", "");
            success.invoke(map);
        }
    }

    /**
     * Reports fixed insets to JS: zero on three sides and 56 at the bottom, serialized to a JSON
     * string by MParams.
     */
    @Override
    public void getNativePadding(String identifer, IVmallModuleProxy.ReactMethodCallback<String> success) {
        String json = new MParams()
                .add("left", 0)
                .add("top", 0)
                .add("right", 0)
                .add("bottom", 56)
                .getJsonString();
        VAppLog.d(TAG, "getNativePadding--->" + json);
        success.invoke(json);
    }

    /**
     * Parses content as a JSON object and hands it to ShareUtils, which reports the share outcome
     * through the method reference; malformed JSON answers false at once.
     */
    @Override
    public void requestShare(String identifer, String type, String image, String content, final ReactMethodCallback<Boolean> success) {
        log.d(TAG, "requestShare-->" + type + "   data-->" + content.length());
        try {
            ShareUtils.shareWX(WaterApplication.getContext(), new JSONObject(content), type, image, success::invoke);
        } catch (JSONException e) {
            success.invoke(false);
            e.printStackTrace();
        }
    }

    /**
     * Asks for storage permission first, and the save runs only after it is granted. Type "url"
     * downloads the image from content, and any other type treats content as Base64 image data.
     * The callback gets true plus the saved path, or false when the path is empty or permission is
     * denied.
     */
    @Override
    public void requestImageSave(String identifer, String type, String image, String content, final ReactMethodCallback2<Boolean, String> success) {

        log.d(TAG, "requestImageSave-->" + type + "   data-->" + content);
        MPermissions.with(getCurrentActivity())
                .permission(UMJsCallJava.PERMISSIONS_STORAGE)
                .setPermissionsDesc(WaterApplication.getContext()
                        .getString(R.string.mimemex_permission_storage))
                .setPermissionsPurpose(WaterApplication.getContext()
                        .getString(R.string.mimemex_permission_storage_purpose))
                .request(new OnPerCallback() {
                             @Override
                             public void onGranted(List<String> permissions, boolean all) {
                                 // Both branches map an empty saved path to failure and still pass
                                 // that path back, so JS receives false with an empty or null
                                 // path.
                                 if ("url".equals(type)) {
                                     //            type==url
                                     ImageUtils.saveUrlImage(getCurrentActivity(), content, path -> {
                                         if (TextUtils.isEmpty(path)) {
                                             success.invoke(false, path);
                                         } else {
                                             success.invoke(true, path);
                                         }
                                     });

                                 } else {
//            type==other
                                     ImageUtils.saveBase64Image(getCurrentActivity(), content, path -> {
                                         if (TextUtils.isEmpty(path)) {
                                             success.invoke(false, path);
                                         } else {
                                             success.invoke(true, path);
                                         }
                                     });

                                 }
                             }

                             // Denial answers false with an empty path, so the callback fires on
                             // every permission outcome.
                             @Override
                             public void onDenied(List<String> permissions, boolean never) {
                                 success.invoke(false, "");
                             }
                         }
                );

    }

    /**
     * Reads the flag from GlobalParams at call time.
     */
    @Override
    public void getCurrentShouldShowNewUserPackage(String identifer, ReactMethodCallback<Boolean> success) {

        success.invoke(GlobalParams.getInstance().getShowNewUserPackage());

    }

    /**
     * Builds a WXLaunchMiniProgram request and stores the callback for the
     * ACTION_MINI_PROGRAM_MESSAGE broadcast that carries the mini program's extra data back.
     */
    @Override
    public void launchMiniProgram(String identifer, String userName, String path, int miniprogramType, IVmallModuleProxy.ReactMethodCallback<String> callback) {
        mMiniProgramCallBack = callback;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径,不填默认拉起小程序首页
        int type = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // miniprogramType 1 selects the test build and 2 the preview build; 0 or any other value
        // keeps the release default.
        switch (miniprogramType) {
            case 1:
                type = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
                break;
            case 2:
                type = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                break;
        }
        req.miniprogramType = type;
        // When the IWXAPI is null nothing is sent, but the callback stays stored until a later
        // launch replaces it.
        if (ShareUtils.getIwxapi() != null) {
            ShareUtils.getIwxapi().sendReq(req);
        }
    }

    /**
     * Starts RnOpenAlbumActivity for result and keeps the callback for the ACTION_PICK_IMAGE
     * broadcast. Already-chosen images are passed in as plain paths under "pathlist", and mode and
     * maxLength are passed through unchanged.
     */
    @Override
    public void openAlbum(int mode, int maxLength, ReadableArray uriStrList, IVmallModuleProxy.ReactMethodCallback<WritableNativeArray> success) {
        // With no current activity it returns before storing the callback, so JS is never answered
        // for that call.
        if (getCurrentActivity() == null) return;
        mCallBack = success;
        ArrayList<String> list = new ArrayList<>();

        Intent i = new Intent(getCurrentActivity(), RnOpenAlbumActivity.class);
        i.putExtra("mode",
                mode);
        i.putExtra("maxLength",
                maxLength);
        if (null != uriStrList && uriStrList.size() > 0) {
            try {
                // The ReadableArray's text form is re-parsed as JSON. Each element is read as a
                // string and decoded by Gson into RnAlbumData, so each entry must be a JSON object
                // string carrying a uri.
                JSONArray jsonArray = new JSONArray(uriStrList.toString());
                for (int z = 0; z < jsonArray.length(); z++) {
                    RnAlbumData rnAlbumdata = new Gson().fromJson(jsonArray.getString(z), RnAlbumData.class);
                    String uri = rnAlbumdata.getUri();
                    int fileI = uri.indexOf("file://");
                    String realPath = uri.substring(fileI + 7);
                    list.add(realPath);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The extra is left out entirely when no path was collected, rather than sent as an empty
        // list.
        if (list.size() > 0) {
            i.putStringArrayListExtra("pathlist", list);
        }
        // The result is started with request code 100003, and the picked images reach JS through
        // the receiver, not through this call.
        getCurrentActivity().
                startActivityForResult(i,
                        100003);
    }

    /**
     * Starts from the not-logged-in string resource and replaces it with the current family name
     * only when a user is stored. The callback gets the login flag and that text.
     */
    @Override
    public void getFamilyName(String identifer, ReactMethodCallback2<Boolean, String> success) {

        String familyName = getCurrentActivity().getString(R.string.devicelist_not_login);
        boolean login = false;
        MimemexUser mimemexUser = AccountManager.getMimemexUser(Utils.getApp());
        if (mimemexUser != null) {
            //已登录时取当前家庭名称
            familyName = FamilyUtils.getFamilyName(Utils.getApp());
            login = true;
        }
        success.invoke(login, familyName);
    }

    /**
     * Login only sets the flag; the count is always the size of DeviceCentre's remote device list,
     * whether or not a user is logged in.
     */
    @Override
    public void getUserDeviceCount(String identifer, ReactMethodCallback2<Boolean, Integer> success) {
        boolean login = false;
        MimemexUser mimemexUser = AccountManager.getMimemexUser(Utils.getApp());
        if (mimemexUser != null) {
            //判断是否登录
            login = true;
        }
        List<AbstractDevice> list = DeviceCentre.getInstance().getRemoteDevices();
        success.invoke(login, list.size());
    }

    /**
     * Forwards ReactH5PageImpl's cached family data. The family id is cast to double because
     * numbers cross the React Native bridge as doubles, and the family list is sent as its string
     * form.
     */
    @Override
    public void getFamilyList(String identifer, IVmallModuleProxy.ReactMethodCallback3<Boolean, Double, String> success) {
        ReactH5PageImpl.FamilyData familyData = ReactH5PageImpl.getInstance().getFamilyData();
        success.invoke(familyData.isLogin(), (double) familyData.getFamilyId(), familyData.getFamilys().toString());
    }

    /**
     * Converts the bridge's Double id back to long and answers true or false from the family
     * switch callbacks; nothing is returned until the switch finishes.
     */
    @Override
    public void switchFamily(String identifer, Double familyId,IVmallModuleProxy.ReactMethodCallback<Boolean> callback) {
        DeviceCentre.getInstance().getFamilyManager().switchCurrentFamilyById(familyId.longValue(), new IFamilySwitchCallback() {
            @Override
            public void onSwitchSucc(Family family) {
                callback.invoke(true);
            }

            @Override
            public void onSwitchFail(String s) {
                callback.invoke(false);
            }
        });
    }

    /**
     * Builds a JSON string with the system notification switch and the three per-category push
     * flags from PushSetManager. The callback gets an empty string if building fails.
     */
    @Override
    public void getMessageCenterSettingParam(String identifer, IVmallModuleProxy.ReactMethodCallback<String> callback) {
        JSONObject pushObj = new JSONObject();
        JSONObject result = new JSONObject();
        PushSetInfo info=PushSetManager.getPushSetInfo();
        try {
            pushObj.put("mainSwitch", ToolUtils.isNotificationEnabled(WaterApplication.getContext()));
            result.put("campaginMessage",info.isAdvertEnable());
            result.put("serviceMessage", info.isUserEnable());
            result.put("deviceMessage", info.isDeviceEnable());
            // itemSettings is stored as a string, not a nested object, so JS must parse it a
            // second time. An example result is
            // {"mainSwitch":true,"itemSettings":"{\"campaginMessage\":true,...}"}.
            pushObj.put("itemSettings", result.toString());
            callback.invoke(pushObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.invoke("");
        }
    }

    /**
     * Opens the login screen from the current activity and logs a show event for it.
     */
    @Override
    public void openLoginPage(String identifer) {
        try {
            Activity activity = getCurrentActivity();
            Class<?> activityClass = LoginMainActivity.class;
            Intent intent = new Intent(activity, activityClass);
            // An identifier containing "MineRNFragment" adds the fromUserFragment extra to the
            // login intent.
            if (identifer.contains("MineRNFragment")) {
                intent.putExtra("fromUserFragment", true);
            }
            activity.startActivity(intent);
            // The show event is written only after startActivity succeeds, with source "0".
            StatisticsUtil.writeShowStatistics(WaterApplication.getContext(),
                    "comp_sign_in_page_show", null,
                    new MParams().add("source", "0").
                            getJson());

        } catch (Exception e) {
            // Any failure, such as a null activity or identifier, is rethrown as a JS-side
            // argument error so the calling script sees it.
            throw new JSApplicationIllegalArgumentException(
                    "Could not open the activity : " + e.getMessage());
        }
    }

    /**
     * Copies title, URL and the more-button flag into a WebBaseModel and lets DeviceRouter choose
     * how to open it.
     */
    @Override
    public void openNewHtmlPage(String identifer, String title, String urlStr, boolean hasMore) {
        WebBaseModel model = new WebBaseModel();
        model.url = urlStr;
        model.name = title;
        model.isVisible = hasMore;
        DeviceRouter.getInstance().openUrl(getCurrentActivity(), model);
    }

    /**
     * Relaunches MainActivity with a "fragment" extra that names the tab to show; backToHome sends
     * "shop".
     */
    @Override
    public void backToHome(String identifer) {
        Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
        intent.putExtra("fragment", "shop");
        getCurrentActivity().startActivity(intent);
    }

    /**
     * Same MainActivity relaunch as backToHome, with the "category" tab.
     */
    @Override
    public void backToCategory(String identifer) {
        Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
        intent.putExtra("fragment", "category");
        getCurrentActivity().startActivity(intent);
    }

    /**
     * Same MainActivity relaunch, with the "device" tab.
     */
    @Override
    public void backToDevice(String identifer) {
        Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
        intent.putExtra("fragment", "device");
        getCurrentActivity().startActivity(intent);
    }

    /**
     * Answers through an event rather than a callback: "didRefreshToken" is emitted on both
     * outcomes. Success sends the new token with errorCode 0. Failure sends errorCode -1 and puts
     * the error message in the token field.
     */
    @Override
    public void refreshToken(String identifer) {
        log.d(TAG, "--->refreshToken");
        AccountManager.refreshToken(new AppCallback<String>() {
            @Override
            public void onSuccess(String accessToken) {
                WritableMap params = Arguments.createMap();
                params.putString("token", accessToken);
                params.putInt("errorCode", 0);
                getReactApplicationContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("didRefreshToken", params);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                WritableMap params = Arguments.createMap();
                params.putString("token", errorMsg);
                params.putInt("errorCode", -1);
                getReactApplicationContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("didRefreshToken", params);
            }
        });
    }

    @Override
    public void popToNativeController(String identifer, boolean animated) {
    }

    @Override
    public void showFastTopIcon(String identifer, boolean on) {
    }

    @Override
    public void setStatusBarLightMode(String identifer, boolean light) {
    }

    @Override
    public void openScanCodePage(String identifer) {
        ReactH5PageImpl.getInstance().openScanPage(getCurrentActivity());
    }

    /**
     * Sends a logged-out user to the login screen with the VmallRNFragment flag, and a logged-in
     * user to the message center.
     */
    @Override
    public void openMessageCenterPage(String identifer) {
        Intent intent;
        MimemexUser mimemexUser = AccountManager.getMimemexUser(getReactApplicationContext());
        if (mimemexUser == null) {//未登录状态
            intent = new Intent(getCurrentActivity(), LoginMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("VmallRNFragment", true);
            intent.putExtras(bundle);
        } else {
            intent = new Intent(getCurrentActivity(), MessageCenterActivity.class);
            // The service count extra is added only when the current activity is MainActivity,
            // since the count is read from it.
            if (getCurrentActivity() instanceof MainActivity) {
                intent.putExtra("service",
                        ((MainActivity) getCurrentActivity()).getServiceCount());
            }
        }
        getCurrentActivity().startActivity(intent);
    }

    /**
     * Opens a new VmallReactActivity that carries the given initInfo. The flag starts it in a new
     * task, outside the caller's task.
     */
    @Override
    public void openPureRN(String identifer, String initInfo) {
        VAppLog.d(TAG, "openPureRN-->" + initInfo);
        Intent intent = new Intent(getCurrentActivity(), VmallReactActivity.class);
        intent.putExtra("initInfo", initInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getCurrentActivity().startActivity(intent);
    }

    /**
     * Logs msg locally, then uses tag as the crash-report user id and uploads a Throwable wrapping
     * msg, so each call shows up as a caught exception.
     */
    @Override
    public void nativeLog(String identifer, String tag, String msg) {
        Vlog.d(TAG, msg);
        final Throwable ex = new Throwable(msg);
        CrashReport.setUserId(tag);
        CrashReport.postCatchedException(ex);
    }

    /**
     * Opens CustomerServiceActivity with entrance 0; the order variant uses 1, and the after-sales
     * variant sends no entrance extra.
     */
    @Override
    public void openQYShopDetails(String identifer, String initInfo) {
        Intent intent = new Intent(getCurrentActivity(), CustomerServiceActivity.class);
        intent.putExtra("initInfo", initInfo);
        intent.putExtra("entrance",
                0);
        getCurrentActivity().startActivity(intent);
    }

    /**
     * Same as openQYShopDetails but with entrance 1.
     */
    @Override
    public void openQYOrderDetails(String identifer, String initInfo) {
        Intent intent = new Intent(getCurrentActivity(), CustomerServiceActivity.class);
        intent.putExtra("initInfo", initInfo);
        intent.putExtra("entrance",
                1);
        getCurrentActivity().startActivity(intent);
    }

    /**
     * Same screen as the two methods above, without an entrance extra.
     */
    @Override
    public void openQYAfterSales(String identifer, String initInfo) {
        Intent intent = new Intent(getCurrentActivity(), CustomerServiceActivity.class);
        intent.putExtra("initInfo", initInfo);
        getCurrentActivity().startActivity(intent);
    }

    /**
     * Same MainActivity relaunch as backToHome, with the "service" tab.
     */
    @Override
    public void backToService(String identifer) {
        Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
        intent.putExtra("fragment", "service");
        getCurrentActivity().startActivity(intent);
    }

    /**
     * Same MainActivity relaunch, with the "discover" tab.
     */
    @Override
    public void backToDiscovery(String identifer) {
        Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
        intent.putExtra("fragment", "discover");
        getCurrentActivity().startActivity(intent);
    }

    @Override
    public void openFamilyHomePage(String identifer) {
        Activity activity = getCurrentActivity();
        DeviceRouter.getInstance().goFamilyManager(activity);
    }

    @Override
    public void openAddDeviceController(String identifer) {
        ReactH5PageImpl.getInstance().openAddDevicePage(getCurrentActivity());
    }

    @Override
    public void showMoreModulesPopupView(String identifer) {
        ReactH5PageImpl.getInstance().openMoreAppPage(getCurrentActivity());
    }

    /**
     * Same login gate as openMessageCenterPage; a logged-in user goes to InfoSetActivity.
     */
    @Override
    public void goToMessageCenterSetting(String identifer) {
        Intent intent;
        MimemexUser mimemexUser = AccountManager.getMimemexUser(getReactApplicationContext());
        if (mimemexUser == null) {//未登录状态
            intent = new Intent(getCurrentActivity(), LoginMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("VmallRNFragment", true);
            intent.putExtras(bundle);
        } else {
            intent = new Intent(getCurrentActivity(), InfoSetActivity.class);
        }
        getCurrentActivity().startActivity(intent);

    }

    /**
     * ActivityUtils starts the screen from its own choice of activity, so no React current
     * activity is needed here.
     */
    @Override
    public void openAppSettingPage(String identifer) {
        ActivityUtils.startActivity(SettingActivity.class);
    }

    @Override
    public void openUserProfilePage(String identifer) {
        ActivityUtils.startActivity(UserInfoActivity.class);
    }

    @Override
    public void openNearbyStoresPage(String identifer) {
        ActivityUtils.startActivity(ShopLocationActivity.class);
    }

    @Override
    public void openWaterMapPage(String identifer) {
        Activity activity = getCurrentActivity();
        DeviceRouter.getInstance().openWaterMapPage(activity);
    }

    /**
     * Logged-out users get the login screen with fromUserFragment set; logged-in users go to
     * ThirdAccountActivity.
     */
    @Override
    public void openPartnerMapPage(String identifer) {
        if (AccountManager.getMimemexUser(Utils.getApp()) == null) {
            //未登录
            Intent intent = new Intent(Utils.getApp(), LoginMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromUserFragment", true);
            intent.putExtras(bundle);
            ActivityUtils.startActivity(intent);
        } else {
            //已登录
            ActivityUtils.startActivity(ThirdAccountActivity.class);
        }
    }

    /**
     * Records the click before any login check, so the statistic is written even when login is
     * required first.
     */
    @Override
    public void openShareDevicePage(String identifer) {
        StatisticsUtil2.writeClickStatistics("click_my_sharedev");
        if (AccountManager.getMimemexUser(Utils.getApp()) == null) {
            //未登录
            Intent intent = new Intent(Utils.getApp(), LoginMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromUserFragment", true);
            intent.putExtras(bundle);
            ActivityUtils.startActivity(intent);
        } else {
            // When MiTokenOptimizeUtils says sharing must be intercepted, its login page runs
            // first and the share page opens only from that page's callback; otherwise the share
            // page opens directly.
            final boolean needMiAccount = MiTokenOptimizeUtils.needInterceptShareDevice();
            if (needMiAccount) {// 没有小米账号就去登陆小米账号
                // 登陆完小米账号跳转分享设备页面
                MiTokenOptimizeUtils.goToMiLoginPage(getCurrentActivity(), null, o -> RouterUtils.INSTANCE.intoShareInvitedPage());
            } else {
                RouterUtils.INSTANCE.intoShareInvitedPage();
            }
        }
    }

    @Override
    public void openVideoCallPage(String identifer) {
        VideoCallManager.intoVideoCallFeature(
                getCurrentActivity(),
                true,
                false);
    }

    @Override
    public void openMsgBoardPage(String identifer) {
        VideoCallManager.intoMessageBoard(
                getCurrentActivity(),
                true,
                true);
    }

    /**
     * Only type 0 does anything: it opens the user profile with goToModifyBirthday set. Every
     * other type is ignored.
     */
    @Override
    public void openUserProfilePageForModify(String identifer, int type) {
        switch (type) {
            case 0:
                Intent intent = new Intent(getCurrentActivity(), UserInfoActivity.class);
                intent.putExtra("goToModifyBirthday", true);
                ActivityUtils.startActivity(intent);
                break;
        }
    }

    @Override
    public void toSpeechSkillCenter(String identifer) {
        RouterUtils.INSTANCE.intoSpeechCenter();
    }

    /**
     * Passes an empty first argument and forwards the device model and name unchanged.
     */
    @Override
    public void toSpeechDeviceSkillList(String identifer, String deviceModel, String deviceName) {
        RouterUtils.INSTANCE.intoSpeechDetail("", deviceModel, deviceName);
    }

}
