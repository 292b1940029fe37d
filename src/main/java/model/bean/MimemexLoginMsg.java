/*
 * Login result with token, server time, per-source profiles and channel. A fresh instance has code
 * -1, so it does not equal RESPONSE_OK (100) until a response sets it.
 */
package model.bean;

import java.io.Serializable;

public class MimemexLoginMsg implements Serializable {

    public final static int RESPONSE_OK = 100;

    public String token;
    public String now;

    public BindInfo bindInfo;
    public UserBaseInfo userBaseInfo;
    public UserXiaomiInfo userXiaomiInfo;
    public UserWechatInfo userWechatInfo;
    public UserMimemexInfo userMimemexInfo;

    public int accountStatus = 1;


    public int code = -1;
    public String desc;

    public VmallChannel vmallChannel;
}
