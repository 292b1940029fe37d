package com.mimemex.confignetwork.model.bean;

/**
 * Result of binding a router to the signed-in account: the router's device id.
 */
public class RouterBindResult {
    private String did;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
