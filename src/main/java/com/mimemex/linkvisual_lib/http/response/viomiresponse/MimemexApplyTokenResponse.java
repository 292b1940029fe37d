/*
 * A plain holder of one device's play token as parsed from a reply: the device id, the token and
 * the expiry time, with getters and setters only.
 */
package com.mimemex.linkvisual_lib.http.response.viomiresponse;

/**
 * 设备的云端播放token: one entry per requested device id.
 */
public class MimemexApplyTokenResponse {
    private String deviceId;
    private String token;
    /**
     * A primitive long, so an expiry that is never set reads as 0.
     */
    private long expireTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
