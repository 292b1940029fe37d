/*
 * Connects the QilManager IoT SDK, the QHVC video cloud upload and connect calls, and an
 * ApiServiceImpl HTTP client through one lazily built singleton. Callers set the config first,
 * then call startWork, which reads the app key and secret from it. A token step (apply360Token or
 * applyMimemexToken) passes the token to QilManager; the Mimemex path also writes the product key
 * into the config. getDeviceList needs that product key, parses the device list JSON and starts a
 * license and key fetch for each device, which pre-connects the device to the video cloud. Results
 * reach callers through QihuIObserverWapper callbacks, and local device storage is left to
 * QihuIOTLocalDeviceManager.
 */
package com.mimemex.qihuiot.lib.core;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.upload.OnUploadListener;
import com.qihoo.livecloud.upload.QHVCUpload;
import com.qihoo.livecloud.upload.QHVCUploadConfig;
import com.qihoo.livecloud.upload.utils.UploadError;
import com.qihoo.qiotlink.bean.KeysBean;
import com.qihoo.qiotlink.manager.ElogLevelType;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.KeyCallBack;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;
import com.qihoo.videocloud.api.QHVCNetGodSees;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.mimemex.qihuiot.lib.ApplyTokenType;
import com.mimemex.qihuiot.lib.MimemexQihuIOTConfig;
import com.mimemex.qihuiot.lib.cloud.ApiServiceImpl;
import com.mimemex.qihuiot.lib.cloud.http.response.ApplyTokenResponse;
import com.mimemex.qihuiot.lib.cloud.http.response.BaseResponse;
import com.mimemex.qihuiot.lib.cloud.http.response.DeviceListResponse;
import com.mimemex.qihuiot.lib.cloud.http.response.viomiresponse.MimemexApplyTokenResponse;
import com.mimemex.qihuiot.lib.core.devicemanager.QihuIOTLocalDeviceManager;
import com.mimemex.qihuiot.lib.core.devicemanager.entity.MimemexQihuDeviceEntity;
import com.mimemex.qihuiot.lib.core.entity.DeviceBean;
import com.mimemex.qihuiot.lib.core.listener.QihuIOTGlobalListener;
import com.mimemex.qihuiot.lib.util.QihuiotLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Process-wide holder of the SDK config, the Mimemex token list and the listeners. The static
 * getters below return fixed defaults until setConfig is called.
 */
public class MimemexQihuIOTManager {

    private static final String TAG = "MimemexQihuIOTManager";

    /**
     * Declared volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile MimemexQihuIOTManager instance = null;

    /**
     * A plain ArrayList with no locking, and getListeners returns this same list, so any change a
     * caller makes to the returned list changes the manager's listeners.
     */
    private final List<QihuIOTGlobalListener> listeners = new ArrayList<>();
    /**
     * Created on the first token request and then reused by both token paths.
     */
    private ApiServiceImpl apiService;
    /**
     * One shared instance, used to parse the device list JSON and handed out through getGson.
     */
    private Gson gson = new Gson();

    /**
     * Stays null until setConfig runs, and every static getter below checks for that.
     */
    private MimemexQihuIOTConfig mConfig;
    /**
     * Replaced as a whole on each successful applyMimemexToken response and searched by
     * getMimemexApplyTokenResponse.
     */
    private List<MimemexApplyTokenResponse> mimemexApplyTokenResponseList;
    private String mimemexAuthToken; //授权TOKEN

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static MimemexQihuIOTManager getInstance() {
        if (instance == null) {
            synchronized (MimemexQihuIOTManager.class) {
                if (instance == null) {
                    instance = new MimemexQihuIOTManager();
                }
            }
        }
        return instance;
    }

    private MimemexQihuIOTManager() {
        // 私有构造函数
    }

    /**
     * 添加监听者
     */
    public void addListener(QihuIOTGlobalListener listener) {
        // There is no null or duplicate check, so a listener added twice is held twice, and each
        // removeListener call takes out only its first occurrence.
        listeners.add(listener);
    }

    /**
     * 移除监听者
     */
    public void removeListener(QihuIOTGlobalListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 获取监听者
     */
    public List<QihuIOTGlobalListener> getListeners() {
        return listeners;
    }

    public void setMimemexApplyTokenResponseList(List<MimemexApplyTokenResponse> list) {
        this.mimemexApplyTokenResponseList = list;
    }

    /**
     * Linear search that returns the first entry whose did equals deviceId. It returns null for an
     * empty id, for a list never set, or when nothing matches. For example, with entries for "a"
     * and "b", "b" returns the second entry and "c" returns null.
     */
    public MimemexApplyTokenResponse getMimemexApplyTokenResponse(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return null;

        MimemexApplyTokenResponse mimemexApplyTokenResponse = null;
        if (mimemexApplyTokenResponseList != null) {
            for (MimemexApplyTokenResponse tokenResponse : mimemexApplyTokenResponseList) {
                if (deviceId.equals(tokenResponse.getDid())) {
                    mimemexApplyTokenResponse = tokenResponse;
                    break;
                }
            }
        }
        return mimemexApplyTokenResponse;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * 启动，初始化操作，需调用
     */
    public void startWork(Application application) {
        // Runs first so that Utils.getApp, which getContext falls back to when no config is set,
        // can return this application.
        Utils.init(application);
        QihuiotLog.i(TAG, "startWork");
        QilManager instance = QilManager.getInstance();
        // Any showLogLevel above 3 gives WARN and anything else gives INFO. With no config the
        // default of 7 gives WARN.
        instance.setCanLog(true,
                getShowLogLevel() > 3 ? ElogLevelType.LOG_LEVEL_WARN : ElogLevelType.LOG_LEVEL_INFO);
        // The key and secret are empty strings if setConfig has not been called yet, so the config
        // has to be set before startWork.
        instance.init(application,
                MimemexQihuIOTManager.getAppKey(),
                MimemexQihuIOTManager.getAppSecret());
    }

    /**
     * Set IOT SDK Log
     */
    public void setIotSdkLog(boolean isCanLog, int level) {
        QilManager instance = QilManager.getInstance();
        ElogLevelType levelType;
        // 3 maps to DEBUG, 4 to INFO and 5 to WARN. Every other value, such as 2 or 6, falls
        // through to ERROR.
        if (level == 3) {
            levelType = ElogLevelType.LOG_LEVEL_DEBUG;
        } else if (level == 4) {
            levelType = ElogLevelType.LOG_LEVEL_INFO;
        } else if (level == 5) {
            levelType = ElogLevelType.LOG_LEVEL_WARN;
        } else {
            levelType = ElogLevelType.LOG_LEVEL_ERROR;
        }
        instance.setCanLog(isCanLog, levelType);
    }

    /**
     * 上传日志
     */
    public void uploadLog(Context context, ILogUpload listener) {
        // Any exception while building the config or starting the upload is printed and reported
        // to the listener through onFail with code -1.
        try {
            QHVCUploadConfig config = new QHVCUploadConfig();          // 配置信息请参考 QHVCUploadConfig 类
            config.setCid(QHVCSdk.getInstance().getConfig().getAppId());              // 视频云 app id
            config.setUid(QHVCSdk.getInstance().getConfig().getUserId());              // 用户 id
            config.setVer(QHVCSdk.getInstance().getConfig().getAppVersion());              // app 版本号
            // The session id is the MD5 of the current milliseconds joined with a random int, so
            // each call builds a new value.
            config.setSid(MD5.encryptMD5(System.currentTimeMillis() + String.valueOf((new Random()).nextInt())));              // md5 sessionId
            config.setMid(QHVCSdk.getInstance().getConfig().getMachineId());            // 机器 id
            config.setNet(QHVCSdk.getInstance().getConfig().getNetworkType());              // 网络类型
            // The progress callbacks are left empty. Only success and failure reach the listener,
            // and each is null-checked because listener may be null.
            QHVCUpload.uploadLog(context, config, new OnUploadListener() {
                @Override
                public void onBlockProgress(int current, int count) {
                }

                @Override
                public void onProgress(long current, long total) {
                }

                @Override
                public void onSuccess(String json) {
                    if (listener != null) listener.onSuccess();
                }

                @Override
                public void onFailed(UploadError err) {
                    if (listener != null) listener.onFail(err.getErrCode(), err.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onFail(-1, e.getMessage());
        }
    }

    public interface ILogUpload {
        void onSuccess();

        void onFail(int code, String errMsg);
    }

    /**
     * Uses a different mapping from setIotSdkLog: above 3 gives WARN and 3 or below gives DEBUG.
     * It also always turns logging on.
     */
    public void setIotLogLevel(int logLevel) {
        ElogLevelType enLogLevel;
        if (logLevel > 3) {
            enLogLevel = ElogLevelType.LOG_LEVEL_WARN;
        } else {
            enLogLevel = ElogLevelType.LOG_LEVEL_DEBUG;
        }
        QilManager.getInstance().setCanLog(true, enLogLevel);
    }

    /**
     * 获取权限
     */
    public void checkPermissions(FragmentActivity activity, QihuIObserverWapper<Boolean> observer) {
        // Asks for audio recording and external storage writing in one request, which
        // RxPermissions answers with one Boolean that is true only if both are granted.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.setLogging(true);
        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new QihuIObserverWapper<Boolean>() {

                    @Override
                    public void onNext(Boolean value) {
                        super.onNext(value);
                        // The caller's observer is not null-checked here, so a null observer fails
                        // when the result arrives.
                        observer.onNext(value);
                    }

                    @Override
                    public void onError(Throwable value) {
                        super.onError(value);
                        observer.onError(value);
                    }
                });
    }

    /**
     * 360申请Token
     */
    public void apply360Token(String code, QihuIObserverWapper<String> observer) {
        if (apiService == null) {
            apiService = new ApiServiceImpl();
        }

        apiService.apply360Token(code, new QihuIObserverWapper<ApplyTokenResponse>() {
            @Override
            public void onNext(ApplyTokenResponse model) {
                super.onNext(model);
                QihuiotLog.i(TAG, "apply360Token: " + model);
                // An empty token is turned into an error. With a non-empty token, the caller's
                // onNext runs before the token is handed to QilManager.
                if (!TextUtils.isEmpty(model.getToken())) {
                    observer.onNext(model.getToken());
                    QilManager.getInstance().setToken(model.getToken());
                } else {
                    observer.onError(new Throwable("Token 获取失败"));
                }
            }

            @Override
            public void onError(Throwable value) {
                super.onError(value);
                observer.onError(value);
            }
        });
    }

    /**
     * Viomi申请Token
     */
    public void applyMimemexToken(String authcode, List<Map<String, String>> makeDevices, QihuIObserverWapper<MimemexApplyTokenResponse> observer) {
        if (apiService == null) {
            apiService = new ApiServiceImpl();
        }

        apiService.applyMimemexToken(authcode, makeDevices, new QihuIObserverWapper<List<MimemexApplyTokenResponse>>() {

            @Override
            public void onNext(List<MimemexApplyTokenResponse> models) {
                super.onNext(models);
                // The list is iterated without a null check, and every entry is logged.
                for (MimemexApplyTokenResponse model : models) {
                    QihuiotLog.i(TAG, "applyMimemexToken model: " + model.toString());
                }

                // The whole list replaces the previous one even when empty, and
                // getMimemexApplyTokenResponse searches it from then on.
                setMimemexApplyTokenResponseList(models);

                // If the list is empty, the observer receives neither onNext nor onError.
                // Otherwise only the first entry's token and product key are applied; later
                // entries can be reached only through getMimemexApplyTokenResponse.
                if (models.size() > 0) {
                    MimemexApplyTokenResponse mimemexApplyTokenResponse = models.get(0);
                    // setQihuPK does nothing while the config is null, and getDeviceList then
                    // stops at its product key check.
                    QilManager.getInstance().setToken(mimemexApplyTokenResponse.getToken());
                    //Note：保存ProductKey
                    setQihuPK(mimemexApplyTokenResponse.getProductKey());
                    // The caller receives the same first entry whose token and product key were
                    // just applied.
                    observer.onNext(models.get(0));
                }
            }

            @Override
            public void onError(Throwable value) {
                super.onError(value);
                observer.onError(value);
            }
        });
    }

    /**
     * 获取绑定设备列表
     */
    public void getDeviceList(String token, QihuIObserverWapper<List<DeviceBean>> observer) {
        // Needs the product key saved by applyMimemexToken, or present in the config, plus a
        // non-empty token.
        if (TextUtils.isEmpty(getQihuPK()) || TextUtils.isEmpty(token)) {
            // The same error is raised whether the product key or the token is missing.
            QihuiotLog.e(TAG, "getDeviceList ===> pk or dn is null");
            observer.onError(new Throwable("pk 或者 dn 不能为空"));
            return;
        }
        QilManager.getInstance().getDeviceListCompletionCallback(getQihuPK(), token,
                new MyCallBack() {
                    @Override
                    public void onLoadingBefore(Request request) {
                        QihuiotLog.i(TAG, "getDeviceList onLoadingBefore：" + request);
                    }

                    @Override
                    public void onSuccess(String json) {
                        QihuiotLog.i(TAG, "getDeviceList onSuccess：" + json);
                        // An empty body sends nothing to the observer, neither a result nor an
                        // error.
                        if (!TextUtils.isEmpty(json)) {
                            Type type = new TypeToken<BaseResponse<DeviceListResponse>>() {
                            }.getType();
                            BaseResponse<DeviceListResponse> response = gson.fromJson(json, type);
                            // A response without data turns the server's msg into the observer's
                            // error.
                            if (response.getData() == null) {
                                observer.onError(new Throwable(response.getMsg()));
                            } else {
                                DeviceListResponse listResponse = response.getData();
                                List<DeviceBean> models = listResponse.getDevices();
                                // Starts a license fetch for each device with its own fresh
                                // observer, so results of those fetches go nowhere here. The outer
                                // observer gets the list once the loop has started every fetch,
                                // and nothing here waits for them.
                                for (DeviceBean bean : models) {
                                    getLicenseCodebookWithProductkey(bean, new QihuIObserverWapper<>());
                                }
                                observer.onNext(models);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        QihuiotLog.i(TAG, "getDeviceList onFailure: " + request + " error: " + e.getMessage());
                        observer.onError(new Throwable(e.getMessage()));
                    }

                    @Override
                    public void onError(String des) {
                        QihuiotLog.i(TAG, "getDeviceList onError: " + des);
                        observer.onError(new Throwable(des));
                    }
                });
    }

    /**
     * 启动视频云预连接摄像设备
     */
    public void videoPreConnectGodSeesDevice(KeysBean keysBean, int[] versions, String[] securityKeys) {
        if (keysBean != null) {
            // Pre-connects using the license's sn and device channel. The return code is only
            // logged and does not change the flow.
            int ret = QHVCNetGodSees.preConnectGodSeesDevice(keysBean.getData().getLicense().getSn(), keysBean.getData().getLicense().getDevice_channel());
            QihuiotLog.i(TAG, "videoPreConnectGodSeesDevice 预连接: " + ret);

            // The rotating keys are updated only when both arrays are present, and they are sent
            // with the license's secret_interval.
            if (versions != null && securityKeys != null) {
                ret = QHVCNetGodSees.updateGodSeesVideoStreamSecurityKeys(keysBean.getData().getLicense().getSn(), versions, securityKeys, keysBean.getData().secret_interval);
                QihuiotLog.i(TAG, "videoPreConnectGodSeesDevice 更新秘钥: " + ret);
            }
        }
    }

    /**
     * iot获取封装接口，根据产品key和设备名称
     */
    public void getLicenseCodebookWithProductkey(DeviceBean deviceModel, QihuIObserverWapper<Boolean> observer) {
        // Both the device's product key and its device name are needed. If either is empty, the
        // observer gets an error and no request is made.
        if (TextUtils.isEmpty(deviceModel.getProduct_key()) || TextUtils.isEmpty(deviceModel.getDevice_name())) {
            observer.onError(new Throwable("device pk 或者 device dn 不能为空"));
            QihuiotLog.e(TAG, "getLicenseCodebookWithProductkey ===> pk or dn is null");
            return;
        }
        QilManager.getInstance().getLicenseCodebookWithProductkey(
                deviceModel.getProduct_key(),
                deviceModel.getDevice_name(),
                new KeyCallBack() {

                    @Override
                    public void onLoadingBefore(Request request) {
                        QihuiotLog.i(TAG, "IotSDK获取视频云鉴权及轮转密钥 onLoadingBefore:" + request);
                    }

                    @Override
                    public void onSuccess(KeysBean keysBean, int[] version, String[] key) {
                        // The pre-connect and key update run before the observer hears true, and
                        // true is sent whatever their return codes were.
                        videoPreConnectGodSeesDevice(keysBean, version, key);
                        observer.onNext(true);
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        QihuiotLog.i(TAG, "IotSDK获取视频云鉴权及轮转密钥,onFailure:" + request + "; Exception:" + e.getMessage());
                        observer.onError(new Throwable(e.getMessage()));
                    }

                    @Override
                    public void onError(String des) {
                        QihuiotLog.i(TAG, "IotSDK获取视频云鉴权及轮转密钥,onError:" + des);
                        observer.onError(new Throwable(des));
                    }
                }
        );
    }

    public void clearStorage() {
        QihuIOTLocalDeviceManager.getInstance().clearStorage();
    }

    /**
     * 添加绑定设备的entity到内存中
     */
    public void addDevices(List<MimemexQihuDeviceEntity> entity) {
        // The list goes straight to QihuIOTLocalDeviceManager, which getDevices later reads
        // through.
        QihuIOTLocalDeviceManager.getInstance().setDeviceBindedList(entity);
    }

    /**
     * 获取指定设备
     */
    public void getDevices(String deviceid, QihuIObserverWapper<MimemexQihuDeviceEntity> observer) {
        // Lookup and reporting are both done by QihuIOTLocalDeviceManager, which receives the
        // caller's observer as is.
        QihuIOTLocalDeviceManager.getInstance().getDeviceEntityByDid(deviceid, observer);
    }

    /**
     * 批量获取设备
     */
    public void getDevices(List<String> deviceIds, QihuIObserverWapper<List<MimemexQihuDeviceEntity>> observer) {
        QihuIOTLocalDeviceManager.getInstance().getDeviceEntityByBatchDid(deviceIds, observer);
    }

    //**********************
    //部分信息获取
    public void setConfig(MimemexQihuIOTConfig config) {
        // Keeps the caller's object itself. setQihuPK and setLogLevel write into its fields, so
        // the caller's config instance changes too.
        mConfig = config;
    }

    public MimemexQihuIOTConfig getConfig() {
        return mConfig;
    }

    public void setMimemexAuthToken(String token) {
        this.mimemexAuthToken = token;
    }

    public String getMimemexAuthToken() {
        return mimemexAuthToken;
    }

    /**
     * Without a config this falls back to the application registered with Utils in startWork.
     */
    public static Context getContext() {
        if (getInstance().getConfig() != null) {
            return getInstance().getConfig().appContext;
        } else {
            return Utils.getApp();
        }
    }

    public static String getAppKey() {
        if (getInstance().getConfig() != null) {
            return getInstance().getConfig().appKey;
        } else {
            return "";
        }
    }

    public static String getAppSecret() {
        if (getInstance().getConfig() != null) {
            return getInstance().getConfig().appSecret;
        } else {
            return "";
        }
    }

    /**
     * Ignored when no config is set, so the product key is then lost.
     */
    public static void setQihuPK(String qihuPK) {
        if (getInstance().getConfig() != null) {
            getInstance().getConfig().qihuPK = qihuPK;
        }
    }

    public static String getQihuPK() {
        if (getInstance().getConfig() != null) {
            return getInstance().getConfig().qihuPK;
        } else {
            return "";
        }
    }

    /**
     * Without a config the token flow defaults to QIHU360.
     */
    public static ApplyTokenType getApplyTokenType() {
        if (getInstance().getConfig() != null) {
            return getInstance().getConfig().applyTokenType;
        } else {
            return ApplyTokenType.QIHU360;
        }
    }

    /**
     * Changes only the stored value. QilManager's level changes only when startWork or
     * setIotLogLevel runs again.
     */
    public void setLogLevel(int showLogLevel) {
        if (getInstance().getConfig() != null) {
            getInstance().getConfig().showLogLevel = showLogLevel;
        }
    }

    /**
     * The default of 7 is above 3, so startWork maps it to WARN.
     */
    public static int getShowLogLevel() {
        if (getInstance().getConfig() != null) {
            return getInstance().getConfig().showLogLevel;
        } else {
            return 7;
        }
    }

    /**
     * Without a config the debug channel is treated as off.
     */
    public static boolean getIsDebugChannel() {
        if (getInstance().getConfig() != null) {
            return getInstance().getConfig().isDebugChannel;
        } else {
            return false;
        }
    }

    /**
     * Gives an empty base URL until a config is set.
     */
    public static String getMimemexBaseUrl() {
        if (getInstance().getConfig() != null) {
            return getInstance().getConfig().mimemexBaseUrl;
        } else {
            return "";
        }
    }

    /**
     * Gives an empty base URL until a config is set, the same fallback as the Mimemex URL.
     */
    public static String getQihu360BaseUrl() {
        if (getInstance().getConfig() != null) {
            return getInstance().getConfig().qihu360BaseUrl;
        } else {
            return "";
        }
    }

}
