/*
 * Carries extra per-device settings as plain values, three int flags and a firmware version
 * string, and is Serializable with a fixed serialVersionUID so passed or stored copies keep
 * deserializing while the fields stay compatible.
 */
package com.mimemex.mimemex_videocall_lib.core.devicemanage.entity;

import java.io.Serializable;

public class ExtraInfo implements Serializable {
    private static final long serialVersionUID = 324005203361112412L;
    /**
     * The int flags keep whatever numeric coding the source data uses; nothing here checks their
     * range, and an unset flag stays 0.
     */
    private int isPasswordEncrypt;
    private int isSetPincode;
    private String fwVersion;
    private int needVerifyCode;

    public int getIsPasswordEncrypt() {
        return isPasswordEncrypt;
    }

    public void setIsPasswordEncrypt(int isPasswordEncrypt) {
        this.isPasswordEncrypt = isPasswordEncrypt;
    }

    public int getIsSetPincode() {
        return isSetPincode;
    }

    public void setIsSetPincode(int isSetPincode) {
        this.isSetPincode = isSetPincode;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public int getNeedVerifyCode() {
        return needVerifyCode;
    }

    public void setNeedVerifyCode(int needVerifyCode) {
        this.needVerifyCode = needVerifyCode;
    }
}
