/*
 * Does the same job as NewDeviceDataManager but for DeviceResultV3: it caches the latest result in
 * a static field and passes each update to the registered V2 listeners. The listeners are held in
 * a CopyOnWriteArrayList, so a listener can be added or removed while a dispatch is running.
 */
package com.mimemex.devicelib.manager.util;

import com.mimemex.devicelib.bean.devicev3.DeviceResultV3;

import java.util.concurrent.CopyOnWriteArrayList;

public class NewDeviceDataManagerV2 {

    private static DeviceResultV3 mResult;
    private static CopyOnWriteArrayList<NewDeviceDataUpdateListenerV2> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(NewDeviceDataUpdateListenerV2 listener) {
        listeners.add(listener);
    }

    public static void removeListener(NewDeviceDataUpdateListenerV2 listener) {
        listeners.remove(listener);
    }

    /**
     * The cache is updated before dispatch, so a listener that reads getLatestResult gets the same
     * object it was passed.
     */
    public static void upNewDeviceData(DeviceResultV3 result) {
        mResult = result;
        for (NewDeviceDataUpdateListenerV2 listener : listeners) {
            listener.update(result);
        }
    }

    // 获取最新的缓存数据as新设备数据
    public static DeviceResultV3 getLatestResult() {
        return mResult;
    }

}
