package com.mimemex.messageboard_lib.http.response;

/**
 * Envelope of the device cloud's answers: a code, a description and the result.
 */
public class BaseResponse<T> {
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
