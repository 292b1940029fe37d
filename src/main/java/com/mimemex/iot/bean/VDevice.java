/*
 * Serializable holder for one cloud device's identity, model and pid, online and share flags,
 * network addresses and gatewayDid, with plain getters and setters. A new instance has null
 * strings, pid 0 and both flags false until its setters run. Nothing here checks the values or
 * keeps the fields consistent with one another.
 */
package com.mimemex.iot.bean;

import java.io.Serializable;

/**
 * 云端设备
 */
public class VDevice implements Serializable {
    private String did;
    private String name;
    private String model;
    /**
     * Long, so it is 0 rather than null when never set.
     */
    private long pid;
    private boolean online;
    private boolean share;
    private String mac;
    private String ip;
    private String gatewayDid;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGatewayDid() {
        return gatewayDid;
    }

    public void setGatewayDid(String gatewayDid) {
        this.gatewayDid = gatewayDid;
    }

    @Override
    public String toString() {
        // Lists every field, unset ones as "null".
        return "VDevice{" + "did=" + did + ", name=" + name + ", model=" + model + ", pid=" + pid + ", online=" + online + ", share=" + share + ", mac=" + mac + ", ip=" + ip + ", gatewayDid=" + gatewayDid + "}";
    }
}
