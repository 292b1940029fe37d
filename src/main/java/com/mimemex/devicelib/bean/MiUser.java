package com.mimemex.devicelib.bean;

/**
 * Xiaomi account sign-in handed to DeviceCentre.loginMiUser: the oauth token, the account id (mid), its lifetime (relative seconds for platform channel 1, else an absolute expiry in epoch seconds), and the mac key and algorithm.
 */
public class MiUser {

    private String token;
    private String mid;
    private long expiresIn;
    private String macKey;
    private String macAlgorithm;
    private int platformChannel;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getMacKey() {
        return macKey;
    }

    public void setMacKey(String macKey) {
        this.macKey = macKey;
    }

    public String getMacAlgorithm() {
        return macAlgorithm;
    }

    public void setMacAlgorithm(String macAlgorithm) {
        this.macAlgorithm = macAlgorithm;
    }

    public int getPlatformChannel() {
        return platformChannel;
    }

    public void setPlatformChannel(int platformChannel) {
        this.platformChannel = platformChannel;
    }
}
