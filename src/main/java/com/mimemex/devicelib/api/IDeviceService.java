/*
 * Declares the Retrofit endpoints for smart-home work: device RPC, family, floor and room lookups,
 * device lists and feature control, scenes and shortcut settings, login, device control and
 * status, and file download. Every method returns an RxJava Observable, so the request is issued
 * only when something subscribes. Each method also carries a fixed domain header.
 * DeviceApi.getService builds the implementation from the shared Retrofit setup, so the paths here
 * resolve against that instance's base URL. Credentials travel in different ways: a token query
 * value, a token header, an Authorization_v1 header, form fields at login, or nothing at all.
 */
package com.mimemex.devicelib.api;

import com.mimemex.devicelib.bean.Category;
import com.mimemex.devicelib.bean.CommonDevice;
import com.mimemex.devicelib.bean.DeviceCoinList;
import com.mimemex.devicelib.bean.DeviceRoomList;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.FeatureData;
import com.mimemex.devicelib.bean.IotModel;
import com.mimemex.devicelib.bean.RPCResult;
import com.mimemex.devicelib.bean.RPCResultSpec;
import com.mimemex.devicelib.bean.RecommendDevice;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.bean.SceneRecommend;
import com.mimemex.devicelib.bean.Spec;
import com.mimemex.devicelib.bean.UserDeviceAd;
import com.mimemex.devicelib.bean.MimemexDevice;
import com.mimemex.devicelib.bean.MimemexHttpResponse;
import com.mimemex.devicelib.bean.MimemexUser;
import com.mimemex.devicelib.bean.devicev3.DeviceResultV3;
import com.mimemex.devicelib.bean.devicev3.DeviceResultV3NoRoomInfo;
import com.mimemex.devicelib.bean.newdevice.Result;
import com.mimemex.devicelib.bean.newfamily.FamilyFloor;
import com.mimemex.devicelib.bean.newfamily.FamilyRoom;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Paths that start with a slash resolve from the root of the base URL's host and drop any path the
 * base URL carries, while paths without one are appended after it; both forms appear below.
 */
public interface IDeviceService {

    //device rpc
    @Headers("domain:xiaomi")
    @GET("openapp/device/rpc/{did}")
    Observable<RPCResult> miOpen(@Path("did") String did, @Query("data") String rpccmd,
                                 @Query("clientId") String clientId, @Query("accessToken") String accessToken);

    /**
     * Uses the same URL and parameters as miOpen and differs only in the response type, so callers
     * pick the method whose body shape matches the command sent in data.
     */
    @Headers("domain:xiaomi")
    @GET("openapp/device/rpc/{did}")
    Observable<RPCResultSpec> miOpenSpec(@Path("did") String did, @Query("data") String rpccmd,
                                         @Query("clientId") String clientId, @Query("accessToken") String accessToken);

    /**
     * The token travels as a query parameter here rather than as a header.
     */
    @Headers("domain:viot")
    @GET("home/programList")
    Observable<MimemexHttpResponse<List<Scene>>> getSceneList(@Query("token") String token);

    /**
     * All three filters are strings; passing null leaves that parameter out of the URL instead of
     * sending an empty value.
     */
    @Headers("domain:viot")
    @GET("plugins/model/findModelInfosByVersionLimit.json")
    Observable<MimemexHttpResponse<List<IotModel>>> findModelInfo(@Query("sdkLevel") String sdkLevel,
                                                                @Query("status") String status,
                                                                @Query("lastQueryTime") String lastQueryTime);

    /**
     * Takes no parameters, so every call requests the same URL.
     */
    @Headers("domain:viot")
    @GET("plugins/catalogInfo/findPartionCatalogsExceptRnType.json?")
    Observable<MimemexHttpResponse<Category>> findCatalogs();

    //user family
    @Headers("domain:app-home")
    @GET("api/smarthome/web/family/list")
    Observable<MimemexHttpResponse.MobBaseRes<List<Family>>> getFamilyInfo(@Header("token") String token,
                                                                         @Query("userId") String userId);

    /**
     * apiVersion is a primitive int, so it is always sent, and no token or user id is passed,
     * unlike getFamilyInfo.
     */
    @Headers("domain:app-home")
    @GET("api/smarthome/web/multi/family/list")
    Observable<MimemexHttpResponse.MobBaseRes<List<Family>>> getFamilyInfoV2(@Query("apiVersion") int apiVersion);

    /**
     * familyId is boxed, so null omits it from the query, while apiVersion is always present.
     */
    @Headers("domain:app-home")
    @GET("api/smarthome/web/multi/family/info")
    Observable<MimemexHttpResponse.MobBaseRes<Family>> getFamilyById(@Query("familyId") Long familyId,
                                                                   @Query("apiVersion") int apiVersion);

    /**
     * Looks up the family that owns one device, keyed only by its did.
     */
    @Headers("domain:app-home")
    @GET("api/smarthome/web/multi/family/user/device/belong/family/info")
    Observable<MimemexHttpResponse.MobBaseRes<Family>> getFamilyByDId(@Query("did") String did);

    //status
    @Headers("domain:ms")
    @GET("/behavior-web/services/points/queryEqusNetAndPoints.json")
    Observable<MimemexHttpResponse<DeviceCoinList>> queryEqusNetAndPoints(@Query("token") String token);

    //ad
    @Headers("domain:app-home")
    @GET("/api/vhome-device/open-api/v1/inner-uncheck/userDeviceAd/list")
    Observable<MimemexHttpResponse.MobBaseRes<List<UserDeviceAd>>> getDeviceAds(@Query("familyId") Long familyId);

    //feature
    @Headers("domain:app-home")
    @GET("/api/smarthome/web/multi/family/device/feature/list")
    Observable<MimemexHttpResponse.MobBaseRes<List<FeatureData>>> getFeatures(@Query("familyId") long familyId);

    /**
     * The body is sent exactly as the caller built it, media type included; this interface adds no
     * fields.
     */
    @Headers("domain:app-home")
    @POST("/api/smarthome/web/multi/family/device/feature/control")
    Observable<MimemexHttpResponse.MobBaseRes<FeatureData.FeatureItem>> controlFeature(@Body RequestBody body);

    /**
     * This endpoint's response uses the plain wrapper rather than MobBaseRes, and its payload is
     * typed as Object.
     */
    @Headers("domain:app-home")
    @POST("/api/vhome-device/open-api/v1/inner/userDeviceAd/updateStatus")
    Observable<MimemexHttpResponse<Object>> updateDeviceAdStatus(@Body RequestBody body);

    //floor
    @Headers("domain:app-home")
    @GET("/api/smarthome/web/multi/family/settings/floors")
    Observable<MimemexHttpResponse.MobBaseRes<List<FamilyFloor>>> getFloorList();

    //room
    @Headers("domain:app-home")
    @GET("/api/smarthome/web/multi/family/room/list")
    Observable<MimemexHttpResponse.MobBaseRes<List<FamilyRoom>>> getRoomList(@Query("familyId") Long familyId);

    //user device
    @Headers("domain:ms")
    @POST("home/room/getDevicesRooms")
    Observable<MimemexHttpResponse.MobBaseRes<DeviceRoomList>> getDevicesRooms(@Query("token") String token,
                                                                             @Body RequestBody body);

    /**
     * Each map entry becomes one query parameter; Retrofit fails the call if any key or value in
     * the map is null.
     */
    @Headers("domain:app-home")
    @GET("api/smarthome/web/family/device/list/aggregation")
    Observable<MimemexHttpResponse.MobBaseRes<Result>> getUserRoomDevicesV2(@QueryMap Map<String, String> queryMap);

    /**
     * Takes the same free-form query map as the V2 call but parses the response into the V3 result
     * type.
     */
    @Headers("domain:app-home")
    @GET("api/smarthome/web/multi/family/device/list/aggregation")
    Observable<MimemexHttpResponse.MobBaseRes<DeviceResultV3>> getUserRoomDevicesV3(@QueryMap Map<String, String> queryMap);

    /**
     * Returns devices in the V3 shape that has no room information.
     */
    @Headers("domain:app-home")
    @GET("api/smarthome/web/multi/family/devices")
    Observable<MimemexHttpResponse.MobBaseRes<DeviceResultV3NoRoomInfo>> getUserFamilyDevice(@QueryMap Map<String, String> queryMap);

    /**
     * The token goes in a header while clientId is a query value, and a null clientId is left out.
     */
    @Headers("domain:ms")
    @POST("home/device/getUserDevices")
    Observable<MimemexHttpResponse<List<CommonDevice>>> getUserDevices(@Header("token") String token, @Query("clientId") Long clientId);

    //scene
    @Headers("domain:app-home")
    @GET("api/smarthome/web/family/scene/recommendation/scene")
    Observable<MimemexHttpResponse.MobBaseRes<List<Scene>>> getDefaultScene();

    /**
     * The body describes the scene to run now and must be built by the caller.
     */
    @Headers("domain:app-home")
    @POST("api/smarthome/web/family/scene/action/scene")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> actionNowScene(@Body RequestBody body);

    //viot
    @Headers("domain:app-home")
    @POST("api/device/open-api/v1/inner/rpc")
    Observable<MimemexHttpResponse.MobBaseRes<List<Spec>>> viotRpc(@Header("Authorization_v1") String authorization,
                                                                 @Body RequestBody requestBody);

    //scene shortcut
    @Headers("domain:ms")
    @GET("home/scene/manage/listSceneShortcutPageConfig")
    Observable<MimemexHttpResponse<List<SceneRecommend>>> getRecommendScenes(@Header("token") String token, @Query("ownDid") String ownDid);

    /**
     * Updates an existing scene shortcut configuration, while the next method adds one; both send
     * the token as a header.
     */
    @Headers("domain:ms")
    @POST("home/scene/manage/updateSceneShortcutPageConfig")
    Observable<MimemexHttpResponse<Object>> updateRecommendScenes(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * Creates a new scene shortcut configuration from a caller-built body.
     */
    @Headers("domain:ms")
    @POST("home/scene/manage/addSceneShortcutPageConfig")
    Observable<MimemexHttpResponse<Object>> addRecommendScenes(@Header("token") String token, @Body RequestBody requestBody);

    //device shortcut
    @Headers("domain:ms")
    @GET("home/vhome-device/open-api/v1/listDeviceShortcutPageConfig")
    Observable<MimemexHttpResponse<List<RecommendDevice>>> getRecommendDevices(@Header("token") String token, @Query("clientId") Long clientId, @Query("ownDid") String ownDid);

    /**
     * Updates the device shortcut configuration; the matching read passes clientId and ownDid as
     * query values.
     */
    @Headers("domain:ms")
    @POST("home/vhome-device/open-api/v1/updateDeviceShortcutPageConfig")
    Observable<MimemexHttpResponse<Object>> updateRecommendDevices(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * Adds a device shortcut configuration, authenticated by the token header.
     */
    @Headers("domain:ms")
    @POST("home/vhome-device/open-api/v1/addDeviceShortcutPageConfig")
    Observable<MimemexHttpResponse<Object>> addRecommendDevices(@Header("token") String token, @Body RequestBody requestBody);

    //my
    @Headers("domain:ms")
    @FormUrlEncoded
    @POST("user-web/services/login/withPwd.json")
    Observable<MimemexHttpResponse<MimemexUser>> login(@Field("account") String account,
                                                   @Field("pwd") String pwd);

    //mimemex device control and status
    @Headers("domain:ms")
    @POST("home/v2/devices/control")
    Observable<MimemexHttpResponse<Object>> mimemexDeviceExecute(@Query("token") String token, @Body RequestBody body);

    /**
     * Path values bind by name, not by position: deviceId is the second argument but fills the
     * last URL segment, and deviceType fills the middle one.
     */
    @Headers("domain:ms")
    @GET("home/v2/devices/status/{gatewayId}/{deviceType}/{deviceId}")
    Observable<MimemexHttpResponse<Map<String, String>>> mimemexDeviceSatus(@Path("gatewayId") String gatewayId, @Path("deviceId") String deviceId,
                                                                        @Path("deviceType") String deviceType, @Query("token") String token
    );

    /**
     * Token goes in the query here, as in mimemexDeviceExecute.
     */
    @Headers("domain:ms")
    @GET("home4/devices")
    Observable<MimemexHttpResponse<List<MimemexDevice>>> getMimemexDevices(@Query("token") String token);

    //download
    @Headers("domain:ms")
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String fileUrl);
}
