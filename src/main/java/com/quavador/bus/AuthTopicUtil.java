/*
 * Static helpers that publish auth, token-refresh, push-state and update events onto the bus
 * through a BusClient the caller supplies. Each method returns without publishing when the client
 * is null, and String arguments go into the payload builders as given, null included. The finish,
 * start and fail events use publishSticky, while the access-token and push-state messages use
 * plain publish.
 */
package com.quavador.bus;

import com.quavador.json.JsonBuilder;
import com.quavador.util.StringUtils2;
import com.quavador.dui.BusClient;

public class AuthTopicUtil {

    public static void publishAuthFinish(BusClient client, String newToken, String errNum, String errInfo) {
        if (client == null) {
            return;
        }

        // The new token travels under the key "state", not "token", beside errId and error.
        client.publishSticky("local_auth.finish", StringUtils2.ofPairs("state", newToken, "errId", errNum).put("error", errInfo).build());
    }

    public static void publishAuthStart(BusClient client) {
        if (client == null) {
            return;
        }

        client.publishSticky("local_auth.start");
    }

    public static void publishTokenRefreshFinish(BusClient client) {
        if (client == null) {
            return;
        }

        client.publishSticky("token_refresh.finish");
    }

    public static void publishAccessToken(BusClient client, String newToken) {
        if (client == null) {
            return;
        }

        // This is the only helper here that puts the token under the key "token".
        client.publish("local_keys.auth.access_token", StringUtils2.of("token", newToken));
    }

    public static void publishLocalPushState(BusClient client, String pushWords) {
        if (client == null) {
            return;
        }

        client.publish("local_push.state", StringUtils2.of("state", pushWords));
    }

    public static void publishUpdateFinish(BusClient client, String state, String errId, String errInfo, String updateType) {
        if (client == null) {
            return;
        }

        // Four fields are sent together: state and updateType come first, then errId and error.
        client.publishSticky("local_update.finish", StringUtils2.ofPairs("state", state, "updateType", updateType).put("errId", errId).put("error", errInfo).build());
    }

    public static void publishTokenRefreshFail(BusClient client, int errId, String error) {
        if (client == null) {
            return;
        }

        // Unlike publishAuthFinish, errId here is an int and the message key is errMsg rather than
        // error.
        client.publishSticky("token_refresh.fail", JsonBuilder.create().put("errId", errId).put("errMsg", error).build());
    }
}
