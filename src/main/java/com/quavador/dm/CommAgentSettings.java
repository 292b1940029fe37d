/*
 * Keeps the latest wakeup and pickup setting objects, choosing between them by the module field of
 * each incoming setting change; clear drops both.
 */
package com.quavador.dm;

import android.text.TextUtils;

import com.quavador.constants.ConstantsHelper;
import com.quavador.bus3.BusLogger;
import com.quavador.util.StringUtils2;

import org.json.JSONObject;

public class CommAgentSettings {
    public static final String tag = ConstantsHelper.tag("CommAgentSetting");

    public JSONObject pickupSetting;
    public JSONObject wakeupSetting;

    public JSONObject getPickupSetting() {
        return pickupSetting;
    }

    public JSONObject getWakeupSetting() {
        return wakeupSetting;
    }

    public void clear() {
        pickupSetting = null;
        wakeupSetting = null;
    }

    public void onSettingChanged(JSONObject data) {
        if (data == null) {
            return;
        }

        // The module name is read and logged through StringUtils2. A missing or empty module logs
        // a failure and leaves both settings unchanged.
        String module = StringUtils2.logJsonOptString(data, StringUtils2.builder("onSettingChanged = "), tag, "module");
        if (TextUtils.isEmpty(module)) {
            BusLogger.logFailure(tag, "onSettingChanged, invalid module, return...");
            return;
        }

        // The whole data object is stored by reference. Any module other than wakeup or pickup is
        // ignored.
        if (TextUtils.equals(module, "wakeup")) {
            wakeupSetting = data;
        }
        if (TextUtils.equals(module, "pickup")) {
            pickupSetting = data;
        }
    }
}
