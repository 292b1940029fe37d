/*
 * Serializable bean of three int flags and a firmware version string, with no logic beyond getters
 * and setters.
 */
package com.mimemex.devicelib.bean.newdevice;

import java.io.Serializable;

public class ExtraInfo implements Serializable {

    private static final long serialVersionUID = 324005203361112412L;

    /**
     * The int flags default to 0 when never set; nothing limits them to 0 or 1, so any int is kept
     * as given.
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
