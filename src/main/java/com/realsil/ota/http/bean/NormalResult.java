package com.realsil.ota.http.bean;

import java.io.Serializable;

/**
 * Result of a report call (firmware version, OTA log): only its code is read.
 */
public class NormalResult implements Serializable {

    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
