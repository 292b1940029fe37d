package com.mimemex.devicelib.bean.newdevice;

import java.io.Serializable;
import java.util.List;

/**
 * Family device list of the older aggregation API (getUserRoomDevicesV2): rooms, own devices and
 * shared devices, kept as the latest result by NewDeviceDataManager.
 */
public class Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<RoomList> roomList;
    private List<DeviceList> ownDeviceList;
    private List<DeviceList> shareDeviceList;

    public List<RoomList> getRoomList() {
        return roomList;
    }

    public List<DeviceList> getOwnDeviceList() {
        return ownDeviceList;
    }

    public List<DeviceList> getShareDeviceList() {
        return shareDeviceList;
    }
}
