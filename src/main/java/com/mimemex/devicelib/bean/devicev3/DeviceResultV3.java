/*
 * Holds one device-list result: a room list, lists of owned and shared devices, and a list of
 * UserToken entries, each stored as given and possibly null. Nothing here links the lists to one
 * another, and toString reports only how many entries each holds.
 */
package com.mimemex.devicelib.bean.devicev3;

import com.mimemex.devicelib.bean.newdevice.DeviceList;
import com.mimemex.devicelib.bean.newdevice.RoomList;

import java.io.Serializable;
import java.util.List;

public class DeviceResultV3 implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored instances readable by Java serialization after fields
     * are added; changing it breaks that.
     */
    private static final long serialVersionUID = -5056647235765030969L;

    private List<RoomList> roomList;

    private List<DeviceList> ownDeviceList;

    private List<DeviceList> shareDeviceList;

    private List<UserToken> userTokens;

    /**
     * Getters return the stored list itself, not a copy, so caller changes show up here.
     */
    public List<RoomList> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<RoomList> roomList) {
        this.roomList = roomList;
    }

    public List<DeviceList> getOwnDeviceList() {
        return ownDeviceList;
    }

    public void setOwnDeviceList(List<DeviceList> ownDeviceList) {
        this.ownDeviceList = ownDeviceList;
    }

    public List<DeviceList> getShareDeviceList() {
        return shareDeviceList;
    }

    public void setShareDeviceList(List<DeviceList> shareDeviceList) {
        this.shareDeviceList = shareDeviceList;
    }

    public List<UserToken> getUserTokens() {
        return userTokens;
    }

    public void setUserTokens(List<UserToken> userTokens) {
        this.userTokens = userTokens;
    }

    @Override
    public String toString() {
        // Counts stand in for contents and null counts as zero; with roomList null and three owned
        // devices the text begins roomList size 0, ownDeviceList size 3.
        return "DeviceResultV3{" +
                "roomList size " + (roomList == null ? 0 : roomList.size()) +
                ", ownDeviceList size " + (ownDeviceList == null ? 0 : ownDeviceList.size()) +
                ", shareDeviceList size " + (shareDeviceList == null ? 0 : shareDeviceList.size()) +
                ", userTokens size " + (userTokens == null ? 0 : userTokens.size()) +
                '}';
    }
}
