/*
 * Declares the HTTP calls that Retrofit turns into requests, each returning an RxJava Observable
 * of a MimemexHttpResponse wrapper. ApiRetrofit creates the implementation, so relative paths
 * resolve against that instance's base URL. Paths with a leading slash replace the base URL's path
 * and keep only its scheme, host and port. Form-encoded calls send their fields in the request
 * body, where the logging interceptor masks password and sys_pwd.
 */
package com.mimemex.confignetwork.api.retorfit;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.model.bean.SkuInfoBean;
import com.mimemex.confignetwork.model.bean.ExecuteSkillBean;
import com.mimemex.module_device.data.entity.RouterBindResult;
import com.mimemex.confignetwork.model.bean.RouterStatus;
import com.mimemex.module_device.data.entity.BindMimemexUser;
import com.mimemex.module_device.data.entity.LVDeviceInfo;
import com.mimemex.module_device.data.entity.ZigBeeGateway;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IDeviceService {

    /**
     * 获取token服务接口
     */
    @GET("/api/media/open-api/v1/inner/alilv/getTokensByDeviceId")
    @Headers({"domain:app-home"})
    Observable<MimemexHttpResponse.MobBaseRes<LVDeviceInfo>> getTokensByDeviceId(@Query("did") String deviceId);

    /**
     * 首页登记摄像头
     */
    @POST("home/v1/cameras")
    Observable<MimemexHttpResponse<Object>> bindCamera(@Query("token") String token, @Body RequestBody requestBody);


    /**
     * Posts userId and password as form fields; the password value is masked in logs by the same
     * rule that covers bindCamera's token query.
     */
    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/app_bind_userid")
    Observable<MimemexHttpResponse.MobBaseRes<RouterBindResult>> bindRouter(@Field("userId") String userId, @Field("password") String password);

    /**
     * Sends both SSIDs and both passwords in one form; Retrofit leaves out any field whose
     * argument is null rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/app_set_wifiinfo")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> setRouterParams(@Field("ssid") String ssid, @Field("ssid_5g") String ssid_5g,
                                                                     @Field("password") String password, @Field("sys_pwd") String sys_pwd);


    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/app_get_sysinfo")
    Observable<MimemexHttpResponse.MobBaseRes<RouterStatus>> checkRouterStatus(@Field("userId") String userId);

    /**
     * The boolean is written into the form body as the text true or false.
     */
    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/set_auto_upgrade")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> setAutoUpgrade(@Field("auto_upgrade") boolean upgrade);

    /**
     * Each map entry becomes one form field; Retrofit throws when building the request if a key or
     * value in the map is null.
     */
    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/app_set_waninfo")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> setRouterNetWay(@FieldMap() Map<String, String> params);

    /**
     * Uses a slash-prefixed path and a static domain:app-home header; source goes in the query
     * string and the body is sent as given.
     */
    @Headers({"domain:app-home"})
    @POST("/api/device-skill/open-api/v1/inner/productSkill/listByModels")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> productSkillByModels(@Query("source") int source, @Body RequestBody requestBody);

    /**
     * Has the same request shape as productSkillByModels, but the Gson converter parses the
     * response data into ExecuteSkillBean.
     */
    @Headers({"domain:app-home"})
    @POST("/api/device-skill/open-api/v1/inner/productSkill/executeSkillV2")
    Observable<MimemexHttpResponse.MobBaseRes<ExecuteSkillBean>> executeSkill(@Query("source") int source, @Body RequestBody requestBody);

    /**
     * 获取网关下子设备
     */
    @GET("api/device/open-api/v1/inner/gateway/subDevice")
    @Headers({"domain:app-home"})
    Observable<MimemexHttpResponse.MobBaseRes<List<ZigBeeGateway>>> getSubZigBeeGateways(@Query("gatewayId") String zigBeeGatewayDid);

    /**
     * Has no leading slash, so the path is appended to the base URL's own path, unlike the
     * slash-prefixed calls.
     */
    @GET("api/device/open-api/v1/inner/getDeviceBindUser")
    @Headers({"domain:app-home"})
    Observable<MimemexHttpResponse.MobBaseRes<BindMimemexUser>> getDeviceBindUser(@Query("did") String did);

    /**
     * 保存sku信息，
     */
    @Headers({"domain:app-home"})
    @POST("/api/vhome-device/open-api/v1/inner/sku/saveDeviceSkuInfoRelations")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> saveDeviceSkuInfo(@Body RequestBody requestBody);
    /**
     * 获取sku 信息
     */
    @Headers({"domain:app-home"})
    @POST("/api/vhome-device/open-api/v1/inner/sku/getSkuInfoListByModels")
    Observable<MimemexHttpResponse.MobBaseRes<List<SkuInfoBean>>> getSkuInfoList(@Body RequestBody requestBody);

}
