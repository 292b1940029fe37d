// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry.
package com.lanvirel.common.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanvirel.common.abstractdevice.AbstractDevice;

public class DeviceModelFactory {
    public static DeviceModel createDeviceModel(Context context, String model, String ddPath,
                                                Class<? extends AbstractDevice> deviceClass) throws DeviceModelException {
        if (TextUtils.isEmpty(model) || deviceClass == null) {
            throw new DeviceModelException("invalid model: " + model);
        }
        return new DeviceModel(model, ddPath, deviceClass);
    }
}
