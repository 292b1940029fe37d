/*
 * Static helpers that take the user into either the message board or the video-call feature. Both
 * public entry points initialise video calling through a routed config service, hand the stored
 * token to the video-call library, and log into IM with the stored uid. On a successful login, the
 * families are registered with both libraries, the message-board user info is refreshed if it
 * belongs to another user, and the user's devices are fetched. For a call, the devices become the
 * video-call library's device list and the call record screen may open; for the message board, a
 * launcher-version check on the user's own devices decides whether the old group is shown before
 * the board opens. Apart from the tag, no state is kept here; everything is written to the
 * getInstance() objects of the IM, video-call and device code, and results arrive on callbacks.
 */
package com.mimemex.viomidevice.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.mimemex.base.core.RouterUtil;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.service.IConfigDeviceService;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.inter.DevicePullCallBack;
import com.mimemex.messageboard_lib.config.FamilyGroup;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.manager.ImManager;
import com.mimemex.messageboard_lib.task.MsgBoardConversationActivity;
import com.mimemex.mimemex_videocall_lib.cloud.http.exception.ApiException;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.viomidevice.activity.MimemexVideoCallRecordActivity;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.LauncherInfoBean;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VideoCallManager {

    public static final String TAG = "VideoCallManager";

    /**
     * Copies the current token from DeviceRouter into the video-call manager and logs only whether
     * it is present, never its value; both entry points call it before loginIm starts the login.
     */
    private static void setToken() {
        String token = DeviceRouter.getInstance().getMimemexToken();
        VAppLog.i(TAG, "token set: " + !TextUtils.isEmpty(token));
        VVideoCallManager.getInstance().setMimemexToken(token);
    }

    /**
     * 进入留言板
     *
     * @param activity
     * @param needToast      是否需要显示提示（否则只记录错误日志）
     * @param isMessageMain  留言板是否首页
     */
    public static void intoMessageBoard(Activity activity, boolean needToast, boolean isMessageMain) {
        // The service is looked up by route path; if nothing is registered there the method
        // returns with no init, no login and no message to the user.
        IConfigDeviceService service = (IConfigDeviceService)
                RouterUtil.navigation("/app/config_device_service");
        if (service == null) {
            return;
        }
        //视频通话初始化
        service.videoCallInit(activity.getApplication());
        //设置token
        setToken();
        // isCall false selects the message-board branch; isCallCurr only matters for calls, so
        // false is passed.
        loginIm(activity, needToast, false, isMessageMain, false);
    }

    /**
     * 进入视频通话
     *
     * @param activity
     * @param needToast   是否需要显示提示（否则只记录错误日志）
     * @param isCallCurr  是否只呼叫当前家庭
     */
    public static void intoVideoCallFeature(Activity activity, boolean needToast, boolean isCallCurr) {
        IConfigDeviceService service = (IConfigDeviceService)
                RouterUtil.navigation("/app/config_device_service");
        if (service == null) {
            return;
        }
        //视频通话初始化
        service.videoCallInit(activity.getApplication());
        //设置token
        setToken();
        // isMessageMain is only read in the message-board branch, so false is passed for calls.
        loginIm(activity, needToast, true, false, isCallCurr);
    }

    /**
     * 登录IM
     *
     * @param activity
     * @param needToast     显示toast
     * @param isCall        是否视频通话，否：留言板
     * @param isMessageMain 是否展示首页
     * @param isCallCurr    是否只呼叫当前家庭
     */
    private static void loginIm(Activity activity, boolean needToast, boolean isCall, boolean isMessageMain, boolean isCallCurr) {
        // An empty uid stops the flow before any network call; needToast only chooses between a
        // toast and an error log.
        String uid = DeviceRouter.getInstance().getMimemexUid();
        if (TextUtils.isEmpty(uid)) {
            if (needToast){
                toast("用户id为空，请重新登录之后重试");
            }else {
                VAppLog.e(TAG,"用户id为空，请重新登录之后重试");
            }
            return;
        }
        //login
        VVideoCallManager.getInstance().userLogin(uid,
                new ObserverWapper<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A false login result ends the flow; with needToast false, nothing is
                        // shown or logged for it.
                        if (!aBoolean) {
                            if (needToast) {
                                toast("获取签名或者登录im失败");
                            }
                            return;
                        }
                        //初始化家庭组
                        initFamilyGroup();
                        //设置手机号
                        String phone = DeviceRouter.getInstance().getMimemexMobile();
                        if (!TextUtils.isEmpty(phone)) {
                            VVideoCallManager.setMimemexUserPhone(phone);
                        }
                        //初始化留言板数据
                        initMessageBoard(activity, !isCall);
                        //获取用户设备
                        getUserDevice(activity, needToast, isCall, isMessageMain, isCallCurr);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the exception message first and falls back to the ApiException
                        // display message only when that message is empty; other exception types
                        // keep whatever getMessage returned.
                        String errorMsg = e.getMessage();
                        if (TextUtils.isEmpty(errorMsg)) {
                            if (e instanceof ApiException) {
                                errorMsg = ((ApiException) e).getDisplayMessage();
                            }
                        }
                        if (needToast) {
                            toast(errorMsg);
                        } else {
                            VAppLog.e(TAG,errorMsg);
                        }
                    }
                });
    }

    /**
     * Builds two parallel family lists from the same families: the IM list gets ids prefixed with
     * "f_", the video-call list gets the bare id, so family 42 becomes "f_42" and "42". With no
     * families listed it falls back to the current family alone, and if that is also null, both
     * lists stay empty.
     */
    private static void initFamilyGroup() {
        List<Family> families = DeviceCentre.getInstance().getFamilyManager().getAllFamilies();
        List<FamilyGroup> familyGroups = new ArrayList<>();
        List<com.mimemex.mimemex_videocall_lib.config.FamilyGroup> vFamilyGroups = new ArrayList<>();
        if (families == null || families.isEmpty()) {
            Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
            if (family != null) {
                FamilyGroup group = new FamilyGroup();
                group.setFamilyId("f_" + family.getFamilyId());
                group.setFamilyName(family.getFamilyName());
                familyGroups.add(group);

                com.mimemex.mimemex_videocall_lib.config.FamilyGroup vGroup = new com.mimemex.mimemex_videocall_lib.config.FamilyGroup();
                vGroup.setFamilyId("" + family.getFamilyId());
                vGroup.setFamilyName(family.getFamilyName());
                vFamilyGroups.add(vGroup);

            }
        } else {
            VAppLog.d(TAG,"families size:" + families.size());
            for (Family item : families) {
                FamilyGroup group = new FamilyGroup();
                group.setFamilyId("f_" + item.getFamilyId());
                group.setFamilyName(item.getFamilyName());
                familyGroups.add(group);

                com.mimemex.mimemex_videocall_lib.config.FamilyGroup vGroup = new com.mimemex.mimemex_videocall_lib.config.FamilyGroup();
                vGroup.setFamilyId("" + item.getFamilyId());
                vGroup.setFamilyName(item.getFamilyName());
                vFamilyGroups.add(vGroup);

            }
        }
        // The current family id is only written when a current family exists; otherwise both
        // libraries keep whatever value they held before.
        Family currFamily = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        if (currFamily != null) {
            ImConfig.getInstance().setCurrentFamilyId("f_" + currFamily.getFamilyId());
            VVideoCallManager.getInstance().setCurrentFamilyId("" + currFamily.getFamilyId());
        }
        // Both lists are always written, even when empty, so they replace any groups set by an
        // earlier login.
        ImConfig.getInstance().setFamilyGroups(familyGroups);
        VVideoCallManager.getInstance().setFamilyGroups(vFamilyGroups);
    }

    /**
     * Fetches the user's own and shared devices. For a call, both lists are merged and handed to
     * the video-call library; for the message board, only the own devices are used, to decide the
     * old-group flag before the board opens.
     */
    private static void getUserDevice(Activity activity, boolean needToast, boolean isCall, boolean isMessageMain, boolean isCallCurr) {
        DeviceCentre.getInstance().getDeviceManager()
                .getUserFamilyDevice(null, "", 1, 1
                        , new DevicePullCallBack() {

                            @Override
                            public void onSuccess(List<AbstractDevice> ownDevice, List<AbstractDevice> shareDevice) {
                                // Null or empty lists are skipped, so remoteDevices is never null
                                // and may be empty.
                                List<AbstractDevice> remoteDevices = new ArrayList<>();
                                if (ownDevice != null && ownDevice.size() > 0) {
                                    remoteDevices.addAll(ownDevice);
                                }
                                if (shareDevice != null && shareDevice.size() > 0) {
                                    remoteDevices.addAll(shareDevice);
                                }
                                if (isCall){
                                    insertDeviceToVideoCall(activity, remoteDevices,needToast,isCallCurr);
                                }else {
                                    // Without own devices the launcher check is skipped and the
                                    // board opens directly, leaving the old-group flag as it was.
                                    if (ownDevice == null || ownDevice.size() == 0) {
                                        ImManager.getInstance().initConversation();
                                        // isMessageMain opens the board's main screen; otherwise
                                        // the current family's conversation opens under its "f_"
                                        // id, and nothing opens if there is no current family.
                                        if (isMessageMain) {
                                            ImManager.getInstance().openMessageBoard(activity);
                                        } else {
                                            Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
                                            if (family != null) {
                                                MsgBoardConversationActivity.jumpActivity(activity,
                                                        "f_" + family.getFamilyId(),
                                                        family.getFamilyName(), 0);
                                            }
                                        }
                                    } else {
                                        // Collects device ids as numbers for the launcher request.
                                        // A protocolCode of 9 takes the device's own id, and any
                                        // other value takes the "viotDid" extra.
                                        JSONArray jsonArray = new JSONArray();
                                        for (AbstractDevice device : ownDevice) {
                                            // Each device is handled in its own try, so a missing
                                            // protocolCode (a null unboxed to int throws) or a
                                            // non-numeric id only drops that device from the
                                            // array, after a log line.
                                            try {
                                                int protocolCode = (int) device.getDevice().getExtra().get("protocolCode");
                                                String viotDid;
                                                if (protocolCode == 9) {
                                                    viotDid = device.getDeviceId();
                                                } else {
                                                    viotDid = (String) device.getDevice().getExtra().get("viotDid");
                                                }
                                                VAppLog.e(TAG, "viotDid---" + viotDid);
                                                if (!TextUtils.isEmpty(viotDid)) {
                                                    jsonArray.put(Long.parseLong(viotDid));
                                                }
                                            } catch (Exception e) {
                                                VAppLog.e(TAG, "jsonArray.put：" + e.getMessage());
                                            }
                                        }
                                        // The request runs on the io scheduler and its result is
                                        // handled on the main thread, where the activity jumps
                                        // below happen.
                                        DeviceApi.getService().getLauncherInfoByDids(
                                                DeviceRouter.getInstance().getMimemexToken(),
                                                new MParams()
                                                        .add("dids", jsonArray)
                                                        .getJsonRequestBody()
                                        )
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(launcherInfoResult -> {
                                                    // Only a non-null result reaches the board-opening
                                                    // code below; a null result opens nothing.
                                                    if (launcherInfoResult != null) {
                                                        for (LauncherInfoBean bean : launcherInfoResult.getResult()) {
                                                            // The first device whose launcher is older than its
                                                            // model's threshold sets the old-group flag and ends
                                                            // the loop. This code only ever sets the flag to
                                                            // true, never back to false.
                                                            boolean showOldGroup = false;
                                                            if (bean.getModel().contains("fridge")) {
                                                                // Versions are compared number by number, part by
                                                                // part. For example,
                                                                // "2.0.9" sorts before "2.1.4", so that fridge
                                                                // counts as old.
                                                                String newVersion = "2.1.4";
                                                                if (compareVersion(bean.getLauncherVersion(), newVersion) < 0) {
                                                                    showOldGroup = true;
                                                                }
                                                            } else if (bean.getModel().contains("controlPanel")) {
                                                                // Control panels use a higher threshold: "2.9.9"
                                                                // counts as old, while "3.0" compares equal to
                                                                // "3.0.0" and does not. Models that match neither
                                                                // name leave showOldGroup false.
                                                                String newVersion = "3.0.0";
                                                                if (compareVersion(bean.getLauncherVersion(), newVersion) < 0) {
                                                                    showOldGroup = true;
                                                                }
                                                            }
                                                            if (showOldGroup) {
                                                                ImConfig.getInstance().setShowOldGroup(true);
                                                                break;
                                                            }
                                                        }
                                                        ImManager.getInstance().initConversation();
                                                        if (isMessageMain) {
                                                            ImManager.getInstance().openMessageBoard(activity);
                                                        } else {
                                                            Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
                                                            if (family != null) {
                                                                MsgBoardConversationActivity.jumpActivity(activity,
                                                                        "f_" + family.getFamilyId(),
                                                                        family.getFamilyName(), 0);
                                                            }
                                                        }
                                                    }
                                                }, err -> {
                                                    // A failed request still opens the board the same
                                                    // way as a success, only without touching the
                                                    // old-group flag.
                                                    VAppLog.e(TAG, "getLauncherInfoByDids error:" + err.getMessage());
                                                    ImManager.getInstance().initConversation();
                                                    if (isMessageMain) {
                                                        ImManager.getInstance().openMessageBoard(activity);
                                                    } else {
                                                        Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
                                                        if (family != null) {
                                                            MsgBoardConversationActivity.jumpActivity(activity,
                                                                    "f_" + family.getFamilyId(),
                                                                    family.getFamilyName(), 0);
                                                        }
                                                    }
                                                });
                                    }
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                // A failed device fetch is only logged: no screen opens and no
                                // toast appears, whatever needToast is.
                                VAppLog.e(TAG,"getUserDevice fail:" + errorMsg);
                            }
                        });
    }

    /**
     * Converts the devices to video-call entities on the computation scheduler, then replaces the
     * library's bound-device list on the main thread and may open the call record screen.
     */
    private static void insertDeviceToVideoCall(Activity activity, List<AbstractDevice> remoteDevices, boolean needToast, boolean isCallCurr) {
        Single.create(new SingleOnSubscribe<List<DeviceEntity>>() {
            @Override
            public void subscribe(SingleEmitter<List<DeviceEntity>> emitter) throws Exception {
                List<DeviceEntity> videoDevices = new ArrayList<>();
                //转换为视频通话库的设备实体
                for (AbstractDevice item : remoteDevices) {
                    Device device = item.getDevice();
                    DeviceEntity entity = new DeviceEntity();
                    entity.setName(device.getName());
                    entity.setDid(device.getDeviceId());
                    entity.setModel(device.getDeviceModel());
                    entity.setOnline(device.isOnline());
                    entity.setPid(device.getProductId());
                    entity.setMac(device.getAddress());
                    entity.setGwId(device.getManufacturerUrl());
                    entity.setType(device.getModelDescription());
                    entity.setChannel(device.getManufacturer());
                    // A device with no owner info counts as the user's own (0); any owner info
                    // marks it as shared (1).
                    entity.setIsShare(device.getOwnerInfo() == null ? 0 : 1);
                    // familyId is turned into a decimal string, the same bare form that
                    // initFamilyGroup gives the video-call family groups, so devices and groups
                    // match by id.
                    long familyId = (long) device.getExtra().get("familyId");
                    String familyName = (String) device.getExtra().get("familyName");
                    entity.setFamilyId(familyId + "");
                    entity.setFamilyName(familyName);
                    if (device.getExtra() != null) {
                        // Missing extras fall back to defaults: the unassigned-room label, room id
                        // "1" and room type "0"; present values are turned into strings with
                        // String.valueOf.
                        entity.setRoom(device.getExtra().get("room") == null ?
                                "未分配房间" : String.valueOf(device.getExtra().get("room")));
                        entity.setRoomId(device.getExtra().get("roomId") == null ?
                                "1" : String.valueOf(device.getExtra().get("roomId")));
                        entity.setRoomType(device.getExtra().get("type") == null ?
                                "0" : String.valueOf(device.getExtra().get("type")));
                    }
                    videoDevices.add(entity);
                }
                // An exception thrown anywhere in the loop ends the Single with onError instead of
                // a partial list.
                emitter.onSuccess(videoDevices);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<DeviceEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<DeviceEntity> deviceEntities) {
                        VAppLog.i(TAG, "insert devices to video lib:" + deviceEntities.size());
                        //更新设备列表
                        VVideoCallDeviceManager.getInstance().setDeviceBindedList(deviceEntities);
                        // The record screen only opens when needToast is true; its
                        // "showOnlyCurrentFamily" extra carries isCallCurr.
                        if (needToast) {
                            Intent intent = new Intent(activity, MimemexVideoCallRecordActivity.class);
                            intent.putExtra("showOnlyCurrentFamily", isCallCurr);
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg = e.getMessage();
                        if (TextUtils.isEmpty(errMsg)) {
                            if (e instanceof ApiException) {
                                errMsg = ((ApiException) e).getDisplayMessage();
                            }
                        }
                        if (needToast) {
                            toast(errMsg);
                        } else {
                            VAppLog.e(TAG,errMsg);
                        }
                        // The conversion error is always logged with this prefix, whether or not a
                        // toast was shown.
                        VAppLog.e(TAG, "insert devices to video lib err:" + errMsg);
                    }
                });
    }

    /**
     * 留言板数据初始化
     *
     * @param activity
     * @param is
     */
    private static void initMessageBoard(Activity activity, boolean is) {
        // The stored user info is rewritten when it is empty or when its user id differs from the
        // current uid; otherwise the stored token, nickname and face URL stay as they were.
        boolean overWriteUserInfo = false;
        ImConfig config = ImConfig.getInstance();
        if (TextUtils.isEmpty(config.getUserId())) {
            overWriteUserInfo = true;
        } else {
            String imuid = DeviceRouter.getInstance().getMimemexUid();
            if (!config.getUserId().equals(imuid)) {
                overWriteUserInfo = true;
            }
        }

        // All five fields are written together from DeviceRouter, so the name, avatar and token
        // always come from the same login.
        if (overWriteUserInfo) {
            //设置用户信息
            config.setUserId(DeviceRouter.getInstance().getMimemexUserId());
            config.setImId(DeviceRouter.getInstance().getMimemexUid());
            config.setUserToken(DeviceRouter.getInstance().getMimemexToken());
            config.setNickName(DeviceRouter.getInstance().getMimemexUserName());
            config.setFaceUrl(DeviceRouter.getInstance().getMimemexUserHead());
        }
    }

    /**
     * Compares dotted versions part by part as numbers and returns the Long.compare result of the
     * first part that differs, or 0 if none do. A shorter version is padded with zeros, so "2.1"
     * equals "2.1.0", and "2.10" is newer than "2.9".
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int c = Long.compare(versionPart(pa, i), versionPart(pb, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Reads the leading digits of one part and drops everything from the first non-digit on:
     * "4-beta" gives 4, "rc1" gives 0, and an index past the end gives 0.
     */
    private static long versionPart(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String digits = parts[i].replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Uses the application context from Utils.getApp(), so it does not hold any activity passed to
     * the callers.
     */
    private static void toast(String msg) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }
}
