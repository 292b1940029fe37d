package com.mimemex.qihuiot.lib.cloud.http.response.viomiresponse;

/**
 * Reply of the maker's cloud: code 100 is success, desc the error text, result the payload.
 */
public class MimemexBaseResponse<T> {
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
