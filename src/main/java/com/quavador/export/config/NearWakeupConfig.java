package com.quavador.export.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Near-field wakeup settings of the signal processing front end: the wakeup net resource and the
 * multi-device selection (MDS) resource, sent as its "netCfg" and "mdsCfg".
 */
public class NearWakeupConfig {
    private String netBinPath;
    private String mdsBinPath;

    public void setNetBinPath(String netBinPath) {
        this.netBinPath = netBinPath;
    }

    public void setMdsBinPath(String mdsBinPath) {
        this.mdsBinPath = mdsBinPath;
    }

    public JSONObject toNetJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("resBinPath", netBinPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject toMdsJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("resBinPath", mdsBinPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
