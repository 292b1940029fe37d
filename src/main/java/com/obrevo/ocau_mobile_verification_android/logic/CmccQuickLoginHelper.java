/*
 * Bridges the carrier SDK's GenAuthnHelper to this library's listeners and access-token format.
 * Callers pass credentials and request context to setParams, then call preLogin, login or
 * getMobile. Each request's SDK callback is re-posted to the main thread, its integer resultCode
 * is mapped through toSdkResult, and the result is either reported as a failure or its token is
 * wrapped by AccessTokenUtils. As an AuthPageCallback, the class also forwards authorization-page
 * events as codes on onFailed to the listener that login stores. The privacyChecked flag gates
 * whether a login result is delivered at all: page opening resets it and the agreement checkbox
 * sets it.
 */
package com.obrevo.ocau_mobile_verification_android.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.obrevo.ocau_mobile_verification_android.Common.commonUI.page.AuthActivityHolder;
import com.obrevo.ocau_mobile_verification_android.Common.utils.AccessTokenUtils;
import com.obrevo.ocau_mobile_verification_android.Common.utils.ClientInfoUtils;
import com.obrevo.ocau_mobile_verification_android.Common.utils.LogUtils;
import com.obrevo.ocau_mobile_verification_android.authpage.AuthPageHolder;
import com.obrevo.ocau_mobile_verification_android.authpage.AuthPageCallback;
import com.obrevo.ocau_mobile_verification_android.service.PreMobileResultListener;
import com.obrevo.ocau_mobile_verification_android.service.TokenResultListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one SDK instance plus the request context copied in by setParams. Both token builders read
 * these fields, so they stay null in the access token until setParams has run.
 */
class CmccQuickLoginHelper implements AuthPageCallback {
    private Context context;
    /* APP ID */
    private String appId;
    /* AppSecret */
    private String appSecret;
    /* 界面配置*/
    private com.obrevo.ocau_mobile_verification_android.theme.AuthThemeConfigBuilder themeConfigBuilder;
    /* sdk实例*/
    private GenAuthnHelper authHelper = null;
    /**
     * All three SDK requests post their callbacks through this main-looper handler, so their
     * listener calls run on the main thread whatever thread the SDK calls back on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String serviceCode;
    private JSONObject extraParams;
    private String scene;
    private String bizId;
    private String packageName;
    private String appKey;
    private String sign;
    private String sdkVersion;
    /**
     * Starts false, so a login result is delivered only after onAgreementChecked(true) has arrived
     * since the last page open.
     */
    private boolean privacyChecked;
    private final String keyResultCode = "resultCode";
    /**
     * These key names label the fields of the object that preLogin builds on success.
     */
    private final String keyOperatorsType = "operatorsType";
    private final String keyAccessCode = "accessCode";
    private final String keyMobile = "mobile";
    private final String keyToken = "token";
    private AuthPageHolder pageHolder;
    /**
     * Holds the listener of the current login. login sets it, the page callbacks use it to report
     * page events, and it is cleared once a login result has been handled. While it is null, page
     * events are not forwarded.
     */
    private TokenResultListener tokenListener;

    /**
     * Takes the SDK singleton for the given context and starts an empty theme builder that login
     * builds from. The context argument is used only for getInstance here.
     */
    public CmccQuickLoginHelper(Context context) {

        authHelper = GenAuthnHelper.getInstance(context);
        themeConfigBuilder = new com.obrevo.ocau_mobile_verification_android.theme.AuthThemeConfigBuilder();
        sdkVersion = "quick_login_android_5.9.6";
    }

    /**
     * The holder gives closeAuthActivity and login's callback access to the live page activity
     * through a weak reference.
     */
    public void setPageHolder(AuthPageHolder pageHolder) {
        this.pageHolder = pageHolder;
    }

    /**
     * The appKey parameter becomes appSecret, which is sent to the SDK together with appId. The
     * last argument, appKey2, becomes the appKey that the access token carries. openId is not
     * stored.
     */
    public void setParams(String appid, String appKey, String serviceCode, String openId,
                          JSONObject extraParams, String scene, String bizId, String packageName, String appKey2) {
        this.appId = appid;
        this.appSecret = appKey;
        this.serviceCode = serviceCode;
        this.extraParams = extraParams;
        this.scene = scene;
        this.bizId = bizId;
        this.packageName = packageName;
        this.appKey = appKey2;

    }

    /**
     * 页面关闭
     *
     * @param autoClose 是否调用授权页面的关闭按钮
     */
    @Override
    public void closeAuthActivity(boolean autoClose) {
        try {
            if (pageHolder != null) {
                WeakReference<AuthActivityHolder> pageRef = pageHolder.getActivityRef();
                // Acts only when the holder, the weak reference and its current activity are all
                // still present. A collected or missing activity makes this call a no-op.
                if (pageRef != null && pageRef.get() != null && pageRef.get().getCurrentActivit() != null) {
                    pageRef.get().getCurrentActivit().finish();
                    // With autoClose set, the close is also reported to the login listener as
                    // SDK_CANCEL_LOGIN through onFailed, so a user close reaches the caller as a
                    // failure code.
                    if (autoClose) {
                        if (tokenListener != null) {
                            tokenListener.onFailed(com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_CANCEL_LOGIN.getCode(), com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_CANCEL_LOGIN.getMsg());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the holder chain or the listener is logged and swallowed, so
            // closing never throws back into the page.
            LogUtils.getInstance().logError(e, this.getClass().getSimpleName() + ":closeAuthActivity");
        }
    }

    /**
     * 授权页面展示监听 ，仅拉起授权页会调用
     */
    @Override
    public void onAuthActivityOpened() {
        //重新检查
        privacyChecked = false;
        // Because privacyChecked was cleared above, a login result that arrives before the user
        // ticks the agreement again is dropped by login's callback. The page-open event itself
        // goes out through onFailed as SDK_AuthACTIVITY_OPEN, so listeners receive it next to real
        // failure codes.
        try {
            if (tokenListener != null) {
                tokenListener.onFailed(com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_AuthACTIVITY_OPEN.getCode(), com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_AuthACTIVITY_OPEN.getMsg());
            } else {
                LogUtils.getInstance().logInfo("CM tokenResultListener is null");
            }
        } catch (Exception e) {
            LogUtils.getInstance().logError(e, this.getClass().getSimpleName() + ":AuthActivityhadShow");
        }
    }

    /**
     * 隐私栏点击协议监听
     */
    @Override
    public void onAgreementChecked(boolean isChecked) {
        // Records the checkbox state for login's gate before notifying. Ticking sends
        // SDK_PRIVICY_CHECKED and unticking sends SDK_PRIVICY_UNCHECKED, both through onFailed.
        privacyChecked = isChecked;
        try {
            if (tokenListener != null) {
                com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult result = isChecked ? com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_PRIVICY_CHECKED : com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_PRIVICY_UNCHECKED;
                tokenListener.onFailed(result.getCode(), result.getMsg());
            } else {
                LogUtils.getInstance().logInfo("CM tokenResultListener is null");
            }
        } catch (Exception e) {
            LogUtils.getInstance().logError(e, this.getClass().getSimpleName() + ":agreementCheckedCallBack");
        }
    }

    /**
     * The sign is included only in the access token built for login. The token built for getMobile
     * passes null in its place.
     */
    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * 预登陆
     */
    public void preLogin(int timeOut, final PreMobileResultListener listener, final String operatorType) {
        LogUtils.getInstance().logInfo("CM Call PreLogin");
        // Uses the appId and appSecret stored by setParams. The SDK's requestCode plays no part in
        // the outcome.
        authHelper.getPhoneInfo(appId, appSecret, new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int requestCode, final JSONObject jsonObject) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject != null) {
                            LogUtils.getInstance().logDebug("移动预取号结果：" + jsonObject.toString());
                            if (jsonObject.has("resultCode")) {
                                try {
                                    int resultCode = jsonObject.getInt("resultCode");

                                    // Any code other than 103000 collapses to SDK_FAILED here. For
                                    // example, 200048 maps to SDK_NO_SIM in toSdkResult, but this
                                    // listener still sees SDK_FAILED.
                                    if (toSdkResult(resultCode).getCode() == com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_SUCCESS.getCode()) {
                                        // On success the listener gets only the caller's
                                        // operatorType plus empty accessCode and mobile fields.
                                        // Nothing from the SDK's result object is copied into it.
                                        JSONObject resultObj = new JSONObject();
                                        resultObj.put(keyOperatorsType, operatorType);
                                        resultObj.put(keyAccessCode, "");
                                        resultObj.put(keyMobile, "");
                                        listener.onComplateResult(resultObj);
                                    } else {
                                        listener.onFailed(com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_FAILED.getCode(), com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_FAILED.getMsg());
                                    }
                                } catch (JSONException e) {
                                    LogUtils.getInstance().logError(e, "CMCC PerMobile Error");
                                    // getInt accepts a number or a numeric string such as
                                    // "103000". Any other value throws and is reported as
                                    // SDK_JSON_ABNORMAL.
                                    listener.onFailed(com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_JSON_ABNORMAL.getCode(), com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_JSON_ABNORMAL.getMsg());
                                }
                            } else {
                                listener.onFailed(com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_JSON_ABNORMAL.getCode(), com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_JSON_ABNORMAL.getMsg());
                            }
                        } else {
                            LogUtils.getInstance().logInfo("CMCC PerMobile Result is Null");
                            listener.onFailed(com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_RESULT_IS_NULL.getCode(), com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_RESULT_IS_NULL.getMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * 快速登录
     */
    public void login(final TokenResultListener listener, final String operatorType) {
        // Stored before loginAuth so that page callbacks fired while the authorization page is up
        // can reach this listener.
        tokenListener = listener;
        //设置授权页配置信息
        authHelper.setAuthThemeConfig(themeConfigBuilder.build());
        // self lets the inner Runnable clear the outer tokenListener field once the result is
        // handled.
        final CmccQuickLoginHelper self = this;
        authHelper.loginAuth(appId, appSecret, new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int requestCode, final JSONObject jsonObject) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result that arrives while the agreement is unticked returns here. In
                        // that case the listener is not called and tokenListener and the
                        // registered views are left as they are.
                        if (!privacyChecked) return;
                        try {
                            // A page that reports itself inactive also stops here. If the holder,
                            // reference or activity is missing, the resulting exception is only
                            // logged and the result is still processed.
                            if (!pageHolder.getActivityRef().get().active) return;
                        } catch (Exception e) {
                            LogUtils.getInstance().logDebug(e.getMessage());
                        }
                        if (jsonObject != null) {
                            // the result carries the login token, so only its code is logged
                            LogUtils.getInstance().logInfo("CMCC Auth result:" + jsonObject.optString("resultCode"));
                            if (jsonObject.has("resultCode")) {
                                try {
                                    int resultCode = jsonObject.getInt("resultCode");
                                    com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult sdkResult = toSdkResult(resultCode);

                                    // On success, both openId and token must be present, because
                                    // getString throws on a missing key and the catch below
                                    // reports SDK_JSON_ABNORMAL. The code travels on as a string,
                                    // for example "103000".
                                    if (sdkResult.getCode() == com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_SUCCESS.getCode()) {
                                        String accessCode = generateAccessTokenForLogin(jsonObject.getString("openId"), resultCode + "", jsonObject.getString("token"), operatorType);
                                        listener.onGetTokenComplete(accessCode, operatorType);
                                    } else {
                                        // Non-success codes pass through with their mapped value.
                                        // For example, 200020 arrives as SDK_CANCEL_LOGIN and an
                                        // unlisted code arrives as SDK_FAILED.
                                        listener.onFailed(sdkResult.getCode(), sdkResult.getMsg());
                                    }
                                } catch (Exception e) {
                                    // Catches Exception rather than only JSONException. An
                                    // exception thrown by the listener's own onGetTokenComplete
                                    // therefore also ends here, and the listener then receives
                                    // onFailed as well.
                                    LogUtils.getInstance().logError(e, "CMCC Auth Result Exception");
                                    listener.onFailed(com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_JSON_ABNORMAL.getCode(), com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_JSON_ABNORMAL.getMsg());
                                }
                            } else {
                                listener.onFailed(com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_JSON_ABNORMAL.getCode(), com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_JSON_ABNORMAL.getMsg());
                            }
                        } else {
                            //终端SDK获取token失败
                            LogUtils.getInstance().logInfo("CMCC Auth Result is Null!");
                            listener.onFailed(com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_RESULT_IS_NULL.getCode(), com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_RESULT_IS_NULL.getMsg());
                        }
                        // Runs for every result that passes the two gates above, whether success
                        // or failure. Clearing the listener stops later page events from reaching
                        // a finished login, and clearAllRegisterViews is then called on the shared
                        // helper.
                        self.tokenListener = null;
                        ObreVoAuthHelper.getInstance(context).clearAllRegisterViews();
                    }
                });
            }
        });
    }

    /**
     * 移动一键注册，只直接返回token信息
     */
    public void getMobile(final TokenResultListener listener, final String operatorType) {
        // Unlike login, this path neither stores the listener nor checks privacyChecked or the
        // page state, and it applies no theme.
        authHelper.mobileAuth(appId, appSecret, new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int requestCode, final JSONObject jsonObject) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject != null) {
                            // the result carries the token, so only its code is logged
                            LogUtils.getInstance().logInfo("CMCC Get Mobile Result is " + jsonObject.optString("resultCode"));
                            if (jsonObject.has("resultCode")) {
                                try {
                                    int resultCode = jsonObject.getInt("resultCode");

                                    com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult sdkResult = toSdkResult(resultCode);

                                    // Success also requires a token, so a 103000 result without
                                    // one is reported as SDK_JSON_ABNORMAL. authType and
                                    // authTypeDes must be present too, or getString throws into
                                    // the JSONException branch. An empty mobile is passed in.
                                    if (sdkResult.getCode() == com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_SUCCESS.getCode() && jsonObject.has("token")) {
                                        String accessCode = generateAccessTokenForMobile(resultCode + "", jsonObject.getString("authType"), jsonObject.getString("authTypeDes"), "", jsonObject.getString("token"), operatorType);
                                        listener.onGetTokenComplete(accessCode, operatorType);
                                    } else if (sdkResult.getCode() == com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_SUCCESS.getCode() && !jsonObject.has("token")) {
                                        listener.onFailed(com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_JSON_ABNORMAL.getCode(), com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_JSON_ABNORMAL.getMsg());
                                    } else {
                                        // Other mapped codes reach the listener unchanged, for
                                        // example SDK_REQUEST_ERROR for 103101.
                                        listener.onFailed(sdkResult.getCode(), sdkResult.getMsg());
                                    }
                                } catch (JSONException e) {
                                    LogUtils.getInstance().logError(e, "CMCC Get Mobile Exception");
                                    // Only JSONException is caught here, covering a non-numeric
                                    // resultCode and any missing authType, authTypeDes or token
                                    // field.
                                    listener.onFailed(com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_JSON_ABNORMAL.getCode(), com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_JSON_ABNORMAL.getMsg());
                                }
                            } else {
                                listener.onFailed(com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_JSON_ABNORMAL.getCode(), com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_JSON_ABNORMAL.getMsg());
                            }
                        } else {
                            LogUtils.getInstance().logInfo("CMCC Get Mobile Result is NULL！");
                            listener.onFailed(com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_RESULT_IS_NULL.getCode(), com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_RESULT_IS_NULL.getMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the fixed string set in the constructor, the same value both token builders embed as
     * sdkVersion.
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Wraps openId, resultCode and token in a JSON object and passes it to AccessTokenUtils as
     * type 1, together with the stored request context, the client info and the sign. Any
     * exception is logged and yields an empty string.
     */
    private String generateAccessTokenForLogin(String openId, String resultCode, String token, String operatorType) {
        String accessToken = "";
        try {
            JSONObject result = new JSONObject();
            result.put("openId", openId);
            result.put("resultCode", resultCode);
            result.put("token", token);
            accessToken = AccessTokenUtils.buildAccessToken(serviceCode, extraParams, 1, result, scene, bizId, operatorType, packageName, appKey, sdkVersion, ClientInfoUtils.getClientInfo(), sign);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().logInfo("转换accessToken出现异常！" + e.getMessage());
            accessToken = "";
        }
        return accessToken;
    }

    /**
     * Builds a type 2 token from resultCode, authType, authTypeDes and token. The mobile argument
     * is stored under openId, and getMobile always passes an empty string for it. Client info and
     * sign are passed as null.
     */
    private String generateAccessTokenForMobile(String resultCode, String authType, String authTypeDes, String mobile, String token, String operatorType) {
        String accessToken = "";
        try {
            JSONObject result = new JSONObject();
            result.put("resultCode", resultCode);
            result.put("authType", authType);
            result.put("authTypeDes", authTypeDes);
            result.put("openId", mobile);
            result.put("token", token);
            accessToken = AccessTokenUtils.buildAccessToken(serviceCode, extraParams, 2, result, scene, bizId, operatorType, packageName, appKey, sdkVersion, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().logInfo("转换accessToken出现异常！" + e.getMessage());
            accessToken = "";
        }
        return accessToken;
    }

    /**
     * 将移动SDK返回码转换为SDK结果
     */
    private com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult toSdkResult(int code) {
        // Starts from SDK_FAILED, so any code not listed in the switch, for example 999999,
        // returns SDK_FAILED. Only 103000 yields SDK_SUCCESS, the value that preLogin, login and
        // getMobile all compare against.
        com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult result = com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_FAILED;
        switch (code) {
            case 102507:
            case 103211:
            case 103902:
            case 103911:
            case 105018:
            case 200005:
            case 200024:
            case 200025:
            case 200026:
            case 200040:
            case 200050:
            case 200072:
                result = com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_OTHER_ERROR;
                break;
            case 103000:
                result = com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_SUCCESS;
                break;
            case 103101:
            case 103412:
            case 103414:
            case 105313:
            case 200023:
            case 200028:
            case 200038:
            case 200039:
            case 200082:
                result = com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_REQUEST_ERROR;
                break;
            case 103102:
            case 103119:
            case 103511:
            case 105019:
            case 105021:
            case 105302:
            case 105312:
                result = com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_Operatory_Config_ERROR;
                break;
            case 103111:
            case 105001:
            case 105002:
            case 105003:
            case 105012:
            case 105013:
            case 200022:
            case 200027:
            case 200080:
                result = com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_UNSUPPORT_ERROR;
                break;
            case 103811:
            case 104201:
                result = com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_LOGIN_TOKEN_FAILED;
                break;
            case 200020:
                result = com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_CANCEL_LOGIN;
                break;
            case 200021:
                result = com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_PARSE_EXCEPTION;
                break;
            case 200048:
                result = com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_NO_SIM;
                break;
            // Maps to the same page-open code that onAuthActivityOpened reports.
            case 200087:
                result = com.obrevo.ocau_mobile_verification_android.Common.constants.SdkResult.SDK_AuthACTIVITY_OPEN;
                break;
        }
        return result;
    }
}
