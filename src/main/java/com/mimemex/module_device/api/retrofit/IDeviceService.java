package com.mimemex.module_device.api.retrofit;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.module_device.data.entity.RouterBindResult;
import com.mimemex.module_device.data.entity.RouterStatus;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The router's local admin calls used by the router set-up screens (form-encoded posts).
 */
public interface IDeviceService {

    /** Binds the router to userId; password is the RSA-encrypted admin password. */
    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/app_bind_userid")
    Observable<MimemexHttpResponse.MobBaseRes<RouterBindResult>> bindRouter(@Field("userId") String userId, @Field("password") String password);

    /** Sets the 2.4G and 5G network names, their password and the admin password. */
    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/app_set_wifiinfo")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> setRouterParams(@Field("ssid") String ssid, @Field("ssid_5g") String ssid_5g,
                                                                     @Field("password") String password, @Field("sys_pwd") String sys_pwd);

    /** The router's status for userId. */
    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/app_get_sysinfo")
    Observable<MimemexHttpResponse.MobBaseRes<RouterStatus>> checkRouterStatus(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/set_auto_upgrade")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> setAutoUpgrade(@Field("auto_upgrade") boolean upgrade);

    /** Sets how the router reaches the internet (e.g. PPPoE account), one form field per entry. */
    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/app_set_waninfo")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> setRouterNetWay(@FieldMap() Map<String, String> params);
}
