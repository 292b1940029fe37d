/*
 * Login response with code, authCode defaulting to 0, a nested MimemexLoginMsg, openid, messages
 * and tokens. Success has two named values, ERROR_OK 0 and ERROR_OK2 100.
 */
package model.bean;

/**
 * wechat登陆返回的Msg
 */

public class WechatLoginResp {
    public static final int ERROR_OK = 0;
    public static final int ERROR_OK2 = 100;

    public int code;
    public int authCode = 0;

    public MimemexLoginMsg mimemexLoginMsg;

    public String openid;
    public String authMsg;
    public String msg;


    /**
     * 接口调用凭证
     */
    public String access_token;
    /**
     * 凭证刷新
     */
    public String refresh_token;

}
