package com.quavador.dms;

import com.quavador.dui.BusClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Builds the "cinfo" requests that carry skill and system settings to the dialogue service, and
 * remembers the record id of the request in flight.
 */
public class DmsBridge {
    public final BusClient bc;
    public String recordId = "";

    public DmsBridge(BusClient bc) {
        this.bc = bc;
    }

    public void updateRecordId(String recordId) {
        this.recordId = recordId == null ? "" : recordId;
    }

    public JSONObject buildSkillSettingRequest(JSONObject skillSetting) throws JSONException {
        return buildCinfoRequest("skillSetting", skillSetting);
    }

    public JSONObject buildSystemSettingRequest(JSONObject systemSetting) throws JSONException {
        return buildCinfoRequest("systemSetting", systemSetting);
    }

    private JSONObject buildCinfoRequest(String type, JSONObject setting) throws JSONException {
        JSONObject req = new JSONObject();
        req.put("requestType", "cinfo");
        req.put("recordId", UUID.randomUUID().toString().replace("-", ""));
        req.put("topic", type);
        req.put(type, setting);
        return req;
    }
}
