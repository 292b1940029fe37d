package com.quavador.device;

import com.quavador.config2.PlayerConfig;

/**
 * The device identity the cloud requests carry. The product id comes from the config; the device
 * name, signature and profile are issued by the vendor's licence registration, which this build
 * does not have, so they stay empty (and the cloud requests that need them are not sent).
 */
public class DeviceInfo {
    private static volatile DeviceInfo instance;

    public String deviceName = "";
    public String signature = "";
    public String profile = "";

    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getProductId() {
        String id = PlayerConfig.getInstance().getValue("PRODUCT_ID");
        return id == null ? "" : id;
    }

    public String getSignature() {
        return signature;
    }

    public String getProfile() {
        return profile;
    }
}
