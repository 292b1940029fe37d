package model.bean;

/**
 * WechatGetInfo接口返回的Msg
 */

public class WechatGetInfoResp {
    /**
     * errcode starts at ERROR_OK and reads as success until set. An unset sex is 0, which
     * ReportPost treats as unspecified.
     */
    public static final int ERROR_OK = 0;

    public int errcode = 0;
    public String errmsg;

    public String openid;

    /**
     * 用户昵称
     */
    public String nickname ;
    /**
     * 用户性别
     * 1为男性，2为女性
     */
    public int sex;
    /**
     * 用户所在省份
     */
    public String province;
    /**
     * 用户所在城市
     */
    public String city;
    /**
     * 用户所在国家
     */
    public String country;
    /**
     *  用户头像
     *  最后一个数值代表正方形头像大小（有0、46、64、96、132数值可选，0代表640*640正方形头像），用户没有头像时该项为空。
     *  若用户更换头像，原有头像URL将失效。
     */
    public String headimgurl;

    /**
     * 只有在用户将公众号绑定到微信开放平台帐号后，才会出现该字段。
     */
    public String unionid;
    /**
     * 描述  国家地区语言版本
     * zh_CN 简体，zh_TW 繁体，en 英语
     */
    public String language;
}
