/*
 * Describes an account found for an invitation: the account, nickname, avatar image reference and
 * user code, all Strings that remain null until set; nothing is validated here.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * Mimemex account information looked up by phone number, for invitations.
 */
public class MimemexUserInvite implements Serializable {
    private String account;
    private String nickName;
    /**
     * Holds the avatar reference as given, with no check that it is a usable URL.
     */
    private String headImg;
    private String userCode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

}
