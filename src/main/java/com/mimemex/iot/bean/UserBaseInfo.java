/*
 * Serializable holder for a domestic account's user id, nick name, head image and mobile number;
 * every field starts null and is filled only through its setter.
 */
package com.mimemex.iot.bean;

import java.io.Serializable;

/**
 * 国内账号信息
 */
public class UserBaseInfo implements Serializable {
    private String userId;
    private String nickName;
    private String headImg;
    private String mobile;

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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        // Lists every field, the mobile number included, so a logged instance shows it.
        return "UserBaseInfo{" + "userId=" + userId + ", nickName=" + nickName + ", headImg=" + headImg + ", mobile=" + mobile + "}";
    }
}
