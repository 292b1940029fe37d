/*
 * Serializable detailed profile: numeric id, string userId and code, gender, mobile, address and
 * its code, birthday, avatar, timestamps, account, status and creator.
 */
package model.bean;

import java.io.Serializable;

/**
 * 用户详细信息
 */

public class UserMimemexInfo implements Serializable {
    public int id;
    public String userId;
    public String code;
    /**
     * 用户性别（0=保密，1=男，2=女）
     */
    public int gender;
    public String mobile;
    public String address;
    public String addressCode;
    public String birthday;
    public String headImg;
    public String createdTime;
    public String updatedTime;
    public String account;
    /**
     * 账号状态，1：正常，-1：注销
     */
    public int status;

    public String creator;
}
