package com.mimemex.iot.retrofit;

import java.io.Serializable;

/**
 * IoT 云端接口的返回: {"code":100,"desc":"...","result":...}; code 100 is success.
 */
public class MimemexHttpResponse<T> implements Serializable {
    public static final int CODE_SUCCESS = 100;

    private int code;
    private String desc;
    private T result;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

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

    @Override
    public String toString() {
        return "MimemexHttpResponse{code=" + code + ", desc='" + desc + "', result=" + result + '}';
    }
}
