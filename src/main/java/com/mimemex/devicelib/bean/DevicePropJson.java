/*
 * Carries a device id (did), a status code and the device's properties as one JSON string. The
 * full constructor sets all three; the empty one leaves code at 0 and the strings null.
 */
package com.mimemex.devicelib.bean;

public class DevicePropJson {
   private String did;
   private int code;
    private String propJson;

    public DevicePropJson(String did,int code,String propJson){
        this.did = did;
        this.code =  code;
        this.propJson = propJson;
    }

    public DevicePropJson() {
    }

    public String getPropJson() {
        return propJson;
    }

    public void setPropJson(String propJson) {
        this.propJson = propJson;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
