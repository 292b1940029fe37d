/*
 * Carries the same owned-device, shared-device and UserToken lists as DeviceResultV3 but with no
 * room list; each list is nullable and kept as the same reference it was set with.
 */
package com.mimemex.devicelib.bean.devicev3;

import com.mimemex.devicelib.bean.newdevice.DeviceList;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：返回数据没有房间信息
 */
public class DeviceResultV3NoRoomInfo implements Serializable {


    private static final long serialVersionUID = -5299514850082270302L;

    /**
     * Whether a stored list serializes depends on its runtime class and on its DeviceList or
     * UserToken elements being Serializable.
     */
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
        // Only sizes are printed, null counted as zero, and each label meets its count with no
        // space, so two shared devices show as shareDeviceList size2.
        return "DeviceResultV3NoRoomInfo{" +
                "ownDeviceList size" + (ownDeviceList == null ? 0 : ownDeviceList.size()) +
                ", shareDeviceList size" + (shareDeviceList == null ? 0 : shareDeviceList.size()) +
                ", userTokens size" + (userTokens == null ? 0 : userTokens.size()) +
                '}';
    }
}
