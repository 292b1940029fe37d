/*
 * Generic envelope for a reply from a device's local-network API: a numeric code, a description
 * and a typed result. When the envelope is serialized, the result object must itself be
 * Serializable, or writing fails.
 */
package com.mimemex.iot.bean;

import java.io.Serializable;

/**
 * 设备局域网接口的返回: code 100 is success.
 */
public class WlanResponse<T> implements Serializable {
    private int code;
    private String desc;
    private T result;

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

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
