/*
 * Topology entry for a newly bound device: its id, MAC, model and a status int, held in a
 * serializable bean.
 */
package com.mimemex.iot.bean;

import java.io.Serializable;

/**
 * 新绑定设备拓扑: status 1 means bound
 */
public class VTopo implements Serializable {
    private String did;
    private String mac;
    private String model;
    /**
     * An int defaulting to 0 until set; only the class comment gives a value meaning, and nothing
     * here checks it.
     */
    private int status;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "VTopo{" + "did=" + did + ", mac=" + mac + ", model=" + model + ", status=" + status + "}";
    }
}
