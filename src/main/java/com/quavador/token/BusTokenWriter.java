package com.quavador.token;

import com.quavador.bus.AuthTopicUtil;
import com.quavador.dui.BusClient;

/**
 * Hands a new access token to the nodes that sign cloud requests.
 */
public class BusTokenWriter {
    public static void setAccessToken(BusClient client, String accessToken) {
        AuthTopicUtil.publishAccessToken(client, accessToken);
    }
}
