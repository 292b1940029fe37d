package com.realsil.ota.http.response;

import java.io.Serializable;

/**
 * The cloud's reply envelope: code 100 is success, desc the message, result the payload.
 */
public class BaseResponse<T> implements Serializable {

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
