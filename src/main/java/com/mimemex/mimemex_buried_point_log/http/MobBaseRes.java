/*
 * Holds the reply of the upload call, which Gson fills from the fields code, desc and result.
 * result stays an untyped Object, so its JSON shape is not fixed, and toString supplies the
 * success log line in StatisticUtil.
 */
package com.mimemex.mimemex_buried_point_log.http;

/**
 * 埋点上报接口的返回.
 */
public class MobBaseRes {

    private int code;
    private String desc;
    private Object result;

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

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "MobBaseRes{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", result=" + result +
                '}';
    }
}
