// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: keeps the device models the SDK negotiates with the cloud.
package com.lanvirel.api;

import com.lanvirel.common.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class Negotiator {
    private final List<DeviceModel> models = new ArrayList<>();

    public void addDeviceModels(List<DeviceModel> deviceModels) {
        models.addAll(deviceModels);
    }

    public List<DeviceModel> getDeviceModels() {
        return models;
    }
}
