/*
 * Bundles one device-list response: devices the user owns, devices shared with the user, and a
 * list of UserToken entries. Each list is stored exactly as given, and the class is Serializable
 * so the whole object can go through Java serialization.
 */
package com.mimemex.mimemex_videocall_lib.core.devicemanage.entity;

import java.io.Serializable;
import java.util.List;

public class DeviceResultV3 implements Serializable {
    private static final long serialVersionUID = -5299514850082270302L;
    private List<DeviceList> ownDeviceList;
    private List<DeviceList> shareDeviceList;
    private List<UserToken> userTokens;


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
        // Prints only the size of each list and counts a null list as 0, so a result with 3 owned
        // devices and no shared list prints sizes 3 and 0.
        return "DeviceResultV3NoRoomInfo{" +
                "ownDeviceList size" + (ownDeviceList==null?0:ownDeviceList.size()) +
                ", shareDeviceList size" + (shareDeviceList==null?0:shareDeviceList.size()) +
                ", userTokens size" + (userTokens==null?0:userTokens.size()) +
                '}';
    }
}
