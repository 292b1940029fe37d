/*
 * Runs one process-wide React Native runtime and upgrades its JavaScript bundle over the air. init
 * stores the application context and the host's HTTP and key-value handlers, loads a native JS
 * engine, and deletes a directory left queued by an earlier upgrade. preBuildRN then creates the
 * preloader that consumeRN and the lifecycle pass-throughs call into. upgradeRN can first ask for
 * storage permission, then queries a plugin endpoint, decides whether the bundle is new and
 * whether it applies now, and downloads and unzips it into the app's downloads folder. Progress
 * and results reach one UpgradeListener through a main-looper Handler, which drops that listener
 * once the final result is delivered.
 */
package com.mimemex.shoprnmanager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ReactRoot;
import com.facebook.soloader.SoLoader;
import com.mimemex.shoprnmanager.bean.IotPluginInfo;
import com.mimemex.shoprnmanager.bean.MimemexHttpResponse;
import com.mimemex.shoprnmanager.bean.WrappedResponseBody;
import com.mimemex.shoprnmanager.inter.IAnalyticsModuleProxy;
import com.mimemex.shoprnmanager.inter.ISplashScreenModuleProxy;
import com.mimemex.shoprnmanager.inter.IVmallModuleProxy;
import com.mimemex.shoprnmanager.util.FileUtil;
import com.mimemex.shoprnmanager.util.PackageInfoUtil;
import com.mimemex.shoprnmanager.util.SafeCheck;
import com.mimemex.shoprnmanager.util.ZipUtils;
import com.mimemex.vlog.Vlog;

import java.io.BufferedInputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopRNManager {
    /**
     * Keys in the SPHandler store. They hold the active bundle directory, its version, one
     * directory queued for deletion at the next init, and the millisecond timestamp that starts
     * the 30-day priority window.
     */
    private static final String KEY_RN_VERSION_PATH = "SHOPRN_KEY_RN_VERSION_PATH";
    private static final String KEY_RN_VERSION_CODE = "SHOPRN_KEY_RN_VERSION_CODE";
    private static final String KEY_RN_VERSION_PATH_TO_DELETE = "SHOPRN_KEY_RN_VERSION_PATH_TO_DELETE";
    private static final String KEY_RN_FIRST_UPGRADE = "SHOPRN_KEY_FIRST_UPGRADE";
    /**
     * Created eagerly. The constructor is private, so get() always returns this same instance.
     */
    private static final ShopRNManager shopRNManager = new ShopRNManager();
    public static final String TAG = "ShopRNManager";
    public static final String FILE_PACKAGE_JSON = "package.json";
    public static final String FILE_BUNDLE = "index.android.bundle";
    /**
     * Tries the typed external files directory, then the root external one. If any step throws, it
     * falls back to internal app storage.
     */
    public static String getStoreFilesDir(Context context, String type) {
        try {
            File file = context.getExternalFilesDir(type);
            if (file != null) {
                return file.getAbsolutePath();
            } else {
                return context.getExternalFilesDir(null).getAbsolutePath();
            }
        } catch (Exception e) {
            return context.getFilesDir().getAbsolutePath();
        }
    }
    private ShopRNManager() {

    }

    /**
     * Hosts subclass this and implement the four public callbacks. MyHandler reaches the private
     * bridge methods, which the outer class can access, so every callback runs on the main thread.
     */
    public static abstract class UpgradeListener {
        /**
         * Last percent passed to the listener. The progress timer in saveAndUnzup reads it to
         * compute its next step. It starts at 0 for each new listener.
         */
        private double percent = 0;

        public UpgradeListener() {
            SafeCheck.checkMemoryLeakRisk(UpgradeListener.class.getSimpleName(), this);
        }


        private void versionUpdate(String newVersion) {
            onVersionUpdate(newVersion);
        }

        private void progressUpdate(long currentBytes, long contentLength, boolean isFinish) {
            onDLProgressUpdate(currentBytes, contentLength, isFinish);
        }

        /**
         * The percent is stored before the callback so that getPercent returns what the listener
         * was last shown. Each timer tick adds 0.04 to that stored value.
         */
        private void progressUpdate(double percent, boolean isFinish) {
            this.percent = percent;
            onDLProgressUpdate(percent, isFinish);
        }

        private void upgradeResult(UPGRADE_RESULT result, String message) {
            onUpgradeResult(result, message);
        }

        private double getPercent() {
            return percent;
        }

        public abstract void onVersionUpdate(String newVersion);

        /**
         * 检查更新时的下载进度
         */
        public abstract void onDLProgressUpdate(double percent, boolean isFinish);

        /**
         * 检查更新时的下载进度
         */
        public abstract void onDLProgressUpdate(long currentBytes, long contentLength, boolean isFinish);

        /**
         * 更新结果
         */
        public abstract void onUpgradeResult(UPGRADE_RESULT result, String message);
    }

    /**
     * Constants cross the Handler as result.name() strings and are parsed back with valueOf, so
     * both sides must use the same constant names.
     */
    public enum UPGRADE_RESULT {
        /* 成功 */
        SUCCESS,
        /* 失败 */
        FAIL,
        /* 后台更新中 */
        BACKGROUND_UPGRADE
    }

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread
     * HttpHandler or the progress timer posts from.
     */
    private static class MyHandler extends Handler {
        public static final int VERSION_UPDATE = 1;
        public static final int PROGRESS_UPDATE = 2;
        public static final int UPGRADE_RESULT_MESSAGE = 3;
        public static final String CURRENT_BYTES = "currentBytes";
        public static final String CONTENT_LENGTH = "contentLength";
        public static final String PERCENT = "percent";
        public static final String IS_FINISH = "isFinish";
        public static final String RESULT = "result";
        public static final String MESSAGE = "message";

        private final ShopRNManager shopRNManager;

        private MyHandler(ShopRNManager shopRNManager) {
            super(Looper.getMainLooper());
            this.shopRNManager = shopRNManager;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive before a listener is set or after the final result has
            // cleared it.
            if (shopRNManager.upgradeListener == null) {
                return;
            }
            switch (msg.what) {
                case VERSION_UPDATE:
                    Vlog.d(TAG, "更新RN VERSION_UPDATE，；result：" + msg.obj);
                    shopRNManager.upgradeListener.versionUpdate((String) msg.obj);
                    break;
                case PROGRESS_UPDATE:
                    Bundle bundle = msg.getData();
                    // Missing keys read as 0 or false. Both progressUpdate overloads run for the
                    // same message, so the listener gets each tick once as a fraction and once as
                    // byte counts.
                    double percentByTimer = bundle.getDouble(PERCENT, 0.0);
                    long currentBytes = bundle.getLong(CURRENT_BYTES, 0);
                    long contentLength = bundle.getLong(CONTENT_LENGTH, 0);
                    boolean isFinished = bundle.getBoolean(IS_FINISH, false);
                    Vlog.d(TAG, "更新RN PROGRESS_UPDATE，；percent：" + percentByTimer
                            + "；currentBytes：" + currentBytes
                            + "；contentLength：" + contentLength
                            + "；isFinish：" + isFinished);
                    shopRNManager.upgradeListener.progressUpdate(percentByTimer, isFinished);
                    shopRNManager.upgradeListener.progressUpdate(currentBytes, contentLength, isFinished);
                    break;
                case UPGRADE_RESULT_MESSAGE:
                    Bundle bundle1 = msg.getData();
                    // processIntentData always writes result.name(), so valueOf receives a real
                    // constant. The defaults apply only to a message without these keys.
                    String result = bundle1.getString(RESULT, "FAIL");
                    String message = bundle1.getString(MESSAGE, "bundle错误");
                    Vlog.d(TAG, "更新RN UPGRADE_RESULT，result：" + result + "，message：" + message);
                    shopRNManager.upgradeListener.upgradeResult(UPGRADE_RESULT.valueOf(result), message);
                    // 此回调执行后，在下一次升级时更新变量
                    shopRNManager.upgradeListener = null;
                    break;
                default:
            }
        }
    }

    /**
     * Set by upgradeRN. It is held weakly so the manager does not keep the activity alive.
     */
    WeakReference<Activity> activityWeakReference;

    /**
     * Shared by three parties. upgradeRN sets it, MyHandler reads and clears it on the main
     * thread, and the progress timer thread reads it.
     */
    UpgradeListener upgradeListener;

    private MyHandler handler;
    private Context applicationContext;

    private HttpHandler httpHandler;

    private SPHandler spHandler;

    /**
     * Null until preBuildRN runs, and set back to null by killRN. hasBuiltRN and consumeRN test
     * it.
     */
    ReactNativePreLoaderProxy reactPreLoader;

    /**
     * Contract for the object that owns the React Native instance. preBuildRN creates a
     * ReactPreLoader from it, and the manager's public lifecycle methods forward to it.
     */
    public static abstract class ReactNativePreLoaderProxy {
        protected abstract void preloadReactNative(boolean isRNDebug,
                                         IVmallModuleProxy vmallModuleProxy,
                                         IAnalyticsModuleProxy analyticsPackage,
                                         ISplashScreenModuleProxy splashScreenPackage);

        protected abstract ReactRootView getRootView(Activity activity, String rnModuleName, Bundle initialProperties);

        /* 销毁RN框架的上下文 */
        protected abstract boolean destroy();

        public abstract void killRN();

        protected abstract boolean detachRootView(ReactRoot rootView);

        public abstract boolean sendEvent(String sceneType, Object payload);

        public abstract boolean onHostResume(Activity activity, DefaultHardwareBackBtnHandler backButtonImpl);

        protected abstract boolean onBackPressed();

        public abstract boolean onHostPause(Activity activity);

        protected abstract boolean onHostDestroy(Activity activity);

        protected abstract boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    /**
     * Supplied by the host through init. doDomainPreload has an empty default, so subclasses only
     * need to implement the two request methods.
     */
    public static abstract class HttpHandler {
        /**
         * 执行POST请求
         * @param url 请求链接
         * @param parameters 请求参数
         */
        public abstract <T> void doPost(String url, Map<String, String> parameters, JSONObject baseInfoRequest, HttpCallback<MimemexHttpResponse<T>> httpCallback);

        public abstract void doDownload(String url, HttpCallback<WrappedResponseBody> httpCallback);

        public void doDomainPreload(String domainName) {
        }
    }

    /**
     * 网络请求Callback，使用时必须重写getTypeOfResponse方法；
     */
    public static abstract class HttpCallback<T> {
        public abstract void onResponse(T response);
        public abstract void onFail(String error);
        /**
         * The callers return anonymous TypeReference subclasses here so the full generic response
         * type survives erasure, for example a list of plugin infos in the pinned-version query.
         */
        public abstract Type getTypeOfResponse();
    }

    /**
     * Key-value storage supplied by the host. Callers treat an empty value from get as unset by
     * checking it with TextUtils.isEmpty.
     */
    public interface SPHandler {
        String get(String key);

        void set(String key, String value);
    }

    public static abstract class P8nResultCallback {
        public abstract void invoke(boolean hasPermission);
    }

    /**
     * upgradeRN passes a callback that starts the version check only on a grant. On a denial no
     * result message is ever sent to the listener.
     */
    public interface PermissionHandler {
        void request(String[] permission, String permissionTitle, String permissionMsg, P8nResultCallback p8nResultCallback);
    }

    public static ShopRNManager get() {
        return shopRNManager;
    }

    /**
     * Besides killing the runtime it nulls the preloader, so hasBuiltRN turns false and preBuildRN
     * must run again before consumeRN.
     */
    public void killRN() {
        if (reactPreLoader != null) {
            reactPreLoader.killRN();
            reactPreLoader = null;
        }
    }

    /**
     * Must run on the UI thread. A second call logs a warning and returns at once, so handlers
     * passed on later calls are ignored.
     */
    public ShopRNManager init(Context context,
                              String model,
                              HttpHandler httpHandler,
                              SPHandler spHandler) {
        UiThreadUtil.assertOnUiThread();
        if (applicationContext != null) {
            Vlog.w(TAG, "无需重复初始化");
            return shopRNManager;
        }
        applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            throw new RuntimeException("无法从传入的context获取ApplicationContext");
        }
        // Created only here, so the upgrade methods that post to handler depend on init having run
        // first.
        handler = new MyHandler(shopRNManager);

        this.httpHandler = httpHandler;
        this.spHandler = spHandler;
        this.model = model;

        // Must follow the spHandler assignment, because getCurrentRNVersion returns "1" when
        // spHandler or the context is still null. This snapshot is the version restored on FAIL or
        // BACKGROUND_UPGRADE.
        lastVersion = getCurrentRNVersion();
        SoLoader.init(applicationContext, /* native exopackage */ false);

        // Loads the v8 libraries first. If either fails to link, it tries the jsc executor
        // instead.
        try {
            Vlog.d(TAG, "开始V8");
            SoLoader.loadLibrary("v8android");
            SoLoader.loadLibrary("v8executor");
            Vlog.d(TAG, "V8 done");
        } catch (UnsatisfiedLinkError e) {
            try {
                Vlog.d(TAG, "V8引擎失败，开始jsc");
                SoLoader.loadLibrary("jscexecutor");
                Vlog.d(TAG, "jsc done");
            } catch (UnsatisfiedLinkError e2) {
                Vlog.d(TAG, "JSC引擎失败，开始Hermes");
                Vlog.d(TAG, "Hermes done");
            }
        }

        // Warms up two hosts used later: the one the normal version query posts to, and the one
        // handleVersionResponse rewrites download URLs to.
        this.httpHandler.doDomainPreload("https://ms.shop.example/");
        this.httpHandler.doDomainPreload("https://fileupload.shop.example/");

        // 清理上次升级残留的旧RN库
        String oldVersionPath = this.spHandler.get(KEY_RN_VERSION_PATH_TO_DELETE);
        // The key is emptied before the asynchronous delete starts, so each queued path is handed
        // off only once.
        if (!TextUtils.isEmpty(oldVersionPath)) {
            this.spHandler.set(KEY_RN_VERSION_PATH_TO_DELETE, "");
            deleteDir(oldVersionPath);
        }
        return shopRNManager;
    }

    /**
     * Unlike killRN, this keeps the reference. It returns false when no preloader exists.
     */
    public boolean destroy() {
        if (reactPreLoader != null) {
            return reactPreLoader.destroy();
        }
        return false;
    }

    private String model;

    /**
     * This and the following pass-throughs dereference reactPreLoader without a check, so they
     * require preBuildRN to have run and killRN not to have run since.
     */
    public boolean detachRootView(ReactRoot rootView) {
        return reactPreLoader.detachRootView(rootView);
    }

    public boolean onHostResume(Activity activity, DefaultHardwareBackBtnHandler backButtonImpl) {
        return reactPreLoader.onHostResume(activity, backButtonImpl);
    }

    public boolean onBackPressed() {
        return reactPreLoader.onBackPressed();
    }

    public boolean sendEvent(String sceneType, Object payload) {
        return reactPreLoader.sendEvent(sceneType, payload);
    }

    public boolean onHostPause(Activity activity) {
        return reactPreLoader.onHostPause(activity);
    }

    public boolean onHostDestroy(Activity activity) {
        return reactPreLoader.onHostDestroy(activity);
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return reactPreLoader.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Version of the bundle in use: read at init, advanced after a successful download, and
     * written back to storage on failure.
     */
    private String lastVersion;
    /**
     * Version reported by the most recent query. handleIotPluginInfo sets it before validating the
     * URL, so it changes even when the check later fails.
     */
    private String fetchedVersion;

    /**
     * Returns "1" in three cases: no init yet (it prints a stack trace instead of throwing), no
     * spHandler, or an empty stored value.
     */
    public String getCurrentRNVersion() {
        if (applicationContext == null) {
            new RuntimeException("ShopRNManager未初始化，参考init()方法").printStackTrace();
            return "1";
        }
        if (spHandler != null) {
            String lastVersion = spHandler.get(KEY_RN_VERSION_CODE);
            if (TextUtils.isEmpty(lastVersion)) {
                lastVersion = "1";
            }
            return lastVersion;
        } else {
            return "1";
        }
    }

    /**
     * An empty result means no downloaded bundle is recorded. handleIotPluginInfo then treats any
     * offered package as new.
     */
    public String getCurrentRNPath() {
        if (applicationContext == null) {
            new RuntimeException("ShopRNManager未初始化，参考init()方法").printStackTrace();
            return "";
        }
        if (spHandler != null) {
            String rnPath = spHandler.get(KEY_RN_VERSION_PATH);
            if (TextUtils.isEmpty(rnPath)) {
                rnPath = "";
            }
            return rnPath;
        } else {
            return "";
        }
    }

    /**
     * 是否已经预构建了ReactNative
     */
    public boolean hasBuiltRN() {
        return reactPreLoader != null;
    }

    /**
     * Throws unless both init and preBuildRN have run. The root view comes straight from the
     * preloader.
     */
    public ReactRootView consumeRN(Activity activity, String rnModuleName, Bundle initialProperties, boolean pureRN) {
        UiThreadUtil.assertOnUiThread();
        Vlog.d(TAG, "消费RN");

        if (applicationContext == null || reactPreLoader == null) {
            throw new RuntimeException("ReactNative上下文未初始化或ReactNative实例未构建，参考init()方法或preBuildRN()方法");
        }

        return reactPreLoader.getRootView(activity, rnModuleName, initialProperties);
    }

    /**
     * preBuildRN()必须在主线程调用！
     *
     * @param pureRN 是否为纯RN模式
     * @param isRNDebug 是否开启RN调试模式
     * @param vmallModuleProxy VMall模块的代理
     * @param analyticsPackage 埋点模块的代理
     */
    public void preBuildRN(Application application,
                           boolean pureRN,
                           boolean isRNDebug,
                           IVmallModuleProxy vmallModuleProxy,
                           IAnalyticsModuleProxy analyticsPackage,
                           ISplashScreenModuleProxy splashScreenPackage) {
        // The first log prints the raw start timestamp. The last one prints the elapsed
        // milliseconds.
        UiThreadUtil.assertOnUiThread();
        long start = System.currentTimeMillis();
        Vlog.d(TAG, "preBuildRN计算耗时：" + start);

        if (applicationContext == null) {
            throw new RuntimeException("ShopRNManager未初始化，参考init()方法");
        }
        // Tears down the old runtime context before replacing the preloader, so two instances are
        // not left alive.
        if (reactPreLoader != null) {
            destroy();
        }
        reactPreLoader = new ReactPreLoader(application);
        reactPreLoader.preloadReactNative(isRNDebug, vmallModuleProxy, analyticsPackage, splashScreenPackage);

        Vlog.d(TAG, "preBuildRN计算耗时：" + (System.currentTimeMillis() - start));
    }

    /**
     * 开始升级；
     *
     * 非测试，直接使用接口下载
     * 测试，按packageId查询并下载指定版本
     */
    public void upgradeRN(Activity activity,
                          PermissionHandler PermissionHandler,
                          UpgradeListener upgradeListener,
                          boolean checkPermission,
                          boolean isTestEnv,
                          String testRNVersion,
                          String packageId) {
        // Replaces any earlier listener. An upgrade still running then posts to the new listener,
        // and the old one hears nothing more.
        UiThreadUtil.assertOnUiThread();
        if (applicationContext == null) {
            throw new RuntimeException("ShopRNManager未初始化，参考init()方法");
        }

        this.activityWeakReference = new WeakReference<>(activity);
        this.upgradeListener = upgradeListener;
        if (checkPermission) {
            PermissionHandler.request(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    "设备读写",
                    "用于更新应用数据",
                    new P8nResultCallback() {
                        @Override
                        public void invoke(boolean hasPermission) {
                            if (hasPermission) {
                                checkPluginUpdate(isTestEnv, testRNVersion, packageId);
                            }
                        }
                    });
        } else {
            checkPluginUpdate(isTestEnv, testRNVersion, packageId);
        }
    }

    /**
     * 开始检查插件更新，包括构建插件保存路径
     * @param isTestEnv true：测试环境；false：正式环境
     * @param testRNVersion 测试情况下要下载的版本；只有当isTestEnv为true时，该参数才生效
     * @param packageId 测试情况下要下载的插件包ID；只有当isTestEnv为true时，该参数才生效；此参数可为空
     */
    private void checkPluginUpdate(boolean isTestEnv, String testRNVersion, String packageId) {
        // Picks between two queries. One fetches a specific test version by package ID. The other
        // is the normal model-based check. Both hand their reply to handleVersionResponse.
        Vlog.d(TAG, "开始检查新RN版本，isTestEnv：" + isTestEnv + "；testRNVersion：" + testRNVersion + "；packageId：" + packageId);
        final String appVersion = PackageInfoUtil.getVersion(applicationContext);
        final String xiaomiId = isTestEnv ? "888819681" : "11111";
        // The pinned query needs a test environment plus both testRNVersion and packageId. If
        // either is empty, even a test run uses the normal query.
        if (isTestEnv && !TextUtils.isEmpty(testRNVersion)&& !TextUtils.isEmpty(packageId)) {
            Vlog.d(TAG, "自选版本，isTestEnv：" + isTestEnv + "；testRNVersion：" + testRNVersion + "；packageId：" + packageId);
            Map<String, String> params = new HashMap<>();
            params.put("packageId", packageId);
            httpHandler.doPost(
                    "https://iot.shop.example/plugins/pluginInfo/findByPackageId",
                    params,
                    null,
                    new HttpCallback<MimemexHttpResponse<List<IotPluginInfo>>>() {
                        @Override
                        public void onResponse(MimemexHttpResponse<List<IotPluginInfo>> response) {
                            try {
                                // Reshapes the list reply into the single-result form
                                // handleVersionResponse expects. It copies code and desc and keeps
                                // the first entry whose versionCode equals testRNVersion. For
                                // example, "42" against versionCodes 41 and 42 picks the second
                                // entry.
                                MimemexHttpResponse<IotPluginInfo> responseV2 = new MimemexHttpResponse<>();
                                MimemexHttpResponse.MobBaseRes<IotPluginInfo> mobBaseResV2 = new MimemexHttpResponse.MobBaseRes<>();
                                if (response.getMobBaseRes() != null) {
                                    mobBaseResV2.setCode(response.getMobBaseRes().getCode());
                                    mobBaseResV2.setDesc(response.getMobBaseRes().getDesc());
                                    if (response.getMobBaseRes().success()) {
                                        for (IotPluginInfo iotPluginInfo : response.getMobBaseRes().getResult()) {
                                            // A non-numeric testRNVersion throws
                                            // NumberFormatException, which the catch below reports
                                            // as FAIL.
                                            if (iotPluginInfo.getVersionCode() == Integer.parseInt(testRNVersion)) {
                                                // 测试包的最低版本要求固定为2.0.0
                                                iotPluginInfo.setMinSdkLevel("2.0.0");
                                                mobBaseResV2.setResult(iotPluginInfo);
                                                break;
                                            }
                                        }
                                    }
                                    // When nothing matches, the result stays null and
                                    // handleVersionResponse reports FAIL. Without a mobBaseRes the
                                    // wrapper has none either, which also ends in FAIL.
                                    responseV2.setMobBaseRes(mobBaseResV2);
                                }
                                // Pinned test downloads always pass true here, so they apply
                                // immediately rather than in the background.
                                handleVersionResponse(responseV2, appVersion, true);
                            } catch (RNUpgradeException e) {
                                e.printStackTrace();
                                processIntentData(UPGRADE_RESULT.FAIL, e);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                processIntentData(UPGRADE_RESULT.FAIL, new RNUpgradeException(e.getLocalizedMessage()));
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            processIntentData(UPGRADE_RESULT.FAIL, new RNUpgradeException(error));
                        }

                        @Override
                        public Type getTypeOfResponse() {
                            return new TypeReference<MimemexHttpResponse<List<IotPluginInfo>>>() {}.getType();
                        }
                    });
        } else {
            // 自然更新
            Vlog.d(TAG, "自然下载，isTestEnv：" + isTestEnv + "；testRNVersion：" + testRNVersion + "；packageId：" + packageId);
            Vlog.d(TAG, "checkPluginUpdate..." + Thread.currentThread().getName());
            Map<String, String> params = new HashMap<>();
            params.put("modelName", model);
            params.put("sdkLevel", appVersion);
            // Query fields: the device model from init, the app version as sdkLevel, a fixed
            // systemType of "1", and the xiaomiId chosen above.
            params.put("systemType", "1");
            params.put("xiaomiId", xiaomiId);
            httpHandler.doPost("https://ms.shop.example/plugins/model/findModelPlugin",
                    params,
                    null,
                    new HttpCallback<MimemexHttpResponse<IotPluginInfo>>() {
                        @Override
                        public void onResponse(MimemexHttpResponse<IotPluginInfo> response) {
                            try {
                                // isTestEnv doubles as the force flag, so in a test environment
                                // the normal query also applies immediately.
                                handleVersionResponse(response, appVersion, isTestEnv);
                            } catch (RNUpgradeException e) {
                                e.printStackTrace();
                                processIntentData(UPGRADE_RESULT.FAIL, e);
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            processIntentData(UPGRADE_RESULT.FAIL, new RNUpgradeException(error));
                        }

                        @Override
                        public Type getTypeOfResponse() {
                            return new TypeReference<MimemexHttpResponse<IotPluginInfo>>() {}.getType();
                        }
                    });
        }
    }

    /**
     * Accepts only code 100 with a non-null result, and only when
     * PackageInfoUtil.compareVersion(appVersion, minSdkLevel) is 0 or more. Any other reply posts
     * FAIL, which also restores the stored version code to lastVersion.
     */
    private void handleVersionResponse(MimemexHttpResponse<IotPluginInfo> response, String appVersion, boolean forceAbortUI) throws RNUpgradeException {
        IotPluginInfo responseInfo = response.getMobBaseRes() != null ? response.getMobBaseRes().getResult() : null;
        String responseUrl = responseInfo != null ? responseInfo.getUrl() : null;
        Vlog.d(TAG, "处理数据，response的Url：" + responseUrl
                + "；appVersion：" + appVersion
                + "；forceAbortUI：" + forceAbortUI);
        MimemexHttpResponse.MobBaseRes<IotPluginInfo> mobBaseRes = response.getMobBaseRes();
        if (mobBaseRes == null) {
            processIntentData(UPGRADE_RESULT.FAIL, new RNUpgradeException("查询更新的接口数据错误"));
            return;
        }
        IotPluginInfo info = mobBaseRes.getResult();
        if (mobBaseRes.getCode() == 100 && info != null &&
                PackageInfoUtil.compareVersion(appVersion, info.getMinSdkLevel()) >= 0) {
            Vlog.d(TAG, "处理数据-通过检查 response：" + response + "；appVersion：" + appVersion + "；forceAbortUI：" + forceAbortUI);
            // Replaces the first occurrence of the storage-bucket host with the file-upload host
            // that init preloaded.
            if (!info.getUrl().isEmpty()) {
                info.setUrl(info.getUrl().replaceFirst("fileupload-bucket.storage.example", "fileupload.shop.example"));
            }
            JSONObject jsonObject = handleIotPluginInfo(info);
            boolean isNew = jsonObject.optBoolean("isNew");
            Vlog.d(TAG, "处理数据-确认细节 jsonObject：" + jsonObject + "；appVersion：" + appVersion + "；forceAbortUI：" + forceAbortUI);
            // A package already fully extracted is reported as FAIL with a "no new version"
            // reason.
            if (isNew) {
                boolean isPriority = jsonObject.optBoolean("priority");
                // Applies immediately when the caller forces it or getNewRNPriority says so.
                // Otherwise the bundle is staged in the background.
                downloadPlugin(jsonObject.optString("url"),
                        jsonObject.optString("path"),
                        jsonObject.optString("filePath"),
                        forceAbortUI || isPriority);
            } else {
                processIntentData(UPGRADE_RESULT.FAIL, new RNUpgradeException("没有新RN版本"));
            }
        } else {
            Vlog.d(TAG, "处理数据-未通过检查，response的Url：" + responseUrl
                    + "；appVersion：" + appVersion
                    + "；forceAbortUI：" + forceAbortUI);
            processIntentData(UPGRADE_RESULT.FAIL, new RNUpgradeException("查询更新的接口数据错误"));
        }
    }

    /**
     * Derives the unzip directory from the URL's file name. For a URL ending in "/rn_123.zip" it
     * gives "rn_123" under the downloads directory. It returns url, path, filePath, isNew and
     * priority as JSON.
     */
    private JSONObject handleIotPluginInfo(IotPluginInfo iotPluginInfo) throws RNUpgradeException {
        fetchedVersion = iotPluginInfo.getVersion();
        String url = iotPluginInfo.getUrl();

        int versionStartIndex = url.lastIndexOf("/");
        int versionEndIndex = url.lastIndexOf(".zip");
        // Rejects a URL with no '/' after index 0, without ".zip", or with an empty name. For
        // example, ".../.zip" gives start+1 equal to end and throws.
        if (versionStartIndex <= 0 || versionEndIndex <= 0 || ((versionStartIndex + 1) >= versionEndIndex)) {
            Vlog.e(TAG, "info.url is error");
            throw new RNUpgradeException("RN包的下载url非.ZIP链接，或其它url错误。只接收https://xxx/yyy.zip文件");
        }
        String fileName = url.substring(versionStartIndex + 1, versionEndIndex);
        File downloadFile = applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadFile == null) {
            Vlog.e(TAG, "DIRECTORY_DOWNLOADS is null");
            throw new RNUpgradeException("RN下载文件夹");
        }
        JSONObject jsonObject = new JSONObject();
        String path = downloadFile.getAbsolutePath();

        final String filePath = path + "/" + fileName;
        File packageJson = new File(filePath + "/" + FILE_PACKAGE_JSON);
        File bundleFile = new File(filePath + "/" + FILE_BUNDLE);

        Vlog.d(TAG, "newVersionCode=" + iotPluginInfo.getVersionCode());
        // Compares no version numbers. A package counts as new when its directory lacks
        // package.json or the bundle file, or when no active path is recorded at all.
        boolean isNew = !packageJson.exists() || !bundleFile.exists() || TextUtils.isEmpty(getCurrentRNPath());
        try {
            jsonObject.put("url", iotPluginInfo.getUrl());
            jsonObject.put("path", path);
            jsonObject.put("filePath", filePath);
            jsonObject.put("isNew", isNew);

            // Placed inside the try so that a JSON failure surfaces as RNUpgradeException and ends
            // as FAIL.
            boolean isPriority = getNewRNPriority(iotPluginInfo.getRemark());
            jsonObject.put("priority", isPriority);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RNUpgradeException(e.getLocalizedMessage());
        }

        return jsonObject;
    }

    /**
     * 下载包是否立即生效：
     * 首次更新或距上次记录超过30天 → 是；
     * 否则取remark中的prio，为1时是。
     */
    private boolean getNewRNPriority(String remark) {
        // The window is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. A missing or expired
        // timestamp returns true and records now, restarting the window.
        boolean isPriority = true;
        String lastRnUpdateTime = spHandler.get(KEY_RN_FIRST_UPGRADE);
        Vlog.d(TAG, "判断是否首次更新或超过30d，" + lastRnUpdateTime);
        if ((TextUtils.isEmpty(lastRnUpdateTime)
                || (Long.parseLong(lastRnUpdateTime) + 1L * 30 * 24 * 60 * 60 * 1000) <= System.currentTimeMillis())) {
            Vlog.d(TAG, "判断是否首次更新或超过30d → 是");
            spHandler.set(KEY_RN_FIRST_UPGRADE, "" + System.currentTimeMillis());
        } else {
            try {
                Vlog.d(TAG, "remark = " + remark);
                // Inside the window the remark decides. {"prio":1} gives true, while {"prio":0} or
                // a missing prio gives false. A remark that fails to parse leaves the default
                // true.
                JSONObject jsonObject = new JSONObject(remark);
                int priority = jsonObject.optInt("prio", 0);
                isPriority = priority == 1;
            } catch (Throwable e) {
                // 防止解析异常
            }
            Vlog.d(TAG, "priority = " + isPriority);
        }
        return isPriority;
    }

    /**
     * 开始下载插件
     *
     * @param url             下载链接
     * @param path            存储的根路径
     * @param filePath        解压RN包的路径
     * @param isUpgradeNewRNImmediately 更新RN是否需要立即生效
     */
    private void downloadPlugin(String url, String path, String filePath, boolean isUpgradeNewRNImmediately) {
        // Tells the listener first which version will be active: fetchedVersion if applied now,
        // otherwise the unchanged lastVersion.
        Vlog.d(TAG, "下载数据-准备 url：" + url
                + "；path：" + path
                + "；filePath：" + filePath
                + "；aUI：" + isUpgradeNewRNImmediately);
        handler.sendMessage(handler.obtainMessage(MyHandler.VERSION_UPDATE, isUpgradeNewRNImmediately ? fetchedVersion : lastVersion));
        httpHandler.doDownload(url,
                new HttpCallback<WrappedResponseBody>() {
                    @Override
                    public void onResponse(WrappedResponseBody response) {
                        Vlog.d(TAG, "下载数据-取得数据 url：" + url
                                + "；path：" + path
                                + "；filePath：" + filePath
                                + "；aUI：" + isUpgradeNewRNImmediately);
                        try {
                            // False means saveAndUnzup caught an exception while writing or
                            // unzipping.
                            boolean usingFilePath = saveAndUnzup(path, filePath, response, isUpgradeNewRNImmediately);

                            if (!usingFilePath) {
                                throw new RNUpgradeException("下载解压失败");
                            } else {
                                String lastUsingRNPath = getCurrentRNPath();
                                // Picks the old directory to remove, unless it is the same
                                // directory just reused. For example, an old ".../rn_1" with a new
                                // ".../rn_2" removes rn_1, while a new ".../rn_1" removes nothing.
                                String deleteFilePath = (!TextUtils.isEmpty(filePath) && filePath.equals(lastUsingRNPath)) ? "" : lastUsingRNPath;
                                // Records the new path and version only after a successful unzip,
                                // so a failed download leaves the previous bundle active.
                                spHandler.set(KEY_RN_VERSION_PATH, filePath);
                                spHandler.set(KEY_RN_VERSION_CODE, fetchedVersion);
                                lastVersion = fetchedVersion;
                                extracted(deleteFilePath, isUpgradeNewRNImmediately, UPGRADE_RESULT.SUCCESS, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On failure the new, possibly partial, directory is the one removed
                            // or queued.
                            extracted(filePath, isUpgradeNewRNImmediately, UPGRADE_RESULT.FAIL, new RNUpgradeException(e.getLocalizedMessage()));
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        extracted(filePath, isUpgradeNewRNImmediately, UPGRADE_RESULT.FAIL, new RNUpgradeException(error));
                    }

                    @Override
                    public Type getTypeOfResponse() {
                        return WrappedResponseBody.class;
                    }

                    // Applied now, it deletes at once and posts the result. In the background it
                    // only stores the path for the next init and posts nothing, because
                    // BACKGROUND_UPGRADE was already sent. That key holds a single path, so a
                    // later value overwrites an earlier one.
                    private void extracted(String deleteFilePath, boolean isUpgradeNewRNImmediately, UPGRADE_RESULT result, RNUpgradeException error) {
                        if (!TextUtils.isEmpty(deleteFilePath)) {
                            if (isUpgradeNewRNImmediately) {
                                deleteDir(deleteFilePath);
                                Vlog.d(TAG, "下载数据-删除某些数据 deleteFilePath：" + deleteFilePath
                                        + "；result：" + result
                                        + "；aUI：" + isUpgradeNewRNImmediately);
                            } else {
                                spHandler.set(KEY_RN_VERSION_PATH_TO_DELETE, deleteFilePath);
                            }
                        }
                        if (isUpgradeNewRNImmediately) {
                            processIntentData(result, error);
                        }
                    }
                });

        // In background mode the result goes out right after the download is requested, before any
        // data arrives.
        if (!isUpgradeNewRNImmediately) {
            processIntentData(UPGRADE_RESULT.BACKGROUND_UPGRADE, null);
        }
    }

    /**
     * Ignores empty paths. The delete runs asynchronously, so it may still be in progress when
     * this returns.
     */
    private void deleteDir(String deleteFilePath) {
        if (!TextUtils.isEmpty(deleteFilePath)) {
            FileUtil.deleteAllAsync(new File(deleteFilePath));
        }
    }

    /**
     * Creates the directories, then streams the response body straight into ZipUtils under
     * filePath. It returns true only if every step succeeds. Any exception is logged and yields
     * false, and the finally block always closes the stream, the timer and the response.
     */
    private boolean saveAndUnzup(String path,
                                 String filePath,
                                 WrappedResponseBody response,
                                 boolean isUpgradeNewRNImmediately) {
        BufferedInputStream is = null;
        Timer timer = null;
        try {
            long total = response.contentLength();

            File downloadFile = new File(path);
            if (!downloadFile.exists()) {
                Vlog.d(TAG, "" + downloadFile.mkdirs());
            }
            File file = new File(filePath);
            if (!file.exists()) {
                Vlog.d(TAG, "" + file.mkdir());
            }

            if (isUpgradeNewRNImmediately && upgradeListener != null) {
                // 解压期间用定时器模拟进度，最多通知到80%，完成后再通知100%
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Copied to a local because the main thread may null the field between the
                        // check and the use.
                        UpgradeListener listener = upgradeListener;
                        if (listener == null) {
                            cancel();
                        } else {
                            double percent = listener.getPercent();
                            if (percent < 0.8) {
                                Message message = handler.obtainMessage(MyHandler.PROGRESS_UPDATE);
                                Bundle bundle = new Bundle();
                                bundle.putDouble(MyHandler.PERCENT, percent + 0.04);
                                // Byte counts are estimated as contentLength times the simulated
                                // fraction, not counted from the stream.
                                bundle.putLong(MyHandler.CURRENT_BYTES, (long) (total * (percent + 0.04)));
                                bundle.putLong(MyHandler.CONTENT_LENGTH, total);
                                bundle.putBoolean(MyHandler.IS_FINISH, false);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            } else {
                                cancel();
                            }
                        }
                    }
                }, 500, 500);
            }
            is = new BufferedInputStream(response.byteStream());
            ZipUtils.upZipFile(is, filePath + "/");

            // After the unzip completes it reports 100% with isFinish true, so listeners get a
            // finished state even if the timer stopped early.
            if (isUpgradeNewRNImmediately && upgradeListener != null) {
                Message message = handler.obtainMessage(MyHandler.PROGRESS_UPDATE);
                Bundle bundle = new Bundle();
                bundle.putDouble(MyHandler.PERCENT, 1.0);
                bundle.putLong(MyHandler.CURRENT_BYTES, total);
                bundle.putLong(MyHandler.CONTENT_LENGTH, total);
                bundle.putBoolean(MyHandler.IS_FINISH, true);
                message.setData(bundle);
                handler.sendMessage(message);
                if (timer != null) {
                    timer.cancel();
                }
            }
            return true;
        } catch (Exception e) {
            Vlog.e(TAG, e.toString());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                // Cancelling again after the success path is harmless, because Timer.cancel has no
                // effect on a timer that is already cancelled. This call covers the exception
                // path.
                if (timer != null) {
                    timer.cancel();
                }
                if (response != null) {
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * SUCCESS stores fetchedVersion. FAIL and BACKGROUND_UPGRADE store lastVersion and announce it
     * through VERSION_UPDATE. Every path then posts the result message, which makes MyHandler
     * clear the listener, and a null error yields the default success text.
     */
    private void processIntentData(UPGRADE_RESULT result, RNUpgradeException error) {
        String reason = error != null ? error.getLocalizedMessage() : "成功";
        switch (result) {
            case SUCCESS:
                spHandler.set(KEY_RN_VERSION_CODE, fetchedVersion);
                break;
            case BACKGROUND_UPGRADE:
            case FAIL:
                spHandler.set(KEY_RN_VERSION_CODE, lastVersion);
                handler.sendMessage(handler.obtainMessage(MyHandler.VERSION_UPDATE, lastVersion));
                break;
        }

        Message message = handler.obtainMessage(MyHandler.UPGRADE_RESULT_MESSAGE);
        Bundle bundle = new Bundle();
        bundle.putString(MyHandler.RESULT, result.name());
        bundle.putString(MyHandler.MESSAGE, reason);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Checked exception whose message becomes the text the listener receives with a FAIL result.
     */
    public static class RNUpgradeException extends Exception {
        public RNUpgradeException(String reason) {
            super(reason);
        }
    }
}
