/*
 * Declares the HTTP endpoints behind MimemexLoader as Retrofit methods. Annotations give each call
 * its verb, path, headers and query or body parameters. Retrofit turns each call into a cold
 * Observable, so the request goes out only when something subscribes, and the Observable emits the
 * parsed envelope. The interface is package-private, so code outside this package must go through
 * MimemexLoader. v1 and v2 paths sit side by side for reporting and paging call records.
 */
package com.mimemex.mimemex_videocall_lib.cloud.http.service.mimemex;

import com.mimemex.mimemex_videocall_lib.cloud.http.response.BaseResponse;
import com.mimemex.mimemex_videocall_lib.cloud.http.response.DeviceMessage;
import com.mimemex.mimemex_videocall_lib.cloud.http.response.MobBaseRes;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceResultV3;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.FamilyResponseEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.RoomDeviceRank;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every method sends a domain header naming mimemex, video or device. Paths starting with "/"
 * replace the path of the Retrofit base URL.
 */
interface MimemexService {

    /**
     * Mimemex-domain calls authenticate with a token header and return BaseResponse wrapped in
     * MobBaseRes. The other calls use Authorization_v1 and return BaseResponse directly.
     */
    @Headers("domain:mimemex")
    @POST("/home/device/getUserDevices")
    Observable<MobBaseRes<BaseResponse<List<DeviceEntity>>>> getDeviceList(@Header("token") String token,
                                                                            @Query("clientId") Long clientId);

    /**
     * HTTP header names are case-insensitive, so this lowercase authorization_v1 reaches the
     * server as the same header as Authorization_v1 in the other calls.
     */
    @Headers("domain:video")
    @GET("/api/smarthome/web/multi/family/device/list/aggregation")
    Observable<BaseResponse<DeviceResultV3>> getUserFamilyDevice(@Header("authorization_v1") String auth, @QueryMap Map<String, String> param);

    /**
     * Without a leading slash, this path is resolved relative to the base URL's path instead of
     * replacing it.
     */
    @Headers("domain:mimemex")
    @POST("home/device/getUserDevicesRank")
    Observable<MobBaseRes<BaseResponse<List<RoomDeviceRank>>>> getUserDevicesRank(@Header("token") String token);

    /**
     * MimemexLoader passes its clientId argument here as identifier.
     */
    @Headers("domain:video")
    @GET("/api/media/open-api/v1/inner/faceTime/generateUserSign")
    Observable<BaseResponse<Map<String, String>>> generateUserSign(@Header("Authorization_v1") String authorization, @Query("identifier") String identifier);

    /**
     * The map's values arrive as Long. On TV, MimemexLoader unwraps this call with the token-aware
     * transformer.
     */
    @Headers("domain:video")
    @GET("/api/media/open-api/v1/inner/faceTime/getMonthlyRemainingDuration")
    Observable<BaseResponse<Map<String, Long>>> getMonthlyRemainingDuration(@Header("Authorization_v1") String authorization, @Query("identifier") String identifier);

    @Deprecated
    @Headers("domain:video")
    @GET("/api/media/open-api/v1/inner/faceTime/getPhoneNumberByUserId")
    Observable<BaseResponse<Map<String, String>>> getPhoneNumberByUserId(@Header("Authorization_v1") String authorization, @Query("oppositeUserId") String oppositeUserId);

    /**
     * v1 and v2 take the same CallRecordEntity body and return the same map type; only the version
     * segment of the path differs.
     */
    @Headers("domain:video")
    @POST("/api/media/open-api/v1/inner/faceTime/reportedCallRecords")
    Observable<BaseResponse<Map<String, Integer>>> reportedCallRecords(@Header("Authorization_v1") String authorization, @Body CallRecordEntity callRecordEntity);

    @Headers("domain:video")
    @POST("/api/media/open-api/v2/inner/faceTime/reportedCallRecords")
    Observable<BaseResponse<Map<String, Integer>>> reportedCallRecordsV2(@Header("Authorization_v1") String authorization, @Body CallRecordEntity callRecordEntity);

    @Headers("domain:video")
    @GET("/api/media/open-api/v1/inner/faceTime/getSupportFaceTimeModels")
    Observable<BaseResponse<List<String>>> getSupportModels(@Header("Authorization_v1") String authorization);

    /**
     * Query parameters are appended in declaration order. For example, pageNo "1" and pageSize
     * "20" give ?identifier=…&current=1&size=20.
     */
    @Headers("domain:video")
    @GET("/api/media/open-api/v1/inner/faceTime/pageQueryCallRecords")
    Observable<BaseResponse<List<CallRecordEntity>>> findCallRecord(@Header("Authorization_v1") String authorization,
                                                                    @Query("identifier") String identifier,
                                                                    @Query("current") String pageNo,
                                                                    @Query("size") String pageSize);

    /**
     * Same parameters as findCallRecord; only the v2 segment of the path differs.
     */
    @Headers("domain:video")
    @GET("/api/media/open-api/v2/inner/faceTime/pageQueryCallRecords")
    Observable<BaseResponse<List<CallRecordEntity>>> findCallRecordV2(@Header("Authorization_v1") String authorization,
                                                                    @Query("identifier") String identifier,
                                                                    @Query("current") String pageNo,
                                                                    @Query("size") String pageSize);

    /**
     * A DELETE with only a query parameter and no body. The Void result means only the envelope's
     * code and desc are usable.
     */
    @Headers("domain:video")
    @DELETE("/api/media/open-api/v1/inner/faceTime/deleteAllCallRecords")
    Observable<BaseResponse<Void>> clearCallRecord(@Header("Authorization_v1") String authorization,
                                                   @Query("identifier") String userClientId);

    /**
     * Declared as HashMap rather than Map, so MimemexLoader's return type also names HashMap.
     */
    @Headers("domain:video")
    @GET("/api/media/open-api/v1/inner/faceTime/enableFaceTime")
    Observable<BaseResponse<HashMap<String, Boolean>>> enableFaceTime(@Header("Authorization_v1") String authorization);

    /**
     * The Java name screen maps to the query key method.
     */
    @Headers("domain:video")
    @GET("/api/media/open-api/v1/inner/faceTime/listFaceTimeDevices")
    Observable<BaseResponse<List<DeviceEntity>>> listFaceTimeDevices(@Header("Authorization_v1") String authorization,
                                                                     @Query("method") String screen,
                                                                     @Query("phoneNumber") String phone);

    @Headers("domain:device")
    @POST("/api/device/open-api/v1/registerFacetime")
    Observable<BaseResponse<Object>> registerFacetime(@Header("Authorization_v1") String authorization, @Body RequestBody data);

    /**
     * Takes only the authorization header and returns every family entity in a single list, with
     * no paging parameters.
     */
    @Headers("domain:video")
    @GET("/api/smarthome/web/multi/family/list")
    Observable<BaseResponse<List<FamilyResponseEntity>>> getFamilyList(@Header("Authorization_v1") String authorization);

    /**
     * Same path prefix as getFamilyList; familyId narrows the result to one family's devices.
     */
    @Headers("domain:video")
    @GET("/api/smarthome/web/multi/family/devices")
    Observable<BaseResponse<DeviceResultV3>> getFamilyDevices(@Header("Authorization_v1") String authorization,
                                                              @Query("familyId") String familyId);

    /**
     * did is sent as a query parameter, and the envelope's result is one DeviceMessage.
     */
    @Headers("domain:video")
    @GET("/api/smarthome/web/family/device/info")
    Observable<BaseResponse<DeviceMessage>> getDeviceMessage(@Header("Authorization_v1") String authorization,
                                                                          @Query("did") String did);
}
