package com.mimemex.lib_base_mimemex.api.http.countersign;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 网关请求
 *
 */

public interface ICountersignService {
    // 登录/注册获取验证码
    @Headers("domain:ms")
    @GET("/user-web/services/login/sendLoginSmsCode")
    Observable<String> loginOrRegisterGetControlCode(
            @Query("mobile") String mobileEnc,
            @Query("captcha") String captcha
    );

    // 发送验证码
    @Headers("domain:ms")
    @GET("/user-web/services/login/sendCode" )
    Observable<String> sendAuthCode(
            @Query("mobile") String mobileEnc,
            @Query("type") int type
    );


    // 手机绑定获取验证码
    @Headers("domain:ms")
    @GET("/user-web/services/login/binding/authCode")
    Observable<String> bindPhoneSendCode(
            @Query("token") String token,
            @Query("mobile") String mobile
    );

    // 注销发送验证码
    @Headers("domain:ms")
    @GET("/user-web/services/user/logout/sendLogoutSmsCode.json")
    Observable<String> logoutGetControlCode(
            @Query("token") String token,
            @Query("mobile") String mobileEnc,
            @Query("captcha") String captcha
    );
}
