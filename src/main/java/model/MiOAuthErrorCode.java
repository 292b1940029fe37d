/*
 * Integer error codes for an OAuth authorization flow, held as public static final int constants.
 * The values run without gaps from 96001 to 96013, one per kind of failure, such as an unknown
 * client, a bad grant or scope, or an invalid token, refresh token, redirect URI or code. They are
 * compile-time constants, so Java inlines them into callers, and changing a value means
 * recompiling those callers.
 */
package model;

/**
 * No two constants share a value, so a received code maps to at most one name.
 */
public class MiOAuthErrorCode {
    /**
     * 96001 oa_client_not_exists 无此client
     */
    public static final int OA_CLIENT_NOT_EXISTS = 96001;

    /**
     * 96002 oa_invalid_request 认证流程请求有错
     */
    public static final int OA_INVALID_REQUEST = 96002;

    /**
     * 96003 oa_invalid_client client格式不对
     */
    public static final int OA_INVALID_CLIENT = 96003;

    /**
     * 96004 oa_invalid_grant 授权类型不合法
     */
    public static final int OA_INVALID_GRANT = 96004;

    /**
     * 96005 oa_unauthorized_client client无权限
     */
    public static final int OA_UNAUTHORIZED_CLIENT = 96005;

    /**
     * 96006 oa_unsupported_grant_type grant_type不合法
     */
    public static final int OA_UNSUPPORTED_GRANT_TYPE = 96006;

    /**
     * 96007 请求参数scope不合法
     */
    public static final int OA_INVALID_SCOPE = 96007;

    /**
     * 96008 请求参数access_token不合法
     */
    public static final int OA_INVALID_TOKEN = 96008;

    /**
     * 96009 请求参数refreshToken无效
     */
    public static final int OA_INVALID_REFRESHTOKEN = 96009;

    /**
     * 96010 请求参数redirect_uri错误
     */
    public static final int OA_INVALID_REDIRECT_URI = 96010;

    /**
     * 96011 请求参数response_type错误
     */
    public static final int OA_UNSUPPORTED_RESPONSE_TYPE = 96011;

    /**
     * 96012 请求参数client没有对应access_token或已失效
     */
    public static final int OA_ACCESS_DENIED = 96012;

    /**
     * 无效的code
     */
    public static final int OA_INVALID_CODE = 96013;
}
