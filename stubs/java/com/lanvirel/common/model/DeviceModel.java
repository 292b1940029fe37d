// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: a device model the SDK may create devices for
// (model name, its description file under assets and the AbstractDevice class that wraps it).
package com.lanvirel.common.model;

import com.lanvirel.common.abstractdevice.AbstractDevice;

public class DeviceModel {
    private final String model;
    private final String ddPath;
    private final Class<? extends AbstractDevice> deviceClass;

    public DeviceModel(String model, String ddPath, Class<? extends AbstractDevice> deviceClass) {
        this.model = model;
        this.ddPath = ddPath;
        this.deviceClass = deviceClass;
    }

    public String getModel() {
        return model;
    }

    public String getDdPath() {
        return ddPath;
    }

    public Class<? extends AbstractDevice> getDeviceClass() {
        return deviceClass;
    }
}
