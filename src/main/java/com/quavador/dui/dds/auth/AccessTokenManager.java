/*
 * Keeps an OAuth access token current for the DDS agent. start cancels earlier work and exchanges
 * an auth code for a token. Each success writes the token to the bus through BusTokenWriter,
 * persists the refresh and expiry times in LocalKeysStore, and starts a one-minute check loop;
 * checkRefreshToken compares the time since the last refresh with half the stored expiry value and
 * calls refreshForInit once that is reached. Request and refresh failures are retried on a private
 * HandlerThread with delays growing by 2 s per attempt, up to 50 retries each, and pending calls
 * sit in requestTasks so clearTasks can cancel them.
 */
package com.quavador.dui.dds.auth;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.quavador.node.LocalKeysStore;
import com.quavador.token.BusTokenWriter;
import com.quavador.bus.AuthTopicUtil;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.dui.oauth.AuthorizationManager;
import com.quavador.dui.oauth.CheckTokenListener;
import com.quavador.dui.oauth.OAuthSdk;
import com.quavador.dui.oauth.TokenListener;
import com.quavador.dui.oauth.TokenResult;
import com.quavador.bus3.BusLogger;

import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * token管理
 */
public class AccessTokenManager {
    public static final String TAG = "oauth-TokenManager";

    // 检查token时间 1 min
    public static final long CHECK_TIME = 1 * 60 * 1000;

    // 重刷token次数
    public int mRefreshRetryCount = 0;
    /**
     * Wall-clock milliseconds of the last successful token exchange; -1 means unknown.
     * checkRefreshToken reloads it from LocalKeysStore before deciding.
     */
    public long lastRefreshTime = -1;
    /**
     * In-flight HTTP calls from requestToken and refreshToken. Every access here synchronizes on
     * the list itself, and clearTasks cancels each call before emptying it.
     */
    public ArrayList<Call> requestTasks = new ArrayList<>();
    /**
     * Reset by start, not by resetRetryCount, so one request retry series spans every attempt made
     * under one start call.
     */
    public int mRequestRetryCount = 0;
    public InnerThread mInnerThread;
    // 刷新最大重试次数
    public static final int MAX_REFRESH_RETRY_COUNT = 50;
    public static final int MAX_REQUEST_RETRY_COUNT = 50;

    /**
     * Created eagerly; getInstance always returns this instance.
     */
    public static AccessTokenManager mInstance = new AccessTokenManager();
    /**
     * Set on each getInstance call, and used by checkRefreshToken to initialize OAuthSdk when its
     * context is missing.
     */
    public static Context mContext;

    /**
     * Non-null while the check loop is active; the runnable re-posts itself only while it is still
     * the value stored here.
     */
    public Runnable mCheckRefreshRunnable;


    /**
     * The HandlerThread is not started here; InnerThread.post starts it on first use.
     */
    public AccessTokenManager() {
        mInnerThread = new InnerThread();
    }

    /**
     * Replaces the stored context on every call; appContext must not be null.
     */
    public static AccessTokenManager getInstance(Context appContext) {
        mContext = appContext.getApplicationContext();
        return mInstance;
    }

    /**
     * 刷新token
     */
    private void refreshToken() {
        BusLogger.info(TAG, "refresh token");
        AuthorizationManager authManager = AuthorizationManager
                .getInstance();
        String refreshToken = authManager.getRefreshToken();
        // Without a stored refresh token no request is sent, but the finish event is still
        // published.
        if (!TextUtils.isEmpty(refreshToken)) {
            Call call = authManager.refreshToken(refreshToken,
                    new TokenListener() {
                        @Override
                        public void onError(final int errorId, final String error) {
                            BusLogger.info(TAG, "refreshToken error, errorId = " + errorId + ", error = " + error);
                            try {
                                // A server description of "invalid_refresh_token" ends the series:
                                // the token is cleared, the counter is reset and failure 70624 is
                                // published, with no retry.
                                if (TextUtils.equals(
                                        optErrorDescription(error), "invalid_refresh_token")) {
                                    clearToken();
                                    resetRetryCount();
                                    AuthTopicUtil.publishTokenRefreshFail(DDS.getInstance().getAgent().getBusClient(),
                                            70624, error);
                                    BusLogger.info(TAG, "refreshToken onError by invalid_refresh_token, return...");
                                    return;
                                }

                                // 判断是否超过refresh重试最大次数
                                if (++mRefreshRetryCount > MAX_REFRESH_RETRY_COUNT) {
                                    resetRetryCount();
                                    AuthTopicUtil.publishTokenRefreshFail(DDS.getInstance().getAgent().getBusClient(),
                                            70623, error);
                                    BusLogger.info(TAG, "retry refreshToken onError by max retry count, return...");
                                    return;
                                }

                                // The retry waits count × 2000 ms, for example 6000 ms after the
                                // 3rd failure. It calls refreshToken directly, so the counter
                                // keeps growing across the series.
                                mInnerThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BusLogger.debug(TAG, "retry refreshToken, count = " + mRefreshRetryCount);
                                        refreshToken();
                                    }
                                }, mRefreshRetryCount * 2000);
                            } catch (Exception e){
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onSuccess(TokenResult result) {
                            BusLogger.logFailure(TAG, "refreshToken :: expirein = "
                                    + result.getExpire()
                                    + " :: date = "
                                    + new Date(result.getExpire()));
                            // If the token inside the result is empty, updateAccessToken starts
                            // refreshForInit instead of storing it; the times below are persisted
                            // either way.
                            updateAccessToken(result);
                            updateLastRefreshTime(result);
                            sendTokenRefreshFinishResult();
                            BusLogger.info(TAG, "refresh token success; lastRefreshTime = "
                                    + lastRefreshTime);
                            //成功后重置重试次数
                            resetRetryCount();
                            BusLogger.info(TAG, "refresh token success end");
                        }

                    });
            // Registered under the list lock so that a later clearTasks can cancel it.
            synchronized (requestTasks) {
                requestTasks.add(call);
            }
        } else {
            BusLogger.warn(TAG, "refresh token is null , please request token first!");
            sendTokenRefreshFinishResult();
        }
    }

    private void requestToken(final String authCode, final String codeVerifier, final String redirectUri,
                              final TokenListener tokenListener) {
        // Any empty argument fails at once with error 404, and no request is sent.
        if (TextUtils.isEmpty(authCode) || TextUtils.isEmpty(codeVerifier) || TextUtils.isEmpty(redirectUri)) {
            BusLogger.logFailure(TAG, "requestToken params is null, return...");
            tokenListener.onError(404, "params is null");
            return;
        }
        AuthorizationManager authManager = AuthorizationManager
                .getInstance();
        Call call = authManager
                .requestToken(authCode, codeVerifier, redirectUri,
                        new TokenListener() {
                            @Override
                            public void onError(int errorId, String error) {
                                BusLogger.info(TAG, "requestToken error, errorId = " + errorId + ", error = " + error);
                                try {
                                    // A "wrong_code" description goes to the caller without a
                                    // retry. Error text that is not JSON throws here, is only
                                    // printed, and falls through to the retry path.
                                    if (TextUtils.equals(new JSONObject(error)
                                            .optString("error_description"), "wrong_code")) {
                                        clearTasks();
                                        tokenListener.onError(errorId, error);
                                        BusLogger.info(TAG, "retry request onError by wrong_code, return...");
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // 判断是否超过request重试最大次数
                                if (++mRequestRetryCount > MAX_REQUEST_RETRY_COUNT) {
                                    clearTasks();
                                    tokenListener.onError(errorId, error);
                                    BusLogger.info(TAG, "retry requestToken onError by max retry count, return...");
                                    return;
                                }

                                mInnerThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BusLogger.debug(TAG, "retry requestToken, count = " + mRequestRetryCount);
                                        requestToken(authCode, codeVerifier, redirectUri, tokenListener);
                                    }
                                }, mRequestRetryCount * 2000);
                            }

                            @Override
                            public void onSuccess(TokenResult result) {
                                BusLogger.debug(TAG, "requestToken :: expirein = "
                                        + result.getExpire()
                                        + " :: date = "
                                        + new Date(result.getExpire()));
                                // Stores the token and persists the times, then notifies the
                                // caller before making sure the check timer runs;
                                // startRefreshTokenTimer does nothing if updateAccessToken already
                                // started it.
                                updateAccessToken(result);
                                updateLastRefreshTime(result);
                                BusLogger.info(TAG, "request token success; lastRefreshTime = "
                                        + lastRefreshTime);
                                tokenListener.onSuccess(result);
                                startRefreshTokenTimer();
                                //成功后重置重试次数
                                resetRetryCount();
                                BusLogger.info(TAG, "request token success end");
                            }

                        });
        synchronized (requestTasks) {
            requestTasks.add(call);
        }

    }

    /**
     * 重置重试次数
     */
    private void resetRetryCount() {
        // Touches only the refresh counter; mRequestRetryCount is reset by start.
        BusLogger.info(TAG, "reset retryCount");
        mRefreshRetryCount = 0;
    }

    /**
     * Returns "" for error text that is not a JSON object, so the caller's comparison fails and
     * the normal retry path is taken.
     */
    private static String optErrorDescription(String error) {
        try {
            return new JSONObject(error).optString("error_description");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 发送刷新token结束
     */
    private void sendTokenRefreshFinishResult() {
        AuthTopicUtil.publishTokenRefreshFinish(DDS.getInstance().getAgent().getBusClient());
    }

    /**
     * 开启定时器，定时检查是否需要刷新token
     */
    private void startRefreshTokenTimer() {
        // Does nothing while a loop is already running. The first check comes CHECK_TIME (60000
        // ms) after the start, and then one follows each minute.
        BusLogger.info(TAG, "startRefreshTokenTimer : ");
        if (mCheckRefreshRunnable == null) {
            mCheckRefreshRunnable = new Runnable() {
                @Override
                public void run() {
                    BusLogger.verbose(TAG, "checkRefreshToken...");
                    checkRefreshToken(false);
                    // When checkRefreshToken ends in refreshForInit, clearTasks nulls the field
                    // and a new runnable is posted. This identity test then stops the old chain,
                    // so only one loop remains.
                    if (mCheckRefreshRunnable == this) {
                        mInnerThread.post(mCheckRefreshRunnable, CHECK_TIME);
                    }
                }
            };

            mInnerThread.post(mCheckRefreshRunnable, CHECK_TIME);
        }
    }

    /**
     * Removes every callback and message on the handler, including queued refresh and request
     * retries, not just the check loop. Nothing is removed while no loop is active.
     */
    private void stopRefreshTokenTimer() {
        BusLogger.info(TAG, "stopRefreshTokenTimer : " + (mCheckRefreshRunnable == null));
        if (mCheckRefreshRunnable != null) {
            if (mInnerThread.mHandler != null) {
                mInnerThread.mHandler.removeCallbacksAndMessages(null);
            }
            mCheckRefreshRunnable = null;
        }
    }

    /**
     * Synchronized on this instance, like start, release, checkRefreshToken and refreshForInit. An
     * empty result restarts the flow through clearTasks and refreshForInit. An exception ends the
     * method silently and skips the steps after it.
     */
    private synchronized void updateAccessToken(TokenResult result) {
        try {
            if (result == null || TextUtils.isEmpty(result.getAccessToken())) {
                BusLogger.logFailure(TAG, "unknown error, will do refresh for reset");
                // 初始化数据
                clearTasks();
                // 刷新token
                refreshForInit();
                return;
            }

            String mAccessToken = result.getAccessToken();
            BusClient busClient = DDS.getInstance().getAgent().getBusClient();
            BusTokenWriter.setAccessToken(busClient, mAccessToken);
            BusLogger.verbose(TAG, "accessToken is "
                    + (TextUtils.isEmpty(AuthorizationManager.getInstance().getAccessToken()) ? "empty" : "set"));
            BusLogger.verbose(TAG, "refreshToken is "
                    + (TextUtils.isEmpty(AuthorizationManager.getInstance().getRefreshToken()) ? "empty" : "set"));

            startRefreshTokenTimer();
            AuthTopicUtil.publishTokenRefreshFinish(busClient);
            BusLogger.info(TAG, "update AccessToken success end");
        } catch (Exception e) {

        }
    }

    /**
     * lastRefreshTime is set even if storing fails. Both values are saved as decimal strings, the
     * expiry as getExpire() × 1000, so 7200 becomes "7200000".
     */
    private void updateLastRefreshTime(TokenResult result) {
        lastRefreshTime = System.currentTimeMillis();
        try {
            BusLogger.debug(TAG, "updateLastRefreshTime => " + lastRefreshTime
                    + ", K_EXPIRE_TIME => " +
                    result.getExpire() * 1000L);

            LocalKeysStore.getInstance().put("/local_keys/oauth/expire_time", "" + result.getExpire() * 1000L);
            LocalKeysStore.getInstance().put("/local_keys/oauth/refresh_time", "" + lastRefreshTime);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /***
     * 检测AccessToken是否过期
     *
     */
    public void checkAccessToken() {
        try {
            BusLogger.info(TAG, "checkAccessToken");
            // Sends nothing when OAuthSdk has no context or no access token is stored. A server
            // code other than "0" triggers refreshForInit, while request errors are only logged.
            if (OAuthSdk.mContext == null) {
                BusLogger.info(TAG, "OAuthSdk.getContext() is null, return...");
                return;
            }
            AuthorizationManager authManager = AuthorizationManager
                    .getInstance();
            String accessToken = authManager.getAccessToken();
            if (TextUtils.isEmpty(accessToken)) {
                BusLogger.warn(TAG, "accessToken token is null , return...");
                return;
            }

            authManager.checkAccessToken(accessToken, new CheckTokenListener() {
                @Override
                public void onError(int errorId, String error) {
                    BusLogger.warn(TAG, "checkAccessToken errorId = "
                            + errorId + ", error = "
                            + error);
                }

                @Override
                public void onSuccess(JSONObject resultObj) {
                    BusLogger.debug(TAG, "checkAccessToken resultObj = "
                            + resultObj.toString());
                    String code = resultObj.optString("code");
                    if (!TextUtils.equals("0", code)) {
                        refreshForInit();
                    }
                }
            });
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 释放接口
     */
    public synchronized void release() {
        // Quits the thread first, so clearTasks finds no handler and skips removing callbacks; a
        // later post starts a new HandlerThread.
        mInnerThread.release();
        clearTasks();
    }


    /**
     * Cancels the timer, queued retries and calls from any earlier start or refresh, then begins a
     * fresh request series.
     */
    public synchronized void start(String authCode, String codeVerifier, String redirectUri,
                                   TokenListener tokenListener) {
        // 先结束之前的任务
        clearTasks();
        // 请求重试次数重置
        mRequestRetryCount = 0;
        // 开始重新请求token
        requestToken(authCode, codeVerifier, redirectUri, tokenListener);
    }

    /**
     * 从设备端检测token是否需要刷新
     */
    public synchronized boolean checkRefreshToken(boolean isCheckByInit) {
        try {
            BusLogger.debug(TAG, "checkRefreshToken isCheckByInit = " + isCheckByInit);

            // Initializes OAuthSdk lazily, with the stored client id and the context saved by
            // getInstance.
            if (OAuthSdk.mContext == null) {
                String clientId = LocalKeysStore.getInstance().get("/local_keys/oauth/auth_type_cliendId", "");
                OAuthSdk.initialize(mContext, clientId, "dds");
            }
            lastRefreshTime = Long.valueOf(LocalKeysStore.getInstance().get(
                    "/local_keys/oauth/refresh_time", "-1"));
            long expireTime = Long.valueOf(LocalKeysStore.getInstance().get(
                    "/local_keys/oauth/expire_time", "-1"));
            // 如果是初始化时的检测
            if (isCheckByInit) {
                BusLogger.debug(TAG, "checkRefreshToken startRefreshTokenTimer for init");

                BusLogger.debug(TAG, "do publish token_refresh.finish");
                // A check made at init refreshes regardless of the stored times.
                refreshForInit();
                return true;
            }

            // 刷新时间或者过期时间 有一个参数非法 则直接刷新
            if (lastRefreshTime == -1 || expireTime == -1) {
                BusLogger.logFailure(TAG,
                        "refresh anyway !!! checkTokenForRefresh lastRefreshTime = "
                                + lastRefreshTime + " --- expireTime = "
                                + expireTime);
                refreshForInit();
                return true;
            } else {
                long t = (System.currentTimeMillis() - lastRefreshTime);
                BusLogger.debug(
                        TAG,
                        "checkTokenForRefresh: System.currentTimeMillis() => "
                                + System.currentTimeMillis()
                                + " lastRefreshTime =" + lastRefreshTime
                                + "; t = " + t
                                + "; CHECK_TIME = " + CHECK_TIME
                                + "; expireTime = " + expireTime
                                + "; expireTime - PRE_REFRESH_TIME = "
                                + expireTime / 2);
                // Skips only while 0 < t < expireTime / 2. For expireTime 7200000, a t of 1000000
                // gives false and a t of 4000000 refreshes. A t of 0 or less, from a clock set
                // back, also refreshes.
                if (t > 0 && t < expireTime / 2) {
                    BusLogger.debug(TAG, "checkRefreshToken end, drop...");
                    return false;
                } else {
                    BusLogger.debug(TAG, "checkTokenForRefresh call refreshForInit");
                    refreshForInit();
                    return true;
                }
            }

        } catch (Exception e) {
        }
        // Reached when any step above throws, for example on a stored time that is not a number;
        // the result is then false.
        return false;
    }

    /**
     * Not synchronized on this, but called from synchronized methods. It also resets the refresh
     * counter, so the next refresh starts a new retry series.
     */
    public void clearTasks() {
        stopRefreshTokenTimer();

        resetRetryCount();
        synchronized (requestTasks) {
            for (Call call : requestTasks) {
                call.cancel();
            }
            requestTasks.clear();
        }
    }


    /**
     * 清理token信息
     */
    public void clearToken() {
        BusLogger.debug(TAG, "clearToken...");
        // clean token status
        AuthorizationManager.getInstance().clearToken();
    }

    /**
     * 用于初始化刷新操作
     */
    public synchronized void refreshForInit() {
        // The order matters: clearTasks drops queued retries and the old loop before a new refresh
        // call and a fresh loop are started.
        BusLogger.debug(TAG, "refreshForInit");
        clearTasks();
        refreshToken();
        startRefreshTokenTimer();
    }


    /**
     * Wraps one lazily started HandlerThread; post and release lock the same mLocakObj, so posting
     * and quitting never interleave.
     */
    private class InnerThread {
        public HandlerThread mHandlerThread;
        public Handler mHandler;
        public Object mLocakObj;

        InnerThread() {
            mLocakObj = new Object();
        }

        private void initHandlerThread() {
            BusLogger.info("buslog", "init inner thread...");
            mHandlerThread = new HandlerThread("dds-TokenManager");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
            BusLogger.info("buslog", "init inner thread success...");
        }


        private void post(Runnable r, long millis) {
            synchronized (mLocakObj) {
                // The thread is missing only before first use or after release, and in both cases
                // it is created again here.
                if (mHandlerThread == null) {
                    initHandlerThread();
                }
                if (mHandler != null) {
                    mHandler.postDelayed(r, millis);
                }
            }
        }


        private void release() {
            BusLogger.debug(TAG, "release InnerThread");
            synchronized (mLocakObj) {
                if (mHandlerThread != null) {
                    // Quitting the looper drops the retries and checks still queued on it.
                    mHandlerThread.quit();
                }
                mHandlerThread = null;
                mHandler = null;
            }
        }
    }
}
