/*
 * Serializable holder for the cloud user's token, user id, nick name and bind status, with plain
 * getters and setters and no checks on the values set.
 */
package com.mimemex.iot.bean;

import java.io.Serializable;

/**
 * IoT 云端用户: token and user id; status is the bind state the cloud reports for a device's
 * owner (1 = bound).
 */
public class MimemexUser implements Serializable {
    private String token;
    private String userId;
    private String nickName;
    private int status;

    public MimemexUser() {
    }

    /**
     * Leaves nickName null and status 0.
     */
    public MimemexUser(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints only userId and status, so token and nickName stay out of logs.
        return "MimemexUser{userId='" + userId + "', status=" + status + '}';
    }
}
