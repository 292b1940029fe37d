package com.mimemex.devicelib.bean;

import java.util.List;

/**
 * Reply of a MIoT-spec rpc call (get_properties / set_properties): code 0 is success, and each
 * result entry names its property by siid and piid with the value read or the code of the write.
 */
public class RPCResultSpec {

    private String message;
    private int code;
    private List<SpecProp> result;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<SpecProp> getResult() {
        return result;
    }

    public void setResult(List<SpecProp> result) {
        this.result = result;
    }

    public static class SpecProp {
        public String did;
        public int siid;
        public int piid;
        public String value;
        public int code;
    }
}
