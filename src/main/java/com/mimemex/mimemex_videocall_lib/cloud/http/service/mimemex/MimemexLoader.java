/*
 * Gives callers Observable access to the video-call backend. The constructor obtains a
 * MimemexService from the NetWorkManager singleton, and each public method forwards its arguments
 * to the matching service call through the inherited observe helper. Calls on the mimemex domain
 * first strip the outer MobBaseRes layer with map before the inner envelope is checked.
 * getMonthlyRemainingDuration is the only call whose error handling depends on the app type.
 * Results reach subscribers already unwrapped, so subscribers see either the payload or an error.
 */
package com.mimemex.mimemex_videocall_lib.cloud.http.service.mimemex;

import com.mimemex.mimemex_videocall_lib.cloud.http.NetWorkManager;
import com.mimemex.mimemex_videocall_lib.cloud.http.ObjectLoader;
import com.mimemex.mimemex_videocall_lib.cloud.http.response.BaseResponse;
import com.mimemex.mimemex_videocall_lib.cloud.http.response.DeviceMessage;
import com.mimemex.mimemex_videocall_lib.cloud.http.response.ResponseTransformer;
import com.mimemex.mimemex_videocall_lib.config.AppType;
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

/**
 * Each method wraps a MimemexService call with observe(). Every method except clearCallRecord then
 * unwraps the result through ResponseTransformer, so callers receive only the result or an error.
 */
public class MimemexLoader extends ObjectLoader {

    private static final String TAG = MimemexLoader.class.getCanonicalName();

    /**
     * Set once in the constructor and shared by every request method of this loader.
     */
    private MimemexService service;

    public MimemexLoader() {
        // Each new loader asks the shared NetWorkManager for its own service instance.
        service = NetWorkManager.getInstance().create(MimemexService.class);
    }

    public Observable<List<DeviceEntity>> getDeviceList(String token, Long clientId) {

        // Replies from the mimemex domain are double-wrapped. The outer MobBaseRes layer is removed
        // first so that handleResult sees the inner BaseResponse.
        return observe(service.getDeviceList(token, clientId))
                .map(res -> {
                    // MobBaseRes holds only this one field, so nothing else of the outer reply is
                    // read. handleResult then tests the inner code for 100.
                    if (res != null) return res.getMobBaseRes();
                    return null;
                })

                .compose(ResponseTransformer.handleResult());
    }

    /**
     * Only auth varies between calls: familyId and screenDid are always sent as empty strings,
     * shareDevice as "1", and appKey as the fixed literal below.
     */
    public Observable<DeviceResultV3> getUserFamilyDevice(String auth) {
        // Each map entry becomes one query parameter through @QueryMap, so adding a key here adds
        // a parameter to every request.
        HashMap<String, String> param = new HashMap<>();
        param.put("familyId", "");
        param.put("screenDid", "");
        param.put("shareDevice", "1");
        param.put("appKey", "YOUR_APP_KEY");
        return observe(service.getUserFamilyDevice(auth, param))
                .compose(ResponseTransformer.handleResult());
    }

    /**
     * Also on the mimemex domain, so it needs the same outer-layer strip as getDeviceList before
     * handleResult can read the code.
     */
    public Observable<List<RoomDeviceRank>> getUserDevicesRank(String token) {
        return observe(service.getUserDevicesRank(token))
                .map(res -> {
                    if (res != null) return res.getMobBaseRes();
                    return null;
                })
                .compose(ResponseTransformer.handleResult());
    }

    /**
     * clientId is sent as the identifier query parameter, and the result map is passed on
     * unchanged.
     */
    public Observable<Map<String,String>> generateUserSign(String auth, String clientId) {
        return observe(service.generateUserSign(auth, clientId))
                .compose(ResponseTransformer.handleResult());
    }

    /**
     * On TV, an upstream failure whose message contains "900" also opens the login screen. Every
     * other AppType uses plain handleResult, so errors are only converted.
     */
    public Observable<Map<String, Long>> getMonthlyRemainingDuration(String authorization, String userClientId, AppType appType) {
        return observe(service.getMonthlyRemainingDuration(authorization, userClientId))
                .compose(appType == AppType.TV ? ResponseTransformer.handleTokenResult() : ResponseTransformer.handleResult());
    }

    /**
     * Sends the entity as the request body to the v1 path; the v2 method below differs only in the
     * path's version segment.
     */
    public Observable<Map<String,Integer>> reportedCallRecords(String authorization, CallRecordEntity callRecordEntity) {
        return observe(service.reportedCallRecords(authorization, callRecordEntity))
                .compose(ResponseTransformer.handleResult());
    }

    public Observable<Map<String,Integer>> reportedCallRecordsV2(String authorization, CallRecordEntity callRecordEntity) {
        return observe(service.reportedCallRecordsV2(authorization, callRecordEntity))
                .compose(ResponseTransformer.handleResult());
    }

    public Observable<List<String>> getSupportModels(String authorization) {
        return observe(service.getSupportModels(authorization))
                .compose(ResponseTransformer.handleResult());
    }

    /**
     * Paging values are passed as strings: pageNo becomes current and pageSize becomes size, and
     * userClientId becomes identifier.
     */
    public Observable<List<CallRecordEntity>> findCallRecord(String authorization, String userClientId, String pageNo, String pageSize) {
        return observe(service.findCallRecord(authorization, userClientId, pageNo, pageSize))
                .compose(ResponseTransformer.handleResult());
    }

    public Observable<List<CallRecordEntity>> findCallRecordV2(String authorization, String userClientId, String pageNo, String pageSize) {
        return observe(service.findCallRecordV2(authorization, userClientId, pageNo, pageSize))
                .compose(ResponseTransformer.handleResult());
    }

    /**
     * The envelope is returned as is, so a non-100 code does not become an error here. Callers
     * must check getCode themselves.
     */
    public Observable<BaseResponse<Void>> clearCallRecord(String authorization, String userClientId) {
        return observe(service.clearCallRecord(authorization, userClientId));
    }

    public Observable<HashMap<String, Boolean>> enableFaceTime(String authorization) {
        return observe(service.enableFaceTime(authorization))
                .compose(ResponseTransformer.handleResult());
    }

    /**
     * screen is sent as the method query parameter and phone as phoneNumber.
     */
    public Observable<List<DeviceEntity>> listFaceTimeDevices(String authorization, String screen, String phone) {
        return observe(service.listFaceTimeDevices(authorization, screen, phone))
                .compose(ResponseTransformer.handleResult());
    }

    /**
     * The caller builds the RequestBody, so its content type and encoding are decided outside this
     * class.
     */
    public Observable<Object> registerFacetime(String authorization, RequestBody data) {
        return observe(service.registerFacetime(authorization, data))
                .compose(ResponseTransformer.handleResult());
    }

    public Observable<List<FamilyResponseEntity>> getFamilyList(String authorization) {
        return observe(service.getFamilyList(authorization))
                .compose(ResponseTransformer.handleResult());
    }

    /**
     * familyId selects the family whose devices come back as one DeviceResultV3.
     */
    public Observable<DeviceResultV3> getFamilyDevices(String authorization, String familyId) {
        return observe(service.getFamilyDevices(authorization, familyId))
                .compose(ResponseTransformer.handleResult());
    }

    /**
     * Returns one DeviceMessage for the device identified by did, not a list.
     */
    public Observable<DeviceMessage> getDeviceMessage(String authorization, String did) {
        return observe(service.getDeviceMessage(authorization, did))
                .compose(ResponseTransformer.handleResult());
    }

}
