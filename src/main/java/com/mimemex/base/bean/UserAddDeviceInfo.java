/*
 * Serializable holder for one account's count of locally bound devices and whether the add-device
 * reminder is ignored; it defaults to an empty account, zero devices and no ignoring.
 */
package com.mimemex.base.bean;

import java.io.Serializable;

public class UserAddDeviceInfo implements Serializable {
    private String          account         = "";
    private int             addDevicesCount = 0; //本地绑定的设备总数
    private boolean         isIgnoreDevice  = false; // 忽略添加设备提醒

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * The getter and setter use the name DevicesCount for the addDevicesCount field.
     */
    public int getDevicesCount() {
        return addDevicesCount;
    }

    public void setDevicesCount(int addDevicesCount) {
        this.addDevicesCount = addDevicesCount;
    }

    public boolean isIgnoreDevice() {
        return isIgnoreDevice;
    }

    public void setIgnoreDevice(boolean ignoreDevice) {
        isIgnoreDevice = ignoreDevice;
    }
}
