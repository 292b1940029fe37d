/*
 * Stand-in for the speech SDK's client to the vendor's resource cloud (update checks and package
 * downloads; not reachable here): every request fails at once on its callback; nothing is sent.
 */
package com.quavador.net;

import java.util.Map;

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

    public void get(String url, Map<String, String> headers, RequestCallback callback) {
        if (callback != null) {
            callback.error(ERR_NO_CLOUD, "speech cloud not reachable");
        }
    }

    public void download(String url, Map<String, String> headers, RequestCallback callback, RequestCallback progressCallback) {
        if (callback != null) {
            callback.error(ERR_NO_CLOUD, "speech cloud not reachable");
        }
    }
}
