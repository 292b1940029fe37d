package com.mimemex.iot.http;

import com.mimemex.baselib.data.MimemexHttpResponse;
import com.mimemex.iot.bean.MeshAddressInfo;
import com.mimemex.iot.bean.RegisterMeshDevBean;
import com.mimemex.iot.bean.MimemexUser;
import com.mimemex.iot.bean.WlanProperties;
import com.mimemex.iot.bean.WlanResponse;
import com.mimemex.iot.data.entity.SortDeviceAddInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Paths starting with "/" resolve from the host root and drop any path in the base URL. The
 * relative path of getDeviceBindUser is appended to the base URL instead. getWlanProperties takes
 * a full URL on each call. getMeshAddrInfo sends source as addrType and req_num as count. Two
 * different MimemexHttpResponse wrapper types are used here, so results are not interchangeable
 * between methods.
 */
public interface IViotService2 {

    /**
     * 获取支持的产品模型列表
     */
    @Headers({"domain:ms"})
    @POST("/plugins/model/findModelAndProductV2")
    Observable<MimemexHttpResponse<List<SortDeviceAddInfo>>> findModelAndProductV2(@Query("token")String token,
                                                                               @Query("xiaomiId")String accountId,
                                                                               @Query("language")String language,
                                                                               @Query("phoneSystemType")String phoneSystemType);

    /**
     * 通过did获取绑定用户信息
     */
    @GET("api/device/open-api/v1/inner/getDeviceBindUser")
    @Headers({"domain:app-home"})
    Observable<com.mimemex.iot.retrofit.MimemexHttpResponse<MimemexUser>> getDeviceBindUser(@Query("did")String did);

    /**
     * Uses the raw wrapper type, so the response payload has no declared type.
     */
    @Headers({"domain:app-home"})
    @POST("api/vhome-device-data/open-api/v1/sendDeviceNetworkLog")
    Observable<com.mimemex.iot.retrofit.MimemexHttpResponse> sendDeviceNetworkLog(@Body RequestBody params);

    /**
     * Mesh网络的子设备获取通信地址
     *
     * @param meshId  mesh网络id
     * @param source  地址类型
     * @param req_num 申请的地址数量
     */
    @Headers({"domain:app-home"})
    @POST("/api/device/open-api/v1/inner/mesh/applyUnicastAddrs")
    Observable<com.mimemex.iot.retrofit.MimemexHttpResponse<MeshAddressInfo>> getMeshAddrInfo(@Query("meshId") int meshId,
                                                                                           @Query("addrType")String source,
                                                                                           @Query("count") int req_num);

    /**
     * Mesh网络的子设备注册
     */
    @Headers({"domain:app-home"})
    @POST("/api/device/open-api/v1/inner/mesh/registerSubDevs")
    Observable<com.mimemex.iot.retrofit.MimemexHttpResponse<List<RegisterMeshDevBean>>> registerSubDevs(@Body RequestBody requestBody);


    /**
     * 获取局域网内设备信息
     */
    @GET
    Observable<WlanResponse<List<WlanProperties>>> getWlanProperties(@Url String url);
}
