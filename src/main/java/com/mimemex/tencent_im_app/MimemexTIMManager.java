/*
 * Singleton that drives Tencent IM sign-in: it keeps the configuration, the app token and the
 * cached user id and signature, and wraps TIMManager login and logout. The expected order is
 * setConfig, startWork, then setMimemexToken or loginMimemexUser, then userTencentIMLogin and
 * later userLogout. Login can fetch a fresh signature through ApiServiceImpl, which feeds
 * loginTencentIM to initialise the SDK and log in. Configuration, user id and signature are static
 * and shared across the process, and the static getters return defaults while no configuration is
 * set.
 */
package com.mimemex.tencent_im_app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.session.SessionWrapper;
import com.mimemex.tencent_im_app.http.MimemexTIMCloudConfig;
import com.mimemex.vlog.Vlog;

public class MimemexTIMManager {
    private static final String TAG = MimemexTIMManager.class.getCanonicalName();
    private static MimemexTIMManager instance;

    /**
     * Static although set through the instance method setConfig; the static getters at the end
     * read it through getInstance.
     */
    private static MimemexTIMConfig mConfig;

    public static MimemexTIMManager getInstance() {
        // 1. 判断非空后，再进入加锁逻辑
        if (instance == null) {
            // The lock is taken only while no instance exists; the second check stops two threads
            // that both saw null from each creating one.
            synchronized (MimemexTIMManager.class) {
                if (instance == null) {
                    instance = new MimemexTIMManager();
                }
            }
        }
        return instance;
    }

    // 2.私有化构造方法
    private MimemexTIMManager() {

    }

    /**
     * 设置配置---此方法可以在APP中调
     */
    public void setConfig(MimemexTIMConfig mConfig) {
        MimemexTIMManager.mConfig = mConfig;
    }

    /**
     * 获取配置
     */
    public MimemexTIMConfig getConfig() {
        return mConfig;
    }

    /**
     * 1、开始工作
     */
    public void startWork(Application application) {
        Vlog.w(TAG, "startWork");
        // Replaces any existing ApiServiceImpl, which also drops its retry counter;
        // generateUserSign creates one itself if startWork was never called.
        apiService = new ApiServiceImpl();//初始化  api 接口实现类
    }


    private String mimemexToken;

    /**
     * 2、设置viomi 的token，用登录成功之后的回调token
     *
     * @param mimemexToken
     */
    public void setMimemexToken(String mimemexToken) {
        this.mimemexToken = mimemexToken;
    }

    public String getMimemexToken() {
        return mimemexToken;
    }

    private ApiServiceImpl apiService;

    /**
     * Empty until a login call stores an id; userLogout(true) sets it and the signature to null,
     * not empty.
     */
    private static String userId = "";
    private static String userSig = "";

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        MimemexTIMManager.userId = userId;
    }

    public static String getUserSig() {
        return userSig;
    }

    public static void setUserSig(String userSig) {
        MimemexTIMManager.userSig = userSig;
    }

    /**
     * 签名
     *
     * @param mimemexToken  用于获取用户个人信息，并且生成userId
     * @param userId      用户id
     * @param observer    此处回调签名
     */
    private void generateUserSign(String mimemexToken, String userId, MimemexTIMObserverWapper<String> observer) {
        if (apiService == null) {
            apiService = new ApiServiceImpl();
        }
        apiService.generateUserSign(mimemexToken, userId, observer);
    }


    /**
     * 登陆IM---并且进行签名
     *
     * @param userId      用于登录的用户id
     * @param mimemexToken  用于获取用户个人信息
     * @param observer    此处回调登录结果
     */
    public void userTencentIMLogin(String userId, String mimemexToken, MimemexTIMObserverWapper<Boolean> observer) {
        this.userTencentIMLogin(userId, true, mimemexToken, observer);
    }


    /**
     * 登录IM
     *
     * @param userId        用户id
     * @param isFetchUserIg 是否重新拉取签名
     * @param mimemexToken    用于获取用户个人信息
     * @param observer      此处回调登录结果
     */
    public void userTencentIMLogin(String userId, boolean isFetchUserIg, String mimemexToken, MimemexTIMObserverWapper<Boolean> observer) {
        if (!TextUtils.isEmpty(userId)) {
            // 登录状态 1 表示已登录
            if (TIMManager.getInstance().getLoginStatus() == 1 && userId.equals(MimemexTIMManager.getUserId())) {
                Vlog.e(TAG, "腾讯IM账户已登录，无需再登录");
                observer.onNext(true);
                return;
            }
            Vlog.d(TAG, "userLogin");
            // Stored before the signature arrives, because loginTencentIM reads the id back from
            // this field instead of taking it as a parameter.
            MimemexTIMManager.setUserId(userId);
            if (isFetchUserIg) {
                // If fetching the signature fails, the error is passed on to the caller's observer.
                generateUserSign(mimemexToken, userId, new MimemexTIMObserverWapper<String>() {
                    @Override
                    public void onNext(String useSig) {
                        super.onNext(useSig);
                        Vlog.i(TAG, "remote  userSig received");
                        loginTencentIM(useSig, observer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        observer.onError(e);
                    }
                });
            } else {
                // Whatever the last login stored: null after userLogout(true) and empty before any
                // login.
                String useSig = MimemexTIMManager.getUserSig();//使用已缓存的签名
                loginTencentIM(useSig, observer);
            }

        } else {
            Vlog.e(TAG, "userId is null");
            observer.onError(new Throwable("userId is null"));
        }
    }


    private void loginTencentIM(String userSig, MimemexTIMObserverWapper<Boolean> observer) {
        MimemexTIMManager.setUserSig(userSig);
        // In the main process the SDK is initialised on every login call; other processes go
        // straight to login.
        if (SessionWrapper.isMainProcess(getContext())) {
            TIMSdkConfig config = new TIMSdkConfig(getTencentAppID())
                    .enableLogPrint(isDebug())
                    .setLogLevel(3)
                    .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/" + "mimemex_im_log" + "/");//日志
            TIMManager.getInstance().init(getContext(), config);
        }
        String userId = MimemexTIMManager.getUserId();
        Vlog.i(TAG, "userId:" + userId);
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String message) {
                Vlog.e(TAG, "登录IM失败，所有功能不可用" + "[" + code + "]" + message);
                // Login failure arrives as onNext(false), not onError, so callers must check the
                // value; onError comes only from a missing user id or a failed signature fetch.
                observer.onNext(false);
            }

            @Override
            public void onSuccess() {
                Vlog.i(TAG, "登录IM成功");
                observer.onNext(true);
            }
        });
    }

    /**
     * 3.
     * 用户登录---登录自己的app，并且获取用户的token
     */
    public void loginMimemexUser(String mimemexToken, MimemexTIMObserverWapper<String> observer) {
        // Only stores the token and echoes it back; no request is made here.
        if (!TextUtils.isEmpty(mimemexToken)) {
            this.setMimemexToken(mimemexToken);
            observer.onNext(mimemexToken);
        } else {
            observer.onError(new Throwable("mimemexToken is null"));
        }
    }


    /**
     * 4.
     * 退出登录IM
     *
     * @param isClearUserInfo 是否需要清除用户信息  true:清除   false：不清除
     */
    public void userLogout(boolean isClearUserInfo, MimemexTIMObserverWapper<Boolean> observer) {
        Vlog.d(TAG, "userLogout");
        // Clearing happens before the SDK reports the logout result, so the cache is empty even if
        // logout fails.
        if (isClearUserInfo) {
            setUserId(null);
            setUserSig(null);
        }
        TIMManager.getInstance().logout(new TIMCallBack() {//退出登录
            @Override
            public void onError(int code, String desc) {
                Vlog.e(TAG, "退出腾讯IM失败：code: " + code + " message: " + desc);
                observer.onError(new Throwable("code: " + code + " message: " + desc));
            }

            @Override
            public void onSuccess() {
                Vlog.e(TAG, "退出腾讯IM成功");
                observer.onNext(true);

            }
        });
    }


    /**
     * Each static getter calls getInstance, so reading it creates the singleton if needed; with no
     * config this returns null.
     */
    public static Context getContext() {
        MimemexTIMConfig config = MimemexTIMManager.getInstance().getConfig();
        return config != null ? config.appContext : null;
    }


    public static String getBaseUrl() {
        MimemexTIMConfig config = MimemexTIMManager.getInstance().getConfig();
        return config != null ? config.baseUrl : MimemexTIMCloudConfig.MIMEMEX_MEDIA_BACKEND_VIDEO_RELEASE;
    }

    public static boolean isDebug() {
        MimemexTIMConfig config = MimemexTIMManager.getInstance().getConfig();
        return config != null ? config.isShowDebugLog : false;
    }

    /**
     * Zero when no configuration is set, and that zero is what loginTencentIM passes to
     * TIMSdkConfig.
     */
    public static int getTencentAppID() {
        MimemexTIMConfig config = MimemexTIMManager.getInstance().getConfig();
        return config != null ? config.tencentAppId : 0;
    }

    public static String getTencentSecretKey() {
        MimemexTIMConfig config = MimemexTIMManager.getInstance().getConfig();
        return config != null ? config.tencentSecretKey : "";
    }


}
