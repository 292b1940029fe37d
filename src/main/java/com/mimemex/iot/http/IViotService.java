package com.mimemex.iot.http;

import com.mimemex.iot.bean.IotModel;
import com.mimemex.iot.bean.OauthUserInfo;
import com.mimemex.iot.bean.UserBaseInfo;
import com.mimemex.iot.bean.VDevice;
import com.mimemex.iot.bean.VFirmware;
import com.mimemex.iot.bean.VModel;
import com.mimemex.iot.bean.VProperties;
import com.mimemex.iot.bean.VShareHistory;
import com.mimemex.iot.bean.VShareRequest;
import com.mimemex.iot.bean.VShareUser;
import com.mimemex.iot.bean.VTopo;
import com.mimemex.iot.retrofit.MimemexHttpResponse;
import com.mimemex.iot.retrofit.MobBaseRes;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * VIoT 设备云接口 (device list, properties, share, firmware, products). Requests are signed and
 * their bodies AES-encrypted by VIotRestApiInterceptor; the "domain" header picks the host
 * (viot: the device cloud, ms: the account service).
 */
public interface IViotService {

    /** 物料表 */
    @Headers({"domain:viot"})
    @GET("/api/device/open-api/v1/findModelInfo")
    Observable<MobBaseRes<MimemexHttpResponse<List<IotModel>>>> findModelInfo(@Query("sdkLevel") String sdkLevel,
                                                                            @Query("status") String status);

    /** 当前应用可配网的产品 */
    @Headers({"domain:viot"})
    @GET("/api/device/open-api/v1/products")
    Observable<MimemexHttpResponse<List<VModel>>> queryProducts();

    /** 设备列表 */
    @Headers({"domain:viot"})
    @GET("/api/device/open-api/v1/devices")
    Observable<MimemexHttpResponse<List<VDevice>>> getDevices();

    @Headers({"domain:viot"})
    @POST("/api/device/open-api/v1/device/unbind")
    Observable<MimemexHttpResponse<Object>> unbind(@Query("did") String did, @Query("type") int bindType);

    @Headers({"domain:viot"})
    @POST("/api/device/open-api/v1/device/rename")
    Observable<MimemexHttpResponse<Object>> rename(@Body RequestBody body);

    /** 分享给我的设备请求 */
    @Headers({"domain:viot"})
    @GET("/api/device/open-api/v1/share/listBeShareDevices")
    Observable<MimemexHttpResponse<List<VShareRequest>>> listBeShareDevices();

    /** 设备已分享给的用户 */
    @Headers({"domain:viot"})
    @GET("/api/device/open-api/v1/share/listBeShare2Users")
    Observable<MimemexHttpResponse<List<VShareUser>>> listBeShare2Users(@Query("did") String did);

    @Headers({"domain:viot"})
    @POST("/api/device/open-api/v1/share/accept")
    Observable<MimemexHttpResponse<Object>> acceptShare(@Body RequestBody body);

    @Headers({"domain:viot"})
    @POST("/api/device/open-api/v1/share/cancel")
    Observable<MimemexHttpResponse<Object>> cancelShare(@Query("did") String did, @Query("toUserId") String userId);

    @Headers({"domain:viot"})
    @POST("/api/device/open-api/v1/share/ackDeviceShare")
    Observable<MimemexHttpResponse<Object>> ackDeviceShare(@Body RequestBody body);

    @Headers({"domain:viot"})
    @GET("/api/device/open-api/v1/share/listRecentShare2Users")
    Observable<MimemexHttpResponse<List<VShareHistory>>> listRecentShare2Users();

    @Headers({"domain:viot"})
    @POST("/api/device/open-api/v1/share/qrCodeReceiveShare")
    Observable<MimemexHttpResponse<Object>> qrCodeReceiveShare(@Body RequestBody body);

    /** 分享二维码内容 */
    @Headers({"domain:viot"})
    @GET("/api/device/open-api/v1/share/generateDeviceShareQRCode")
    Observable<MimemexHttpResponse<String>> generateDeviceShareQRCode(@Query("did") String did);

    @Headers({"domain:viot"})
    @GET("/api/device/open-api/v1/ota/getDeviceFwInfo")
    Observable<MimemexHttpResponse<VFirmware>> getDeviceFwInfo(@Query("did") String did);

    @Headers({"domain:viot"})
    @POST("/api/device/open-api/v1/ota/otaDeviceUpgrade")
    Observable<MimemexHttpResponse> otaDeviceUpgrade(@Query("did") String did);

    @Headers({"domain:viot"})
    @GET("/api/device/open-api/v1/properties")
    Observable<MimemexHttpResponse<List<VProperties>>> getProperties(@Query("did") String did);

    @Headers({"domain:viot"})
    @POST("/api/device/open-api/v1/properties")
    Observable<MimemexHttpResponse<Object>> setProperties(@Body RequestBody body);

    @Headers({"domain:viot"})
    @POST("/api/device/open-api/v1/action")
    Observable<MimemexHttpResponse<Object>> action(@Body RequestBody body);

    @Headers({"domain:viot"})
    @POST("/api/device/open-api/v1/announceBindDevice")
    Observable<MimemexHttpResponse<Object>> announceBindDevice(@Body RequestBody body);

    /** 网关下子设备配网 (zigbee) */
    @Headers({"domain:viot"})
    @POST("/api/device/open-api/v1/zigbeeConnect")
    Observable<MimemexHttpResponse<Object>> zigbeeConnect(@Body RequestBody body);

    /** 新绑定设备的拓扑 (配网结果查询) */
    @Headers({"domain:viot"})
    @GET("/api/device/open-api/v1/queryDeviceTopo")
    Observable<MimemexHttpResponse<List<VTopo>>> queryDeviceTopo();

    /** 海外: token 换用户信息 */
    @Headers({"domain:ms"})
    @GET("/oauth/getUserInfo")
    Observable<MimemexHttpResponse<OauthUserInfo>> getUserInfo(@Query("token") String token);

    /** 国内: token 换用户信息 */
    @Headers({"domain:ms"})
    @GET("/user-web/services/login/queryUserBaseInfoByAccessToken")
    Observable<MobBaseRes<MimemexHttpResponse<UserBaseInfo>>> queryUserBaseInfoByAccessToken(@Query("token") String token);
}
