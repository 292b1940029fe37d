/*
 * Runs OAuth login and token refresh. getToken asks the OAuth SDK for an authorization code with a
 * random state. A background task then waits for the code, checks the state, exchanges the code
 * over OkHttp and parses the JSON reply into a VioOauthResult. refreshToken skips the SDK and
 * calls the refresh endpoint directly. Both paths report through onResult, which posts to the
 * weakly held activity's UI thread. Any mode other than DEBUG or PRERELEASE selects the production
 * endpoints.
 */
package com.mimemex.oauth;

import android.app.Activity;
import android.os.AsyncTask;

import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class VioOauthManager {

    public static final int RELEASE       = 0x01;// 生产环境
    public static final int PRERELEASE    = 0x02;//预发布环境
    public static final int DEBUG         = 0x03;// 测试环境

    /**
     * Endpoint pairs for each environment: access exchanges an authorization code, and
     * refreshToken renews a token.
     */
    private static final String URL_GET_TOKEN_DEBUG = "https://test.example/home/mi/oauth/access";
    private static final String URL_GET_TOKEN_PRERELEASE = "https://uat.example/home/mi/oauth/access";
    private static final String URL_GET_TOKEN = "https://prod.example/home/mi/oauth/access";
    private static final String URL_GET_REFRESHTOKEN_DEBUG = "https://test.example/home/mi/oauth/refreshToken";
    private static final String URL_GET_REFRESHTOKEN_PRERELEASE = "https://uat.example/home/mi/oauth/refreshToken";
    private static final String URL_GET_REFRESHTOKEN = "https://prod.example/home/mi/oauth/refreshToken";

    /**
     * 小米授权登录 - 获取token
     * @param clientId 后台申请的appID
     * @param redirectUrl 后台设置的回调地址
     * @param activity 当前Activity上下文
     * @param listener 登录回调
     */
    public static void getToken(final long clientId, final String redirectUrl, Activity activity, VioOauthListener listener) {
        // Uses the production endpoint.
        getToken(clientId, redirectUrl, activity, listener, RELEASE);
    }
    /**
     * 小米授权登录 - 获取token
     * @param clientId 后台申请的appID
     * @param redirectUrl 后台设置的回调地址
     * @param activity 当前Activity
     * @param listener 登录回调
     * @param mode 切换生产/测试环境{@link #RELEASE} {@link #DEBUG}
     */
    public static void getToken(final long clientId, String redirectUrl, Activity activity, VioOauthListener listener, int mode) {
        // A weak reference keeps the background task from holding the activity alive; if the
        // activity is collected before the reply arrives, no callback is made.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        // A fresh random state per request; a reply whose state differs is rejected, so a code
        // meant for another request is never exchanged.
        final String state = UUID.randomUUID().toString();
        final XiaomiOAuthFuture<XiaomiOAuthResults> future = new XiaomiOAuthorize()
                .setAppId(clientId)
                .setRedirectUrl(redirectUrl)
                .setState(state)
                .startGetOAuthCode(activityRef.get());

        // future.getResult blocks until the SDK finishes, so the wait and the HTTP call run on
        // AsyncTask's background executor.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                VioOauthResult resultWrapper = new VioOauthResult();
                // Starts at -1 so failures that set no server code, such as a state mismatch or an
                // exception, still report an error.
                resultWrapper.code = -1;
                try {
                    final XiaomiOAuthResults results = future.getResult();
                    // SDK errors are passed through with the SDK's own code and message, and no
                    // HTTP call is made.
                    if (results.hasError()) {
                        resultWrapper.code = results.getErrorCode();
                        resultWrapper.desc = results.getErrorMessage();
                        onResult(activityRef.get(), listener, resultWrapper);
                        return;
                    }
                    if (!state.equals(results.getState())) {
                        resultWrapper.desc = "state mismatch";
                        onResult(activityRef.get(), listener, resultWrapper);
                        return;
                    }

                    OkHttpClient httpClient = new OkHttpClient();
                    // DEBUG and PRERELEASE pick their endpoints; every other mode value falls
                    // through to production.
                    String destUrl = mode == DEBUG ? URL_GET_TOKEN_DEBUG : (mode == PRERELEASE ? URL_GET_TOKEN_PRERELEASE : URL_GET_TOKEN);
                    String urlQueryString = "?code=" + results.getCode() + "&clientId=" + clientId;
                    String url = destUrl + urlQueryString;
                    Logger.v("getToken", destUrl);
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    Response response = httpClient.newCall(request).execute();
                    String body = response.body().string();
                    JSONObject jsonBody = new JSONObject(body);
                    // The reply carries code, desc and result either at top level or inside a
                    // mobBaseRes object. If neither shape is present, jsonBody becomes null, and
                    // the resulting exception is reported by the catch with code -1.
                    if (!jsonBody.has("code")) {
                        jsonBody = jsonBody.optJSONObject("mobBaseRes");
                    }

                    JSONObject jsonResult = jsonBody.optJSONObject("result");
                    // optInt gives 0 when code is absent, which hasError treats as an error
                    // because only 100 means success.
                    resultWrapper.code = jsonBody.optInt("code");
                    resultWrapper.desc = jsonBody.optString("desc");

                    // User fields are filled only when a result object is present; otherwise they
                    // stay null or 0.
                    if (jsonResult != null) {
                        resultWrapper.expiresIn = jsonResult.optLong("expiresIn");
                        resultWrapper.token = jsonResult.optString("token");
                        resultWrapper.refreshToken = jsonResult.optString("refreshToken");
                        resultWrapper.avatarUrl = jsonResult.optString("avatarUrl");
                        resultWrapper.email = jsonResult.optString("email");
                        resultWrapper.nickname = jsonResult.optString("nickname");
                        resultWrapper.openId = jsonResult.optString("openId");
                        resultWrapper.phoneNumber = jsonResult.optString("phoneNumber");
                        resultWrapper.mid = jsonResult.optLong("mid");
                        resultWrapper.macKey = jsonResult.optString("macKey");
                        resultWrapper.macAlgorithm = jsonResult.optString("macAlgorithm");
                    }

                    onResult(activityRef.get(), listener, resultWrapper);
                } catch (Throwable e) {
                    resultWrapper.desc = e.getMessage();
                    onResult(activityRef.get(), listener, resultWrapper);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新token
     * @param clientId 后台申请的appID
     * @param mid 用户uid
     * @param refreshToken 登录成功后保存的refreshToken
     * @param activity 当前Activity
     * @param listener 刷新token回调
     */
    public static void refreshToken(final long clientId, final long mid, final String refreshToken, Activity activity, VioOauthListener listener) {
        // Uses the production endpoint.
        refreshToken(clientId, mid, refreshToken, activity, listener, RELEASE);
    }

    /**
     * 刷新token
     * @param clientId 后台申请的appID
     * @param mid 用户uid
     * @param refreshToken 登录成功后保存的refreshToken
     * @param activity 当前页面上下文
     * @param listener 刷新token回调
     * @param mode 设置生产/测试环境{@link #RELEASE} {@link #DEBUG}
     */
    public static void refreshToken(final long clientId, final long mid, final String refreshToken, Activity activity, VioOauthListener listener, int mode) {
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                VioOauthResult resultWrapper = new VioOauthResult();
                resultWrapper.code = -1;
                try {
                    OkHttpClient httpClient = new OkHttpClient();
                    String destUrl = mode == DEBUG ? URL_GET_REFRESHTOKEN_DEBUG : (mode == PRERELEASE ? URL_GET_REFRESHTOKEN_PRERELEASE : URL_GET_REFRESHTOKEN);
                    // The refresh token goes in the query string URL-encoded as UTF-8.
                    String urlQueryString = "?mid=" + mid + "&clientId=" + clientId + "&refreshToken=" + URLEncoder.encode(refreshToken, "UTF-8");
                    // The query carries mid, clientId and the encoded refresh token.
                    String url = destUrl + urlQueryString;
                    Logger.v("refreshToken", destUrl);
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    Response response = httpClient.newCall(request).execute();
                    String body = response.body().string();
                    JSONObject jsonBody = new JSONObject(body);
                    // Same reply envelope handling as in getToken.
                    if (!jsonBody.has("code")) {
                        jsonBody = jsonBody.optJSONObject("mobBaseRes");
                    }

                    JSONObject jsonResult = jsonBody.optJSONObject("result");
                    resultWrapper.code = jsonBody.optInt("code");
                    resultWrapper.desc = jsonBody.optString("desc");

                    if (jsonResult != null) {
                        resultWrapper.expiresIn = jsonResult.optLong("expiresIn");
                        resultWrapper.token = jsonResult.optString("token");
                        resultWrapper.refreshToken = jsonResult.optString("refreshToken");
                        // mid is copied from the argument rather than read from the reply, so the
                        // result still identifies the user.
                        resultWrapper.mid = mid;
                    }

                    onResult(activityRef.get(), listener, resultWrapper);
                } catch (Throwable e) {
                    resultWrapper.desc = e.getMessage();
                    onResult(activityRef.get(), listener, resultWrapper);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Drops the result silently if the activity is gone or the listener or result is null.
     * Otherwise it posts to the UI thread, so listeners may touch views.
     */
    private static void onResult(Activity activity, final VioOauthListener listener, final VioOauthResult result) {
        if (activity == null || listener == null || result == null) return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

}
