/*
 * Holds the server's result payload with its status code and description; callers check success()
 * before they read result.
 */
package com.mimemex.base.bean;

/**
 * 服务器基本返回数据 (the inner body without the mobBaseRes wrapper).
 */
public class MobBaseRes<R> {
    private R result;
    private int code;
    private String desc;

    /**
     * Only code 100 counts as success.
     */
    public boolean success() {
        // Any other code, including the default 0 of an unset field, is a failure.
        return code == 100;
    }

    public R getResult() {
        return result;
    }

    public void setResult(R result) {
        this.result = result;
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

    @Override
    public String toString() {
        return "MobBaseRes{result=" + result + ", code=" + code + ", desc='" + desc + "'}";
    }
}
