/*
 * Plain data holder for one signed-in account: user ids, nickname and avatar, two tokens, a phone
 * number, a MAC key with its algorithm, an expiry value and a type. Each field has a getter and
 * setter and nothing is checked.
 */
package com.mimemex.mimemex_videocall_lib.core;

public class AccountInfoEntity {

    private String mimemexId;
    private String headImg;
    private String nickName;
    private String mimemexToken;
    private String miId;
    private String miToken;
    private String phone;
    private String mackey;
    private String macAlgorithm;
    /**
     * A primitive long, so it reads 0 until it is set; this class does not fix its unit.
     */
    private long expiresInTime;
    private String type;

    public String getMimemexId() {
        return mimemexId;
    }

    /**
     * Like every setter here, it stores the value as given, so null or empty strings are kept
     * without validation.
     */
    public void setMimemexId(String mimemexId) {
        this.mimemexId = mimemexId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMimemexToken() {
        return mimemexToken;
    }

    public void setMimemexToken(String mimemexToken) {
        this.mimemexToken = mimemexToken;
    }

    public String getMiId() {
        return miId;
    }

    public void setMiId(String miId) {
        this.miId = miId;
    }

    public String getMiToken() {
        return miToken;
    }

    public void setMiToken(String miToken) {
        this.miToken = miToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMackey() {
        return mackey;
    }

    public void setMackey(String mackey) {
        this.mackey = mackey;
    }

    public String getMacAlgorithm() {
        return macAlgorithm;
    }

    public void setMacAlgorithm(String macAlgorithm) {
        this.macAlgorithm = macAlgorithm;
    }

    public long getExpiresInTime() {
        return expiresInTime;
    }

    public void setExpiresInTime(long expiresInTime) {
        this.expiresInTime = expiresInTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints all eleven fields in declaration order, tokens and keys included; strings are
        // wrapped in single quotes, so a null string prints as 'null', while expiresInTime is
        // printed bare.
        return "AccountInfoEntity{" +
                "mimemexId='" + mimemexId + '\'' +
                ", headImg='" + headImg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", mimemexToken='" + mimemexToken + '\'' +
                ", miId='" + miId + '\'' +
                ", miToken='" + miToken + '\'' +
                ", phone='" + phone + '\'' +
                ", mackey='" + mackey + '\'' +
                ", macAlgorithm='" + macAlgorithm + '\'' +
                ", expiresInTime=" + expiresInTime +
                ", type='" + type + '\'' +
                '}';
    }
}
