/*
 * One user a device has been shared to. It pairs the device id with the receiving user's id,
 * nickname, avatar, update time and share status in a serializable bean.
 */
package com.mimemex.iot.bean;

import java.io.Serializable;

/**
 * 设备的被分享用户
 */
public class VShareUser implements Serializable {
    /**
     * did ties each entry to its device, so one list of these can describe the sharing of one or
     * more devices.
     */
    private String did;
    private String toUserId;
    private String nickname;
    private String headImg;
    private long updatedTime;
    /**
     * A raw status int; no value is interpreted in this class, and it defaults to 0 when unset.
     */
    private int shareStatus;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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
        return "VShareUser{" + "did=" + did + ", toUserId=" + toUserId + ", nickname=" + nickname + ", headImg=" + headImg + ", updatedTime=" + updatedTime + ", shareStatus=" + shareStatus + "}";
    }
}
