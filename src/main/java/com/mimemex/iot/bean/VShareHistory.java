/*
 * A user the account has recently shared to, kept as a serializable bean of the user id, display
 * name, avatar, contact string and last update time. It has no logic beyond accessors and
 * toString.
 */
package com.mimemex.iot.bean;

import java.io.Serializable;

/**
 * 最近分享过的用户
 */
public class VShareHistory implements Serializable {
    private String toUserId;
    private String nickname;
    private String headImg;
    private String phoneOrAccount;
    /**
     * A raw long; this class does not fix its unit.
     */
    private long updatedTime;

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

    public String getPhoneOrAccount() {
        return phoneOrAccount;
    }

    public void setPhoneOrAccount(String phoneOrAccount) {
        this.phoneOrAccount = phoneOrAccount;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    @Override
    public String toString() {
        // toString prints every field, including phoneOrAccount, so log output carries the contact
        // string.
        return "VShareHistory{" + "toUserId=" + toUserId + ", nickname=" + nickname + ", headImg=" + headImg + ", phoneOrAccount=" + phoneOrAccount + ", updatedTime=" + updatedTime + "}";
    }
}
