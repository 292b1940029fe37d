/*
 * Callback that NewDeviceDataManagerV2 invokes with each new DeviceResultV3.
 */
package com.mimemex.devicelib.manager.util;

import com.mimemex.devicelib.bean.devicev3.DeviceResultV3;

public interface NewDeviceDataUpdateListenerV2 {

    void update(DeviceResultV3 result);

}
