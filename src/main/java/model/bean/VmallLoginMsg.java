/*
 * Login response model with token, server time, per-source profiles and channel. It defines two
 * separate constant groups: in account status 1 means normal, while in login result 0 means
 * success, so the same number means different things depending on the group.
 */
package model.bean;

public class VmallLoginMsg {

    public static final int RESPONSE_OK = 100;

    /**
     * -1	注销
     * 0	未登录
     * 1	正常
     */
    public static final int LOGIN_ACCOUNT_STATUS_LOGGED_OFF = -1;
    public static final int LOGIN_ACCOUNT_STATUS_IN_LOGOUT = 0;
    public static final int LOGIN_ACCOUNT_STATUS_NORMAL = 1;


    /**
     * 0	登陆成功
     * 1	未注册
     * -1	注销
     */
    public static final int LOGIN_RESULT_SUCCESS_CODE = 0;
    public static final int LOGIN_RESULT_UNREGISTERED_CODE = 1;
    public static final int LOGIN_RESULT_IN_LOGOUT_CODE = -1;

    public String token;
    public String now;

    public UserBaseInfo userBaseInfo;
    public UserXiaomiInfo userXiaomiInfo;
    public UserWechatInfo userWechatInfo;
    public UserMimemexInfo userMimemexInfo;

    public VmallChannel vmallChannel;
}
