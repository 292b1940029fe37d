/*
 * Stand-in for the SDK's HTTP client to the vendor's speech cloud (not reachable here): every
 * request fails at once on its callback with a connection error; nothing is sent.
 */
package com.quavador.http;

import com.quavador.net.BaseCallback;

import java.util.Map;

import okhttp3.Call;

public class CloudRequestClient {
    public static final int ERR_NO_CLOUD = -1;
    private static volatile CloudRequestClient instance;

    public static CloudRequestClient getInstance() {
        if (instance == null) {
            synchronized (CloudRequestClient.class) {
                if (instance == null) {
                    instance = new CloudRequestClient();
                }
            }
        }
        return instance;
    }

    public Call post(String url, Map<String, String> params, BaseCallback callback) {
        if (callback != null) {
            callback.onError(ERR_NO_CLOUD, "speech cloud not reachable");
        }
        return null;
    }
}
