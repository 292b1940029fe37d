/*
 * Singleton front for the call log. It pulls records and supported models from the server through
 * one MimemexLoader into the local repositories, reads the stored list back, clears records on the
 * server and then locally, and reports outgoing, cancelled, incoming and missed calls. The report
 * methods branch on the answering device type. For the own-device constant they first look the
 * device up by id and report with its family, model and display name. For the other-device
 * constant they report at once through the V2 call with the fixed phone model values.
 * refreshRecord, refreshRecordV2 and getCallModeList return early with a log line when the token
 * is empty, so it must be set after login before they run.
 */
package com.mimemex.mimemex_videocall_lib.core.callrecordmanage;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.cloud.http.response.BaseResponse;
import com.mimemex.mimemex_videocall_lib.cloud.http.service.mimemex.MimemexLoader;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.config.CallRecordType;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.core.storage.ModelDataRepository;
import com.mimemex.mimemex_videocall_lib.core.storage.RecordDataRepository;
import com.mimemex.vlog.Vlog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话记录管理类
 */

public class VVideoCallRecordManager {

    private static final String TAG="VVideoCallRecordManager";

    /**
     * volatile so that a thread which sees a non-null reference in the unlocked first check also
     * sees a fully constructed manager.
     */
    private static volatile VVideoCallRecordManager instence;
    /**
     * One loader, created in the constructor and shared by every network call this manager makes.
     */
    private MimemexLoader mimemexLoader;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check inside it stops two racing threads from each building a manager.
     */
    public static VVideoCallRecordManager getInstance(){
        if (instence==null){
            synchronized (VVideoCallRecordManager.class){
                if (instence==null){
                    instence=new VVideoCallRecordManager();
                }
            }
        }
        return instence;
    }

    private VVideoCallRecordManager(){
        mimemexLoader=new MimemexLoader();
    }

    /**
     * Clears the records on the server first and clears the local repository only after the server
     * answers. The observer hears only about success, and the server error path writes to the log
     * only.
     */
    public void cleanCallRecord(String mimemexToken,String familyId,final ObserverWapper<String> observer){
        mimemexLoader.clearCallRecord(mimemexToken,familyId)
                .subscribe(new Consumer<BaseResponse<Void>>() {
                    @Override
                    public void accept(BaseResponse<Void> voidBaseResponse) throws Exception {
                        // Only response code 100 leads to the local clean; any other code ends
                        // here and leaves the local data and the observer untouched.
                        if(voidBaseResponse.getCode() == 100){
                            RecordDataRepository.getInstance().clean(new ObserverWapper<Integer>(){
                                @Override
                                public void onNext(Integer integer) {
                                    super.onNext(integer);
                                    // Runs only after the repository's clean has emitted, so this
                                    // message follows both the server and the local clear.
                                    observer.onNext("删除通话记录成功");
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(TAG,throwable.getMessage());
                    }
                });
    }

    /**
     * Reads the locally stored list, not the server, and forwards the list or the error to the
     * wrapper. The store is filled by refreshRecord, refreshRecordV2 and reportCallCancelBatch.
     */
    public void getCallRecord(final ObserverWapper<List<CallRecordEntity>> wapper){
        RecordDataRepository.getInstance().getDataList()
                .subscribe(list -> {
                    wapper.onNext(list);
                }, throwable -> {
                    wapper.onError(throwable);
                });
    }

    public void refreshRecord(String mimemexToken,String familyId) {
        // An empty or null token stops here with only a log line, so nothing is fetched and the
        // local store keeps its old contents.
        if (TextUtils.isEmpty(mimemexToken)){
            LogUtils.e(TAG,"mimemexToken需要提前设置，请在登录成功后调用  VVideoCallManager.getInstance().setMimemexToken(mimemexToken)");
            return;
        }
        // Asks for one fixed window, given by the string arguments "0" and "100"; no further
        // windows are requested.
        mimemexLoader.findCallRecord(mimemexToken,familyId,"0","100")
                .subscribe(new Consumer<List<CallRecordEntity>>() {
                    @Override
                    public void accept(List<CallRecordEntity> list) throws Exception {
                        // The V1 list goes to firstInsertAllDataList, while refreshRecordV2 uses
                        // firstInsertAllDataListV2, so each endpoint keeps its own insert path.
                        RecordDataRepository.getInstance().firstInsertAllDataList(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(TAG,throwable.getMessage());
                    }
                });
    }

    /**
     * v2版本通话记录
     * @param mimemexToken
     * @param familyId
     */
    public void refreshRecordV2(String mimemexToken,String familyId) {
        // Same token guard and the same fixed window as refreshRecord, but against the V2
        // endpoint.
        if (TextUtils.isEmpty(mimemexToken)){
            LogUtils.e(TAG,"mimemexToken需要提前设置，请在登录成功后调用  VVideoCallManager.getInstance().setMimemexToken(mimemexToken)");
            return;
        }
        mimemexLoader.findCallRecordV2(mimemexToken,familyId,"0","100")
                .subscribe(new Consumer<List<CallRecordEntity>>() {
                    @Override
                    public void accept(List<CallRecordEntity> list) throws Exception {
                        RecordDataRepository.getInstance().firstInsertAllDataListV2(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(TAG,throwable.getMessage());
                    }
                });
    }

    /**
     * Fetches the model names the server returns and stores them in the model repository. Nothing
     * goes back to the caller, so readers must query that repository afterwards.
     */
    public void getCallModeList(String mimemexToken){
        if (TextUtils.isEmpty(mimemexToken)){
            LogUtils.e(TAG,"mimemexToken需要提前设置，请在登录成功后调用  VVideoCallManager.getInstance().setMimemexToken(mimemexToken)");
            return;
        }
        mimemexLoader.getSupportModels(mimemexToken)
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> list) throws Exception {
                        LogUtils.d(TAG,"getCallModeList success");
                        // Only the success path writes; an error leaves the model repository as it
                        // was.
                        ModelDataRepository.getInstance().insertDataList(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(TAG,throwable.getMessage());
                    }
                });
    }

    /**
     * Reports an outgoing call. An answerDeviceType that matches neither constant reports nothing.
     */
    public void reportCallOut(int answerDeviceType,int durationSec,long callStartTime,String did){
        if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == answerDeviceType){
            //自有设备
            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(did, new ObserverWapper<DeviceEntity>(){
                @Override
                public void onNext(DeviceEntity deviceEntity) {
                    super.onNext(deviceEntity);
                    // If the lookup yields no entity or no did, outgoing calls are not reported at
                    // all. reportCallIn and reportCallMiss instead fall back to a report with no
                    // device.
                    if (deviceEntity !=null && deviceEntity.getDid()!=null){
                        // The display name is "familyName-name" when the family name is set, so
                        // family "Home" and name "Tablet" give "Home-Tablet"; otherwise it is just
                        // the device name. isMobile is 1 for the PHONE app type and 0 otherwise.
                        VVideoCallManager.getInstance().reportedCallRecords(deviceEntity.getFamilyId(),durationSec,callStartTime
                            , CallRecordType.CALL_OUT.getCallRecordType()
                            , VVideoCallManager.getUserId(), VVideoCallManager.getAppType() == AppType.PHONE? 1
                            : 0, did, deviceEntity.getModel(), TextUtils.isEmpty(deviceEntity.getFamilyName())?deviceEntity.getName():deviceEntity.getFamilyName()+"-"+deviceEntity.getName()
                            , new ObserverWapper<Boolean>(){

                        });
                    }

                }
            });
        }else if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == answerDeviceType){
            //非自有设备
            VVideoCallManager.getInstance().reportedCallRecordsV2(answerDeviceType,VVideoCallManager.getCallMethod(),durationSec,callStartTime
                    , CallRecordType.CALL_OUT.getCallRecordType()
                    , VVideoCallManager.getUserId(),VVideoCallManager.getAppType() == AppType.PHONE?1:0, did, VVideoCallConstants.PHONE_MODEL, VVideoCallConstants.PHONE_MODEL_NAME
                    , new ObserverWapper<Boolean>(){

                    });
        }
    }

    /**
     * Reports a call cancelled before it was answered. Unlike the outgoing and incoming reports,
     * the own-device branch sends the literal strings "null" as opposite id and model and only the
     * family name as opposite name, so here the did serves only the lookup.
     */
    public void reportCallCancel(int answerDeviceType,int durationSec,long callStartTime,String did){
        if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == answerDeviceType){
            //自有设备
            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(did, new ObserverWapper<DeviceEntity>(){
                @Override
                public void onNext(DeviceEntity deviceEntity) {
                    super.onNext(deviceEntity);
                    if (deviceEntity !=null && deviceEntity.getDid()!=null){
                        VVideoCallManager.getInstance().reportedCallRecords(deviceEntity.getFamilyId(),durationSec,callStartTime
                        , CallRecordType.CALL_CANCEL.getCallRecordType()
                        , VVideoCallManager.getUserId(), VVideoCallManager.getAppType() == AppType.PHONE? 1
                        : 0, "null", "null", deviceEntity.getFamilyName()
                        , new ObserverWapper<Boolean>(){

                        });
                    }
                }
            });
        }else if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == answerDeviceType){
            //非自有设备
            VVideoCallManager.getInstance().reportedCallRecordsV2(answerDeviceType,VVideoCallManager.getCallMethod(),durationSec,callStartTime
                    , CallRecordType.CALL_CANCEL.getCallRecordType()
                    , VVideoCallManager.getUserId(),VVideoCallManager.getAppType() == AppType.PHONE?1:0, did, VVideoCallConstants.PHONE_MODEL, VVideoCallConstants.PHONE_MODEL_NAME
                    , new ObserverWapper<Boolean>(){

                    });
        }
    }

    /**
     * v2 主动取消视频通话的通话记录批量上报
     * 上报云端，上报数据库
     * @param durationSec
     * @param callStartTime
     * @param didList
     */
    public void reportCallCancelBatch(int durationSec,long callStartTime,List<String> didList){
        // Looks up all devices in one batch, then makes two passes over the result. The first pass
        // sends one cloud report per device through the reportedCallRecords overload that takes an
        // extra false flag. The second builds one local row per device and inserts them all as one
        // list. Every device gets the same duration and start time. An empty result sends nothing
        // and inserts an empty list.
        VVideoCallDeviceManager.getInstance().getDeviceEntityByBatchDid(didList, new ObserverWapper<List<DeviceEntity>>(){
            @Override
            public void onNext(List<DeviceEntity> deviceEntities) {
                super.onNext(deviceEntities);
                for (DeviceEntity deviceEntity:deviceEntities){
                    //上报云端
                    VVideoCallManager.getInstance().reportedCallRecords(deviceEntity.getFamilyId(),false,durationSec,callStartTime
                            , CallRecordType.CALL_CANCEL.getCallRecordType()
                            , VVideoCallManager.getUserId(), VVideoCallManager.getAppType() == AppType.PHONE? 1
                                    : 0, "null", "null", deviceEntity.getFamilyName()
                            , new ObserverWapper<Boolean>(){

                            });
                }
                //上报数据库
                List<CallRecordEntity> dataList=new ArrayList<>();
                // Each row copies the values of the cloud report above, with the literal "null" as
                // opposite id and model and the family name as opposite name; id, answerDeviceType
                // and method are left at zero.
                for (DeviceEntity deviceEntity:deviceEntities){
                    Vlog.i("BBBBBB","reportCallCancelBatch  did: "+deviceEntity.getDid()+"  name: "+deviceEntity.getName());
                    CallRecordEntity recordEntity=new CallRecordEntity();
                    recordEntity.setFamilyId(deviceEntity.getFamilyId());
                    recordEntity.setCallDuration(durationSec);
                    recordEntity.setCallStartTime(callStartTime);
                    recordEntity.setCallType(CallRecordType.CALL_CANCEL.getCallRecordType());
                    recordEntity.setIdentifier(VVideoCallManager.getUserId());
                    recordEntity.setIsMobile(VVideoCallManager.getAppType() == AppType.PHONE?1:0);
                    recordEntity.setOppositeId("null");
                    recordEntity.setOppositeModel("null");
                    recordEntity.setOppositeName(deviceEntity.getFamilyName());
                    dataList.add(recordEntity);
                }
                // The fresh empty observer means the result of the insert is not passed back to
                // the caller.
                RecordDataRepository.getInstance().insertDataList(dataList,new ObserverWapper<>());
            }

            @Override
            public void onError(Throwable e) {
                // A lookup error goes only to the base handler, so no cloud report and no local
                // insert happens for any did in the batch.
                super.onError(e);
            }
        });

    }

    /**
     * Reports an answered incoming call. The last argument is looked up as a device did in the
     * own-device branch and is sent as the opposite id in every branch.
     */
    public void reportCallIn(int answerDeviceType,int durationSec,long callStartTime,String didOrChannelId){
        if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == answerDeviceType){
            //自有设备
            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(didOrChannelId, new ObserverWapper<DeviceEntity>(){
                @Override
                public void onNext(DeviceEntity deviceEntity) {
                    super.onNext(deviceEntity);
                    if (deviceEntity !=null && deviceEntity.getDid()!=null) {
                        VVideoCallManager.getInstance().reportedCallRecords(deviceEntity.getFamilyId(),durationSec,callStartTime
                        , CallRecordType.CALL_IN.getCallRecordType()
                        , VVideoCallManager.getUserId(), VVideoCallManager.getAppType() == AppType.PHONE? 1
                        : 0, didOrChannelId, deviceEntity.getModel(), TextUtils.isEmpty(deviceEntity.getFamilyName())?deviceEntity.getName():deviceEntity.getFamilyName()+"-"+deviceEntity.getName()
                        , new ObserverWapper<Boolean>(){

                        });
                    } else {
                        // No matching device: the overload without a family id is used, and the
                        // fixed phone model constants are sent as the model and the name.
                        VVideoCallManager.getInstance().reportedCallRecords(durationSec,callStartTime
                                , CallRecordType.CALL_IN.getCallRecordType()
                                , VVideoCallManager.getUserId(), VVideoCallManager.getAppType() == AppType.PHONE? 1
                                        : 0, didOrChannelId, VVideoCallConstants.PHONE_MODEL, VVideoCallConstants.PHONE_MODEL_NAME
                                , new ObserverWapper<Boolean>(){

                                });
                    }
                }
            });
        }else if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == answerDeviceType){
            //非自有设备
            VVideoCallManager.getInstance().reportedCallRecordsV2(answerDeviceType,VVideoCallManager.getCallMethod(),durationSec,callStartTime
                    , CallRecordType.CALL_IN.getCallRecordType()
                    , VVideoCallManager.getUserId(),VVideoCallManager.getAppType() == AppType.PHONE?1:0, didOrChannelId, VVideoCallConstants.PHONE_MODEL, VVideoCallConstants.PHONE_MODEL_NAME
                    , new ObserverWapper<Boolean>(){

                    });
        }
    }

    /**
     * Mirrors reportCallIn with the missed-call type; the caller's id is looked up as a device did
     * and is reported as the opposite id.
     */
    public void reportCallMiss(int answerDeviceType,int durationSec,long callStartTime,String initiativeUserId){
        if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == answerDeviceType){
            //自有设备
            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(initiativeUserId, new ObserverWapper<DeviceEntity>(){
                @Override
                public void onNext(DeviceEntity deviceEntity) {
                    super.onNext(deviceEntity);
                    if (deviceEntity !=null && deviceEntity.getDid()!=null) {
                        VVideoCallManager.getInstance().reportedCallRecords(deviceEntity.getFamilyId(),durationSec,callStartTime
                        , CallRecordType.CALL_MISSED.getCallRecordType()
                        , VVideoCallManager.getUserId(), VVideoCallManager.getAppType() == AppType.PHONE? 1
                        : 0, initiativeUserId, deviceEntity.getModel(), TextUtils.isEmpty(deviceEntity.getFamilyName())?deviceEntity.getName():deviceEntity.getFamilyName()+"-"+deviceEntity.getName()
                        , new ObserverWapper<Boolean>(){

                        });
                    } else {
                        // Same fallback as in reportCallIn, keyed on the caller's id.
                        VVideoCallManager.getInstance().reportedCallRecords(durationSec,callStartTime
                                , CallRecordType.CALL_MISSED.getCallRecordType()
                                , VVideoCallManager.getUserId(), VVideoCallManager.getAppType() == AppType.PHONE? 1
                                        : 0, initiativeUserId, VVideoCallConstants.PHONE_MODEL, VVideoCallConstants.PHONE_MODEL_NAME
                                , new ObserverWapper<Boolean>(){

                                });
                    }
                }
            });
        }else if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == answerDeviceType){
            //非自有设备
            VVideoCallManager.getInstance().reportedCallRecordsV2(answerDeviceType,VVideoCallManager.getCallMethod(),durationSec,callStartTime
                    , CallRecordType.CALL_MISSED.getCallRecordType()
                    , VVideoCallManager.getUserId(),VVideoCallManager.getAppType() == AppType.PHONE?1:0, initiativeUserId, VVideoCallConstants.PHONE_MODEL, VVideoCallConstants.PHONE_MODEL_NAME
                    , new ObserverWapper<Boolean>(){

                    });
        }
    }


    /**
     * Posts the dids with the stored token; a null or empty list sends nothing. For example, dids
     * 12 and 34 give the body {"dids":[12,34],"extraInfo":"videocall"}.
     */
    public void notifyCallDevice(List<Long> didList) {
        if(didList == null || didList.size() == 0)
            return;

        JSONObject object=new JSONObject();
        // A JSONException is only printed, and the request still goes out with whatever fields
        // were added before it.
        try {
            JSONArray jsonArray=new JSONArray();
            for (Long did:didList){
                jsonArray.put(did);
            }
            object.put("dids",jsonArray);
            object.put("extraInfo","videocall");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The token is read from VVideoCallManager at call time instead of being passed in.
        mimemexLoader.registerFacetime(VVideoCallManager.getInstance().getMimemexToken(),getRequestBody(object))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LogUtils.d(TAG,"registerFacetime success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(TAG,throwable.getMessage());
                    }
                });
    }



    /**
     * 获取封装好的RequestBody
     */
    public RequestBody getRequestBody(JSONObject object) {
        // Serialises the whole object with toString and labels it as UTF-8 JSON for the OkHttp
        // request.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , object.toString());
        return requestBody;
    }
}
