/*
 * Dialog session holder that maps handler names to BaseEventHandler instances. Through dispatchAll
 * it gives each handler this session, so the handlers can read sessionId. The lifecycle hooks here
 * are empty, and handle returns null.
 */
package com.quavador.dm;

import com.quavador.constants.ConstantsHelper;
import com.quavador.dui.BusClient;
import com.quavador.bus3.BusLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DmHandler {
    public String sessionId;
    /**
     * Entries must be added before dispatchAll runs, or they keep a null session; null values in
     * the map are skipped.
     */
    public Map<String, BaseEventHandler> handlers = new HashMap<>();
    public BusClient busClient;
    public String tag = ConstantsHelper.tag("dms");
    public String sessionTag;
    public boolean enabled;
    public boolean started;
    public boolean stopped;
    public String lastEvent;
    public boolean finished;
    /** Set by the event handlers: the result opens a new dialog session / keeps the current one. */
    public boolean newSession;
    public boolean keepSession;

    public DmHandler(BusClient bus) {
        busClient = bus;
    }

    public void dispatchAll() {
        for (String name : handlers.keySet()) {
            BaseEventHandler handler = handlers.get(name);
            if (handler != null) {
                handler.setSession(this);
            }
        }
    }

    /**
     * Clears only the session id and tag; the flags, lastEvent and the handler map keep their
     * values.
     */
    public void reset() {
        BusLogger.debug(tag, "reset...");
        sessionId = null;
        sessionTag = null;
    }


    public void onToggle(boolean enabled) {
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onFinish() {

    }

    public JSONObject handle(String eventType, JSONObject eventMessage) {
        return null;
    }

    public void onSettingEvent(JSONObject settingEvent) {
    }
}
