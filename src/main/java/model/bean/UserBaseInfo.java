/*
 * Serializable base profile nested in the login responses: numeric id, user code, nickname, login
 * source, avatar, string timestamps, a subscription flag and a device count.
 */
package model.bean;

import java.io.Serializable;

public class UserBaseInfo implements Serializable {
    public int id;

    // viomiid
    public String userCode;

    // nick_name
    public String nickname;

    /**
     * 0 bbs（因没有根据id，默认为0），1 小米，2 微信
     */
    public int source;
    public String headImg;

    public String createdTime;

    public String updatedTime;
    public int wechatSubscribe;

    public int deviceCount;
}
