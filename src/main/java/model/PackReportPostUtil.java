/*
 * Turns a WeChat user-info response into a ReportPost for login reporting. Profile fields are
 * copied from the response, while model, system version, MAC, screen resolution and app version
 * are read from the phone when the method is called.
 */
package model;

import com.mimemex.commonviomi.util.PackageInfoUtil;

import device.WaterApplication;

import model.bean.ReportPost;
import model.bean.WechatGetInfoResp;

import utils.PhoneMsgUtil;

public class PackReportPostUtil {

    public static ReportPost packWechat(WechatGetInfoResp data) {

        // Null input gives null, not an empty report, so callers must check the result.
        if (data == null)
            return null;

        ReportPost reportPost = new ReportPost();
        reportPost.nickname = data.nickname;

        reportPost.loginType = ReportPost.LOGIN_TYPE_WECHAT;
        reportPost.openId = data.openid;
        reportPost.imei = "";
        reportPost.model = PhoneMsgUtil.getPhoneModel();
        reportPost.systemVersion = PhoneMsgUtil.getSystemVersion();
        reportPost.appVersion = PackageInfoUtil.getVersion(WaterApplication.getContext());
        reportPost.mac = PhoneMsgUtil.getPhoneMac();
        reportPost.screenResolution = PhoneMsgUtil.getScreenResolution();

        reportPost.headImg = data.headimgurl;
        reportPost.province = data.province;
        reportPost.city = data.city;
        reportPost.nation = data.country;
        // sex is copied unchanged, so 1 and 2 keep their meaning on ReportPost's 0/1/2 gender
        // scale.
        reportPost.gender = data.sex;

        reportPost.unionid = data.unionid;

        return reportPost;
    }

}
