package com.mimemex.devicelib.bean;

/**
 * One property result of a viot rpc call (viotRpc): the property (siid.piid), its value, and the
 * property's own result code (100 when it was read or written).
 */
public class Spec {

    public int siid;
    public int piid;
    public String value;
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
