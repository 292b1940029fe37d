package com.mimemex.devicelib.bean;

import java.util.List;

/**
 * Reply of a device rpc call (Mi open rpc, or a control call mapped to it): code 0 is success,
 * message says why not, result holds the values asked for, in the order of the request's params.
 */
public class RPCResult {

    private String message;
    private List<String> result;
    private int code;

    public RPCResult() {
    }

    public RPCResult(String message, List<String> result, int code) {
        this.message = message;
        this.result = result;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "RPCResult{message='" + message + "', result=" + result + ", code=" + code + '}';
    }
}
