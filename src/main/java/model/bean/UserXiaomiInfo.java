/*
 * Serializable profile for another login source: numeric id, string userId and mid, email, mobile,
 * nickname, avatar, gender, timestamps, status and creator.
 */
package model.bean;

import java.io.Serializable;

/**
 * 用户详细信息
 */

public class UserXiaomiInfo implements Serializable {
    public int id;
    public String userId;
    public String email;
    public String mobile;
    public String nickname;
    public String mid;
    public String headImg;
    /**
     * 0=保密，1=男，2=女
     */
    public int gender;

    public String createdTime;
    public String updatedTime;

    /**
     * 1：正常，-1：删除
     */
    public int status;
    public String creator;
}
