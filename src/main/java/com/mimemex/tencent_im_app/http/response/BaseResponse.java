package com.mimemex.tencent_im_app.http.response;

/**
 * Reply of the media backend: code 100 is success, desc the message, result the data.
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

    public boolean isSuccess() {
        return code == 100;
    }
}
