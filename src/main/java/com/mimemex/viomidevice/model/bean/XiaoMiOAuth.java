/*
 * Plain holder of an external account authorisation: a result code, an access token with its
 * expiry, profile fields and a MAC key with its algorithm name, all set and read through
 * accessors.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * Xiaomi account authorisation the cloud keeps for a user (getMiInfoByToken): the Mi token and profile.
 */
public class XiaoMiOAuth implements Serializable {
    /**
     * An int result code kept with the record; its values are not defined here.
     */
    private int code;
    private String token;
    /**
     * A long lifetime for the token; its unit is not fixed by this class, and nothing here checks
     * whether the token has expired.
     */
    private long expiresIn;
    private String avatarUrl;
    private String email;
    private String nickname;
    private String openId;
    private String phoneNumber;
    /**
     * The account number is held as a long, unlike the String openId.
     */
    private long mid;
    /**
     * macKey and macAlgorithm are kept as a pair of Strings; this class does no signing itself.
     */
    private String macKey;
    private String macAlgorithm;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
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

}
