package com.quavador.greeting;

import com.quavador.dui.BusClient;

/**
 * Asks the app, through the agent's /WakeupEngine/getCustomGreeting route, for its own greeting
 * for a wake-up result.
 */
public class GreetingClient {

    /** The greeting JSON, or null when nobody answers. */
    public static String requestCustomGreeting(BusClient busClient, String wakeupResultJson) {
        if (busClient == null) {
            return null;
        }
        BusClient.RPCResult result = busClient.call("/WakeupEngine/getCustomGreeting", wakeupResultJson);
        return result == null ? null : result.getStringResult();
    }
}
