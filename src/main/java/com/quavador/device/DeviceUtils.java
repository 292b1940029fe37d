package com.quavador.device;

import android.text.TextUtils;

import com.quavador.config2.PlayerConfig;

/** The device id the resource update requests carry: the configured DEVICE_ID, else the DEVICE_NAME. */
public class DeviceUtils {
    private static final DeviceUtils instance = new DeviceUtils();

    public static DeviceUtils getInstance() {
        return instance;
    }

    public String getDeviceId() {
        String id = PlayerConfig.getInstance().getValue("DEVICE_ID");
        if (TextUtils.isEmpty(id)) {
            id = PlayerConfig.getInstance().getValue("DEVICE_NAME");
        }
        return id == null ? "" : id;
    }
}
