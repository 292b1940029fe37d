/*
 * Bridges one device to JavaScript under the name VIOTDevice. getConstants exposes fixed facts
 * about the AbstractDevice given at construction, and every method forwards to the ViotSDK
 * singleton; those with a callback answer JS with (true, data) when the code equals
 * VIOT_CODE_SUCCESS and (false, message) otherwise. changeDeviceName, the firmware calls and
 * delete take the target did as an argument instead of using the stored device; the property calls
 * pass no did at all.
 */
package com.mimemex.viomidevice.react.device;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.mimemex.commondevice.device.DeviceImageManager;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.inter.ViotSDKErrorCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * VIOTDevice 模块
 */

public class VIOTDeviceModule extends ReactContextBaseJavaModule {

    /**
     * Used only to build constants; none of the methods read it.
     */
    private final AbstractDevice device;

    public VIOTDeviceModule(ReactApplicationContext reactContext, AbstractDevice abstractDevice) {
        super(reactContext);
        device = abstractDevice;
    }

    @Override
    public String getName() {
        return "VIOTDevice";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constant = new HashMap<>();
        // With no device the map stays empty, so JS sees none of these keys.
        if (device != null) {
            constant.put("deviceId", device.getDeviceId());
            constant.put("model", device.getDeviceModel());
            constant.put("isOnline", device.isOnline());
            constant.put("name", device.getName());
            constant.put("iconURL", DeviceImageManager.getIconByModel(device.getDeviceModel()));
            // isShared and isOwner are always opposites: any ownership other than MINE counts as
            // shared.
            constant.put("isShared", device.getOwnership() != Device.Ownership.MINE);
            constant.put("isOwner", device.getOwnership() == Device.Ownership.MINE);
        }
        return constant;
    }

    /**
     * 更改设备名字
     *
     * @param name     设备新名字
     * @param did      需要更改的设备did
     * @param callback 回调
     */
    @ReactMethod
    public void changeDeviceName(String name, String did, Callback callback) {
        ViotSDK.getInstance().rename(did, name, (response, code, message) -> {
            if (code == ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                // Reports back the name JS passed in rather than anything from the response.
                callback.invoke(true, name);
            } else {
                callback.invoke(false, message);
            }
        });
    }

    /**
     * 获取当前设备的固件的升级信息
     *
     * @param did      设备did
     * @param callback 回调
     */
    @ReactMethod
    public void getFirmwareInfo(String did, Callback callback) {
        // On success the SDK response supplies both version strings; on failure only the message
        // reaches JS.
        ViotSDK.getInstance().firmwareInfo(did, (response, code, message) -> {
            if (code == ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                WritableMap params = Arguments.createMap();
                params.putString("currentVersion", response.getCurrentFwAddMcuVer());
                params.putString("latestVersion", response.getLatestFwAddMcuVer());
                params.putBoolean("isUpgrading", response.isProcessing());
                // Any textual difference counts, e.g. current "1.2" and latest "1.3" give true,
                // while equal strings give false; no version ordering is done.
                params.putBoolean("isNeedUpgrade", !response.getCurrentFwAddMcuVer().equals(response
                        .getLatestFwAddMcuVer()));
                // ota_progress carries the SDK's fwStep value unchanged.
                params.putInt("ota_progress", response.getFwStep());
                callback.invoke(true, params);
            } else {
                callback.invoke(false, message);
            }
        });
    }

    /**
     * 开始升级固件
     *
     * @param did      设备did
     * @param callback 回调
     */
    @ReactMethod
    public void startUpgradingFirmware(String did, Callback callback) {
        ViotSDK.getInstance().firmwareUpgrade(did, (response, code, message) -> {
            if (code == ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                // The raw SDK response is passed to JS as-is on success.
                callback.invoke(true, response);
            } else {
                callback.invoke(false, message);
            }
        });
    }

    /**
     * 解绑设备
     *
     * @param did      设备did
     * @param callback 回调
     */
    @ReactMethod
    public void delete(String did, Callback callback) {
        // Unbinding uses the same success test; the response object goes to JS unchanged.
        ViotSDK.getInstance().unbind(did, (response, code, message) -> {
            if (code == ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                callback.invoke(true, response);
            } else {
                callback.invoke(false, message);
            }
        });
    }

    /**
     * 设置设备属性
     *
     * @param pids     属性对应的pid
     * @param values   属性对应的value
     * @param callback 回调
     */
    @ReactMethod
    public void setProperties(ReadableArray pids, ReadableArray values, Callback callback) {
        // Pairs pids and values by index, so values must hold at least as many entries as pids; a
        // repeated pid keeps the later value.
        Map<String, Object> pv = new HashMap<>();
        List<Object> objects = values.toArrayList();
        for (int i = 0; i < pids.size(); i++) {
            pv.put(pids.getString(i), objects.get(i));
        }
        // No did is passed here; only the pid-to-value map reaches the SDK.
        ViotSDK.getInstance().setProperties(pv, (response, code, message) -> {
            if (code == ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                callback.invoke(true, response);
            } else {
                callback.invoke(false, message);
            }
        });
    }

    /**
     * 获取设备属性
     *
     * @param pids     属性对应的pid集合
     * @param callback 回调
     */
    @ReactMethod
    public void loadProperties(String pids, Callback callback) {
        // pids is one string handed to the SDK without parsing.
        ViotSDK.getInstance().getProperties(pids, (response, code, message) -> {
            if (code == ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                WritableArray array = Arguments.createArray();
                // Only values are pushed, in the response map's iteration order, so keys are
                // dropped and JS must rely on position.
                for (Map.Entry<String, Object> entry : response.entrySet()) {
                    if (entry.getValue() instanceof String) {
                        array.pushString((String) entry.getValue());
                    } else if (entry.getValue() instanceof Boolean) {
                        array.pushBoolean((Boolean) entry.getValue());
                    } else if (entry.getValue() instanceof Integer) {
                        array.pushInt((int) entry.getValue());
                    } else if (entry.getValue() instanceof Double) {
                        array.pushDouble((Double) entry.getValue());
                    } else {
                        // Any other type, such as a Long or a nested object, is sent as its
                        // toString text.
                        array.pushString(entry.getValue().toString());
                    }
                }
                // The array is sent even when empty.
                callback.invoke(true, array);
            } else {
                callback.invoke(false, message);
            }
        });
    }

    /**
     * 订阅设备属性
     *
     * @param pids 属性对应的pid集合
     */
    @ReactMethod
    public void subscribeProperties(ReadableArray pids) {
        // Copies the JS array into a plain String[] for the SDK.
        String[] pidss = new String[pids.size()];
        for (int i = 0; i < pids.size(); i++) {
            pidss[i] = pids.getString(i);
        }
        // No callback: JS gets no result or error for the subscription.
        ViotSDK.getInstance().subscribeProperties(pidss);
    }
}
