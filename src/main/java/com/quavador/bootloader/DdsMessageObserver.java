/*
 * Routes agent messages to the DDS instance held by the init task: kernel-ready and hybrid-missing
 * events end initialization, and auth and token-refresh events update auth status and notify the
 * auth listener. Initialization finishes by setting an init status, counting down the init latch
 * and calling the init listener, always in that order. When a quavador_id login with a stored
 * refresh token is set to wait for refresh, kernel-ready only sets status 3 and returns. In that
 * case a later token_refresh.finish or token_refresh.fail message must finish initialization.
 */
package com.quavador.bootloader;

import android.text.TextUtils;

import com.quavador.bus3.BusLogger;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.auth.AccessTokenManager;
import com.quavador.dui.dds.utils.AuthUtil;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.dui.oauth.AuthorizationManager;
import com.quavador.dui.oauth.OAuthSdk;
import com.quavador.node.LocalKeysStore;
import com.quavador.config2.PlayerConfig;
import com.quavador.stats.StartupStats;
import com.quavador.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class DdsMessageObserver implements MessageObserver {

    /**
     * Init task whose dds instance is read and updated by every branch of onMessage.
     */
    public final DDS.InitTask ddsWrapper;

    public DdsMessageObserver(DDS.InitTask ddsWrapper) {
        this.ddsWrapper = ddsWrapper;
    }

    @Override
    public void onMessage(String type, String content) {
        StringUtils2.debugJoin("agent: ", type, "DDS");

        // May be null, so each sticky removal below is guarded.
        BusClient messageBus = DDS.getBusClient3(ddsWrapper.dds);

        if (type.equals("sys.hybrid.missing")) {
            if (messageBus != null) {
                messageBus.removeSticky(type);
            }
            // Status 1 is set before the listener call, so the flag passed below is computed from
            // the new status, not a stale one.
            DDS.setInitStatus(ddsWrapper.dds, 1);
            DDS.getInitLatch(ddsWrapper.dds).countDown();
            DDS.InitTask.getInitListener(ddsWrapper).onInitComplete(DDS.getInitStatus2(ddsWrapper.dds) == 2);
            return;
        }

        if (type.equals("sys.kernel.ready")) {
            StartupStats.mark();
            long time = System.currentTimeMillis();
            // Elapsed time since the recorded init start, for example 1450 minus 1000 gives 450.
            BusLogger.debug("DDS", "STARTUP.COST " + (time - DDS.getInitStartTime(ddsWrapper.dds)));
            if (messageBus != null) {
                messageBus.removeSticky(type);
            }

            // A missing key returns the empty default, so the refresh branch is skipped and init
            // completes at once.
            String authType = LocalKeysStore.getInstance().get("/local_keys/auth_type", "");
            String refreshToken = AuthorizationManager.getInstance().getRefreshToken();
            boolean initWaitOAuthRefreshToken = PlayerConfig.getInstance().getBoolean("INIT_WAIT_OAUTH_REFRESH_TOKEN");
            // The refresh token is masked as "***" and never logged in full.
            BusLogger.info("DDS", "kernel.ready auth_type = " + authType + ", refreshToken = " + (TextUtils.isEmpty(refreshToken) ? "" : "***") + ", needWaitRefreshToken = " + initWaitOAuthRefreshToken);
            // Refresh starts only for quavador_id auth with a stored refresh token. Otherwise init
            // completes at once below.
            if (TextUtils.equals(authType, "quavador_id") && !TextUtils.isEmpty(refreshToken)) {
                BusLogger.debug("DDS", "start refreshToken timer...");
                String clientId = LocalKeysStore.getInstance().get("/local_keys/oauth/auth_type_cliendId", "");
                // 刷新token开始
                OAuthSdk.initialize(ddsWrapper.dds.mContext, clientId, "dds");
                AccessTokenManager.getInstance(ddsWrapper.dds.mContext).
                        checkRefreshToken(true);

                // 在初始化后等待token刷新
                if (initWaitOAuthRefreshToken) {
                    // Leaves the latch raised and the init listener uncalled until a token_refresh
                    // message sees status 3.
                    DDS.setInitStatus(ddsWrapper.dds, 3);
                    BusLogger.debug("DDS", "wait refresh token...");
                    return;
                }
            }

            // Reached when no refresh applies, or when a refresh was started without waiting for
            // it.
            DDS.setInitStatus(ddsWrapper.dds, 2);
            DDS.getInitLatch(ddsWrapper.dds).countDown();
            BusLogger.debug("DDS", "sys.kernel.ready countdown latch");
            BusLogger.debug("DDS", "onInitComplete = true");
            DDS.InitTask.getInitListener(ddsWrapper).onInitComplete(DDS.getInitStatus2(ddsWrapper.dds) == 2);
        } else if (type.equals("local_auth.finish")) {
            // With no auth listener the message is dropped and auth status is left unchanged.
            if (DDS.InitTask.getAuthListener(ddsWrapper) == null) {
                return;
            }

            try {
                JSONObject obj = new JSONObject(content);
                // optString returns an empty string for a missing key, so neither branch runs and
                // nothing is reported.
                String state = obj.optString("state");
                if (TextUtils.equals(state, "success")) {
                    DDS.setAuthStatus(ddsWrapper.dds, 2);
                    DDS.InitTask.getAuthListener(ddsWrapper).onAuthSuccess();
                } else if (TextUtils.equals(state, "failed")) {
                    String errId = obj.optString("errId");
                    String error = obj.optString("error");
                    // The banner records build variant, signing key hash and package name beside
                    // the error id and message.
                    String sb = "\n==================================================" +
                            "\n====================授权失败=======================" +
                            "\n=============apk 版本 -> " + AuthUtil.getBuildVariant(ddsWrapper.dds.mContext) +
                            "\n============apk SHA256-> " + AuthUtil.getKeyHash(ddsWrapper.dds.mContext) +
                            "\n============apk packageName -> " + ddsWrapper.dds.mContext.getPackageName() +
                            "\n============errorId -> " + errId +
                            "\n============errorInfo -> " + error +
                            "\n==================================================";
                    BusLogger.error("DDS", sb);

                    DDS.setAuthStatus(ddsWrapper.dds, 0);
                    DDS.InitTask.getAuthListener(ddsWrapper).onAuthFailed(errId, error);
                }
            } catch (JSONException e) {
                // Malformed content is only logged, and no listener is called.
                AIJavaException.printException(e);
            }
        } else if (type.equals("sys.token.invalid")) {
            StringUtils2.infoJoin(type, ", will call refreshForInit", "DDS");
            // The refresh is requested before the listener check, so it runs even when no auth
            // listener is set.
            AccessTokenManager.getInstance(ddsWrapper.dds.mContext).refreshForInit();
            if (DDS.InitTask.getAuthListener(ddsWrapper) == null) {
                BusLogger.error("DDS", "ddsAuthListener is null return");
                return;
            }

            DDS.setAuthStatus(ddsWrapper.dds, 0);
            DDS.InitTask.getAuthListener(ddsWrapper).onAuthFailed("070611", "access token is invalid");
        } else if (type.equals("token_refresh.finish")) {//刷新成功
            BusLogger.debug("DDS", StringUtils2.newBuilder("token_refresh.finish isInitComplete = ").append(DDS.getInitStatus2(ddsWrapper.dds)).toString());
            // Only acts when init is waiting on this refresh, so refreshes outside startup leave
            // init state alone.
            if (DDS.getInitStatus2(ddsWrapper.dds) == 3) {
                DDS.setInitStatus(ddsWrapper.dds, 2);
                DDS.getInitLatch(ddsWrapper.dds).countDown();
                BusLogger.debug("DDS", "token_refresh.finish sys.kernel.ready countdown latch");
                BusLogger.debug("DDS", "token_refresh.finish onInitComplete = true");
                DDS.InitTask.getInitListener(ddsWrapper).onInitComplete(DDS.getInitStatus2(ddsWrapper.dds) == 2);
            }
        } else if (type.equals("token_refresh.fail")) {//刷新失败
            try {
                BusLogger.debug("DDS", "token_refresh.fail isInitComplete = " + DDS.getInitStatus2(ddsWrapper.dds));
                JSONObject jsonObject = new JSONObject(content);
                // optInt returns 0 when errId is missing, which skips both 70624 branches.
                int errId = jsonObject.optInt("errId");
                BusLogger.debug("DDS", "刷新Token失败 errId = " + errId);
                // The auth failure is reported before init completion, and clearAuthCode runs only
                // after both.
                if (errId == 70624 && (DDS.InitTask.getAuthListener(ddsWrapper) != null)) {
                    DDS.setAuthStatus(ddsWrapper.dds, 0);
                    DDS.InitTask.getAuthListener(ddsWrapper).onAuthFailed("070611", "access token is invalid");
                }

                // A failed refresh still finishes a waiting init with status 2, so startup is not
                // blocked by refresh failure.
                if (DDS.getInitStatus2(ddsWrapper.dds) == 3) {
                    DDS.setInitStatus(ddsWrapper.dds, 2);
                    DDS.getInitLatch(ddsWrapper.dds).countDown();
                    BusLogger.debug("DDS", "token_refresh.fail onInitComplete = true");
                    DDS.InitTask.getInitListener(ddsWrapper).onInitComplete(DDS.getInitStatus2(ddsWrapper.dds) == 2);
                }

                if (errId == 70624) {
                    BusLogger.debug("DDS", "刷新Token失败,此Token不可用,需要重新绑定，clearAuthCode。。。");
                    DDS.agentOf(ddsWrapper.dds).clearAuthCode();
                }
            } catch (Exception e) {
                // Also catches exceptions thrown by listener callbacks and clearAuthCode, not just
                // JSON parsing.
                e.printStackTrace();
            }
        } else if (TextUtils.equals(type, "dds.debug")) {
            if (messageBus != null) {
                messageBus.removeSticky(type);
            }
            // The raw message content is passed on without being parsed here.
            DDS.applyDebugData(ddsWrapper.dds, content);
        }
    }

}
