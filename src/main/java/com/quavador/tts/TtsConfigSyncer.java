/*
 * Builds a signed cloud context URL from device identity and config, then posts a request carrying
 * a random requestId and hands the reply to a ConfSyncCallback along with this syncer, the
 * caller's callback and the source. Only one call is tracked: each new sync cancels the previous
 * one first. A retry counter, raised from outside through incrementRetryCount, blocks syncing once
 * it reaches MAX_RETRY. The base address is a fixed default unless PlayerConfig supplies
 * CINFO_ADDR.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.bus3.BusLogger;
import com.quavador.node.LocalKeysStore;
import com.quavador.config2.PlayerConfig;
import com.quavador.device.DeviceInfo;
import com.quavador.dui.BusClient;
import com.quavador.http.CloudRequestClient;
import com.quavador.url.UrlBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

public class TtsConfigSyncer {

    private Call call;

    public static final String SYNC_TAG = "Sync_Info";
    public static final int MAX_RETRY = 3;
    public static final String KERNEL_READY_SOURCE = "FROM_KERNEL_READY";

    private BusClient busClient;
    /**
     * Retry count checked at the start of every sync; it is only reset to 0 when a sync is refused
     * for reaching MAX_RETRY.
     */
    private int mRetryC = 0;

    /**
     * Keeps the request in flight; null once it has answered.
     */
    public void setCall(Call call) {
        this.call = call;
    }

    public void incrementRetryCount() {
        mRetryC++;
    }
    private String cinfoUrl = "https://cloud.example/cinfo/v1/context";

    public TtsConfigSyncer(BusClient busClient) {
        this.busClient = busClient;
        String cinfo = PlayerConfig.getInstance().getValue("CINFO_ADDR");
        if (!TextUtils.isEmpty(cinfo)) {
            // An empty or missing CINFO_ADDR keeps the built-in address.
            cinfoUrl = cinfo;
        }
    }

    public void syncTtsConfig(final String source, final TtsNode.SyncConfigCallback syncConfigCallback) {

        if (syncConfigCallback == null) {
            BusLogger.logFailure(SYNC_TAG, "throw syncTtsConfig with nil syncConfigCallback");
            return;
        }

        // A running request is cancelled so that its reply cannot arrive after the new one.
        if (call != null) {
            call.cancel();
        }

        // With MAX_RETRY 3, counts 0, 1 and 2 go through and a count of 3 is refused and reset to
        // 0, so the sync after that one proceeds again.
        if (mRetryC >= MAX_RETRY) {
            BusLogger.logFailure(SYNC_TAG, "throw syncTtsConfig mRetryC = " + mRetryC);
            mRetryC = 0;
            return;
        }
        String url = buildContextUrl("cloudtts");
        Map<String, String> bundle = new HashMap<>();
        bundle.put("requestId", UUID.randomUUID() + "");
        BusLogger.debugObjs(SYNC_TAG, "url", url);
        // buildContextUrl returns an empty string when the device name is missing, so nothing is
        // posted.
        if (TextUtils.isEmpty(url)) {
            BusLogger.errorStamped(SYNC_TAG, "wrong url " + url);
            return;
        }
        call = CloudRequestClient.getInstance().post(url, bundle, new ConfSyncCallback(this, syncConfigCallback, source));
    }

    private String buildContextUrl(String path) {

        String deviceName = DeviceInfo.getInstance().getDeviceName();

        if (TextUtils.isEmpty(deviceName)) {
            return "";
        }

        String productId = DeviceInfo.getInstance().getProductId();
        String signature = DeviceInfo.getInstance().getSignature();
        String aliasKey = PlayerConfig.getInstance().getValue("ALIAS_KEY");

        // LinkedHashMap keeps insertion order, so the query parameters appear as productId,
        // deviceName, aliasKey and then the optional userId.
        Map<String, String> bundle = new LinkedHashMap<>();
        bundle.put("productId", productId);
        bundle.put("deviceName", deviceName);
        bundle.put("aliasKey", aliasKey);

        String userId = LocalKeysStore.getInstance().get("/local_keys/quavador_user_id");
        if (!TextUtils.isEmpty(userId)) {
            bundle.put("userId", userId);
        }

        // The path is joined to the base with File.separator, which is "/" on Android.
        String url = UrlBuilder.buildUrl(cinfoUrl + File.separator + path, bundle);

        // The signature is appended raw after "&" instead of going through the encoded bundle.
        return url + "&" + signature;
    }

}
