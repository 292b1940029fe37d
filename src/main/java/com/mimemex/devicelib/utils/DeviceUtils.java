/*
 * Decides whether a model string names a Bluetooth device. Two kettle model strings always count.
 * Any other model counts when its IotModel reports connect type 2. Null and otherwise unknown
 * models give false.
 */
package com.mimemex.devicelib.utils;

import com.mimemex.devicelib.bean.IotModel;
import com.mimemex.devicelib.data.DeviceTypeData;

public class DeviceUtils {

    public static boolean isBledevice(String deviceModel) {
        if (null == deviceModel) return false;
        IotModel iotModel = DeviceTypeData.getIotModel(deviceModel);
        // 连接类型 2 表示蓝牙设备
        boolean isBLE = iotModel != null && iotModel.getConnectType() == 2;
        if ("renmelio.kettle.v6".equals(deviceModel) || "renmelio.kettle.v1".equals(deviceModel) || isBLE) {
            return true;
        } else {
            return false;
        }
    }

}
