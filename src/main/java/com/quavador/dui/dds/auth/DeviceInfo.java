/*
 * Holds device and application identity values as public strings and turns them into a JSON object
 * string in toString. Thirteen fields are put unconditionally, while mac, imei, deviceName and
 * androidId are added only when they are non-empty.
 */
package com.quavador.dui.dds.auth;

import android.text.TextUtils;

import com.quavador.dui.manager.AIJavaException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    public String mac;
    public String imei;
    public String deviceName;
    public String androidId;
    public String buildVariant;
    public String deviceId;
    public String platform;
    public String displayMatrix;
    public String packageName;
    public String applicationVersion;
    public String applicationLabel;
    public String buildModel;
    public String buildManufacture;
    public String buildDevice;
    public String buildSdkInt;
    public String sdkName;
    public String sdkVersion;

    @Override
    public String toString() {
        // org.json's put removes the key when the value is null, so any of the unconditional
        // fields left null is simply absent from the output.
        JSONObject sb = new JSONObject();
        try {
            sb.put("displayMatrix", displayMatrix);
            sb.put("deviceId", deviceId);
            sb.put("platform", platform);
            sb.put("buildVariant", buildVariant);
            sb.put("packageName", packageName);
            sb.put("buildModel", buildModel);
            sb.put("buildManufacture", buildManufacture);
            sb.put("buildDevice", buildDevice);
            sb.put("applicationLabel", applicationLabel);
            sb.put("applicationVersion", applicationVersion);
            sb.put("buildSdkInt", buildSdkInt);
            sb.put("sdkName", sdkName);
            sb.put("sdkVersion", sdkVersion);
            // TextUtils.isEmpty is true for both null and "", so an empty mac is left out instead
            // of being written as an empty string.
            if (!TextUtils.isEmpty(mac)) {
                sb.put("mac", mac);
            }

            if (!TextUtils.isEmpty(imei)) {
                sb.put("imei", imei);
            }
            if (!TextUtils.isEmpty(deviceName)) {
                sb.put("deviceName", deviceName);
            }

            if (!TextUtils.isEmpty(androidId)) {
                sb.put("androidId", androidId);
            }
        } catch (JSONException e) {
            // On a JSONException the fields put so far are kept, and the partial object is still
            // returned below.
            AIJavaException.printException(e);
        }
        return sb.toString();
    }
}
