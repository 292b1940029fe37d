package com.mimemex.mimemex_videocall_lib.cloud.http.response;

/**
 * Reply of the video-call backend: code 100 means success, desc carries the message and result
 * the payload.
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

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", desc='" + desc + "', result=" + result + '}';
    }
}
