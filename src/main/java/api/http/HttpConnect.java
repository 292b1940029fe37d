/*
 * Builds the app's HTTP requests to its account, mall, message and care backends and to the WeChat
 * and Xiaomi account services, and returns the asynchronous okhttp Call from OkHttpClientManager
 * so callers can cancel it. The URL fields derived from vmall_url, new_url and app_home_url are
 * composed once, at class initialization, from the DomainConstant host arrays indexed by the
 * current environment ordinal, so they all point at the same environment. Methods that take a
 * ResultCallback pass it straight to OkHttpClientManager and get the raw body back. Methods that
 * take an AppCallback wrap it in a ResultCallback that feeds the body to a baseVmallParse helper
 * or an inline equivalent: code 100 means success, and code 919 logs the user out before the
 * failure is reported. Transport errors map to ERROR_CODE_HTTP_RESULT and unparseable bodies to
 * FAIL_CODE_HTTP_RESULT.
 */
package api.http;

import android.text.TextUtils;

import com.google.common.reflect.TypeToken;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.baselib.constants.DomainConstant;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager.Param;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager.ResultCallback;
import com.mimemex.commonviomi.api.http.okhttp.progress.ProgressListener;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.util.ChannelInfo;
import com.mimemex.commonviomi.util.GsonUtil;
import com.mimemex.commonviomi.util.PackageInfoUtil;
import com.mimemex.commonviomi.util.ProtocolUtil;
import com.mimemex.commonviomi.util.log;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.DeviceShareInfo;
import com.mimemex.viomidevice.util.DeviceInfoUtils;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.mimemex.vlog.Vlog;

import data.FamilyUserInfoDeviceBean;

import device.WaterApplication;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import manager.AccountManager;

import model.bean.CommentContent;
import model.bean.GetUserConsumedRequestBean;
import model.bean.ReportPost;
import model.bean.UserFeedbackMsg;
import model.bean.XiaoMiRespone;
import model.bean.XiaoMiUserPhoneEmail;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ECBUtil;
import utils.PhoneMsgUtil;

/**
 * Every member is static and there is no instance state; the only shared data are the URL and
 * message strings fixed during class initialization, so any request method can be called from
 * anywhere without setup beyond the application context.
 */
public class HttpConnect {


    private static final String TAG = "HttpConnect";
    public static final int Bind_Type_Phone = 1;
    public static final int Bind_Type_Xiaomi = 2;
    public static final int Bind_Type_Wechat = 3;
    /**
     * Passed to AppCallback.onFail when the request never produced a usable body: okhttp reported
     * onError, building a multipart upload threw IOException, or building a JSON body threw
     * JSONException. It is always paired with ERROR_MESSAGE_HTTP_RESULT.
     */
    public static final int ERROR_CODE_HTTP_RESULT = -100;
    /**
     * Passed to onFail when a body arrived but could not be read as the expected envelope, for
     * example missing keys or non-JSON text. It is paired with FAIL_MESSAGE_HTTP_RESULT and kept
     * apart from the codes the backend itself puts in the envelope.
     */
    public static final int FAIL_CODE_HTTP_RESULT = -101;
    /**
     * One literal host per environment, in the order the HTTP_ENV comment numbers them: release,
     * test, pre-release, then dev.
     */
    private static final String new_url_real = "https://ms.vendor.example";
    private static final String new_url_debug = "https://mstest.vendor.example";
    private static final String new_url_pre = "http://uat-ms.vendor.example";
    private static final String new_url_dev = "https://dev-ms.vendor.example";
    private static final String vmall_url_real = "https://ms.vendor.example";
    private static final String vmall_url_debug = "https://mstest.vendor.example";
    private static final String vmall_url_pre = "http://uat-ms.vendor.example";
    private static final String vmall_url_dev = "https://dev-ms.vendor.example";
    /**
     * One lookup endpoint serves app, MCU and H5 bundle versions; the type and package query
     * parameters choose which record comes back.
     */
    private static final String getAppUpgradeInfo = "https://iot-app.vendor.example/getdata";
    /**
     * WeChat OAuth2 endpoint that exchanges an authorization code for an access token, used by
     * getWechatAccessToken.
     */
    private static final String wechat_login_url = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /**
     * WeChat profile endpoint, queried with an access token and openid by getWechatUserInfo.
     */
    private static final String wechat_userinfo_url = "https://api.weixin.qq.com/sns/userinfo";
    /**
     * Xiaomi open profile endpoint; getMiAccountMsg sends the account id as a JSON object in the
     * data query parameter.
     */
    private static final String get_miaccount_url = "https://openapp.io.mi.com/openapp/home/profile";
    private static final String refresh_mi_token_url = "https://account.xiaomi.com/oauth2/token";
    /**
     * app-home hosts per environment, in the same release, test, pre-release, dev order as the
     * hosts above.
     */
    private static final String app_home_release = "https://app-home.vendor.example";
    private static final String app_home_debug = "https://app-home-test.vendor.example";
    private static final String app_home_pre = "http://uat-app-home.vendor.example";
    private static final String app_home_dev = "http://dev-app-home.vendor.example";
    //看护参数
    private static final String oldman_care_param_url = "https://care-api.vendor.example/api/care";
    /**
     * Xiaomi endpoint that returns the phone and email bound to an account; xiaoMiPhoneAndEmail
     * adds clientId and token as query parameters.
     */
    private static final String xiaoMiPhoneAndEmail = "https://open.account.xiaomi.com/user/phoneAndEmail";
    // 1 = 正式, 2 = 测试, 3 = 预发布, 其他 = 开发
    private static final int HTTP_ENV = GlobalParams.HTTP_DEBUG ?
            GlobalParams.getInstance().getHttpEnv() :
            1;
    // The hosts of the environment the app runs in (baselib HttpEnv, set from the same Key_Http_Env
    // in WaterApplication): DomainConstant holds the same hosts as the constants above, and a
    // setting there points them elsewhere (e.g. at a local stand-in server).
    private static final int ENV_INDEX = VIotConfigManager.getINSTANCE().getHttpEnv().ordinal();
    /**
     * Java runs static initializers in textual order, so every field built from vmall_url must
     * stay below this line. A field moved above it would be built from null and become
     * "null/information".
     */
    private static String vmall_url = DomainConstant.INSTANCE.getMS_DOMAIN()[ENV_INDEX];
    /**
     * Base for the message endpoints below; the request methods append "/" + mid + "/" + id path
     * segments to the derived URLs.
     */
    private static String message_url = vmall_url + "/information";
    private static String vmall_auth_url = vmall_url + "/app/auth";
    //登录成功后提交数据
    private static String vmall_report_url = vmall_auth_url + "/report";
    /**
     * Sits under the auth path like vmall_report_url; unbindMimemexAccount sends a PUT with the
     * login type to this URL.
     */
    private static String vmall_unbind_account_url = vmall_auth_url + "/unbindAccount";
    /**
     * Multipart target for uploadImages; the token goes in the query and the files go in the form
     * body.
     */
    private static String vmall_upload_iamges_url = vmall_url + "/fileupload/temp/form";
    //获取开机图的接口
    private static String get_launch_photo_msg = vmall_url + "/layout/app/broadcast.json";
    /*
     * 微信登录，获取验证码
     * */
    private static String vmall_bind_phone_send_code = vmall_url+"/user-web/services/login/binding/authCode";
    /*
    微信登录第一步
    * */
    private static String vmall_wechat_bind_phone = vmall_url+"/user/wechat/mobile/binding/1.json?token=";
    /**
     * checkNewInfos appends mid and id as path segments and parses a single result object.
     */
    private static String get_checkNewInfos = message_url + "/app/checkNewInfos";
    /**
     * getSystemInfos expects a JSON array under result, so it is parsed with
     * baseVmallParseJsonArray.
     */
    private static String get_system_infos = message_url + "/app/system";
    /**
     * getUserInfos uses the same path layout and array parsing as get_system_infos.
     */
    private static String get_user_infos = message_url + "/app/user-related";
    /**
     * getAdvertInfos appends only an id, with no mid segment.
     */
    private static String get_advert_infos = message_url + "/app/activity";

    /**
     * Returned as is by getAliasUrl and used as the form POST target of reportDeviceAlias.
     */
    private static String report_device_alias_url = message_url + "/alias ";
    /**
     * Form POST target of reportUserAlias, with a single alias field.
     */
    private static String report_user_alias_url = message_url + "/alias";
    /**
     * reportDeviceShare posts a JSON body naming the provider, the acceptor and the device to this
     * URL.
     */
    private static String report_device_share_url = message_url + "/shareNotify";
    /**
     * A relative path without a leading slash: authLogin appends it to a base URL supplied by the
     * caller, adding "/" only when that base lacks one.
     */
    private static String vmall_auth_login_url = "services/vmall/login/QRCode/scan";
    /**
     * Picks the app-home host with the same ENV_INDEX as the ms hosts, so the two backends switch
     * environments together.
     */
    private static String app_home_url = DomainConstant.INSTANCE.getAPP_HOME_DOMAIN()[ENV_INDEX];
    /**
     * Built from app_home_url and therefore declared after it; getFamilyUserInfoDevice sends the
     * token as a header parameter instead of in the query.
     */
    private static final String app_home_family_member_user_list = app_home_url + "/api/smarthome/web/multi/family/member/user/list";
    /**
     * Same host array and index as vmall_url, and public so other classes can build URLs on the
     * same host; the fields below depend on it being initialized first.
     */
    public static final String new_url = DomainConstant.INSTANCE.getMS_DOMAIN()[ENV_INDEX];
    /**
     * {@link #refreshUserLogin(String,ResultCallback)}
     */
    private static String vmall_mimemex_refresh_login_url = new_url + "/user-web/services/login/loginRefresh.json";

    //微信登录，拼接code参数
    private static String wechat_mimemex_login_url_v1 = new_url + "/user-web/services/login/withWechat.json";
    //微信登录，拼接code参数
    private static String wechat_mimemex_login_url = new_url + "/user-web/services/login/withWechat/v2.json";

    /**
     * Ends with "?token=", so getPlusMemberCustomService appends the raw token and then
     * "&platform=3".
     */
    private static String vmall_PlusMember_CustomService = new_url + "/membership-web/services/membershipBaseInfo/getPlusMemberCustomService.json?token=";
    /**
     * Symmetric key that vCoinAutoSign passes to ECBUtil.encrypt when it signs the sign-in query.
     */
    private static String vmall_sign_key = "YOUR_VMALL_SIGN_KEY";

    /**
     * 微信登录第二步
     */
    private static String vmall_bind_phone =  new_url + "/user-web/services/wechat/mobile/binding/withAuthCode.json?token=";
    /**
     * bindMimemexAccount posts the full account profile here, with the token in the query.
     */
    private static String vmall_bind_account_url = new_url + "/user-web/services/vstroe/app/bindThirdAccount.json";
    /**
     * 微信登录第三步
     *
     * 校验微信号是否已绑定其他手机号,
     */
    private static String vmall_check_phone_is_binding = new_url + "/user-web/services/wechat/mobile/check/register/status.json";
    /**
     * bindMobile sends a PUT with the encrypted mobile and authCode to this URL.
     */
    private static String vmall_bind_mobile_url = new_url + "/user-web/services/vstroe/app/bindMobile.json";
    /**
     * Shared by both login overloads: one posts form fields, the other puts account and pwd in a
     * GET query.
     */
    private static String vmall_login1_url = new_url + "/user-web/services/login/withPwd.json";
    private static String vmall_modify_password_url = new_url + "/user-web/services/vstroe/app/pwd/modify.json";
    private static String vmall_reset_password_url = new_url + "/user-web/services/vstroe/app/pwd/reset.json";
    /**
     * registerAccount posts the encrypted mobile, the upper-cased MD5 password and the auth code
     * here; no token is needed.
     */
    private static String vmall_reg_url = new_url + "/user-web/services/vstore/app/register.json";
    /**
     * sendAuthCode adds mobile and type as query parameters.
     */
    private static String vmallsend_code_url = new_url + "/user-web/services/login/sendCode";
    private static String vmall_phone_login_check = new_url + "/user-web/services/login/withSmsCode.json";
    /**
     * Shared by every profile editor (gender, region, password, birthday, free-form); each sends a
     * PUT with only the fields it sets.
     */
    private static String vmall_mofity_user_info = new_url + "/user-web/services/vstroe/app/data/modify.json";
    private static String vmall_modify_name_url = new_url + "/user-web/services/vstroe/app/nickname/modify.json";
    private static String vmall_unbind_mobile_url = new_url + "/user-web/services/vstroe/app/unbindMobile.json";
    private static String vmall_check_code_url = new_url + "/user-web/services/login/checkAuthCode.json";
    private static String vmall_modify_headimg_url = new_url + "/user-web/services/vstroe/app/icon/modify.json";
    /**
     * Ends with "/" and is used as is by reportUserInfo, with no path segment or token appended.
     */
    private static String vmall_report_user_info = new_url + "/user-web/services/userXiaomiInfo/";
    private static String vmall_check_wechat_binding = new_url + "/user-web/services/wechat/mobile/binding/check.json";
    private static String vmall_bind_phone_login_url = new_url + "/user-web/services/wechat/mobile/binding/pwd.json";
    /**
     * Ends with "?token=", so weChatBindSetPW concatenates the token directly.
     */
    private static String vmall_bind_set_pw = new_url + "/user-web/services/wechat/mobile/setPasswd.json?token=";
    private static String vmall_login_register_get_code = new_url + "/user-web/services/login/sendAuthCode.json";
    private static String vmall_login_sms_get_code = new_url+"/user-web/services/login/sendLoginSmsCode.json";
    private static String vmall_login_create_captcha = new_url+ "/user-web/services/login/crateCaptcha.json";
    /**
     * refreshToken appends the token and then "&sourceChannel=3".
     */
    private static String vmall_refresh_token_url = new_url + "/user-web/services/login/refresh.json?token=";
    private static String vmall_login_register = new_url + "/user-web/services/login/regAndLogin.json";
    /**
     * Public and ending in "?token="; logoutGetControlCode appends the token and then "&mobile=".
     */
    public static String vmall_logout_sms_code = new_url + "/user-web/services/user/logout/sendLogoutSmsCode.json?token=";
    private static String vmall_logout_get_captcha = new_url + "/user-web/services/user/logout/crateCaptcha.json?token=";
    /**
     * applyAccountCancellation appends the token and posts mobile, authCode and reason as JSON.
     */
    private static String vmall_account_cancellation = new_url + "/user-web/services/user/logout/logoutWithSmsCode.json?token=";
    private static String vmall_mimemex_get_individualization_set = new_url+"/behavior-web/services/trigger/setting/query.json?token=";
    /**
     * setIndividualizationSet carries all its values in the query after the token and sends an
     * empty JSON body.
     */
    private static String vmall_mimemex_individualization_set = new_url+"/behavior-web/services/trigger/setting/set.json?token=";
    /**
     * getPageRecommendSku starts its query with "?plateForm=2", so no "?" is stored here.
     */
    private static String vmall_mimemex_new_recommend_sku_list = new_url+"/vstore-api/wares/open-api/v1/wares/query/pageRecommendSku";
    /**
     * Ends with "?token="; getUserConsumed posts a Gson-serialized request bean to it.
     */
    private static String vmall_vioim_get_user_consumed = new_url+"/vstore-api/user-tag/open-api/v1/tag/union/query.json?token=";
    private static String vmall_mimemex_get_member_setting = new_url+"/small-routine-web/services/memberSetting/queryMemberSetting";
    /**
     * Ends with "?", so vCoinAutoSign appends its signed parameter string directly after it.
     */
    private static String vmall_mimemex_vcoin_auto_sign = new_url+"/behavior-web/services/sign/userSign/v2.json?";

    /**
     * getTimeStamp reads the server time here before vCoinAutoSign can sign a request.
     */
    private static String vmall_mimemex_get_server_timeStamp = new_url+"/small-routine-web/services/campaign/coupon/package/timestamp";
    /**
     * checkModifyBirthday queries this with infoType=5, the token and the userId.
     */
    private static String vmall_mimemex_check_modify_birthday = new_url+"/vstore-api/user-base/checkInfoModify";

    //最新资讯小红点点击上报接口
    private static String vmall_mimemex_newest_content_click_report = new_url+"/vstore-api/mall-cms/open-api/v1/cms/newestTips/tab/report";

    //最新资讯小红点状态
    private static String vmall_mimemex_newest_content_status = new_url+"/vstore-api/mall-cms/open-api/v1/cms/newestTips/tab/status";

    /**
     * 内商城接口返回   系统错误，客户端统一展示的字段
     */
    public static final String ERROR_MESSAGE_HTTP_RESULT =
            WaterApplication.getContext().getString(com.mimemex.push.R.string.toast_http_result_error);
    /**
     * Both messages are read from string resources through WaterApplication.getContext() during
     * class initialization, so this class must not be loaded before that context is available.
     */
    public static final String FAIL_MESSAGE_HTTP_RESULT =
            WaterApplication.getContext().getString(com.mimemex.push.R.string.toast_http_result_fail);

    /**
     * Sends a PUT with only the gender to the shared profile endpoint. putVmallRequest parses the
     * reply, so onSuccess receives the result object as a string, or null when there is none. A
     * JSONException here is only printed, and the request still goes out with whatever fields were
     * added.
     */
    public static Call modifyUserGender(String token, int gender,
            AppCallback<String> callback) {
        String url = vmall_mofity_user_info + "?token=" + token;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gender", gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return putVmallRequest(url, jsonObject, callback);
    }

    /**
     * Same flow as modifyUserGender, carrying only addressCode in the body.
     */
    public static Call modifyRegion(String token, String addressCode,
            AppCallback<String> callback) {
        String url = vmall_mofity_user_info + "?token=" + token;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("addressCode", addressCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return putVmallRequest(url, jsonObject, callback);
    }

    /**
     * Sends the upper-cased MD5 of pwd under both pwd and newPwd to the profile endpoint, with the
     * token in the query.
     */
    public static Call setUserPwd(String token, String pwd,
            AppCallback<String> callback) {
        String url = vmall_mofity_user_info + "?token=" + token;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pwd", ProtocolUtil.getMD5(pwd).toUpperCase());
            jsonObject.put("newPwd", ProtocolUtil.getMD5(pwd).toUpperCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return putVmallRequest(url, jsonObject, callback);
    }

    /**
     * Same flow as modifyUserGender; birthday is sent exactly as the caller formatted it.
     */
    public static Call modifyUserBirthday(String token, String birthday,
            AppCallback<String> callback) {
        String url = vmall_mofity_user_info + "?token=" + token;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("birthday", birthday);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return putVmallRequest(url, jsonObject, callback);
    }

    /**
     * Sends a body the caller built itself, unchanged, so several profile fields can be changed in
     * one PUT through the same endpoint and parser as the single-field editors.
     */
    public static Call inProvePersonalInfo(String token, JSONObject jsonObject,
            AppCallback<String> callback) {
        String url = vmall_mofity_user_info + "?token=" + token;
        return putVmallRequest(url, jsonObject, callback);
    }


    /**
     * Returns the raw body to the caller. The query carries type=version, the package and the
     * channel, plus p=1 and l=1 as fixed values; the version argument is only ever logged.
     */
    public static Call getAppUpgradeInfo(String packageName, String channel, String version,
            ResultCallback<String> callback) {
        Vlog.i(TAG, "getAppUpgradeInfo,package=" + packageName);
        String url = getAppUpgradeInfo + "?type=version&" + "package=" + packageName + "&channel="
                + channel + "&p=1&l=1";
        log.d(TAG, "getAppUpgradeInfo,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }


    /**
     * Same lookup as getAppUpgradeInfo but without a channel parameter.
     */
    public static Call getMcuUpgradeInfo(String packageName, ResultCallback<String> callback) {
        Vlog.i(TAG, "getMcuUpgradeInfo,package=" + packageName);
        String url = getAppUpgradeInfo + "?type=version&package=" + packageName + "&p=1" + "&l=1";
        log.d(TAG, "getMcuUpgradeInfo,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * Asks for the type=pversion record. The test package is used only when both
     * GlobalParams.HTTP_DEBUG and isVmallH5Debug are true; otherwise the release package is used
     * through the shared getAppUpgradeInfo endpoint.
     */
    public static Call getVmallUpgradeInfo(ResultCallback<String> callback) {
        Vlog.i(TAG, "getVmallUpgradeInfo");
        String url;
        boolean isH5Debug = GlobalParams.HTTP_DEBUG && GlobalParams.getInstance().isVmallH5Debug();
        if (isH5Debug) {
            url = "https://iot-app.vendor.example/getdata?type=pversion&package=com.renmelio.water.h5.test&p=1&l=1";
        } else {
            url = getAppUpgradeInfo + "?type=pversion&" + "package=com.renmelio.water.h5&p=1&l=1";
        }
        log.d(TAG, "getVmallUpgradeInfo,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * Standard OAuth2 authorization-code exchange (grant_type=authorization_code). appid, secret
     * and code travel in the query, and the log line prints only the base URL.
     */
    public static Call getWechatAccessToken(String appid, String secret, String code,
            ResultCallback<String> callback) {
        Vlog.i(TAG, "getWechatAccessToken");
        String url =
                wechat_login_url + "?appid=" + appid + "&secret=" + secret + "&code=" + code
                        + "&grant_type=authorization_code";
        log.d(TAG, "getWechatAccessToken,url=" + wechat_login_url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * Sends the WeChat code to the backend's v2 login endpoint instead of to WeChat, adding seven
     * device descriptors through getAsyncWithHeader. The raw body goes to the callback.
     */
    public static Call getWechatTokenByMimemex(String code, ResultCallback<String> callback) {
        Vlog.i(TAG, "getWechatTokenByMimemex");
        String url =
                wechat_mimemex_login_url + "?code=" + code;

        log.d(TAG, "getWechatTokenByMimemex,url=" + url);

        // The array has a fixed size of 7, and the logging loop reads p.key from every slot.
        // Adding a descriptor means raising the size and filling the new slot, or the loop throws
        // on a null entry.
        Param[] param = new Param[7];
        param[0] = new Param();
        param[0].key = "model";
        param[0].value = PhoneMsgUtil.getPhoneModel();
        param[1] = new Param();
        param[1].key = "screenResolution";
        param[1].value = PhoneMsgUtil.getScreenResolution();
        param[2] = new Param();
        param[2].key = "imei";
        // imei is always sent as an empty value.
        param[2].value = "";
        param[3] = new Param();
        param[3].key = "systemVersion";
        param[3].value = PhoneMsgUtil.getSystemVersion();
        param[4] = new Param();
        param[4].key = "appVersion";
        param[4].value = PackageInfoUtil.getVersion(WaterApplication.getContext());
        param[5] = new Param();
        param[5].key = "mac";
        param[5].value = PhoneMsgUtil.getPhoneMac();
        param[6] = new Param();
        param[6].key = "appChannel";
        // getAppChannel never returns null or empty; it falls back to "unknown".
        param[6].value = getAppChannel();
        for (Param p : param) {
            log.d(TAG, p.key + "  " + p.value);
        }

        return OkHttpClientManager.getAsyncWithHeader(url, param, callback);
    }

    /**
     * Returns the raw body to the caller; the token is the only parameter.
     */
    public static Call refreshUserLogin(String token, ResultCallback<String> callback) {
        String url = vmall_mimemex_refresh_login_url + "?token=" + token;
        return OkHttpClientManager.getAsync(url, callback);
    }
    /**
     * Wraps the caller's AppCallback so that the reply goes through baseVmallParseJsonObject,
     * which includes logout on code 919. url is final so the anonymous callback can pass it along
     * for the token-failure statistic.
     */
    public static Call getPlusMemberCustomService(String token,final AppCallback<String> callback) {
        final String url = vmall_PlusMember_CustomService + token + "&platform=3";
        return OkHttpClientManager.getAsync(url, new ResultCallback<String>() {

            @Override
            public void onError(Call call, Exception e) {
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }

            @Override
            public void onResponse(String response) {
                baseVmallParseJsonObject(url, response, callback);
            }
        });
    }


    /**
     * Hits the same v2 endpoint as getWechatTokenByMimemex, with state=info and without the device
     * descriptor headers.
     */
    public static Call getWechatInfoByMimemex(String code, ResultCallback<String> callback) {
        Vlog.i(TAG, "getWechatInfo");
        String url =
                wechat_mimemex_login_url + "?code=" + code + "&state=" + "info";

        log.d(TAG, "getWechatInfo,url=" + url);

        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * Calls WeChat directly with the token and openid from getWechatAccessToken; the raw body goes
     * back to the caller.
     */
    public static Call getWechatUserInfo(String access_token, String openid,
            ResultCallback<String> callback) {
        Vlog.i(TAG, "getWechatUserInfo");
        String url = wechat_userinfo_url + "?access_token=" + access_token + "&openid=" + openid;
        log.d(TAG, "getWechatUserInfo,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * Posts the feedback fields as JSON, with msg.userCode sent under the key account. If building
     * the JSON throws, the error is logged and null is returned without calling the callback, so
     * callers must handle a null Call.
     */
    public static Call uploadUserFeedback(UserFeedbackMsg msg, String authcode,
            ResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sourceChannel", msg.sourceChannel);
            jsonObject.put("feedback", msg.feedback);
            jsonObject.put("contactWay", msg.contactWay);
            jsonObject.put("imei", msg.imei);
            jsonObject.put("appVersion", msg.appVersion);
            jsonObject.put("systemVersion", msg.systemVersion);
            jsonObject.put("screenResolution", msg.screenResolution);
            jsonObject.put("model", msg.model);
            jsonObject.put("mac", msg.mac);
            jsonObject.put("email", msg.email);
            jsonObject.put("account", msg.userCode);
            String url = new_url + "/user-web/services/feedBack/app/save.json";
            log.d(TAG, "uploadUserFeedback,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.postAsync(url, callback, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "uploadUserFeedback,JSONException=" + e.getMessage());
        }
        return null;
    }

    /**
     * data carries a JSON object with one id member, inserted into the query through its toString.
     * For example, id "123" gives ?data={"id":"123"}&clientId=…&accessToken=….
     */
    public static Call getMiAccountMsg(String id, long clientId, String accessToken,
            ResultCallback<String> callback) {
        Vlog.i(TAG, "getMiAccountMsg,id=" + id);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = get_miaccount_url + "?data=" + jsonObject + "&clientId=" + clientId
                + "&accessToken=" + accessToken;
        log.d(TAG, "getMiAccountMsg,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * The mobile is replaced with DeviceInfoUtils.getEncryptData output before it goes into the
     * query; action is sent as type.
     */
    public static Call sendAuthCode(String mobile, int action,
            ResultCallback<String> callback) {
        String mobileEncrypt = DeviceInfoUtils.getEncryptData(mobile);
        String url = vmallsend_code_url + "?mobile=" + mobileEncrypt + "&type=" + action;
        log.d(TAG, "getMiAccountMsg,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * Sends the encrypted mobile and the code as given; the raw body goes back to the caller.
     */
    public static Call checkAuthCode(String mobile, String authCode,
            ResultCallback<String> callback) {
        String mobileEncrypt = DeviceInfoUtils.getEncryptData(mobile);
        String url = vmall_check_code_url + "?mobile=" + mobileEncrypt + "&authCode=" + authCode;
        log.d(TAG, "checkAuthCode,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * The encrypted mobile and the upper-cased MD5 password go in the JSON body. On JSONException
     * the callback's onError gets a null Call, and the method returns null.
     */
    public static Call registerAccount(String mobile, String password, String authCode,
            ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        String mobileEncrypt = DeviceInfoUtils.getEncryptData(mobile);
        try {
            jsonObject.put("mobile", mobileEncrypt);
            jsonObject.put("pwd", ProtocolUtil.getMD5(password).toUpperCase());
            jsonObject.put("authCode", authCode);
            String url = vmall_reg_url;
            log.d(TAG, "registerAccount,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.postAsync(url, callback, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "registerAccount,JSONException=" + e.getMessage());
            callback.onError(null, e);
        }
        return null;
    }

    /**
     * Sends a form POST with the encrypted account and the password exactly as the caller passed
     * it; any hashing is up to the caller.
     */
    public static Call login(String mobile, String password, ResultCallback<String> callback) {
        String mobileEncrypt = DeviceInfoUtils.getEncryptData(mobile);
        log.d(TAG, "login,url=" + vmall_login1_url);
        return OkHttpClientManager.postAsync(vmall_login1_url, callback,
                new Param("account", mobileEncrypt), new Param("pwd", password));
    }

    /**
     * The same login as a GET, with account and pwd in the query, parsed through getVmallRequest
     * so that code 919 and error codes reach the AppCallback.
     */
    public static Call login(String mobile, String password, AppCallback<String> callback) {
        String mobileEncrypt = DeviceInfoUtils.getEncryptData(mobile);
        String url = vmall_login1_url + "?account=" + mobileEncrypt + "&pwd=" + password;
        return getVmallRequest(url, callback);
    }

    /**
     * Both the current and the new password are sent as upper-cased MD5 digests in a PUT body.
     */
    public static Call modifyPassword(String token, String pwd, String newPwd,
            ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pwd", ProtocolUtil.getMD5(pwd).toUpperCase());
            jsonObject.put("newPwd", ProtocolUtil.getMD5(newPwd).toUpperCase());
            String url = vmall_modify_password_url + "?token=" + token;
            log.d(TAG, "modifyPassword,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.putAsync(url, jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "modifyPassword,JSONException=" + e.getMessage());
            callback.onError(null, e);
        }
        return null;
    }

    /**
     * Needs no token: the encrypted mobile and the auth code identify the user, and the new
     * password is sent as an upper-cased MD5.
     */
    public static Call resetPassword(String mobile, String authCode, String newPwd,
            ResultCallback<String> callback) {
        String mobileEncrypt = DeviceInfoUtils.getEncryptData(mobile);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobileEncrypt);
            jsonObject.put("authCode", authCode);
            jsonObject.put("newPwd", ProtocolUtil.getMD5(newPwd).toUpperCase());
            String url = vmall_reset_password_url;
            log.d(TAG, "resetPassword,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.putAsync(url, jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "resetPassword,JSONException=" + e.getMessage());
            callback.onError(null, e);
        }
        return null;
    }


    /**
     * Posts the profile collected at login. mobile is put as given here, whereas
     * bindMimemexAccount passes it through getEncryptData.
     */
    public static Call reportMimemexAccount(ReportPost post, ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickname", post.nickname);
            jsonObject.put("loginType", post.loginType);
            jsonObject.put("openId", post.openId);
            jsonObject.put("mid", post.mid);
            jsonObject.put("mobile", post.mobile);
            jsonObject.put("imei", post.imei);
            jsonObject.put("systemVersion", post.systemVersion);
            jsonObject.put("appVersion", post.appVersion);
            jsonObject.put("mac", post.mac);
            jsonObject.put("screenResolution", post.screenResolution);

            jsonObject.put("province", post.province);
            jsonObject.put("city", post.city);
            jsonObject.put("nation", post.nation);
            jsonObject.put("headImg", post.headImg);
            jsonObject.put("gender", post.gender);
            jsonObject.put("longtitude", post.longtitude);
            jsonObject.put("latitude", post.latitude);
            jsonObject.put("email", post.email);
            String url = vmall_report_url;
            log.d(TAG, "createMimemexAccount,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.postAsync(url, callback, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "createMimemexAccount,JSONException=" + e.getMessage());
            callback.onError(null, e);
        }
        return null;
    }

    /**
     * Same profile fields as reportMimemexAccount plus unionid, with an encrypted mobile and the
     * token in the query; the reply goes raw to the callback.
     */
    public static Call bindMimemexAccount(String token, ReportPost post,
            ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickname", post.nickname);
            jsonObject.put("loginType", post.loginType);
            jsonObject.put("openId", post.openId);
            jsonObject.put("mid", post.mid);
            jsonObject.put("mobile", DeviceInfoUtils.getEncryptData(post.mobile));
            jsonObject.put("imei", post.imei);
            jsonObject.put("systemVersion", post.systemVersion);
            jsonObject.put("appVersion", post.appVersion);
            jsonObject.put("mac", post.mac);
            jsonObject.put("screenResolution", post.screenResolution);

            jsonObject.put("province", post.province);
            jsonObject.put("city", post.city);
            jsonObject.put("nation", post.nation);
            jsonObject.put("headImg", post.headImg);
            jsonObject.put("gender", post.gender);
            jsonObject.put("longtitude", post.longtitude);
            jsonObject.put("latitude", post.latitude);
            jsonObject.put("email", post.email);
            jsonObject.put("unionid", post.unionid);
            String url = vmall_bind_account_url + "?token=" + token;
            log.d(TAG, "bindMimemexAccount,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.postAsync(url, callback, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "bindMimemexAccount,JSONException=" + e.getMessage());
            callback.onError(null, e);
        }
        return null;
    }

    /**
     * Sends a PUT with only the loginType to unbind, identified by the token.
     */
    public static Call unbindMimemexAccount(String token, int loginType,
            ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginType", loginType);
            String url = vmall_unbind_account_url + "?token=" + token;
            log.d(TAG, "unbindMimemexAccount,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.putAsync(url, jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "unbindMimemexAccount,JSONException=" + e.getMessage());
            callback.onError(null, e);
        }
        return null;
    }

    /**
     * The encrypted mobile and authCode go in a PUT body, with the token in the query.
     */
    public static Call bindMobile(String token, String mobile, String authCode,
            ResultCallback<String> callback) {
        String mobileEncrypt = DeviceInfoUtils.getEncryptData(mobile);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobileEncrypt);
            jsonObject.put("authCode", authCode);
            String url = vmall_bind_mobile_url + "?token=" + token;
            log.d(TAG, "bindMobile,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.putAsync(url, jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "bindMobile,JSONException=" + e.getMessage());
            callback.onError(null, e);
        }
        return null;
    }

    /**
     * Sends an empty JSON object as the PUT body; the token in the query is the only input.
     */
    public static Call unbindMobile(String token, ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        String url = vmall_unbind_mobile_url + "?token=" + token;
        log.d(TAG, "unbindMobile,url=" + url);
        log.d(TAG, "json=" + jsonObject.toString());
        return OkHttpClientManager.putAsync(url, jsonObject, callback);
    }

    /**
     * Routes the reply through putVmallRequest. A JSONException is reported to the caller as
     * ERROR_CODE_HTTP_RESULT, and the method returns null.
     */
    public static Call modifyNikename(String token, String nickname,
            AppCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickname", nickname);
            String url = vmall_modify_name_url + "?token=" + token;
            log.d(TAG, "modifyNikename,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return putVmallRequest(url, jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "modifyNikename,JSONException=" + e.getMessage());
            callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
        }
        return null;
    }

    /**
     * file must be non-null, since its path is logged before any request is built.
     * postFileVmallRequest reports IOException through onFail.
     */
    public static Call modifyHeadImage(String token, File file, AppCallback<String> callback) {
        String url = vmall_modify_headimg_url + "?token=" + token;
        log.d(TAG, "modifyHeadImage,url=" + url);
        log.d(TAG, "file=" + file.getAbsolutePath());
        return postFileVmallRequest(url, file, callback);
    }

    /**
     * A fixed GET with no token; the raw body goes to the callback.
     */
    public static Call getLaunchPhotoMsg(ResultCallback<String> callback) {
        String url = get_launch_photo_msg;
        log.d(TAG, "getLaunchPhotoMsg,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * Builds an order list URL with dealPhase as the filter. For example, userid "42", status 2
     * and token T give vmall_url + "/user/42/orders/1?token=T&dealPhase=2".
     */
    public static Call getOrderStatus(String token, String userid, int status,
            ResultCallback<String> callback) {
        String filter_status = "?token=" + token + "&dealPhase=" + status;
        String url = vmall_url + "/user/" + userid + "/orders/1" + filter_status;
        log.d(TAG, "getOrderStatus,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * Same path as getOrderStatus, but the filter is always appreciateStatus=0.
     */
    public static Call getOrderEvaluate(String token, String userid,
            ResultCallback<String> callback) {
        String status = "?token=" + token + "&appreciateStatus=0";
        String url = vmall_url + "/user/" + userid + "/orders/1" + status;
        log.d(TAG, "getOrderEvaluate,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * Builds get_checkNewInfos + "/" + mid + "/" + id and expects a single result object.
     */
    public static Call checkNewInfos(String mid, String id, AppCallback<String> callback) {
        String url = get_checkNewInfos + "/" + mid + "/" + id;
        log.d(TAG, "checkNewInfos,url=" + url);
        return getVmallRequest(url, callback);
    }

    /**
     * Uses the same path layout as checkNewInfos but parses result as an array, so onSuccess
     * receives the array text or null.
     */
    public static Call getSystemInfos(String mid, int id, AppCallback<String> callback) {
        String url = get_system_infos + "/" + mid + "/" + id;
        log.d(TAG, "getSystemInfos,url=" + url);
        return getVmallRequestForArray(url, callback);
    }

    public static Call getUserInfos(String mid, int id, AppCallback<String> callback) {
        String url = get_user_infos + "/" + mid + "/" + id;
        log.d(TAG, "getUserInfos,url=" + url);
        return getVmallRequestForArray(url, callback);
    }

    /**
     * Only the id is appended, so the list does not depend on a user mid.
     */
    public static Call getAdvertInfos(int id, AppCallback<String> callback) {
        String url = get_advert_infos + "/" + id;
        log.d(TAG, "getAdvertInfos,url=" + url);
        return getVmallRequestForArray(url, callback);
    }

    /**
     * Lets other code post to the same device alias URL without rebuilding it.
     */
    public static String getAliasUrl() {
        return report_device_alias_url;
    }

    /**
     * A form POST with one field, alias; the raw body goes back to the caller.
     */
    public static Call reportDeviceAlias(String alias, ResultCallback<String> callback) {
        String url = report_device_alias_url;
        Param param = new Param();
        param.key = "alias";
        param.value = alias;
        log.d(TAG, "reportDeviceAlias,url=" + url);
        return OkHttpClientManager.postAsync(url, callback, param);
    }

    /**
     * Same shape as reportDeviceAlias, sent to report_user_alias_url.
     */
    public static Call reportUserAlias(String alias, ResultCallback<String> callback) {
        String url = report_user_alias_url;
        Param param = new Param();
        param.key = "alias";
        param.value = alias;
        log.d(TAG, "reportDeviceAlias,url=" + url);
        log.d(TAG, "reportUserAlias,url=" + url);
        return OkHttpClientManager.postAsync(url, callback, param);
    }

    /**
     * Fields that fail to serialize are skipped after the exception is printed, and the request is
     * still posted with whatever was added.
     */
    public static Call reportDeviceShare(DeviceShareInfo shareInfo, ResultCallback<String> callback) {
        String url = report_device_share_url;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("providerName", shareInfo.providerName);
            jsonObject.put("providerMid", shareInfo.providerMid);
            jsonObject.put("acceptorName", shareInfo.acceptorName);
            jsonObject.put("acceptorMid", shareInfo.acceptorMid);
            jsonObject.put("deviceName", shareInfo.deviceName);
            jsonObject.put("model", shareInfo.model);
            jsonObject.put("did", shareInfo.did);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        log.d(TAG, "reportDeviceShare,url=" + url);
        log.d(TAG, "reportDeviceShare,jsonObject=" + jsonObject.toString());
        return OkHttpClientManager.postAsync(url, callback, jsonObject);
    }

    public static Call authLogin(String url, String token, String codeUrl, String codeLandG,
            AppCallback<String> callback) {
        url += (url.endsWith("/") ? "" : "/") + vmall_auth_login_url;
        url += "?token=" + token + "&clientID=" + codeUrl;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appendStr", codeLandG);
            log.d(TAG, "authLogin,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return putVmallRequest(url, jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "authLogin,JSONException=" + e.getMessage());
            callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
        }
        return null;
    }

    /**
     * The loop reads every entry of files, so none may be null. files and keys are handed together
     * to postFilesVmallRequest, which parses result as an array.
     */
    public static Call uploadImages(String token, File[] files, String[] keys,
            AppCallback<String> callback) {
        String url = vmall_upload_iamges_url + "?token=" + token;
        log.d(TAG, "uploadImages,url=" + url);
        for (int i = 0; i < files.length; i++) {
            log.d(TAG, "file" + i + "=" + files[i].getAbsolutePath());
        }
        return postFilesVmallRequest(url, files, keys, callback);
    }

    /**
     * Thin pass-through to OkHttpClientManager.downloadAsync that only adds a log line; the
     * overloads differ in whether a target file name or a progress listener is supplied.
     */
    public static Call downloadFileAsync(String url, String fileDir,
            ResultCallback<String> callback) {
        log.d(TAG, "downloadFileAsync,url=" + url + ",filePath=" + fileDir);
        return OkHttpClientManager.downloadAsync(url, fileDir, callback);
    }

    public static Call downloadFileAsync(String url, String fileDir, String destFileName,
            ResultCallback<String> callback) {
        log.d(TAG, "downloadFileAsync,url=" + url + ",filePath=" + fileDir);
        return OkHttpClientManager.downloadAsync(url, fileDir, destFileName, callback);
    }

    /**
     * This overload's second argument is passed on as the file name and comes with a
     * ProgressListener for download progress.
     */
    public static Call downloadFileAsync(String url, String fileName,
            ResultCallback<String> callback, ProgressListener listener) {
        log.d(TAG, "downloadFileAsync,url=" + url + ",filePath=" + fileName);
        return OkHttpClientManager.downloadAsync(url, fileName, callback, listener);
    }

    /**
     * The user, order and token come from the CommentContent and build the path
     * /user/{userCode}/orders/{orderCode}/evaluate/1?token=…. Any exception while building the
     * body is reported as ERROR_CODE_HTTP_RESULT, and the method then returns null.
     */
    public static Call commitComment(CommentContent content, AppCallback<String> callback) {
        String url = vmall_url + "/user/" + content.userCode + "/orders/" + content.orderCode
                + "/evaluate/1?token=" + content.token;
        log.d(TAG, "commitComment,url=" + url);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("content", content.content);
            jsonObject.put("skuId", content.skuid);
            jsonObject.put("score", content.score);
            JSONArray jsonArray = new JSONArray();
            // A null or empty imageIds still sends tempFileIds as an empty array, so the key is
            // always present.
            if (content.imageIds != null && content.imageIds.size() > 0) {
                for (int i = 0; i < content.imageIds.size(); i++) {
                    jsonArray.put(content.imageIds.get(i));
                }
            }
            jsonObject.put("tempFileIds", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            Vlog.e(TAG, "commitComment,JSONException=" + e.getMessage());
            callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            return null;
        }
        log.d(TAG, "commitComment,jsonObject=" + jsonObject.toString());
        return postVmallRequest(url, jsonObject, callback);
    }

    /**
     * Returns null without starting a request when url or callback is null. Otherwise, transport
     * errors become ERROR_CODE_HTTP_RESULT and the body is unpacked by baseVmallParseJsonObject.
     */
    public static Call getVmallRequest(final String url, final AppCallback<String> callback) {
        if (url == null || callback == null) {
            return null;
        }
        log.d(TAG, "getVmallRequest,url=" + url);
        return OkHttpClientManager.getAsync(url, new ResultCallback<String>() {

            @Override
            public void onError(Call call, Exception e) {
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "getVmallRequest,response=" + response);
                baseVmallParseJsonObject(url, response, callback);
            }
        });
    }

    /**
     * Same guard and error mapping as getVmallRequest, but result is read as a JSON array.
     */
    public static Call getVmallRequestForArray(final String url, final AppCallback<String> callback) {
        if (url == null || callback == null) {
            return null;
        }
        log.d(TAG, "getVmallRequestForArray,url=" + url);
        return OkHttpClientManager.getAsync(url, new ResultCallback<String>() {

            @Override
            public void onError(Call call, Exception e) {
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "getVmallRequestForArray,response=" + response);
                baseVmallParseJsonArray(url, response, callback);
            }
        });
    }

    /**
     * Returns null without a request when url or callback is null; otherwise it posts the JSON and
     * unpacks the reply like getVmallRequest does.
     */
    public static Call postVmallRequest(final String url, JSONObject jsonObject,
            final AppCallback<String> callback) {
        if (url != null && callback != null) {
            return OkHttpClientManager.postAsync(url, new ResultCallback<String>() {

                @Override
                public void onError(Call call, Exception e) {
                    callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
                }

                @Override
                public void onResponse(String response) {
                    log.d(TAG, "postVmallRequest,response=" + response);
                    baseVmallParseJsonObject(url, response, callback);
                }
            }, jsonObject);
        }
        return null;
    }

    /**
     * The PUT counterpart of postVmallRequest, with the same null guard and the same parser.
     */
    public static Call putVmallRequest(final String url, JSONObject jsonObject,
            final AppCallback<String> callback) {
        if (url != null && callback != null) {
            return OkHttpClientManager.putAsync(url, jsonObject, new ResultCallback<String>() {

                @Override
                public void onError(Call call, Exception e) {
                    callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
                }

                @Override
                public void onResponse(String response) {
                    log.d(TAG, "putVmallRequest,response=" + response);
                    baseVmallParseJsonObject(url, response, callback);
                }
            });
        }
        return null;
    }

    /**
     * call stays null if the guard fails or building the multipart body throws IOException; in the
     * latter case the caller is told through onFail with ERROR_CODE_HTTP_RESULT.
     */
    public static Call postFileVmallRequest(final String url, File file,
            final AppCallback<String> callback) {
        Call call = null;
        if (url != null && callback != null) {
            try {
                call = OkHttpClientManager.postAsync(url, new ResultCallback<String>() {

                    @Override
                    public void onError(Call call, Exception e) {
                        callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
                    }

                    @Override
                    public void onResponse(String response) {
                        log.d(TAG, "postFileVmallRequest,response=" + response);
                        baseVmallParseJsonObject(url, response, callback);
                    }

                }, file, null, null);
            } catch (IOException e1) {
                e1.printStackTrace();
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }
        }
        return call;
    }

    /**
     * Uploads several files and parses the reply inline instead of through a shared helper. On
     * code 919 it logs the user out but writes no token-failure statistic, unlike the
     * baseVmallParse helpers.
     */
    public static Call postFilesVmallRequest(final String url, File[] files, String[] keys,
            final AppCallback<String> callback) {
        Call call = null;
        if (url != null && callback != null) {
            try {
                call = OkHttpClientManager.postAsync(url, new ResultCallback<String>() {

                    @Override
                    public void onError(Call call, Exception e) {
                        callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
                    }

                    @Override
                    public void onResponse(String response) {
                        log.d(TAG, "postFilesVmallRequest,response=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject mobBaseResObj = jsonObject.optJSONObject("mobBaseRes");
                            // When mobBaseRes is absent, the same code/desc/result fields are read
                            // from commonGenericResultRes.
                            if (mobBaseResObj == null || mobBaseResObj.equals("")) {
                                mobBaseResObj =
                                        jsonObject.optJSONObject("commonGenericResultRes");
                            }
                            int code = mobBaseResObj.getInt("code");
                            String desc = mobBaseResObj.getString("desc");
                            JSONArray resultArray = mobBaseResObj.optJSONArray("result");
                            // On success onSuccess gets the result array's text, or null when
                            // result is missing or not an array.
                            if (code == 100) {
                                String result = resultArray == null ? null : resultArray.toString();
                                callback.onSuccess(result);
                            } else {
                                // 919：token失效
                                if (919 == code) {
                                    VAppLog.e(TAG, "postFilesVmallRequest 919");
                                    AccountManager.backToHomePageAndlogout();
                                }
                                callback.onFail(code, desc);
                            }
                        } catch (JSONException e) {
                            callback.onFail(FAIL_CODE_HTTP_RESULT, FAIL_MESSAGE_HTTP_RESULT);
                        }
                    }
                }, files, keys, null);
            } catch (IOException e) {
                e.printStackTrace();
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }
        }
        return call;
    }

    /**
     * Delegates to OkHttpClientManager.cancelAll, which covers requests started through any method
     * here.
     */
    public static void cancelAll() {
        OkHttpClientManager.cancelAll();
    }

    /**
     * Unpacks the mobBaseRes envelope. For example,
     * {"mobBaseRes":{"code":100,"desc":"ok","result":{"a":1}}} gives onSuccess("{\"a\":1}"), and a
     * missing or non-object result gives onSuccess(null). A missing mobBaseRes, code or desc
     * throws JSONException, which becomes onFail(FAIL_CODE_HTTP_RESULT).
     */
    private static void baseVmallParseJsonObject(String url, String response,
            AppCallback<String> callback) {
        try {
            JSONObject result = new JSONObject(response);
            JSONObject mobBaseResObj = result.getJSONObject("mobBaseRes");
            int code = mobBaseResObj.getInt("code");
            String desc = mobBaseResObj.getString("desc");
            JSONObject resultObj = mobBaseResObj.optJSONObject("result");
            if (code == 100) {
                String resultObjStr = resultObj == null ? null : resultObj.toString();
                callback.onSuccess(resultObjStr);
            } else {
                // 919 means the token is no longer valid: the user is sent home and logged out,
                // and the url and full body are recorded for statistics before the caller's onFail
                // runs.
                if (919 == code) {
                    VAppLog.d(TAG, "baseVmallParseJsonObject: 919");
                    AccountManager.backToHomePageAndlogout();
                    StatisticsUtil2.writeTokenFailStatistics(WaterApplication.getContext(), new MParams().add("url", url).add("result", response).getJson());
                }
                callback.onFail(code, desc);
            }

        } catch (JSONException e) {
            callback.onFail(FAIL_CODE_HTTP_RESULT, FAIL_MESSAGE_HTTP_RESULT);
        }
    }


    /**
     * Unlike baseVmallParseJsonObject, onSuccess receives result as whatever type org.json parsed
     * it to (Integer, Long, Boolean, String, JSONObject, JSONArray or JSONObject.NULL). When
     * result is absent it receives the whole mobBaseRes text. The callback's type parameter must
     * therefore match what the server sends.
     */
    public static void baseVmallParseResultNotJson(String url, String response,
                                                   AppCallback callback) {
        try {
            JSONObject result = new JSONObject(response);
            JSONObject mobBaseResObj = result.getJSONObject("mobBaseRes");
            int code = mobBaseResObj.getInt("code");
            String desc = mobBaseResObj.getString("desc");

            if (code == 100) {
                if (mobBaseResObj.has("result")) {
                    // The call sits inside the catch of Exception. A ClassCastException from a
                    // callback whose type doesn't match, or any exception thrown inside onSuccess,
                    // is turned into onFail(FAIL_CODE_HTTP_RESULT).
                    callback.onSuccess(mobBaseResObj.opt("result"));
                } else {
                    callback.onSuccess(mobBaseResObj.toString());
                }

            } else {
                if (code == 919) {
                    AccountManager.backToHomePageAndlogout();
                    StatisticsUtil2.writeTokenFailStatistics(WaterApplication.getContext(), new MParams().add("url", url).add("result", response).getJson());
                }
                callback.onFail(code, desc);
            }

        } catch (Exception e) {
            VAppLog.e(TAG, e.getMessage());
            callback.onFail(FAIL_CODE_HTTP_RESULT, FAIL_MESSAGE_HTTP_RESULT);
        }
    }

    /**
     * For replies that have code, desc and result at the top level instead of under mobBaseRes;
     * success delivery follows baseVmallParseResultNotJson. Only JSONException is caught here, so
     * other exceptions thrown from the callback propagate out of onResponse.
     */
    private static void baseVmallParseJsonObjectWithoutMobBaseRes(String url, String response, AppCallback callback) {
        try {
            JSONObject result = new JSONObject(response);
            int code = result.getInt("code");
            String desc = result.getString("desc");

            if (code == 100) {
                //适配内商城的数据类型不固定的问题，需要代码调测出具体类型
                if (result.has("result")) {
                    callback.onSuccess(result.opt("result"));
                } else {
                    callback.onSuccess(result.toString());
                }

            } else {
                if (code == 919) {
                    AccountManager.backToHomePageAndlogout();
                    StatisticsUtil2.writeTokenFailStatistics(WaterApplication.getContext(), new MParams().add("url", url).add("result", response).getJson());
                }
                callback.onFail(code, desc);
            }

        } catch (JSONException e) {
            callback.onFail(FAIL_CODE_HTTP_RESULT, FAIL_MESSAGE_HTTP_RESULT);
        }
    }

    /**
     * Same envelope handling as baseVmallParseJsonObject, except that result is read with
     * optJSONArray; a missing or non-array result gives onSuccess(null).
     */
    private static void baseVmallParseJsonArray(String url, String response, AppCallback<String> callback) {
        try {
            JSONObject result = new JSONObject(response);
            JSONObject mobBaseResObj = result.getJSONObject("mobBaseRes");
            int code = mobBaseResObj.getInt("code");
            String desc = mobBaseResObj.getString("desc");
            JSONArray resultArray = mobBaseResObj.optJSONArray("result");
            if (code == 100) {
                String resultStr = resultArray == null ? null : resultArray.toString();
                callback.onSuccess(resultStr);
            } else {
                if (919 == code) {
                    VAppLog.d(TAG, "baseVmallParseJsonArray: 919");
                    AccountManager.backToHomePageAndlogout();
                    StatisticsUtil2.writeTokenFailStatistics(WaterApplication.getContext(), new MParams().add("url", url).add("result", response).getJson());
                }
                callback.onFail(code, desc);
            }

        } catch (JSONException e) {
            callback.onFail(FAIL_CODE_HTTP_RESULT, FAIL_MESSAGE_HTTP_RESULT);
        }
    }

    /**
     * The JSON body is signed by ProtocolUtil.getOldManCareSign, and the signature goes in the
     * query while the same object is posted as the body. On JSONException null is returned and the
     * callback is never called.
     */
    public static Call setOldManCareEnable(String uid, String phone, int enable,
            ResultCallback callback) {
        // uid:小米mid
        // phone:小米绑定的手机号码
        // on_push:是否开启看护
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("phone", phone);
            jsonObject.put("on_push", enable);
            String url = oldman_care_param_url + "?sign="
                    + ProtocolUtil.getOldManCareSign(jsonObject);
            log.d(TAG, "setOldManCareEnable,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.postAsync(url, callback, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "setOldManCareEnable,JSONException=" + e.getMessage());
        }
        return null;
    }

    /**
     * A GET with no body: the signature is computed over a JSON object holding only uid, and uid
     * is repeated as a query parameter.
     */
    public static Call getOldManCareEnable(String uid, ResultCallback callback) {
        // uid:小米mid
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            String url = oldman_care_param_url + "?sign="
                    + ProtocolUtil.getOldManCareSign(jsonObject) + "&uid=" + uid;
            log.d(TAG, "getOldManCareEnable,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.getAsync(url, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "getOldManCareEnable,JSONException=" + e.getMessage());
        }
        return null;
    }

    /**
     * Sends only the token and returns the raw body.
     */
    public static Call checkWeChatIsBind(String token, ResultCallback<String> callback) {
        String url = vmall_check_wechat_binding + "?token=" + token;
        log.d(TAG, "checkWeChatIsBind,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * Sends the token plus the encrypted mobile.
     */
    public static Call checkPhoneIsAvailable(String token, String mobile,
            ResultCallback<String> callback) {
        String phone_encrypt = DeviceInfoUtils.getEncryptData(mobile);
        String url = vmall_check_phone_is_binding + "?token=" + token + "&mobile=" + phone_encrypt;
        log.d(TAG, "checkPhoneIsBinded,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * The encrypted mobile goes to vmall_bind_phone_send_code, whose query starts here with
     * "?token=".
     */
    public static Call bindPhoneSendCode(String token, String mobile,
            ResultCallback<String> callback) {
        String phone_encrypt = DeviceInfoUtils.getEncryptData(mobile);
        String url = vmall_bind_phone_send_code + "?token=" + token + "&mobile=" + phone_encrypt;
        log.d(TAG, "bindPhoneSendCode,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * The URL already ends with "?token=", so the token is appended directly. mobile is put into
     * the body without encryption, next to the MD5 password and the auth code.
     */
    public static Call weChatBindPhone(String token, String mobile, String pwd, String authcode,
            ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("pwdMD5", ProtocolUtil.getMD5(pwd).toUpperCase());
            jsonObject.put("authCode", authcode);
            String url = vmall_wechat_bind_phone + token;
            log.d(TAG, "weChatBindPhone,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.postAsync(url, callback, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "weChatBindPhone,JSONException=" + e.getMessage());
            callback.onError(null, e);
        }
        return null;
    }

    /**
     * Everything travels in the GET query: the token, the phone as given and the upper-cased MD5
     * of pwd.
     */
    public static Call bindLogin(String token, String phone, String pwd,
            ResultCallback<String> callback) {
        String url =
                vmall_bind_phone_login_url + "?token=" + token + "&mobile=" + phone + "&pwdMD5="
                        + ProtocolUtil.getMD5(pwd).toUpperCase();
        log.d(TAG, "bindLogin,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * The encrypted mobile, the auth code and the app channel are posted to vmall_bind_phone,
     * which ends with "?token=".
     */
    public static Call weChatBind(String token, String phone, String authcode,
            ResultCallback<String> callback) {
        String mobile_encypt = DeviceInfoUtils.getEncryptData(phone);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile_encypt);
            jsonObject.put("authCode", authcode);
            jsonObject.put("appChannel", getAppChannel());
            // vmall_bind_phone ends with "?token=", so the token is concatenated directly with no
            // separator.
            String url = vmall_bind_phone + token;
            log.d(TAG, "weChatBind,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.postAsync(url, callback, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "weChatBind,JSONException=" + e.getMessage());
            callback.onError(null, e);
        }
        return null;
    }

    /**
     * Sends a PUT with the encrypted mobile and the MD5 password; the URL ends with "?token=".
     */
    public static Call weChatBindSetPW(String token, String phone, String pwd,
            ResultCallback<String> callback) {
        String phone_encrypt = DeviceInfoUtils.getEncryptData(phone);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone_encrypt);
            jsonObject.put("pwdMD5", ProtocolUtil.getMD5(pwd).toUpperCase());
            String url = vmall_bind_set_pw + token;
            log.d(TAG, "weChatBindSetPW,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.putAsync(url, jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "weChatBindSetPW,JSONException=" + e.getMessage());
            callback.onError(null, e);
        }
        return null;
    }

    /**
     * 获取授权码/注册码
     */
    public static Call loginOrRegisterGetCode(String mobile, ResultCallback<String> callback) {
        // Only the encrypted mobile is sent; the raw body goes back to the caller.
        String phone_encrypt = DeviceInfoUtils.getEncryptData(mobile);
        String url = vmall_login_register_get_code + "?mobile=" + phone_encrypt;
        log.d(TAG, "loginOrRegisterGetCode,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }
    /**
     * captcha is added only when it is non-empty. For example, captcha "ab12" gives
     * "?mobile=E&captcha=ab12", while null or "" gives "?mobile=E".
     */
    public static Call loginOrRegisterGetControlCode(String mobile,String captcha ,ResultCallback<String> callback) {
        String phone_encrypt = DeviceInfoUtils.getEncryptData(mobile);
        String url = vmall_login_sms_get_code + "?mobile=" + phone_encrypt;
        if(!TextUtils.isEmpty(captcha)){
            url += "&captcha=" + captcha;
        }
        log.d(TAG, "loginOrRegisterGetControlCode,url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }


    /**
     * Unlike the other code senders, this one parses the reply through
     * baseVmallParseResultNotJson, so onSuccess receives the raw result value typed as Boolean.
     */
    public static Call logoutGetControlCode(String token, String mobile,String captcha, final AppCallback<Boolean> callback) {

        String phone_encrypt = DeviceInfoUtils.getEncryptData(mobile);
        String url = vmall_logout_sms_code + token + "&mobile=" + phone_encrypt;
        if(!TextUtils.isEmpty(captcha)){
            url += "&captcha=" + captcha;
        }
        // url is reassigned above when a captcha is added, so the anonymous callback needs this
        // final copy to capture it.
        final String finalUrl = url;
        return OkHttpClientManager.getAsync(url, new ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }


            @Override
            public void onResponse(String response) {
                VAppLog.d(TAG, "logoutGetControlCode: " + response);
                baseVmallParseResultNotJson(finalUrl, response, callback);
            }
        });
    }

    /**
     * Takes the encrypted phone and passes the raw body to the callback.
     */
    public static Call loginWithCreateCaptcha(String phone, ResultCallback<String> createCaptchaCallback) {
        String phone_encrypt = DeviceInfoUtils.getEncryptData(phone);
        String url = vmall_login_create_captcha + "?mobile=" + phone_encrypt;
        log.d(TAG, "loginWithCreateCaptcha,url=" + url);
        return OkHttpClientManager.getAsync(url, createCaptchaCallback);
    }

    /**
     * The result value reaches onSuccess exactly as org.json parsed it, so the String type
     * parameter holds only when the server returns a string.
     */
    public static Call logoutWithCreateCaptcha(String token, String mobile, final AppCallback<String> callback) {
        String phone_encrypt = DeviceInfoUtils.getEncryptData(mobile);
        final String url = vmall_logout_get_captcha + token + "&mobile=" + phone_encrypt;
        log.d(TAG, "loginWithCreateCaptcha,url=" + url);

        return OkHttpClientManager.getAsync(url, new ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }

            @Override
            public void onResponse(String response) {
                VAppLog.d(TAG, "logoutWithCreateCaptcha: " + response);
                baseVmallParseResultNotJson(url, response, callback);
            }
        });
    }
    /**
     * pwdMD5 and wechatLoginCode are added only when non-null, so an empty code is still sent.
     * regChannel is added only when the channel string is non-empty. appChannel and
     * sourceChannel=3 are always sent. On JSONException null is returned without calling the
     * callback.
     */
    public static Call loginOrRegister(String phone, String code, String password,
            ResultCallback<String> callback) {
        String phone_encrypt = DeviceInfoUtils.getEncryptData(phone);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone_encrypt);

            jsonObject.put("sourceChannel", 3);

            if (password != null) {
                jsonObject.put("pwdMD5", ProtocolUtil.getMD5(password).toUpperCase());
            }

            if (code != null) {
                jsonObject.put("wechatLoginCode", code);
            }

            if (!TextUtils.isEmpty(ChannelInfo.channel.getChannel())) {
                jsonObject.put("regChannel", ChannelInfo.channel.getChannel());
            }
            jsonObject.put("appChannel", getAppChannel());
            String url = vmall_login_register;
            log.d(TAG, "loginOrRegister,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.postAsync(url, callback, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "loginOrRegister,JSONException=" + e.getMessage());
        }
        return null;
    }

    /**
     * Differs from loginOrRegister in that wechatLoginCode is skipped for empty as well as null
     * codes, and the auth code is sent instead of a password.
     */
    public static Call checkPhone(String phone, String authCode, String code,
            ResultCallback<String> callback) {
        String phone_encrypt = DeviceInfoUtils.getEncryptData(phone);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone_encrypt);
            jsonObject.put("authCode", authCode);

            jsonObject.put("sourceChannel", 3);

            if (!TextUtils.isEmpty(code)) {
                jsonObject.put("wechatLoginCode", code);
            }

            jsonObject.put("appChannel", getAppChannel());

            String url = vmall_phone_login_check;
            log.d(TAG, "checkPhone,url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.postAsync(url, callback, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "checkPhone,JSONException=" + e.getMessage());
        }
        return null;
    }

    /**
     * A POST with no body arguments; the token and sourceChannel=3 go in the query.
     */
    public static Call refreshToken(String token, ResultCallback callback) {
        String url = vmall_refresh_token_url + token + "&sourceChannel=3";
        return OkHttpClientManager.postAsync(url, callback);
    }

    /**
     * Posts the encrypted phone, the auth code and reason. The reply is parsed by
     * baseVmallParseResultNotJson, so onSuccess receives the result value as Boolean. A
     * JSONException returns null without notifying the callback.
     */
    public static Call applyAccountCancellation(String token, String phone, int reason, String
            authCode, AppCallback<Boolean> callback) {
        final String url = vmall_account_cancellation + token;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", DeviceInfoUtils.getEncryptData(phone));
            jsonObject.put("authCode", authCode);
            jsonObject.put("reason", reason);
            VAppLog.d(TAG, "applyAccountCancellation-jon: " + jsonObject.toString());
            return OkHttpClientManager.postAsync(url, new ResultCallback<String>() {

                @Override
                public void onError(Call call, Exception e) {
                    callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
                }

                @Override
                public void onResponse(String response) {
                    baseVmallParseResultNotJson(url, response, callback);
                }
            }, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "applyAccountCancellation,JSONException=" + e.getMessage());
        }
        return null;

    }

    /**
     * The raw mid, userId, email and mobile are posted unchanged; the callback's declared type
     * tells OkHttpClientManager how to convert the reply.
     */
    public static Call reportUserInfo(String mid, String userId, String mobile, String email,
            ResultCallback<MimemexHttpResponse.MobBaseRes<Object>> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("mid", mid);
            jsonObject.put("email", email);
            jsonObject.put("mobile", mobile);
            String url = vmall_report_user_info;
            log.d(TAG, "url=" + url);
            log.d(TAG, "json=" + jsonObject.toString());
            return OkHttpClientManager.postAsync(url, callback, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "accountBind,JSONException=" + e.getMessage());
        }
        return null;
    }

    /**
     * A direct GET to the Xiaomi service with clientId and token in the query.
     */
    public static Call xiaoMiPhoneAndEmail(String clientId, String token,
            ResultCallback<XiaoMiRespone<XiaoMiUserPhoneEmail>> callback) {
        String url = xiaoMiPhoneAndEmail + "?clientId=" + clientId + "&token=" + token;
        log.d(TAG, "url=" + url);
        return OkHttpClientManager.getAsync(url, callback);
    }

    /**
     * A null or empty flavor becomes "unknown", so requests never send an empty appChannel.
     */
    public static String getAppChannel() {
        String flavor = DeviceRouter.getInstance().getFlavor();
        return TextUtils.isEmpty(flavor) ? "unknown" : flavor;
    }

    /**
     * trigger=2 is always added. The result reaches the callback as whatever type org.json parsed
     * it to, typed as Integer here.
     */
    public static Call getIndividualizationSet(String token, final AppCallback<Integer> callback) {
        final String url = vmall_mimemex_get_individualization_set + token + "&trigger=2";
        log.d(TAG, "getIndividualizationSet,url=" + url);
        return OkHttpClientManager.getAsync(url, new ResultCallback<String>() {

            @Override
            public void onError(Call call, Exception e) {
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "getVmallRequest,response=" + response);
                baseVmallParseResultNotJson(url, response, callback);
            }
        });
    }

    /**
     * Everything is in the query (the token, trigger=2 and setting); the PUT body is an empty JSON
     * object.
     */
    public static Call setIndividualizationSet(String token, int set, final AppCallback<String> callback) {
        final String url = vmall_mimemex_individualization_set + token
                + "&trigger=2&setting=" + set;
        log.d(TAG, "setIndividualizationSet,url=" + url);
        return OkHttpClientManager.putAsync(url, new JSONObject(), new ResultCallback<String>() {

            @Override
            public void onError(Call call, Exception e) {
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "setIndividualizationSet,response=" + response);
                baseVmallParseResultNotJson(url, response, callback);
            }
        });
    }

    /**
     * params is built with a leading "&" because it follows num. For example, num 2, businessType
     * 1 and userId "u7" give
     * "?plateForm=2&businessType=1&limit=32&num=2&userId=u7&sourceChannel=3"; an empty userId
     * drops that pair.
     */
    public static Call getPageRecommendSku(int num, String userId, int businessType, final AppCallback<String> callback) {
        String params = "";
        if (!TextUtils.isEmpty(userId)) {
            params += "&userId=" + userId;
        }
        params += "&sourceChannel=3";
        final String url = vmall_mimemex_new_recommend_sku_list + "?plateForm=2" +
                "&businessType=" + businessType +
                "&limit=32&num=" + num + params;
        return OkHttpClientManager.getAsync(url, new ResultCallback<String>() {

            @Override
            public void onError(Call call, Exception e) {
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "getVmallRequest,response=" + response);
                baseVmallParseJsonObject(url, response, callback);
            }
        });
    }



    /**
     * The body is a Gson-serialized bean with platform 1 and tagList [1], posted as a JSON string.
     * The reply has code and result at the top level, so it is parsed by
     * baseVmallParseJsonObjectWithoutMobBaseRes.
     */
    public static Call getUserConsumed(String token,final AppCallback<Boolean> callback){

        final String url = vmall_vioim_get_user_consumed + token;
        GetUserConsumedRequestBean bean = new GetUserConsumedRequestBean();
        bean.setPlatform(1);
        List<Integer> tagList = new ArrayList<>();
        tagList.add(1);
        bean.setTagList(tagList);
        String requestBeanJson = GsonUtil.toJson(bean);

        return OkHttpClientManager.postAsync(url, new ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "getUserConsumed,response=" + response);
                baseVmallParseJsonObjectWithoutMobBaseRes(url, response, callback);
            }
        }, requestBeanJson);
    }

    /**
     * A GET with no token or parameters; onSuccess receives result as org.json parsed it, typed
     * here as JSONObject.
     */
    public static Call getMemberSetting(final AppCallback<JSONObject> callback){
        final String url = vmall_mimemex_get_member_setting ;
        return OkHttpClientManager.getAsync(url, new ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "getMemberSetting,response=" + response);
                baseVmallParseJsonObjectWithoutMobBaseRes(url, response, callback);
            }
        });
    }

    /**
     * Two chained requests: first the server timestamp is fetched, and only in its success
     * callback is the sign-in request built and sent. The server's clock is used rather than the
     * device's, and no Call is returned.
     */
    public static void vCoinAutoSign(final String token, final AppCallback<String> callback) {
        getTimeStamp(new AppCallback<Long>() {
            @Override
            public void onSuccess(Long timeStamp) {
                try {
                    //签名类型，2 = ECB
                    String signType = "2";
                    // The query that is sent carries exactly the string that is signed. For
                    // example, timeStamp 12345 and token T give
                    // "signType=2&sourceChannel=3&timeStamp=12345&token=T".
                    String signData = "signType=" + signType + "&sourceChannel=3&timeStamp=" + timeStamp + "&token=" + token;
                    String signKey = vmall_sign_key;
                    String sign = ECBUtil.encrypt(signData, signKey);
                    // The cipher text is URL-encoded in UTF-8 so it travels as a single sign query
                    // value.
                    sign = URLEncoder.encode(sign, "utf-8");
                    final String url = vmall_mimemex_vcoin_auto_sign + signData + "&sign=" + sign;
                    OkHttpClientManager.putAsync(url, new JSONObject(), new ResultCallback<String>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
                        }

                        @Override
                        public void onResponse(String response) {
                            VAppLog.d(TAG, "vcoinAutoSign=" + response);
                            baseVmallParseJsonObject(url, response, callback);
                        }
                    });
                } catch (Exception e) {
                    // Any exception while signing or encoding is only printed, and the callback
                    // never hears of it.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String desc) {
                // Whatever code getTimeStamp failed with, the caller sees the generic
                // ERROR_CODE_HTTP_RESULT.
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }
        });


    }


    /**
     * Returns nothing, so this request can only be cancelled through cancelAll. The parsed result
     * value, expected to be a Long, goes to the callback.
     */
    public static void getTimeStamp(final AppCallback<Long> callback) {
        final String url = vmall_mimemex_get_server_timeStamp;
        OkHttpClientManager.getAsync(url, new ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                VAppLog.d(TAG, "getTimeStamp" + e.getMessage());
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }

            @Override
            public void onResponse(String response) {
                VAppLog.d(TAG, "getTimeStamp" + response);
                baseVmallParseResultNotJson(url, response, callback);
            }
        });

    }

    /**
     * infoType=5 is always sent, together with the token and userId; the result is passed on as
     * the parsed value, typed Boolean.
     */
    public static void checkModifyBirthday(String token, String userId, final AppCallback<Boolean> callback) {

        final String url = vmall_mimemex_check_modify_birthday +"?infoType=5"+ "&token="+token + "&userId=" + userId;
        OkHttpClientManager.getAsync(url, new ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                VAppLog.d(TAG, "checkModifyBirthday" + e.getMessage());
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }

            @Override
            public void onResponse(String response) {
                VAppLog.d(TAG, "checkModifyBirthday" + response);
                baseVmallParseResultNotJson(url, response, callback);
            }
        });
    }


    /**
     * The token is sent as a header parameter. The boolean is inverted: a non-empty member list
     * gives onSuccess(false), while an empty list or a missing result gives onSuccess(true).
     */
    public static void getFamilyUserInfoDevice(String token, final AppCallback<Boolean> callback) {
        String url = app_home_family_member_user_list;
        Param tokenParam = new Param();
        tokenParam.key = "token";
        tokenParam.value = token;
        // url is never reassigned, so the anonymous callback can use it in the token-failure
        // statistic.
        OkHttpClientManager.getAsyncWithHeaderNew(url, new Param[]{tokenParam}, new ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject baseRes = new JSONObject(response);
                    int code = baseRes.getInt("code");
                    String desc = baseRes.getString("desc");
                    if (code == 100) {
                        if (baseRes.has("result")) {

                            // A result of JSON null has the text "null", which Gson turns into a
                            // null list. list.size() then throws, and the catch below reports
                            // FAIL_CODE_HTTP_RESULT.
                            List<FamilyUserInfoDeviceBean> list = GsonUtil.fromJson(baseRes.opt("result")
                                    .toString(), new TypeToken<List<FamilyUserInfoDeviceBean>>() {
                            }.getType());
                            if(list.size()>0){
                                callback.onSuccess(false);
                            }else {
                                callback.onSuccess(true);
                            }
                        } else {
                            callback.onSuccess(true);
                        }
                    } else {
                        if (code == 919) {
                            AccountManager.backToHomePageAndlogout();
                            StatisticsUtil2.writeTokenFailStatistics(WaterApplication.getContext(), new MParams().add("url", url).add("result", response).getJson());
                        }
                        callback.onFail(code, desc);
                    }

                } catch (Exception e) {
                    callback.onFail(FAIL_CODE_HTTP_RESULT, FAIL_MESSAGE_HTTP_RESULT);
                }
            }
        });
    }

    /**
     * Only the token is sent; the status value is passed on as parsed, typed Boolean.
     */
    public static void getNewestContentStatus(String token, final AppCallback<Boolean> callback) {
        final String url = vmall_mimemex_newest_content_status + "?token="+token;
        OkHttpClientManager.getAsync(url, new ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                VAppLog.d(TAG, "getNewestContentStatus" + e.getMessage());
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }

            @Override
            public void onResponse(String response) {
                VAppLog.d(TAG, "getNewestContentStatus" + response);
                baseVmallParseResultNotJson(url, response, callback);
            }
        });
    }

    /**
     * A POST with no body arguments, reporting the visit with only the token in the query; the
     * result is passed on as parsed.
     */
    public static void reportVisitNewestContent(String token, final AppCallback<Boolean> callback) {
        final String url = vmall_mimemex_newest_content_click_report + "?token="+token;
        OkHttpClientManager.postAsync(url, new ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                VAppLog.d(TAG, "reportVisitNewestContent" + e.getMessage());
                callback.onFail(ERROR_CODE_HTTP_RESULT, ERROR_MESSAGE_HTTP_RESULT);
            }

            @Override
            public void onResponse(String response) {
                VAppLog.d(TAG, "reportVisitNewestContent" + response);
                baseVmallParseResultNotJson(url, response, callback);
            }
        });
    }
}
