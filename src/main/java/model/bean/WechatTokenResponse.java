/*
 * Token response with access and refresh tokens, openid, scope, lifetime and unionid. errcode
 * starts at 0, which equals ERROR_OK, so an instance whose errcode is never set reads as success.
 */
package model.bean;

/**
 * WechatGetTookenResponse
 */

public class WechatTokenResponse {
    public static final int ERROR_OK = 0;

    public int errcode = 0;
    public String errmsg;

    /**
     * 接口调用凭证
     */
    public String access_token;
    /**
     * 凭证刷新
     */
    public String refresh_token;

    public String openid;
    public String scope;

    /**
     * access_token接口调用凭证超时时间，单位（秒）
     */
    public int expires_in;
    /**
     * 用户统一标识。针对一个微信开放平台账号下的应用，同一用户的unionid是唯一的。
     */
    public String unionid;
}
