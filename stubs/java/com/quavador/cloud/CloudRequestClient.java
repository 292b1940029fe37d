/*
 * Stand-in for the speech SDK's client to the vendor's speech cloud (capacity requests such as
 * cloud TTS; not reachable here): every request fails at once on its callback; nothing is sent.
 */
package com.quavador.cloud;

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

    public void send(String capacity, String input, Map<String, String> params, CloudResponseCallback callback) {
        if (callback != null) {
            callback.onError(ERR_NO_CLOUD, "speech cloud not reachable");
        }
    }
}
