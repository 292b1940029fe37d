/*
 * Acts as the process-wide entry point of the video call library. A lazily created singleton holds
 * the module config, the session token, the IM user ID and signature, and the call engine.
 * startWork sets up logging and statistics and, on non-phone builds, a timer that logs back into
 * the IM SDK while it is logged out or CallService is not running. Login runs in order: store the
 * user ID, fetch a signature from the server (or reuse the saved one), init and log into the IM
 * SDK, then start CallService and log into the TRTC engine. Call records go to the server first
 * and are stored locally only after that succeeds. setConfig must run before startWork, which
 * reads the config without a null check.
 */
package com.mimemex.mimemex_videocall_lib.core;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.session.SessionWrapper;
import com.mimemex.mimemex_buried_point_log.StatisticsManager;
import com.mimemex.mimemex_buried_point_log.enumtype.StatisticDeviceType;
import com.mimemex.mimemex_buried_point_log.util.MimemexAppStaticsUtil;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.VVideoCallConfig;
import com.mimemex.mimemex_videocall_lib.VVideoCallExecutor;
import com.mimemex.mimemex_videocall_lib.cloud.ApiServiceImpl;
import com.mimemex.mimemex_videocall_lib.cloud.http.schedulers.SchedulerProvider;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.config.FamilyGroup;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.VVideoCallRecordManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.storage.RecordDataRepository;
import com.mimemex.mimemex_videocall_lib.model.ITRTCVideoCall;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallImpl;
import com.mimemex.mimemex_videocall_lib.ui.view.tvview.AnimatorManager;
import com.mimemex.mimemex_videocall_lib.util.NetUtil;
import com.mimemex.mimemex_videocall_lib.util.PreperenceUtils;
import com.mimemex.mimemex_videocall_lib.util.ShellExecuteUtil;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VVideoCallManager {

    private static final String TAG = VVideoCallManager.class.getCanonicalName();

    /**
     * Created by startWork and lazily re-created by several request methods when still null.
     * listFaceTimeDevices and the longest reportedCallRecordsV2 overload use it without that
     * check, so startWork or another request must have run before them.
     */
    private ApiServiceImpl apiService;
    /**
     * Assigned only after a successful IM login. userLogout on phone builds uses it only while it
     * is non-null.
     */
    private ITRTCVideoCall itrtcVideoCall;
    /**
     * Session token sent with every server request and record refresh. setMimemexToken,
     * setAccountInfo and loginMimemexUser set it, and userLogout leaves it in place.
     */
    private String mimemexToken;
    /**
     * Held until removeCurrentActivity is called, so callers clear it after finishing the
     * activity, or the finished activity stays referenced here.
     */
    private AppCompatActivity currentActivity;
    /**
     * Counts timer-driven login attempts since the last success. A success resets it to zero, and
     * a failure compares it against 5 to decide whether to retry on a 30-minute timer.
     */
    private int loginTimes = 0;
    /**
     * Subscription of the three-minute single-user room check. stopCountDownSingleUserTimeout
     * disposes it but does not null the field.
     */
    Disposable countDownSingleUserDisposable = null;
    /**
     * Built on the first getSmallAnimatorManager call and reused afterwards.
     */
    private AnimatorManager mSmallAnimatorManager;
    /**
     * Executor shared through getVVideoCallExecutor and also used for the blocking microphone
     * probe in checkMicEnable.
     */
    private VVideoCallExecutor videoCallExecutor = new VVideoCallExecutor();


    /**
     * Set once by getInstance. Every static config getter below goes through it to reach mConfig.
     */
    private static VVideoCallManager instance = null;
    /**
     * Static, so a config set through any reference is seen by all callers. It stays null until
     * setConfig runs.
     */
    private static VVideoCallConfig mConfig;
    /**
     * Shared identity for IM and TRTC login. userLogin writes it before requesting a signature,
     * and userLogout sets it to null, not back to the empty string.
     */
    private static String userId = "";
    /**
     * Signature saved by loginTencentIM and reused when userLogin runs with isFromRemote false. It
     * is null after userLogout.
     */
    private static String userSig = "";
    /**
     * Starts as the video call method until setCallMethod changes it.
     */
    private static int callMethod = VVideoCallConstants.CALL_METHOD_VIDEO;
    private static String mimemexUserPhone = "";
    //通话状态维护
    private static boolean isVideoCallStart = false;

    private List<FamilyGroup> familyGroups;
    private String currentFamilyId;
    /**
     * Subscription of the periodic login timer. resetTimerLogin disposes it and sets it to null,
     * and startTimerLogin overwrites it.
     */
    private Disposable loginDisposable;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private VVideoCallManager() {
    }

    /**
     * Creates the singleton on first use. The second null check inside the class lock makes a
     * thread that loses the race reuse the instance built by the winner instead of building
     * another.
     */
    public static VVideoCallManager getInstance(){
        if (Objects.isNull(instance)) {
            synchronized (VVideoCallManager.class) {
                if (Objects.isNull(instance)) {
                    instance = new VVideoCallManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置模块配置
     * @param config        配置
     */
    public void setConfig(VVideoCallConfig config){
        // Stored statically with no null check. A null config makes startWork fail on its first
        // config read and makes getContext return null.
        mConfig = config;
    }

    /**
     * Returns null until setConfig has been called.
     */
    public VVideoCallConfig getConfig() {
        return mConfig;
    }

    /**
     * 初始化
     * 启动
     *
     * @param application
     */
    public void startWork(Application application) {
        // Initialises the utility library first, because gotoPermissionSetting later reads the
        // package name through Utils.getApp.
        Utils.init(application);
        LogUtils.getConfig().setGlobalTag(application.getPackageName());
        // Log output is turned on only when the config's debug flag is set.
        LogUtils.getConfig().setLogSwitch(isDebug());

        Vlog.w(TAG, "startWork");

        apiService = new ApiServiceImpl();

        // Phone builds never start the login timer. Every other app type gets a check every
        // minute, with the first check one minute after startup.
        if (getAppType() != AppType.PHONE){
            startTimerLogin(1);
        }

        // 初始化埋点
        boolean isTest = getConfig().baseUrl.equals("https://mstest.mimemex.com.cn") ? true : false;
        // Maps the app type to a statistics device type. Any type other than phone, fridge or TV,
        // such as HOOK, is reported as the other type.
        StatisticDeviceType statisticDeviceType = getConfig().appType == AppType.PHONE
                ? StatisticDeviceType.DEVICE_PHONE
                : getConfig().appType == AppType.FRIDGE
                ? StatisticDeviceType.DEVICE_FRIDGE
                : getConfig().appType == AppType.TV
                ? StatisticDeviceType.DEVICE_TV
                : StatisticDeviceType.DEVICE_OTHER;
        // isTest is true only when baseUrl exactly equals the fixed test host string. Any other
        // value, even one with an extra trailing slash, initialises statistics in production mode.
        StatisticsManager.getInstance().initOnlyStatistic(
                application,
                getConfig().isShowDebugLog,
                isTest, statisticDeviceType,
                getConfig().fridgeOldStyle);
    }

    /**
     * Emits every given number of minutes, with the first tick after one full interval. On each
     * tick it logs in remotely only when the network is up and either the IM SDK reports status 3
     * or CallService is not among the running services. A success cancels the timer entirely, so
     * no more checks run after it.
     */
    private void startTimerLogin(int minutes) {
        loginDisposable = Observable.interval(minutes, TimeUnit.MINUTES)
                .subscribe(data -> {
                    // 登录状态 3：未登录
                    if ((TIMManager.getInstance().getLoginStatus() == 3
                            || !isServiceExisted(getContext(), "com.mimemex.mimemex_videocall_lib.core.CallService"))
                            && NetUtil.checkNet()) {
                        // Incremented before the call, so it counts attempts, not failures.
                        loginTimes++;
                        userLogin(getConfig().userId, true, new ObserverWapper<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                super.onNext(aBoolean);
                                // Only a true result resets the counter and stops the timer. A
                                // false result leaves the current timer running, so it fires again
                                // on the next tick.
                                if (aBoolean) {
                                    loginTimes = 0;
                                    resetTimerLogin();
                                    LogUtils.i(TAG, "check interval login success");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On failure there are three outcomes: the fixed token-expired
                                // text stops the timer for good, up to five attempts restart it at
                                // 30 minutes, and beyond that it stops. Example: the first failure
                                // leaves loginTimes at 1, which restarts at 30 minutes; the sixth
                                // leaves it at 6, which cancels the timer.
                                if (TextUtils.equals(e.toString(), "token已失效，请重新登录")) {
                                    resetTimerLogin();
                                } else if (loginTimes <= 5) {
                                    resetTimerLogin();
                                    // resetTimerLogin must run first, because startTimerLogin
                                    // overwrites loginDisposable. Without it the old interval
                                    // would keep ticking with no reference left to dispose it.
                                    startTimerLogin(30);
                                } else {
                                    resetTimerLogin();
                                }
                                LogUtils.e(TAG, "check interval login failed:" + e.toString());
                            }
                        });
                    }
                }, throwable -> {
                    // An error in the interval stream is only logged. RxJava then ends the stream,
                    // so no further login checks happen.
                    LogUtils.e(TAG, "im interval login failed:" + throwable.getMessage());
                });
    }

    /**
     * Disposes and clears the timer. A second call does nothing, because the field is already
     * null.
     */
    private void resetTimerLogin() {
        if (loginDisposable != null) {
            loginDisposable.dispose();
            loginDisposable = null;
        }
    }

    public void setMimemexToken(String mimemexToken) {
        this.mimemexToken = mimemexToken;
    }

    public String getMimemexToken() {
        return mimemexToken;
    }

    public void setCurrentActivity(AppCompatActivity activity) {
        this.currentActivity = activity;
    }
    public AppCompatActivity getCurrentActivity(){
        return  currentActivity;
    }
    /**
     * 当finish activity 后手动将其移除
     */
    public void removeCurrentActivity(){
        // Only drops the reference. It does not finish the activity.
        this.currentActivity = null;
    }

    public static VVideoCallExecutor getVVideoCallExecutor() {
        // Static access that goes through getInstance, so it also creates the singleton when
        // needed.
        return getInstance().videoCallExecutor;
    }


    public AnimatorManager getSmallAnimatorManager(){
        // Built lazily with the zoom-out and zoom-in animations. It needs getContext, so setConfig
        // must already have run.
        if (mSmallAnimatorManager == null){
            mSmallAnimatorManager = new AnimatorManager(getContext(), R.anim.tv_fun_zoom_out_normal, R.anim.tv_fun_zoom_in_normal);
        }
        return mSmallAnimatorManager;
    }

    /**
     * 开始延迟检查当前腾讯IM房间是否只有一个人
     */
    public void startCountDownSingleUserTimeout(){
        // First fires after three minutes, then every three minutes. It asks the call engine to
        // check for a one-person room only while the IM SDK reports status 1. A second start
        // overwrites the only reference to the first subscription, so pair each start with a stop.
        countDownSingleUserDisposable  = Observable.interval(3, 3, TimeUnit.MINUTES)
                .subscribe(data -> {
                    // 登录状态 1：已登录
                    if (TIMManager.getInstance().getLoginStatus() == 1) {
                        LogUtils.i(TAG, "开始检查当前房间是否只有一个人");
                        TRTCVideoCallImpl.sharedInstance(getContext()).countdownTimeoutExitRoom();
                    }
                },throwable -> {
                    // An error ends the interval stream, so the room check stops until start is
                    // called again.
                    LogUtils.e(TAG, throwable.getMessage());
                });
    }

    public void stopCountDownSingleUserTimeout(){
        // Does nothing if the check was never started. Repeated calls dispose the same finished
        // subscription again.
        if (countDownSingleUserDisposable != null){
            LogUtils.e(TAG, "停止检查当前房间是否只有一个人");
            countDownSingleUserDisposable.dispose();
        }
    }

    /**
     * 缓存登录token 以及账户信息
     * @param accountInfo
     */
    public void setAccountInfo(AccountInfoEntity accountInfo){
        // A null entity is logged and ignored, and both the token and the stored JSON stay as they
        // were.
        if (accountInfo == null) {
            LogUtils.e(TAG, "account info is null");
            return;
        }

        // The token is set synchronously, before the async write, so requests issued right after
        // this call already carry it.
        setMimemexToken(accountInfo.getMimemexToken());

        // Serialises the entity with Gson and writes it to preferences on the IO scheduler. The
        // result is only logged, so callers cannot wait for the write or see it fail.
        Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            String jsonStr = new Gson().toJson(accountInfo);
            PreperenceUtils.setString(getContext(), "sp_key_account_info", jsonStr);
            emitter.onSuccess(true);
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    LogUtils.e(TAG, "setAccountInfo  result: " + aBoolean);
                }, throwable -> {
                    LogUtils.e(TAG, "setAccountInfo  error: " + throwable.getMessage());
                });
    }

    public void getAccountInfo(ObserverWapper<AccountInfoEntity> observer) {
        // Reads the JSON that setAccountInfo wrote, on the IO scheduler, and delivers the result
        // on the main thread. When nothing is stored, Gson parses the empty string to null, and
        // RxJava treats a null success value as an error, so the observer gets onError rather than
        // onNext(null).
        Single.create((SingleOnSubscribe<AccountInfoEntity>) emitter -> {
            String jsonStr = PreperenceUtils.getString(getContext(), "sp_key_account_info", "");
            LogUtils.i(TAG, "getAccountInfo: " + (TextUtils.isEmpty(jsonStr) ? "empty" : "loaded"));
            AccountInfoEntity entity = new Gson().fromJson(jsonStr, AccountInfoEntity.class);
            emitter.onSuccess(entity);
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    observer.onNext(aBoolean);
                }, throwable -> {
                    observer.onError(throwable);
                });
    }

    /**
     * 登录
     * @param userId
     * @param observer
     */
    public void userLogin(String userId, ObserverWapper<Boolean> observer) {
        // Always fetches a fresh signature from the server.
        userLogin(userId, true, observer);
    }

    public void userLogin(String userId, boolean isFromRemote, ObserverWapper<Boolean> observer) {
        // An empty or null ID fails right away through onError, with no network call.
        if (TextUtils.isEmpty(userId)) {
            LogUtils.e(TAG, "userId is null");
            observer.onError(new Throwable("userId is null"));
            return;
        }

        // 登录状态 1：已登录
        if (TIMManager.getInstance().getLoginStatus() == 1 && userId.equals(getUserId())){
            LogUtils.e(TAG, "腾讯IM账户已登录，无需再登录");
            observer.onNext(true);
            return;
        }

        // Stored before anything else, because loginTencentIM and the record refresh read the ID
        // back through getUserId.
        setUserId(userId);
        if (isFromRemote) {
            // The signature request carries whatever token is set at call time. On success, the
            // call-mode list and record refresh are fired right after IM login starts, without
            // waiting for its result. Demo builds also start device polling with the fixed
            // "android" identity.
            generateUserSign(userId, new ObserverWapper<String>() {
                @Override
                public void onNext(String sign) {
                    LogUtils.i(TAG, "remote  userSig received");
                    loginTencentIM(sign, observer);
                    /* 获取可选通话方式列表 */
                    VVideoCallRecordManager.getInstance().getCallModeList(mimemexToken);
                    /* 刷新通话记录*/
                    VVideoCallRecordManager.getInstance().refreshRecordV2(mimemexToken, getUserId());

                    //demo测试用
                    if (isDemoTest()){
                        //轮询家庭信息
                        VVideoCallDeviceManager.getInstance().startPollingUserFamilyDevices(mimemexToken, "android");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Signature failures are forwarded, so the caller's observer sees the server
                    // error.
                    observer.onError(e);
                }
            });

            // TV and HOOK builds also start polling bound family devices, in parallel with the
            // signature request. They use the identity type from the stored account info, which
            // never arrives when none is stored.
            AppType appType = getAppType();
            if (appType == AppType.TV || appType == AppType.HOOK){
                getAccountInfo(new ObserverWapper<AccountInfoEntity>() {
                    @Override
                    public void onNext(AccountInfoEntity accountInfo) {
                        super.onNext(accountInfo);
                        if (accountInfo != null) {
                            /* 获取用户绑定设备 */
                            String identity = accountInfo.getType();
                            VVideoCallDeviceManager.getInstance().startPollingUserFamilyDevices(mimemexToken, identity);
                        }
                    }
                });
            }

        } else {
            // 使用已保存的userSig
            loginTencentIM(getUserSig(), observer);
        }
    }

    private void loginTencentIM(String userSig, ObserverWapper<Boolean> observer) {
        // Saved before login so that the TRTC login after a successful IM login reads the same
        // signature through getUserSig.
        setUserSig(userSig);
        // 初始化 SDK 基本配置
        if (SessionWrapper.isMainProcess(getContext())) {//判断是否是在主进程中
            // Log printing follows the debug flag. Log files are written to a folder under the
            // external storage directory.
            TIMSdkConfig config = new TIMSdkConfig(getTencentCallAppID())
                    .enableLogPrint(isDebug())
                    .setLogLevel(3)
                    .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/mimemex_call_log/");
            // 初始化 SDK
            TIMManager.getInstance().init(getContext(), config);
        }

        String userId = getUserId();
        LogUtils.i(TAG, "userId:" + userId);
        // 登录 IM
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Any IM login failure is passed to the observer, and neither CallService nor TRTC
                // is started.
                LogUtils.e(TAG, "登录IM失败，所有功能不可用[" + code + "]" + desc);
                observer.onError(new Throwable(desc));
            }

            @Override
            public void onSuccess() {
                LogUtils.e(TAG, "登录IM成功");

                // CallService is started only on non-phone builds, and only when no running
                // service has its class name.
                boolean isNotPhone = getAppType() != AppType.PHONE;
                boolean isCallServiceRunning = isServiceExisted(getContext(), "com.mimemex.mimemex_videocall_lib.core.CallService");

                LogUtils.i(TAG, "isNotPhone: " + isNotPhone + "   isCallServiceRunning: " + isCallServiceRunning);
                if (isNotPhone && !isCallServiceRunning)
                {
                    LogUtils.i(TAG, "进来启动CallService");
                    Intent intent = new Intent(getContext(), CallService.class);
                    getContext().startService(intent);
                }


                // 初始化视频通话sdk
                itrtcVideoCall = TRTCVideoCallImpl.sharedInstance(getContext());
                // The TRTC engine is initialised and logged in with the same user ID and signature
                // after every successful IM login. Its result is only logged.
                itrtcVideoCall.init();
                // 登录TRTC
                String currentUserId = getUserId();
                itrtcVideoCall.login(getTencentCallAppID(), currentUserId, getUserSig(),
                        new ITRTCVideoCall.ActionCallBack() {
                            @Override
                            public void onError(int code, String msg) {
                                LogUtils.e(TAG, "code: " + code + "  msg: " + msg);
                            }

                            @Override
                            public void onSuccess() {
                                LogUtils.i(TAG, "ITRTCVideoCall [" + currentUserId + "] 登录成功");
                            }
                        });

                // Success is reported once IM login succeeds, without waiting for the TRTC login
                // above.
                observer.onNext(true);
            }
        });
    }

    /**
     * 登录
     * @param mimemexToken
     * @param observer
     */
    public void loginMimemexUser(String mimemexToken, ObserverWapper<Boolean> observer) {

        // Only stores the token and starts data refreshes; it never touches IM. The observer is
        // called only for an empty token and never on success.
        if (TextUtils.isEmpty(mimemexToken)) {
            observer.onError(new Throwable("mimemexToken is null"));
            return;
        }

        // The record refresh uses the current user ID, which is still the empty string before any
        // userLogin and null after userLogout.
        setMimemexToken(mimemexToken);
        // 获取可选通话方式列表
        VVideoCallRecordManager.getInstance().getCallModeList(mimemexToken);
        //当用户登录时，刷新通话记录
        VVideoCallRecordManager.getInstance().refreshRecordV2(mimemexToken, getUserId());


        AppType appType = getAppType();
        // Starts the same TV and HOOK device polling as userLogin, based on the stored account
        // info.
        if (appType == AppType.TV || appType == AppType.HOOK) {
            getAccountInfo(new ObserverWapper<AccountInfoEntity>() {
                @Override
                public void onNext(AccountInfoEntity accountInfo) {
                    super.onNext(accountInfo);
                    if (accountInfo != null) {
                        /* 获取用户绑定设备 */
                        String identity = accountInfo.getType();
                        VVideoCallDeviceManager.getInstance().startPollingUserFamilyDevices(mimemexToken, identity);
                    }
                }
            });
        }
    }

    /**
     * 退出登录
     * @param logoutIM 是否退出腾讯IM账户
     */
    public void userLogout(boolean logoutIM) {
        // With false nothing happens. With true, the identity statics, the call flag, the device
        // polling and the stored account info are cleared for every app type before the
        // type-specific steps run.
        if (logoutIM) {
            setUserId(null);
            setUserSig(null);
            setMimemexUserPhone(null);
            setIsVideoCallStart(false);

            /* 退出登录：停止轮询当前用户下的家庭设备 */
            VVideoCallDeviceManager.getInstance().stopTvPollingDevice();
            /* 退出登录，删掉用户信息 */
            PreperenceUtils.removeKey(getContext(), "sp_key_account_info");
            // 退出腾讯IM账号
            if (getAppType() == AppType.PHONE){
                // Phone builds log out of TRTC only when a token is present and the engine was
                // created. The token itself is kept.
                if (!TextUtils.isEmpty(getMimemexToken()) && itrtcVideoCall != null){
                    itrtcVideoCall.logout(new ITRTCVideoCall.ActionCallBack() {
                        @Override
                        public void onError(int code, String msg) {
                            LogUtils.e(TAG, "code: " + code + "  msg: " + msg);
                        }

                        @Override
                        public void onSuccess() {
                            LogUtils.e(TAG, "退出登录成功");
                        }
                    });

                    // The shared instance is destroyed right after the logout request, without
                    // waiting for its callback.
                    TRTCVideoCallImpl.destroySharedInstance();
                }
            } else {
                // Other app types stop the background login timer and CallService instead.
                resetTimerLogin();
                // CallService is stopped by intent, and startWork must run again to bring back
                // timer-driven login.
                Intent intent = new Intent(getContext(), CallService.class);
                getContext().stopService(intent);
            }
            LogUtils.e(TAG, "退出视频通话成功");
        }
    }


    public void generateUserSign(String userId, ObserverWapper<String> observer){
        // Lazily creates the API service, so a signature can be requested even when startWork has
        // not run. The request uses whatever token is set at call time, which may still be null.
        if (apiService == null) {
            apiService = new ApiServiceImpl();
        }
        apiService.generateUserSign(mimemexToken, userId, observer);
    }

    public void getMonthlyRemainingDuration(String familyId, ObserverWapper<Long> observer){
        // Same lazy creation as above. The remaining duration is requested for the given family
        // with the current token.
        if (apiService == null) {
            apiService = new ApiServiceImpl();
        }
        apiService.getMonthlyRemainingDuration(mimemexToken, familyId, observer);
    }


    /**
     * 权限检查
     * @param activity
     * @param observer
     */
    public void checkPermissions(FragmentActivity activity, ObserverWapper<Boolean> observer){
        //权限授权
        XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // Passes on allGranted, which is false when only some of camera,
                        // microphone and storage were granted.
                        observer.onNext(allGranted);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanently denied permission opens the system permission page, and
                        // the observer gets no result at all. Any other denial reports false.
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(activity, permissions);
                        } else {
                            observer.onNext(false);
                        }
                    }
                });
    }

    public void gotoPermissionSetting(Activity activity) {
        // Picks a settings screen by exact, case-sensitive match of the manufacturer string
        // against six vendor names. Each match launches that vendor's own permission component
        // with the package name as an extra. If that component is missing on the device,
        // startActivity throws ActivityNotFoundException, which nothing here catches.
        String str = Build.MANUFACTURER;
        String packageName = Utils.getApp().getPackageName();
        LogUtils.i(TAG, "facturer: " + str + "  packageName: " + packageName);
        if ("Huawei".equals(str)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", packageName);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);

        } else if ("Meizu".equals(str)) {
            Intent localIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            localIntent.putExtra("packageName", packageName);
            activity.startActivity(localIntent);

        } else if ("Xiaomi".equals(str)) {
            // This branch passes the package name under a different extra key from the other
            // vendor branches.
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            localIntent.setComponent(componentName);
            localIntent.putExtra("extra_pkgname", packageName);
            activity.startActivity(localIntent);
        } else if ("Sony".equals(str)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", packageName);
            intent.setComponent(new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"));
            activity.startActivity(intent);
        } else if ("LG".equals(str)) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", packageName);
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
        } else if ("Letv".equals(str)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", packageName);
            ComponentName comp = new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.PermissionAndApps");
            intent.setComponent(comp);
            activity.startActivity(intent);
        } else {
            // Any unmatched manufacturer gets a generic settings intent built below.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // SDK 9 and above open the standard application details page with a package URI. SDK 8
            // and below use the legacy settings component with its own extra.
            if (android.os.Build.VERSION.SDK_INT >= 9) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", packageName, null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * 检查摄像头
     * @return 有则返回ture
     */
    public boolean checkCameraEnable() {
        // Returns true when the camera manager lists at least one non-null ID. The two checks
        // differ only in their log line, which names the first ID as back and the second as front.
        // Example: IDs ["0"] give true, and an empty array gives false.
        boolean hasCamera = false;
        try{
            CameraManager mCameraManager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
            String[] ids = mCameraManager.getCameraIdList();
            if (ids != null &&ids.length > 0) {
                if (ids[0] != null) {
                    LogUtils.i(TAG,"后置摄像头存在");
                    hasCamera = true;
                }
                if (ids.length >= 2 && ids[1] != null) {
                    LogUtils.i(TAG,"前置摄像头存在");
                    hasCamera = true;
                }
                LogUtils.i(TAG,"标准前后置摄像头检测结果: " + hasCamera);
            }else {
                LogUtils.i(TAG,"没有任何摄像头结果");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG,"摄像头检测出错: "+e.getMessage());
        }
        return hasCamera;
    }

    /**
     * 检查麦克风 目前仅限电视版需要检测
     * @return 有则返回ture
     */
    public boolean checkMicEnable(){
        // Non-TV builds report a microphone without checking. With no config the type defaults to
        // phone, so this also returns true.
        if (getAppType() != AppType.TV){
            return true;
        }

        // Re-created if null, so the probe below always has an executor.
        if (videoCallExecutor == null){
            videoCallExecutor = new VVideoCallExecutor();
        }

        try{
            // The shell command runs on the disk IO executor, but get blocks the calling thread
            // until it returns. A call from the main thread holds the UI for the whole command.
            Future<Boolean> submit = videoCallExecutor.diskIO().submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    String result = ShellExecuteUtil.execByRuntime("cat /proc/asound/pcm");
                    LogUtils.i(TAG, "result: \n" + result);
                    // Looks for "USB Audio" in the ALSA PCM device list. Any output without that
                    // text counts as no microphone.
                    if (result.contains("USB Audio")){
                        return true;
                    }else {
                        return false;
                    }
                }
            });
            return submit.get();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached when the task throws or get is interrupted. Both are treated as no microphone.
        return false;
    }

    /**
     * 判断service是否正在运行
     * @param context
     * @param ServiceName
     * @return
     */
    private boolean isServiceExisted(Context context, String ServiceName) {
        ActivityManager myManager;
        // Compares the fully qualified class name of each running service with the argument.
        // Integer.MAX_VALUE asks for every entry. On newer Android versions the list holds only
        // this app's own services, which still includes CallService, since it is started from the
        // app context.
        myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(Integer.MAX_VALUE);
        if (runningService.size() <= 0) {
            return false;
        }

        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName()
                    .equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 上报通话记录并存进数据库
     * @param callDuration         通话时长
     * @param callStartTime        通话开始时间 时间戳
     * @param callType             通话类型
     * @param identifier           唯一标识
     * @param isMobile
     * @param oppositeId           对端ID 设备ID或者用户ID
     * @param oppositeModel        对端型号
     * @param oppositeName         对端昵称 设备名称或者用户昵称
     * @param observer
     */
    public void reportedCallRecords(int callDuration, long callStartTime, int callType, String identifier, int isMobile, String oppositeId, String oppositeModel, String oppositeName, ObserverWapper<Boolean> observer){
        // Delegates with local storage on. The chain ends in the full overload with an empty
        // family ID.
        reportedCallRecords(true, callDuration, callStartTime, callType, identifier, isMobile, oppositeId, oppositeModel, oppositeName, observer);
    }

    /**
     * 上报通话记录--指定家庭
     * @param familyId
     * @param callDuration         通话时长
     * @param callStartTime        通话开始时间 时间戳
     * @param callType             通话类型
     * @param identifier           唯一标识
     * @param isMobile
     * @param oppositeId           对端ID 设备ID或者用户ID
     * @param oppositeModel        对端型号
     * @param oppositeName         对端昵称 设备名称或者用户昵称
     * @param observer
     */
    public void reportedCallRecords(String familyId, int callDuration, long callStartTime, int callType, String identifier, int isMobile, String oppositeId, String oppositeModel, String oppositeName, ObserverWapper<Boolean> observer){
        // Keeps the given family and turns local storage on.
        reportedCallRecords(familyId, true, callDuration, callStartTime, callType, identifier, isMobile, oppositeId, oppositeModel, oppositeName, observer);
    }

    /**
     * 上报通话记录
     * @param isNeedInsertDB       是否需要存进数据库
     * @param callDuration         通话时长
     * @param callStartTime        通话开始时间 时间戳
     * @param callType             通话类型
     * @param identifier           唯一标识
     * @param isMobile
     * @param oppositeId           对端ID 设备ID或者用户ID
     * @param oppositeModel        对端型号
     * @param oppositeName         对端昵称 设备名称或者用户昵称
     * @param observer
     */
    public void reportedCallRecords(boolean isNeedInsertDB, int callDuration, long callStartTime, int callType, String identifier, int isMobile, String oppositeId, String oppositeModel, String oppositeName, ObserverWapper<Boolean> observer){
        // Fills in the empty family ID used by every overload that takes no family.
        reportedCallRecords("", isNeedInsertDB, callDuration, callStartTime, callType, identifier, isMobile, oppositeId, oppositeModel, oppositeName, observer);
    }

    /**
     * 上报通话记录--指定维度
     * @param familyId
     * @param isNeedInsertDB        是否需要存进数据 指数据库
     * @param callDuration          通话时长
     * @param callStartTime         通话开始时间 时间戳
     * @param callType              通话类型
     * @param identifier            唯一标识
     * @param isMobile
     * @param oppositeId            对端ID 设备ID或者用户ID
     * @param oppositeModel         对端型号
     * @param oppositeName          对端昵称 设备名称或者用户昵称
     * @param observer
     */
    public void reportedCallRecords(String familyId, boolean isNeedInsertDB, int callDuration, long callStartTime, int callType, String identifier, int isMobile, String oppositeId, String oppositeModel, String oppositeName, ObserverWapper<Boolean> observer){
        // Copies the arguments one to one. answerDeviceType and method are not set here, unlike in
        // reportedCallRecordsV2.
        CallRecordEntity callRecordEntity = new CallRecordEntity();
        callRecordEntity.setFamilyId(familyId);
        callRecordEntity.setCallDuration(callDuration);
        callRecordEntity.setCallStartTime(callStartTime);
        callRecordEntity.setCallType(callType);
        callRecordEntity.setIdentifier(identifier);
        callRecordEntity.setIsMobile(isMobile);
        callRecordEntity.setOppositeId(oppositeId);
        callRecordEntity.setOppositeModel(oppositeModel);
        callRecordEntity.setOppositeName(oppositeName);

        // Lazily created so a report can be sent even when startWork never ran.
        if (apiService == null) {
            apiService = new ApiServiceImpl();
        }
        // The local insert happens only after the server returns a result. If the report fails,
        // nothing is stored and the observer gets the error. When isNeedInsertDB is false, the
        // observer is never called.
        apiService.reportedCallRecordsV2(mimemexToken, callRecordEntity, new ObserverWapper<Integer>(){
            @Override
            public void onNext(Integer result) {
                LogUtils.i(TAG, "reportedCallRecords  result: " + result);
                // insertData gets the same entity object that was sent to the server, and it
                // reports the caller's result.
                if (isNeedInsertDB){
                    RecordDataRepository.getInstance().insertData(callRecordEntity, observer);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs first, then the error is forwarded so the caller learns
                // the report failed.
                super.onError(e);
                observer.onError(e);
            }
        });
    }

    /**
     * 上报通话记录并存进数据库  最新通话结束上报接口
     * @param answerDeviceType      接电话方设备类型
     * @param method                通话方式
     * @param callDuration          通话时长
     * @param callStartTime         通话开始时间 时间戳
     * @param callType              通话类型
     * @param identifier            唯一标识
     * @param isMobile
     * @param oppositeId            对端ID 设备ID或者用户ID
     * @param oppositeModel         对端型号
     * @param oppositeName          对端昵称 设备名称或者用户昵称
     * @param observer
     */
    public void reportedCallRecordsV2(int answerDeviceType, int method, int callDuration, long callStartTime, int callType, String identifier, int isMobile, String oppositeId, String oppositeModel, String oppositeName, ObserverWapper<Boolean> observer){
        // Delegates with local storage on. The chain ends with an empty family ID.
        reportedCallRecordsV2(true, answerDeviceType, method, callDuration, callStartTime, callType, identifier, isMobile, oppositeId, oppositeModel, oppositeName, observer);
    }

    /**
     * 上报通话记录 最新通话结束上报接口
     * @param isNeedInsertDB        是否需要存进数据库
     * @param answerDeviceType      接电话方设备类型
     * @param method                通话方式
     * @param callDuration          通话时长
     * @param callStartTime         通话开始时间 时间戳
     * @param callType              通话类型
     * @param identifier            唯一标识
     * @param isMobile
     * @param oppositeId            对端ID 设备ID或者用户ID
     * @param oppositeModel         对端型号
     * @param oppositeName          对端昵称 设备名称或者用户昵称
     * @param observer
     */
    public void reportedCallRecordsV2(boolean isNeedInsertDB, int answerDeviceType, int method, int callDuration, long callStartTime, int callType, String identifier, int isMobile, String oppositeId, String oppositeModel, String oppositeName, ObserverWapper<Boolean> observer){
        // Fills in the empty family ID and passes the storage flag through.
        reportedCallRecordsV2("", isNeedInsertDB, answerDeviceType, method, callDuration, callStartTime, callType, identifier, isMobile, oppositeId, oppositeModel, oppositeName, observer);
    }

    /**
     * 上报通话记录 最新通话结束上报接口
     * @param familyId
     * @param isNeedInsertDB        是否需要存进数据 指数据库
     * @param answerDeviceType      接电话方设备类型
     * @param method                通话方式
     * @param callDuration          通话时长
     * @param callStartTime         通话开始时间 时间戳
     * @param callType              通话类型
     * @param identifier            唯一标识
     * @param isMobile
     * @param oppositeId            对端ID 设备ID或者用户ID
     * @param oppositeModel         对端型号
     * @param oppositeName          对端昵称 设备名称或者用户昵称
     * @param observer
     */
    public void reportedCallRecordsV2(String familyId, boolean isNeedInsertDB, int answerDeviceType, int method, int callDuration, long callStartTime, int callType, String identifier, int isMobile, String oppositeId, String oppositeModel, String oppositeName, ObserverWapper<Boolean> observer){
        // Same flow as reportedCallRecords, but it also sets answerDeviceType and method.
        CallRecordEntity callRecordEntity = new CallRecordEntity();
        callRecordEntity.setFamilyId(familyId);
        callRecordEntity.setAnswerDeviceType(answerDeviceType);
        callRecordEntity.setMethod(method);
        callRecordEntity.setCallDuration(callDuration);
        callRecordEntity.setCallStartTime(callStartTime);
        callRecordEntity.setCallType(callType);
        callRecordEntity.setIdentifier(identifier);
        callRecordEntity.setIsMobile(isMobile);
        callRecordEntity.setOppositeId(oppositeId);
        callRecordEntity.setOppositeModel(oppositeModel);
        callRecordEntity.setOppositeName(oppositeName);

        // Both record flows post to the same server endpoint. This one uses apiService with no
        // null check, so startWork or another request must have created it first.
        apiService.reportedCallRecordsV2(mimemexToken, callRecordEntity, new ObserverWapper<Integer>(){
            @Override
            public void onNext(Integer result) {
                LogUtils.i(TAG, "reportedCallRecords  result: " + result);
                // With storage off, the caller's observer is never called, even on success.
                if (isNeedInsertDB){
                    RecordDataRepository.getInstance().insertData(callRecordEntity, observer);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Server failures reach the caller, and nothing is stored locally.
                super.onError(e);
                observer.onError(e);
            }
        });
    }

    public void enableFaceTime(ObserverWapper<Boolean> observer){
        // Lazily creates the API service and sends the current token.
        if (apiService == null) {
            apiService = new ApiServiceImpl();
        }
        apiService.enableFaceTime(mimemexToken, observer);
    }

    public void listFaceTimeDevices(String oppositeName, String oppositeId, ObserverWapper<ArrayList<String>> observer){
        // Relies on apiService already existing. The token is read at call time.
        apiService.listFaceTimeDevices(mimemexToken, oppositeName, oppositeId, observer);
    }


    public void setMimemexAppsetCommonMParams(String uid,JSONObject jSONObject) {
         // Passes the user ID and parameters straight to the statistics helper.
         MimemexAppStaticsUtil.setCommonMParams(uid,jSONObject);
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        // Static setter, so the value is shared process-wide. A null stored here makes getUserId
        // return null.
        VVideoCallManager.userId = userId;
    }

    public static String getUserSig() {
        return userSig;
    }

    public static void setUserSig(String userSig) {
        // Also written by loginTencentIM before every IM login.
        VVideoCallManager.userSig = userSig;
    }

    public static int getCallMethod() {
        return callMethod;
    }

    public static void setCallMethod(int callMethod) {
        VVideoCallManager.callMethod = callMethod;
    }

    public static String getMimemexUserPhone() {
        return mimemexUserPhone;
    }

    public static void setMimemexUserPhone(String mimemexUserPhone) {
        VVideoCallManager.mimemexUserPhone = mimemexUserPhone;
    }

    public static void setIsVideoCallStart(boolean isVideoCallStart){
        // Cleared to false by userLogout.
        VVideoCallManager.isVideoCallStart = isVideoCallStart;
    }
    public static boolean isVideoCallStart(){
        return isVideoCallStart;
    }
    public static Context getContext() {
        // Returns null before setConfig. Callers that use the context, such as the animator,
        // preferences and service start paths, then fail.
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.appContext:null;
    }

    public static String getBaseUrl() {
        VVideoCallConfig config = getInstance().getConfig();
        // The URL getters fall back to fixed production hosts when no config is set. startWork
        // reads baseUrl from the config directly and ignores this fallback.
        return config!=null?config.baseUrl:"https://ms.mimemex.com.cn";
    }

    public static String getVideoBaseUrl() {
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.videoApiBaseUrl:"https://app-home.mimemex.com.cn";
    }

    public static String getDeviceBaseUrl() {
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.deviceApiBaseUrl:"https://device-home.mimemex.com.cn";
    }

    public static boolean isDebug() {
        VVideoCallConfig config = getInstance().getConfig();
        // Debug logging is off when no config is set.
        return config!=null?config.isShowDebugLog:false;
    }

    public static boolean isDemoTest(){
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.isDemoTest:false;
    }

    public static int getTencentCallAppID() {
        VVideoCallConfig config = getInstance().getConfig();
        // With no config the app ID is 0, and the IM and TRTC logins receive that value.
        return config!=null?config.tencentCallAppId:0;
    }

    public static String getTencentCallSecretKey() {
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.tencentCallSecretKey:"";
    }

    public static AppType getAppType(){
        VVideoCallConfig config = getInstance().getConfig();
        // Defaults to phone when no config is set, so code that checks the type behaves as on a
        // phone build.
        return config!=null?config.appType:AppType.PHONE;
    }

    public static Class getVideoCallImplClass() {
        // This and the other implementation-class getters return null both when the config is
        // missing and when its slot was never filled, so callers check before instantiating.
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.videoCallImplClass:null;
    }

    public static Class getVideoRecordImplClass() {
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.videoRecordImplClass:null;
    }

    public static Class getFridgeCallDialogImplClass() {
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.fridgeCallDialogImplClass:null;
    }

    public static Class getTvCallDialogImplClass() {
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.tvCallDialogImplClass:null;
    }

    public static Class getHomepadCallRecordListImplClass() {
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.homepadCallRecordListImplClass:null;
    }

    public static Class getHomepadCallDialogImplClass() {
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.homepadCallDialogImplClass:null;
    }

    public static Class getHookCallRecordImplClass() {
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.hookCallRecordImplClass:null;
    }

    public static Class getHookCallDialogImplClass() {
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.hookCallDialogImplClass:null;
    }

    public static Class getHookCallVideolayoutImplClass() {
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.hookCallVideolayoutImplClass:null;
    }

    public static Class getPhoneNumInputPhoneDialogImplClass() {
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.phoneNumInputPhoneDialogImplClass:null;
    }

    public static Class getPhoneNumInputFridgeDialogImplClass() {
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.phoneNumInputFridgeDialogImplClass:null;
    }

    public static Class getPhoneNumInputHomePadDialogImplClass() {
        VVideoCallConfig config = getInstance().getConfig();
        return config!=null?config.phoneNumInputHomePadDialogImplClass:null;
    }

    public void setFamilyGroups(List<FamilyGroup> familyGroups) {
        // Stores the list reference as given, without copying it.
        this.familyGroups = familyGroups;
    }

    public List<FamilyGroup> getFamilyGroups() {
        return familyGroups;
    }

    public String getCurrentFamilyId() {
        return currentFamilyId;
    }

    public void setCurrentFamilyId(String currentFamilyId) {
        // A plain holder: nothing in this class reads the current family ID for requests.
        this.currentFamilyId = currentFamilyId;
    }

}
