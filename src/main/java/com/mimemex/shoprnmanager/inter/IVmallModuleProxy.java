/*
 * Connects the JS module named YMShopSDK to an app-side implementation supplied by subclassing.
 * getModule creates a VmallModule that keeps only a weak reference to this proxy. Each bridge
 * method reads that reference once, returns silently if it has been cleared, and otherwise
 * forwards its arguments to the matching abstract method. Bridge Callback and Promise objects are
 * adapted into the one-, two- and three-value ReactMethodCallback interfaces, so a result reaches
 * JS only when the implementation invokes the callback it was handed, now or later. getConstants
 * merges fixed event names with values from getConstantObject, and onCatalystInstanceDestroy
 * forwards to onModuleDestroy.
 */
package com.mimemex.shoprnmanager.inter;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.mimemex.shoprnmanager.util.SafeCheck;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现商城模块（YMShopSDK）的代理：JS调用的方法由VmallModule转到这里的抽象方法，回调以
 * ReactMethodCallback的形式交给实现者.
 */
public abstract class IVmallModuleProxy extends IModuleProxy {

    /**
     * Runs for every subclass instance at construction, passing the simple name of
     * IVmallModuleProxy, not the subclass name, together with this instance.
     */
    public IVmallModuleProxy() {
        SafeCheck.checkMemoryLeakRisk(IVmallModuleProxy.class.getSimpleName(), this);
    }

    /**
     * Builds a fresh VmallModule on each call around this proxy and the given context. Because the
     * module holds the proxy only weakly, the subclass instance must stay reachable elsewhere for
     * as long as JS calls should reach it.
     */
    @Override
    ReactContextBaseJavaModule getModule(ReactApplicationContext reactContext) {
        return new VmallModule(this, reactContext);
    }

    /**
     * Single-value callback; bridge methods satisfy it with callback::invoke on a bridge Callback
     * or promise::resolve on a Promise, so T is handed straight to JS.
     */
    public interface ReactMethodCallback<T> {
        void invoke(T t);
    }

    /**
     * Two-value callback; VmallModule sends both values as separate arguments of one Callback
     * invocation, e.g. getFamilyName's (ok, name).
     */
    public interface ReactMethodCallback2<T1, T2> {
        void invoke(T1 t1, T2 t2);
    }

    /**
     * Three-value callback, used by getFamilyList to send its success flag, current id and list
     * string in one invocation.
     */
    public interface ReactMethodCallback3<T1, T2, T3> {
        void invoke(T1 t1, T2 t2, T3 t3);
    }

    /**
     * 模块常量，JS中以 YMShopSDK.xxx 读取
     */
    public static class Constant {
        /**
         * getConstants copies these fields into the module constants under the same names, except
         * grayEnv and wXAppInstalled, which appear as isGrayEnv and isWXAppInstalled.
         */
        private int rnVersion;
        private int projectMode;
        private boolean grayEnv;
        private boolean wXAppInstalled;
        /**
         * The four String fields start as empty strings, so they reach getConstants non-null
         * unless a setter stores null.
         */
        private String imei = "";
        private String oaid = "";
        private String basePath = "";
        private String privateKey = "";
        private int sourceChannel;

        public int getRnVersion() {
            return rnVersion;
        }

        public void setRnVersion(int rnVersion) {
            this.rnVersion = rnVersion;
        }

        public int getProjectMode() {
            return projectMode;
        }

        public void setProjectMode(int projectMode) {
            this.projectMode = projectMode;
        }

        public boolean isGrayEnv() {
            return grayEnv;
        }

        public void setGrayEnv(boolean grayEnv) {
            this.grayEnv = grayEnv;
        }

        public boolean isWXAppInstalled() {
            return wXAppInstalled;
        }

        public void setWXAppInstalled(boolean wXAppInstalled) {
            this.wXAppInstalled = wXAppInstalled;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getOaid() {
            return oaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public String getBasePath() {
            return basePath;
        }

        public void setBasePath(String basePath) {
            this.basePath = basePath;
        }

        public String getPrivateKey() {
            return privateKey;
        }

        public void setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
        }

        public int getSourceChannel() {
            return sourceChannel;
        }

        public void setSourceChannel(int sourceChannel) {
            this.sourceChannel = sourceChannel;
        }
    }

    /**
     * 当前用户信息，JS以json字符串收到
     */
    public static class UserInfo {
        /**
         * Each field is written by toJsonString under a key of the same name.
         */
        private String account;
        private String userCode;
        private String token;
        /**
         * channelId, gender and personalization are primitives, so they are always present in the
         * JSON, as 0 when never set.
         */
        private int channelId;
        private String headImg;
        private String nickName;
        private String mobile;
        private String userId;
        private String birthday;
        private int gender;
        private int personalization;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getPersonalization() {
            return personalization;
        }

        public void setPersonalization(int personalization) {
            this.personalization = personalization;
        }

        public String toJsonString() {
            JSONObject json = new JSONObject();
            try {
                // JSONObject.put with a null value drops the key, so String fields that were never
                // set are missing from the JSON rather than written as null.
                json.put("account", account);
                json.put("userCode", userCode);
                json.put("token", token);
                json.put("channelId", channelId);
                json.put("headImg", headImg);
                json.put("nickName", nickName);
                json.put("mobile", mobile);
                json.put("userId", userId);
                json.put("birthday", birthday);
                json.put("gender", gender);
                json.put("personalization", personalization);
            } catch (JSONException e) {
                // After printing the stack trace it returns an empty string, the same value
                // getUserInfo sends when the proxy supplies no user.
                e.printStackTrace();
                return "";
            }
            // Worked case: with only account set to "a", the text holds account plus channelId,
            // gender and personalization at 0, and no other String keys.
            return json.toString();
        }
    }

    /**
     * The JS module. It holds the proxy weakly; once the proxy is gone the calls are dropped.
     */
    public static class VmallModule extends ReactContextBaseJavaModule {

        /**
         * The RN runtime keeps this module alive, but the WeakReference still lets the proxy be
         * collected; the module never stores a strong reference of its own.
         */
        private final WeakReference<IVmallModuleProxy> proxyRef;

        public VmallModule(IVmallModuleProxy proxy, ReactApplicationContext reactContext) {
            super(reactContext);
            proxyRef = new WeakReference<>(proxy);
        }

        /**
         * Returns null once the proxy has been collected. Each caller copies the result into a
         * local before testing it, so the instance cannot vanish between the null check and the
         * call.
         */
        private IVmallModuleProxy proxy() {
            return proxyRef.get();
        }

        @Override
        public String getName() {
            // JS reaches the module as NativeModules.YMShopSDK, so this string must match the name
            // JS uses.
            return "YMShopSDK";
        }

        @Override
        public Map<String, Object> getConstants() {
            // Each of the eight event entries maps a name to itself, so JS can read the event
            // names as constants; they are present even when the proxy is gone.
            Map<String, Object> map = new HashMap<>();
            map.put("shareResultEvent", "shareResultEvent");
            map.put("receiveInfoFromH5Event", "receiveInfoFromH5Event");
            map.put("receiveInfoFromRNEvent", "receiveInfoFromRNEvent");
            map.put("didRefreshToken", "didRefreshToken");
            map.put("viewWillAppear", "viewWillAppear");
            map.put("viewWillDisappear", "viewWillDisappear");
            map.put("homePageScrollToTopNotifi", "homePageScrollToTopNotifi");
            map.put("familyListModifyNotifi", "familyListModifyNotifi");
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) {
                // Proxy-supplied values are added only when both the proxy and its Constant are
                // non-null; otherwise JS sees just the event names, and the other keys are
                // undefined.
                Constant constant = proxy.getConstantObject();
                if (constant != null) {
                    // rnVersion, projectMode and sourceChannel go in as boxed Integers and reach
                    // JS as numbers; the two flags arrive as booleans.
                    map.put("rnVersion", constant.getRnVersion());
                    map.put("projectMode", constant.getProjectMode());
                    map.put("isGrayEnv", constant.isGrayEnv());
                    map.put("isWXAppInstalled", constant.isWXAppInstalled());
                    map.put("imei", constant.getImei());
                    map.put("oaid", constant.getOaid());
                    map.put("basePath", constant.getBasePath());
                    map.put("privateKey", constant.getPrivateKey());
                    map.put("sourceChannel", constant.getSourceChannel());
                }
            }
            return map;
        }

        @Override
        public void onCatalystInstanceDestroy() {
            // The base teardown runs first and the proxy is told afterwards; if the proxy was
            // already collected, no destroy notice is sent.
            super.onCatalystInstanceDestroy();
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) {
                proxy.onModuleDestroy();
            }
        }

        @ReactMethod
        public void requestGC() {
            IVmallModuleProxy proxy = proxy();
            // Takes no identifier and sends nothing back; with the proxy gone it does nothing.
            if (proxy != null) proxy.requestGC();
        }

        @ReactMethod
        public void getUserInfo(String identifier, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            // When the proxy is gone the method returns without invoking callback, so the JS
            // callback never fires.
            if (proxy == null) return;
            // Unlike the other result methods, which answer through a callback, getUserInfo
            // answers synchronously here.
            UserInfo userInfo = proxy.getUserInfo(identifier);
            // A null UserInfo is sent as an empty string, so JS receives a string in both cases.
            callback.invoke(userInfo != null ? userInfo.toJsonString() : "");
        }

        @ReactMethod
        public void wechatPay(String identifier, String appId, String prepayId, String nonceStr, String timeStamp,
                              String packageValue, String signType, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            // callback::invoke adapts the bridge Callback, whose invoke takes varargs, to
            // ReactMethodCallback<String>. A bridge Callback may be invoked only once, so the
            // implementation must call this callback at most once.
            if (proxy != null) proxy.wechatPay(identifier, appId, prepayId, nonceStr, timeStamp, packageValue, signType, callback::invoke);
        }

        @ReactMethod
        public void aliPay(String identifier, String orderStr, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            // orderStr is passed on as received, and the String handed back becomes the single
            // callback argument.
            if (proxy != null) proxy.aliPay(identifier, orderStr, callback::invoke);
        }

        @ReactMethod
        public void getSystemParam(String identifier, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            // The lambda spreads the two values into a single Callback invocation, so JS receives
            // statusHeight and language as two arguments.
            if (proxy != null) proxy.getSystemParam(identifier, (statusHeight, language) -> callback.invoke(statusHeight, language));
        }

        @ReactMethod
        public void getUnreadMsgCount(String identifier, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.getUnreadMsgCount(identifier, callback::invoke);
        }

        @ReactMethod
        public void getH5CurrentUrl(String identifier, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.getH5CurrentUrl(identifier, callback::invoke);
        }

        @ReactMethod
        public void md5(String identifier, String input, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.md5(identifier, input, callback::invoke);
        }

        @ReactMethod
        public void getInitInfo(String identifier, Promise promise) {
            IVmallModuleProxy proxy = proxy();
            // Only resolve is wired, so the promise is never rejected from here; if the proxy is
            // gone or the implementation never calls back, it never settles.
            if (proxy != null) proxy.getInitInfo(identifier, promise::resolve);
        }

        @ReactMethod
        public void getSignData(String identifier, String param, Promise promise) {
            IVmallModuleProxy proxy = proxy();
            // The WritableMap handed to success resolves the promise as a JS object.
            if (proxy != null) proxy.getSignData(identifier, param, promise::resolve);
        }

        @ReactMethod
        public void getNativePadding(String identifier, Promise promise) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.getNativePadding(identifier, promise::resolve);
        }

        @ReactMethod
        public void requestShare(String identifier, String type, String image, String content, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.requestShare(identifier, type, image, content, callback::invoke);
        }

        @ReactMethod
        public void requestImageSave(String identifier, String type, String image, String content, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.requestImageSave(identifier, type, image, content, (ok, path) -> callback.invoke(ok, path));
        }

        @ReactMethod
        public void getCurrentShouldShowNewUserPackage(String identifier, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.getCurrentShouldShowNewUserPackage(identifier, callback::invoke);
        }

        @ReactMethod
        public void launchMiniProgram(String identifier, String userName, String path, int miniprogramType, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.launchMiniProgram(identifier, userName, path, miniprogramType, callback::invoke);
        }

        @ReactMethod
        public void openAlbum(int mode, int maxLength, ReadableArray uriStrList, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            // Unlike most methods here, it takes no identifier; mode, maxLength and the
            // ReadableArray pass through unchanged, and the WritableNativeArray handed back
            // reaches JS as an array.
            if (proxy != null) proxy.openAlbum(mode, maxLength, uriStrList, callback::invoke);
        }

        @ReactMethod
        public void getFamilyName(String identifier, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.getFamilyName(identifier, (ok, name) -> callback.invoke(ok, name));
        }

        @ReactMethod
        public void getUserDeviceCount(String identifier, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            // The success flag comes first and the count second, so JS reads them as (ok, count).
            if (proxy != null) proxy.getUserDeviceCount(identifier, (ok, count) -> callback.invoke(ok, count));
        }

        @ReactMethod
        public void getFamilyList(String identifier, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            // JS receives the success flag, the current id as a number and the list as a string,
            // following the ReactMethodCallback3 types.
            if (proxy != null) proxy.getFamilyList(identifier, (ok, currentId, list) -> callback.invoke(ok, currentId, list));
        }

        @ReactMethod
        public void switchFamily(String identifier, Double familyId, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            // familyId is a boxed Double because JS numbers reach Java as doubles; it is passed on
            // unchanged, so the implementation gets exactly the number JS sent, fractional or not.
            if (proxy != null) proxy.switchFamily(identifier, familyId, callback::invoke);
        }

        @ReactMethod
        public void getMessageCenterSettingParam(String identifier, Callback callback) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.getMessageCenterSettingParam(identifier, callback::invoke);
        }

        @ReactMethod
        public void openLoginPage(String identifier) {
            IVmallModuleProxy proxy = proxy();
            // This and the remaining methods send nothing back to JS; they forward their arguments
            // and finish, and a call made after the proxy is gone has no effect.
            if (proxy != null) proxy.openLoginPage(identifier);
        }

        @ReactMethod
        public void openNewHtmlPage(String identifier, String title, String url, boolean hasMore) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openNewHtmlPage(identifier, title, url, hasMore);
        }

        @ReactMethod
        public void backToHome(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.backToHome(identifier);
        }

        @ReactMethod
        public void backToCategory(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.backToCategory(identifier);
        }

        @ReactMethod
        public void backToDevice(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.backToDevice(identifier);
        }

        @ReactMethod
        public void refreshToken(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.refreshToken(identifier);
        }

        @ReactMethod
        public void popToNativeController(String identifier, boolean animated) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.popToNativeController(identifier, animated);
        }

        @ReactMethod
        public void showFastTopIcon(String identifier, boolean on) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.showFastTopIcon(identifier, on);
        }

        @ReactMethod
        public void setStatusBarLightMode(String identifier, boolean light) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.setStatusBarLightMode(identifier, light);
        }

        @ReactMethod
        public void openScanCodePage(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openScanCodePage(identifier);
        }

        @ReactMethod
        public void openMessageCenterPage(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openMessageCenterPage(identifier);
        }

        @ReactMethod
        public void openPureRN(String identifier, String initInfo) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openPureRN(identifier, initInfo);
        }

        @ReactMethod
        public void nativeLog(String identifier, String tag, String msg) {
            IVmallModuleProxy proxy = proxy();
            // Tag and message from JS are forwarded unchanged; no filtering or level choice
            // happens in the module.
            if (proxy != null) proxy.nativeLog(identifier, tag, msg);
        }

        @ReactMethod
        public void openQYShopDetails(String identifier, String initInfo) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openQYShopDetails(identifier, initInfo);
        }

        @ReactMethod
        public void openQYOrderDetails(String identifier, String initInfo) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openQYOrderDetails(identifier, initInfo);
        }

        @ReactMethod
        public void openQYAfterSales(String identifier, String initInfo) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openQYAfterSales(identifier, initInfo);
        }

        @ReactMethod
        public void backToService(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.backToService(identifier);
        }

        @ReactMethod
        public void backToDiscovery(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.backToDiscovery(identifier);
        }

        @ReactMethod
        public void openFamilyHomePage(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openFamilyHomePage(identifier);
        }

        @ReactMethod
        public void openAddDeviceController(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openAddDeviceController(identifier);
        }

        @ReactMethod
        public void showMoreModulesPopupView(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.showMoreModulesPopupView(identifier);
        }

        @ReactMethod
        public void goToMessageCenterSetting(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.goToMessageCenterSetting(identifier);
        }

        @ReactMethod
        public void openAppSettingPage(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openAppSettingPage(identifier);
        }

        @ReactMethod
        public void openUserProfilePage(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openUserProfilePage(identifier);
        }

        @ReactMethod
        public void openNearbyStoresPage(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openNearbyStoresPage(identifier);
        }

        @ReactMethod
        public void openWaterMapPage(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openWaterMapPage(identifier);
        }

        @ReactMethod
        public void openPartnerMapPage(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openPartnerMapPage(identifier);
        }

        @ReactMethod
        public void openShareDevicePage(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openShareDevicePage(identifier);
        }

        @ReactMethod
        public void openVideoCallPage(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openVideoCallPage(identifier);
        }

        @ReactMethod
        public void openMsgBoardPage(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openMsgBoardPage(identifier);
        }

        @ReactMethod
        public void openUserProfilePageForModify(String identifier, int type) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.openUserProfilePageForModify(identifier, type);
        }

        @ReactMethod
        public void toSpeechSkillCenter(String identifier) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.toSpeechSkillCenter(identifier);
        }

        @ReactMethod
        public void toSpeechDeviceSkillList(String identifier, String deviceModel, String deviceName) {
            IVmallModuleProxy proxy = proxy();
            if (proxy != null) proxy.toSpeechDeviceSkillList(identifier, deviceModel, deviceName);
        }
    }

    /**
     * RN实例销毁时调用，释放注册的资源
     */
    protected abstract void onModuleDestroy();

    /**
     * Invoked from JS with no identifier and no result; the implementation decides what the
     * request does.
     */
    public abstract void requestGC();

    /**
     * May return null, in which case getConstants leaves out every proxy-supplied key. RN reads
     * module constants when the module is set up, so later changes to the returned object are not
     * seen by JS.
     */
    public abstract Constant getConstantObject();

    /**
     * Must answer synchronously; returning null sends an empty string to JS.
     */
    public abstract UserInfo getUserInfo(String identifier);

    /**
     * All payment parameters arrive from JS as strings, and VmallModule passes them through
     * untouched.
     */
    public abstract void wechatPay(String identifer, String appId, String prepayId, String nonceStr, String timeStamp, String packageValue, String signType, ReactMethodCallback<String> callback);

    public abstract void aliPay(String identifer, String orderStr, ReactMethodCallback<String> callback);

    /**
     * The Integer and the String reach JS as the first and second callback arguments.
     */
    public abstract void getSystemParam(String identifer, ReactMethodCallback2<Integer, String> success);

    public abstract void getUnreadMsgCount(String identifer, ReactMethodCallback<Integer> success);

    public abstract void getH5CurrentUrl(String identifer, ReactMethodCallback<String> callback);

    public abstract void md5(String identifer, String input, ReactMethodCallback<String> callback);

    /**
     * The String given to callback resolves the JS promise of getInitInfo rather than invoking a
     * callback.
     */
    public abstract void getInitInfo(String identifer, ReactMethodCallback<String> callback);

    public abstract void getSignData(String identifer, String param, ReactMethodCallback<WritableMap> success);

    /**
     * getNativePadding likewise resolves a promise with its String.
     */
    public abstract void getNativePadding(String identifer, ReactMethodCallback<String> success);

    public abstract void requestShare(String identifer, String type, String image, String content, ReactMethodCallback<Boolean> success);

    /**
     * The Boolean and the String reach JS as two arguments of one callback invocation, in this
     * order.
     */
    public abstract void requestImageSave(String identifer, String type, String image, String content, ReactMethodCallback2<Boolean, String> success);

    public abstract void getCurrentShouldShowNewUserPackage(String identifer, ReactMethodCallback<Boolean> success);

    public abstract void launchMiniProgram(String identifer, String userName, String path, int miniprogramType, ReactMethodCallback<String> callback);

    /**
     * The array handed to success is passed to a bridge Callback and reaches JS as an array.
     */
    public abstract void openAlbum(int mode, int maxLength, ReadableArray uriStrList, ReactMethodCallback<WritableNativeArray> success);

    public abstract void getFamilyName(String identifer, ReactMethodCallback2<Boolean, String> success);

    /**
     * The Integer count arrives in JS as a number after the success flag.
     */
    public abstract void getUserDeviceCount(String identifer, ReactMethodCallback2<Boolean, Integer> success);

    public abstract void getFamilyList(String identifer, ReactMethodCallback3<Boolean, Double, String> success);

    /**
     * The Boolean is the only value JS gets back from a family switch.
     */
    public abstract void switchFamily(String identifer, Double familyId, ReactMethodCallback<Boolean> callback);

    public abstract void getMessageCenterSettingParam(String identifer, ReactMethodCallback<String> callback);

    /**
     * None of the methods from here to the end has a callback, so JS learns nothing of their
     * outcome through this module.
     */
    public abstract void openLoginPage(String identifer);

    /**
     * urlStr receives what JS passed as url, and hasMore a JS boolean.
     */
    public abstract void openNewHtmlPage(String identifer, String title, String urlStr, boolean hasMore);

    public abstract void backToHome(String identifer);

    public abstract void backToCategory(String identifer);

    public abstract void backToDevice(String identifer);

    public abstract void refreshToken(String identifer);

    public abstract void popToNativeController(String identifer, boolean animated);

    public abstract void showFastTopIcon(String identifer, boolean on);

    public abstract void setStatusBarLightMode(String identifer, boolean light);

    public abstract void openScanCodePage(String identifer);

    public abstract void openMessageCenterPage(String identifer);

    /**
     * initInfo is the raw string from JS; any parsing belongs to the implementation.
     */
    public abstract void openPureRN(String identifer, String initInfo);

    public abstract void nativeLog(String identifer, String tag, String msg);

    public abstract void openQYShopDetails(String identifer, String initInfo);

    public abstract void openQYOrderDetails(String identifer, String initInfo);

    public abstract void openQYAfterSales(String identifer, String initInfo);

    public abstract void backToService(String identifer);

    public abstract void backToDiscovery(String identifer);

    public abstract void openFamilyHomePage(String identifer);

    public abstract void openAddDeviceController(String identifer);

    public abstract void showMoreModulesPopupView(String identifer);

    public abstract void goToMessageCenterSetting(String identifer);

    public abstract void openAppSettingPage(String identifer);

    public abstract void openUserProfilePage(String identifer);

    public abstract void openNearbyStoresPage(String identifer);

    public abstract void openWaterMapPage(String identifer);

    public abstract void openPartnerMapPage(String identifer);

    public abstract void openShareDevicePage(String identifer);

    public abstract void openVideoCallPage(String identifer);

    public abstract void openMsgBoardPage(String identifer);

    public abstract void openUserProfilePageForModify(String identifer, int type);

    public abstract void toSpeechSkillCenter(String identifer);

    /**
     * deviceModel and deviceName come straight from JS with no check in the module.
     */
    public abstract void toSpeechDeviceSkillList(String identifer, String deviceModel, String deviceName);
}
