/*
 * Optional adapter hooks for hiding or showing the new-device card; both do nothing by default, so
 * implementers override only what they support.
 */
package com.mimemex.devicelib.widget.phone.devicelist.interfaces;

import com.mimemex.devicelib.widget.phone.devicelist.bean.NewDeviceWrap;

public interface IDeviceAdapter {

    default void hideNewDeviceCard() {
    }

    default void showNewDeviceCard(NewDeviceWrap newDeviceWrap) {
    }
}
