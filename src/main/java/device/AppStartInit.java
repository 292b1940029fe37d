package device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.Utils;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.core.CommonCallback;
import com.mimemex.base.utils.L;
import com.mimemex.baselib.constants.DomainConstant;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.commonviomi.util.ShareUtils;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.config.TerminalSource;
import com.mimemex.messageboard_lib.manager.ImManager;
import com.mimemex.mimemex_videocall_lib.VVideoCallConfig;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.ui.fragment.phone.CallRecordPhoneActivity;
import com.mimemex.push.manager.PushManager;
import com.mimemex.qihuiot.lib.MimemexQihuIOTConfig;
import com.mimemex.qihuiot.lib.core.MimemexQihuIOTManager;
import com.mimemex.shoprnmanager.ShopRNManager;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.manager.LoginManager;
import com.obrevo.ocau_mobile_verification_android.logic.ObreVoAuthHelper;
import com.obrevo.ocau_mobile_verification_android.service.PreMobileResultListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import activity.messageboard.MessageBoardActivity;
import activity.messageboard.MessageBoardCallBackImpl;
import activity.messageboard.MessageBoardInfoActivity;
import activity.messageboard.MessageBoardInputTextActivity;
import activity.messageboard.MessageBoardRecorderActivity;
import api.http.HttpConnect;
import manager.AccountManager;
import utils.PayUtils;

/**
 * What the app sets up at start. The Application does only the steps that need no consent
 * (http environment, activity tracking); the SDKs are initialised by initAllSdk once the
 * privacy terms are accepted (MainActivity sets hasLicense first).
 */
public class AppStartInit {

    private static final String TAG = "AppStartInit";
    /** The video call and message board apps of this product (Tencent app id). */
    private static final int TENCENT_APP_ID = 1400000001;

    private static volatile AppStartInit instance;

    /** Started activities, oldest first; the last one is the current activity. */
    private final List<Activity> activities = new ArrayList<>();
    private boolean hasLicense = false;
    private boolean initSdk = false;
    private boolean videoAndMsgInit = false;
    private boolean a2CameraInit = false;
    private boolean mapInit = false;
    private boolean isLogin = false;

    public static AppStartInit getInstance() {
        if (instance == null) {
            synchronized (AppStartInit.class) {
                if (instance == null) {
                    instance = new AppStartInit();
                }
            }
        }
        return instance;
    }

    private AppStartInit() {
    }

    /**
     * The stored environment (GlobalParams, 1 = 正式 .. 4 = 开发) decides the hosts. An online app
     * (HTTP_DEBUG off) always uses the release environment. The iot ENV and the debug flags are set
     * the same way the environment screen sets them.
     */
    public void initHttpEnv() {
        GlobalParams params = GlobalParams.getInstance();
        int env = GlobalParams.HTTP_DEBUG ? params.getHttpEnv() : 1;
        if (env < 1 || env > ENV.values().length) {
            env = 1;
        }
        if (params.getHttpEnv() != env) {
            params.setHttpEnv(env);
        }
        ViotConstants.HTTP_ENV = ENV.values()[env - 1];
        params.setHttpDebug(env == 2);
        params.setPreRelease(env == 3);
        L.i(TAG + " initHttpEnv env=" + env);
    }

    /**
     * Keeps the list of started activities, so getCurrentActivity is the one on top.
     */
    public void registerActivityLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                push(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                push(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                synchronized (activities) {
                    activities.remove(activity);
                }
            }
        });
    }

    /** Moves the activity to the top of the list. */
    private void push(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    /**
     * The activity created or resumed last that is not destroyed; null when none.
     */
    public Activity getCurrentActivity() {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    return activity;
                }
            }
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    /**
     * The SDKs that need the user's consent. Runs once; later calls answer true at once.
     * Without an accepted licence nothing is initialised and the callback gets false.
     */
    public void initAllSdk(Application app, CommonCallback<Boolean> callback) {
        if (!hasLicense) {
            L.i(TAG + " initAllSdk: no licence");
            if (callback != null) {
                callback.onNext(false);
            }
            return;
        }
        if (initSdk) {
            if (callback != null) {
                callback.onNext(true);
            }
            return;
        }
        boolean ok = true;
        try {
            // device module bridge: DeviceCentre, the Mi and Talletro devices
            DeviceRouterImpl.initial(app, DeviceRouter.SOURCE_MIMEMEX);
            // the device module's service: its init starts the scan helper that hands found devices on
            RouterUtils.getService("/module_device/service");
        } catch (Exception e) {
            ok = false;
            L.e(TAG + " device init: " + e);
        }
        try {
            // push (Umeng)
            PushManager.getInstance().preInit(app);
            PushManager.getInstance().setCallBack(new PushCallBackImpl());
            // where the alias goes once the push SDK accepts it
            PushManager.getInstance().setAliasUrl(HttpConnect.getAliasUrl());
            PushManager.getInstance().init(app);
            PushManager.getInstance().setLogEnable(GlobalParams.LOG_DEBUG);
        } catch (Exception e) {
            L.e(TAG + " push init: " + e);
        }
        // WeChat: sign-in, binding, shares and mini-programs all read this one API
        IWXAPI wxApi = WXAPIFactory.createWXAPI(app, PayUtils.WECHAT_APP_ID);
        wxApi.registerApp(PayUtils.WECHAT_APP_ID);
        ShareUtils.setWxApi(wxApi);
        initSdk = true;
        if (callback != null) {
            callback.onNext(ok);
        }
    }

    public void setHasLicense(boolean hasLicense) {
        this.hasLicense = hasLicense;
    }

    public boolean isHasLicense() {
        return hasLicense;
    }

    public boolean isInitSdk() {
        return initSdk;
    }

    /**
     * The SDKs were initialised after the activity had started: it is put on top of the
     * activity list as the lifecycle callbacks would have.
     */
    public void afterActivityStarted(Activity activity) {
        push(activity);
    }

    public void afterActivityResumed(Activity activity) {
        push(activity);
    }

    /** Closes the one-click (operator) sign-in page. */
    public void closeAuthActivity() {
        ObreVoAuthHelper.getInstance(Utils.getApp()).closeAuthActivity();
    }

    /**
     * Before signing out, fetches the operator's phone number ahead, so the one-click sign-in
     * page that follows can show it.
     */
    public void LoginOutWithPreMobile(Activity activity) {
        ObreVoAuthHelper.getInstance(activity.getApplicationContext()).preMobile(3000, new PreMobileResultListener() {
            @Override
            public void onComplateResult(JSONObject jsonObject) {
                GlobalParams.getInstance().setPreMobileSuccess(true);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                GlobalParams.getInstance().setPreMobileSuccess(false);
                L.i(TAG + " preMobile failed " + errorCode + ";" + errorMessage);
            }
        });
    }

    /** Checks the Xiaomi token of the signed-in user and refreshes it when needed. */
    public void refreshMitoken(Activity activity) {
        if (AccountManager.getMimemexUser(activity) == null) {
            return;
        }
        LoginManager.getInstance().checkMiToken(activity);
    }

    public void setLoginStatus(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * AMap wants the privacy consent before any location client is built.
     */
    public void initAMapSdk(Context context) {
        if (mapInit) {
            return;
        }
        Context app = context.getApplicationContext();
        AMapLocationClient.updatePrivacyShow(app, true, true);
        AMapLocationClient.updatePrivacyAgree(app, hasLicense);
        mapInit = true;
    }

    /**
     * The video call and message board libraries, on the hosts of the current environment and
     * for the signed-in user.
     */
    public void initVideoAndMsg(Application app) {
        if (videoAndMsgInit) {
            return;
        }
        int env = VIotConfigManager.getINSTANCE().getHttpEnv().ordinal();
        MimemexUser user = AccountManager.getMimemexUser(app);
        String userId = user == null ? "" : user.getUserId();
        VVideoCallConfig config = new VVideoCallConfig.ConfigBuilder()
                .setAppContext(app)
                .setAppName(app.getPackageName())
                .setAppVersion(DeviceRouter.getInstance() == null ? "" : DeviceRouter.getInstance().versionName())
                .setBaseUrl(DomainConstant.INSTANCE.getMS_DOMAIN()[env])
                .setVideoApiBaseUrl(DomainConstant.INSTANCE.getAPP_HOME_DOMAIN()[env])
                .setDeviceApiBaseUrl(DomainConstant.INSTANCE.getDEVICE_HOME_DOMAIN()[env])
                .setDebugLog(GlobalParams.LOG_DEBUG)
                .setAppType(AppType.PHONE)
                .setUserId(userId)
                .setTencentCallAppId(TENCENT_APP_ID)
                .setVideoRecordImplClass(CallRecordPhoneActivity.class)
                .build();
        VVideoCallManager.getInstance().setConfig(config);
        VVideoCallManager.getInstance().startWork(app);
        ImManager.getInstance().init(new ImConfig.Builder().setContext(app).setTerminal(TerminalSource.APP)
                .setSdkAppId(TENCENT_APP_ID).setDebug(GlobalParams.LOG_DEBUG)
                .setMessageBoardClass(MessageBoardActivity.class).setInputTextClass(MessageBoardInputTextActivity.class)
                .setRecorderClass(MessageBoardRecorderActivity.class).setMsgInfoClass(MessageBoardInfoActivity.class)
                .setCallback(new MessageBoardCallBackImpl()));
        videoAndMsgInit = true;
    }

    /**
     * The 360 (A2) camera library, on the hosts of the current environment.
     */
    public void initA2Camera(Application app) {
        if (a2CameraInit) {
            return;
        }
        int env = VIotConfigManager.getINSTANCE().getHttpEnv().ordinal();
        MimemexQihuIOTConfig config = new MimemexQihuIOTConfig();
        config.appContext = app;
        config.isDebugChannel = GlobalParams.HTTP_DEBUG;
        config.mimemexBaseUrl = DomainConstant.INSTANCE.getDEVICE_HOME_DOMAIN()[env];
        MimemexQihuIOTManager.getInstance().setConfig(config);
        a2CameraInit = true;
    }

    /**
     * The app's own folder of the given type (Environment.DIRECTORY_*) on external storage,
     * else the internal files folder.
     */
    public static String getStoreFilesDir(String key) {
        return ShopRNManager.getStoreFilesDir(Utils.getApp(), key);
    }
}
