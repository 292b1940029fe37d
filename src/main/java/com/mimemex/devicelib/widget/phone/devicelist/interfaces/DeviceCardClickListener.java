/*
 * Callback contract from device list cards to their host, covering taps, long presses, on/off
 * toggles, bubble and animation display, edit updates, ad taps and new-device cards. Only
 * newDeviceLongClick has a default body, which just logs the new-device count, so implementers may
 * leave it out.
 */
package com.mimemex.devicelib.widget.phone.devicelist.interfaces;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.DeviceItemData;
import com.mimemex.devicelib.bean.UserDeviceAd;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.devicelib.widget.phone.devicelist.bean.NewDeviceWrap;

public interface DeviceCardClickListener {

    /**
     * Built through a private static interface method, which needs Java 9 or later.
     */
    String TAG = tagName();

    private static String tagName() {
        return DeviceCardClickListener.class.getSimpleName();
    }

    void deviceLongClick(DeviceItemData device, int position);

    void onBubbleShow(DeviceItemData deviceItemData);

    void deviceClick(AbstractDevice model);

    void onOnOffClick(DeviceItemData deviceItemData);


    void onEditDeviceUpdate(DeviceItemData deviceItemData);

    void onAnimiShow(DeviceItemData deviceItemData);

    void onClickDeviceAd(UserDeviceAd advertisementBean);

    void newDeviceClick(NewDeviceWrap newDeviceWrap);

    default void newDeviceLongClick(NewDeviceWrap newDeviceWrap) {
        VLog.d(TAG, "newDeviceLongClick, size :" + newDeviceWrap.getNewDeviceCount());
    }
}
