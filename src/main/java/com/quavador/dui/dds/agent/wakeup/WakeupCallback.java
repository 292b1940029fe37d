package com.quavador.dui.dds.agent.wakeup;

import org.json.JSONObject;

/**
 * Lets the app choose the greeting of a wakeup: gets the wakeup result and returns the greeting
 * object to speak, or null for the default.
 */
public interface WakeupCallback {
    JSONObject onWakeup(JSONObject wakeupResult);
}
