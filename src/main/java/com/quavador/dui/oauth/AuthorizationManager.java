/*
 * Keeps the app's OAuth access and refresh tokens and calls the token endpoints through the shared
 * OkHttp client in OAuthSdk. requestToken exchanges an authorization code plus code verifier for
 * tokens, and refreshToken renews them. Both parse the JSON reply into a TokenResult, which
 * storeToken caches in fields and in preferences before the listener hears of it. getAccessToken
 * and getRefreshToken load from preferences lazily. setContext must run before any preference
 * access, because every read and write uses the stored context. All requests are asynchronous, so
 * listeners are called on OkHttp callback threads.
 */
package com.quavador.dui.oauth;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.dui.oauth.utils.OauthPreferenceUtil;
import com.mimemex.vlog.Vlog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizationManager {

    public static final String TAG = "oauth-AuthManager";
    public static final String[] DEFAULT_PERMISSIONS = {"all"};
    public Context context;
    public String accessToken;
    public String refreshToken;

    public AuthorizationManager() {
    }

    public static AuthorizationManager sInstance;

    /**
     * The instance is created once, under a class lock, on first use.
     */
    public static AuthorizationManager getInstance() {
        if (sInstance == null) {
            synchronized (AuthorizationManager.class) {
                if (sInstance == null) {
                    sInstance = new AuthorizationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keeps the application context instead of the one passed in, so the long-lived instance does
     * not hold a shorter-lived context.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }


    /**
     * Listener error codes: 5 means the call was cancelled, 1 means a network failure, and 3 means
     * the reply was not valid JSON. Any other code is the HTTP status, passed along with the raw
     * body. Only status 200 is parsed. Another 2xx status, such as 204, ends without any listener
     * call.
     */
    public Call requestToken(final String authCode, String codeVerifier, String redirectUri, final TokenListener listener) {
        String clientId = OAuthSdk.mClientId;
        RequestBody body = new FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", authCode)
                .add("redirect_uri", redirectUri)
                .add("client_id", OAuthSdk.mClientId)
                .add("code_verifier", codeVerifier)
                .add("is_callback_code", "1")
                .build();
        String requestTokenApi = OAuthConstants.GET_TOKEN_API;
        Request request = new Request.Builder()
                .url(requestTokenApi)
                .post(body)
                .build();
        Call call = OAuthSdk.mClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    // Logging is guarded and wrapped in a try so that a logging failure cannot
                    // stop the listener from being notified below.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Vlog.e(TAG, e.getMessage());
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                // OkHttp reports a cancelled call as a failure, so isCanceled is what separates a
                // user cancel (code 5) from a real network error (code 1).
                if (call.isCanceled()) {
                    Vlog.d(TAG, "user cancelled");
                    if (listener != null) {
                        listener.onError(5, "user cancelled");
                    }
                } else if (listener != null) {
                    listener.onError(1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                Vlog.d(TAG, "response.code()==" + code);
                // The body can be read only once, so it is read here as a string before the status
                // checks and reused by both branches.
                final String bodyStr = response.body().string();
                if (response.isSuccessful()) {
                    if (code == 200) {
                        try {
                            //  delete code
                            deleServerCode(authCode, clientId);
                            JSONObject jo = new JSONObject(bodyStr);
                            // optString gives an empty string and optLong gives 0 for a missing
                            // key, so a 200 reply without these fields still stores empty tokens.
                            String accessToken = jo.optString("access_token");
                            String refreshToken = jo.optString("refresh_token");
                            long expiresIn = jo.optLong("expires_in");
                            TokenResult tokenResult = new TokenResult();
                            tokenResult.setAccessToken(accessToken);
                            tokenResult.setExpire(expiresIn);
                            tokenResult.setRefreshToken(refreshToken);
                            // Tokens are stored before onSuccess runs, so getAccessToken called
                            // from the listener already returns the new value.
                            storeToken(tokenResult);
                            if (listener != null) {
                                listener.onSuccess(tokenResult);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onError(3, e.getMessage());
                            }
                        }
                    }
                } else if (listener != null) {
                    listener.onError(code, bodyStr);
                }
            }
        });
        return call;
    }

    /**
     * Updates the cached fields and the preferences together; a null result changes nothing.
     */
    private void storeToken(TokenResult tokenResult) {
        if (tokenResult == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("storeToken = ").append(tokenResult.toString());
        Vlog.d(TAG, sb.toString());
        accessToken = tokenResult.getAccessToken();
        refreshToken = tokenResult.getRefreshToken();
        OauthPreferenceUtil.setAccessToken(context, accessToken);
        OauthPreferenceUtil.setRefreshToken(context, tokenResult.getRefreshToken());
    }

    /**
     * Asks the server to delete a used authorization code. The outcome is only logged and never
     * reported to any caller.
     */
    public Call deleServerCode(final String authCode, final String clientId) {

        Vlog.d(TAG, "deleServerCode clientId = " + clientId);
        RequestBody body = new FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", authCode)
                .add("client_id", clientId)
                .build();
        String deleteCodeApi = OAuthConstants.DELE_CODE_API;
        Request request = new Request.Builder()
                .url(deleteCodeApi)
                .post(body)
                .build();
        Call call = OAuthSdk.mClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Vlog.d(TAG, "deleServerCode onFailure " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Vlog.d(TAG, "deleServerCode onResponse " + response);
                final int code = response.code();
                Vlog.d(TAG, "deleServerCode response.code()==" + code);
                // Closing the response releases its connection, since the body is never read here.
                response.close();
            }
        });
        return call;
    }


    /**
     * Reloads both cached tokens from preferences, overwriting whatever the fields held.
     */
    public void initToken() {
        this.accessToken = OauthPreferenceUtil.getAccessToken(context);
        refreshToken = OauthPreferenceUtil.getRefreshToken(context);
    }

    /**
     * Preferences are read only while the field is null, so after the first load the cached value
     * is returned without rereading.
     */
    public String getAccessToken() {
        if (accessToken == null) {
            initToken();
        }
        return accessToken;
    }

    public String getRefreshToken() {
        if (refreshToken == null) {
            initToken();
        }
        return refreshToken;
    }

    /**
     * The parameter shadows the field of the same name. The request carries the given refresh
     * token and sends no client id. Error codes and the storing of the result follow the same
     * rules as requestToken.
     */
    public Call refreshToken(String refreshToken, final TokenListener listener) {
        RequestBody body = new FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", refreshToken)
                .add("renewal_refresh_token", "1")
                .build();

        String refreshTokenApi = OAuthConstants.REFRESH_TOKEN_API;
        Request request = new Request.Builder()
                .url(refreshTokenApi)
                .post(body)
                .build();
        Call call = OAuthSdk.mClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Vlog.e(TAG, e.getMessage());
                if (call.isCanceled()) {
                    Vlog.d(TAG, "user cancelled");
                    if (listener != null) {
                        listener.onError(5, "user cancelled");
                    }
                } else if (listener != null) {
                    listener.onError(1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                Vlog.d(TAG, "refreshToken response.code()==" + code);
                final String bodyStr = response.body().string();
                if (response.isSuccessful()) {
                    if (code == 200) {
                        try {
                            JSONObject jo = new JSONObject(bodyStr);
                            String accessToken = jo.optString("access_token");
                            String refreshToken = jo.optString("refresh_token");
                            long expiresIn = jo.optLong("expires_in");
                            TokenResult tokenResult = new TokenResult();
                            tokenResult.setAccessToken(accessToken);
                            tokenResult.setExpire(expiresIn);
                            tokenResult.setRefreshToken(refreshToken);
                            storeToken(tokenResult);
                            if (listener != null) {
                                listener.onSuccess(tokenResult);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onError(3, e.getMessage());
                            }
                        }
                    }
                } else if (listener != null) {
                    listener.onError(code, bodyStr);
                }
            }
        });
        return call;
    }

    /**
     * Clears the OAuth preferences as well as the fields, so a later getAccessToken reload finds
     * the cleared preferences.
     */
    public void clearToken() {
        OauthPreferenceUtil.clear(context);
        accessToken = null;
        refreshToken = null;
    }

    /**
     * Posts the token as a JSON object under the key "token". Only a 200 reply whose body parses
     * as JSON reaches onSuccess. Network failures, other statuses and parse errors are only
     * logged, and onError is never called here.
     */
    public Call checkAccessToken(String accessToken, final CheckTokenListener listener) {
        Vlog.d(TAG, "checkAccessToken");
        JSONObject json = new JSONObject();
        try {
            json.put("token", accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json.toString());
        String checkAccessToken = OAuthConstants.GET_USERID_BY_TOKEN_API;
        Request request = new Request.Builder()
                .url(checkAccessToken)
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build();
        Call call = OAuthSdk.mClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                StringBuilder sb = new StringBuilder();
                sb.append("checkAccessToken onFailure ").append(e.getMessage());
                Vlog.d(TAG, sb.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final int code = response.code();
                    Vlog.d(TAG, "checkAccessToken response.code()==" + code);
                    if (code == 200) {
                        final String bodyStr = response.body().string();
                        Vlog.d(TAG, "checkAccessToken body = " + bodyStr);
                        JSONObject jsonObject = new JSONObject(bodyStr);
                        if (listener != null) {
                            listener.onSuccess(jsonObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the response on every path, including statuses
                    // other than 200 where the body is never read.
                    response.close();
                }
            }
        });
        return call;
    }

}
