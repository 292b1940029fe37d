/*
 * Serializable profile of a WeChat-linked user: openId, nickname, avatar, gender, region,
 * subscription status and timestamps.
 */
package model.bean;

import java.io.Serializable;

/**
 * 用户详细信息
 */

public class UserWechatInfo implements Serializable {
    public int id;
    public String userId;
    public String openId;
    public String nickname;
    public String headImg;

    /**
     * Coordinates are strings here, as in ReportPost.
     */
    public String longtitude;
    public String latitude;

    /**
     * 0=保密，1=男，2=女
     */
    public int gender;
    public String province;
    public String city;
    public String nation;
    /**
     * 1：在关注中，-1：取消关注
     */
    public int status;
    public String subscribeTime;

    public String createdTime;
    public String updatedTime;
}
