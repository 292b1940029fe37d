/*
 * Keeps device categories and a map from model string to DeviceAddInfo, and answers lookups by
 * model from that map; the lookups read only the map, never the category list.
 */
package com.mimemex.viomidevice.model.bean;

import com.mimemex.iot.data.entity.DeviceAddInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceAddInfoList implements Serializable {
    public List<DeviceAddCategory> deviceAddCategories = new ArrayList<>();
    public Map<String, DeviceAddInfo> deviceAddInfoMap = new HashMap<>();

    public String findNormalImg(String model) {
        DeviceAddInfo deviceAddInfo = deviceAddInfoMap.get(model);
        if (deviceAddInfo != null)
            return deviceAddInfo.getNormalImg();
        // An unknown model gives an empty image string here, while the name and category lookups
        // return null.
        return "";
    }

    public String findProductName(String model) {
        DeviceAddInfo deviceAddInfo = deviceAddInfoMap.get(model);
        if (deviceAddInfo != null)
            return deviceAddInfo.getProductName();
        return null;
    }

    public String findCategory(String model) {
        DeviceAddInfo deviceAddInfo = deviceAddInfoMap.get(model);
        if (deviceAddInfo != null)
            return deviceAddInfo.getCatalogName();
        return null;
    }

    /**
     * Returns null for an unknown model.
     */
    public DeviceAddInfo findDeviceAddInfo(String model) {
        return deviceAddInfoMap.get(model);
    }
}
