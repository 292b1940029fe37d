/*
 * A device-share request addressed to the user: which device (id, name, model), who sent it, when,
 * and a numeric share status. It is held in a serializable bean with plain accessors.
 */
package com.mimemex.iot.bean;

import java.io.Serializable;

/**
 * 分享给我的设备请求
 */
public class VShareRequest implements Serializable {
    private String did;
    private String name;
    private String model;
    /**
     * The sender is stored both as an id and as a nickname; the nickname is a separate copy and is
     * not looked up from the id here.
     */
    private String fromUserId;
    private String fromUserNickname;
    private long updatedTime;
    /**
     * A raw int from the server; this class defines no constants for it, accepts any value and
     * defaults to 0.
     */
    private int shareStatus;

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

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserNickname() {
        return fromUserNickname;
    }

    public void setFromUserNickname(String fromUserNickname) {
        this.fromUserNickname = fromUserNickname;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    @Override
    public String toString() {
        return "VShareRequest{" + "did=" + did + ", name=" + name + ", model=" + model + ", fromUserId=" + fromUserId + ", fromUserNickname=" + fromUserNickname + ", updatedTime=" + updatedTime + ", shareStatus=" + shareStatus + "}";
    }
}
