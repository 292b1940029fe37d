/*
 * Creates a lazy singleton that registers the device router, configures ShopRNManager, and
 * prebuilds the React Native runtime with three module proxies. The configured handlers cover HTTP
 * posts, downloads, domain preconnects and string storage, backed by OkHttp and SharedPreferences.
 * checkVmallRNVersion runs one upgrade check per process, with static flags blocking repeats. When
 * RNUpgradeListener gets the result, it rebuilds on success, marks the check finished and calls
 * the waiting callback. Calls after completion get their callback at once, while calls made during
 * a check return without one. Permission prompts raised by the upgrade go through P8nHandler,
 * which holds its activity weakly.
 */
package activity.block.main;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mimemex.base.utils.L;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.http.okhttp.PrepareConnectCallback;
import com.mimemex.commonviomi.util.SharedPreferencesHelper;
import com.mimemex.shoprnmanager.ShopRNManager;
import com.mimemex.shoprnmanager.bean.MimemexHttpResponse;
import com.mimemex.shoprnmanager.bean.WrappedResponseBody;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.mimemex.vlog.Vlog;

import device.DeviceRouterImpl;
import device.WaterApplication;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import react.vmall.AnalyticsModuleProxy;
import react.vmall.SplashScreenModuleProxy;
import react.vmall.VmallModuleProxy;

public class RnInitManager {

    private static RnInitManager instance;

    /**
     * Order matters: the router is initialised and ShopRNManager configured with its handlers
     * before initRN prebuilds on top of that setup.
     */
    RnInitManager() {
        DeviceRouterImpl.initial(WaterApplication.getInstance(), "mimemex");
        initRNManager(WaterApplication.getInstance());
        initRN();
    }

    /**
     * The first call runs the whole constructor, router setup and prebuild included, on the
     * calling thread.
     */
    static RnInitManager getInstance() {
        if (instance == null) {
            synchronized (RnInitManager.class) {
                if (instance == null) {
                    instance = new RnInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static because the static nested RNUpgradeListener reuses the same manager and proxies when
     * it rebuilds after an upgrade.
     */
    private static ShopRNManager shopRNManager = null;
    private static VmallModuleProxy vmallModuleProxy;
    private static AnalyticsModuleProxy analyticsModuleProxy;
    private static SplashScreenModuleProxy splashScreenModuleProxy;

    /**
     * isFinishCheckRnVersion makes later checks return immediately through their callback;
     * isCheckingRnVersion marks a check in flight.
     */
    static boolean isFinishCheckRnVersion = false;
    static boolean isCheckingRnVersion = false;

    /**
     * 初始化rn
     */
    private void initRNManager(Application app) {
        // Supplies the network and storage handlers ShopRNManager calls for its own requests and
        // persisted strings.
        ShopRNManager.get().init(app.getApplicationContext(), "com.mimemex.shop_rn", new ShopRNManager.HttpHandler() {
            @Override
            public <T> void doPost(String url, Map<String, String> params, JSONObject body, ShopRNManager.HttpCallback<MimemexHttpResponse<T>> callback) {
                // Bridges OkHttpClientManager's result to ShopRNManager's callback, turning
                // transport errors into onFail with the exception message.
                OkHttpClientManager.ResultCallback<JsonObject> resultCallback = new OkHttpClientManager.ResultCallback<JsonObject>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        callback.onFail(e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(final JsonObject response) {
                        // Parsing runs on a new thread, off the thread that delivered the
                        // response. The callback receives exactly one of onFail or onResponse.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MimemexHttpResponse<T> parsed;
                                try {
                                    // The callback supplies the full generic response type, which
                                    // is needed because T is erased at runtime.
                                    parsed = new Gson().<MimemexHttpResponse<T>>fromJson(response, callback.getTypeOfResponse());
                                } catch (RuntimeException e) {
                                    callback.onFail(e.getLocalizedMessage());
                                    return;
                                }
                                callback.onResponse(parsed);
                            }
                        }).start();
                    }
                };
                // A JSON body is posted as it is; without one, params go as form fields.
                if (body != null) {
                    OkHttpClientManager.postAsync(url, resultCallback, body);
                } else {
                    OkHttpClientManager.postAsync(url, resultCallback, params);
                }
            }

            @Override
            public void doDownload(String url, ShopRNManager.HttpCallback<WrappedResponseBody> callback) {
                // The downloaded body is handed over inside the interceptor, not in the enqueue
                // callback, whose onResponse does nothing.
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                new OkHttpClient()
                        .newBuilder()
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // try-with-resources closes the response once intercept returns,
                                // so callback.onResponse must finish reading the wrapped stream
                                // before it returns. A missing body gives length 0 and a null
                                // stream.
                                try (Response response = chain.proceed(chain.request())) {
                                    ResponseBody body = response.body();
                                    WrappedResponseBody wrappedResponseBody = new WrappedResponseBody() {
                                        @Override
                                        public long contentLength() {
                                            return null != body ? body.contentLength() : 0;
                                        }

                                        @Override
                                        public InputStream byteStream() {
                                            return body != null ? body.byteStream() : null;
                                        }

                                        @Override
                                        public void close() {
                                            if (body != null)
                                                body.close();
                                        }
                                    };

                                    callback.onResponse(wrappedResponseBody);

                                    // An interceptor must return a response, so one is rebuilt
                                    // around the same body.
                                    return response.newBuilder().body(body).build();
                                }
                            }
                        })
                        .build()
                        .newCall(request)
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Connection or I/O failures before any response reach the caller
                                // only as onFail with the exception message.
                                callback.onFail(e.getLocalizedMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {

                            }
                        });
            }

            @Override
            public void doDomainPreload(String domainAddress) {
                // Opens a connection to the domain ahead of use; success and failure are only
                // logged, with the thread name.
                super.doDomainPreload(domainAddress);
                OkHttpClientManager.prepareConnect(domainAddress, new PrepareConnectCallback() {
                    @Override
                    public void onFail(String info) {
                        Vlog.d("建立连接", "Observable.create-onFail ==>" + Thread.currentThread().getName() + " ==>" + info);
                    }

                    @Override
                    public void onSuccess(String url) {
                        Vlog.d("建立连接", "Observable.create-onSuccess ==>" + Thread.currentThread().getName() + " ==>" + url);
                    }
                });
            }
        }, new ShopRNManager.SPHandler() {
            // Maps ShopRNManager's key-value storage onto string entries in the app's
            // SharedPreferences.
            @Override
            public String get(String key) {
                return SharedPreferencesHelper.getInstance(app).getStringValue(key);
            }

            @Override
            public void set(String key, String value) {
                SharedPreferencesHelper.getInstance(app).putStringValue(key, value);
            }
        });
    }

    /**
     * Builds only when forced or when nothing is built yet. The three proxies are created once and
     * reused by every build. The debug flag stays false when no DeviceRouter instance exists.
     */
    private void initRNForce(boolean forceBuild) {
        if (shopRNManager == null) {
            shopRNManager = ShopRNManager.get();
        }
        if (forceBuild || !shopRNManager.hasBuiltRN()) {
            if (vmallModuleProxy == null) {
                vmallModuleProxy = new VmallModuleProxy();
            }
            if (analyticsModuleProxy == null) {
                analyticsModuleProxy = new AnalyticsModuleProxy();
            }
            if (splashScreenModuleProxy == null) {
                splashScreenModuleProxy = new SplashScreenModuleProxy();
            }
            boolean isDebugRNMall = false;
            if (DeviceRouter.getInstance() != null) {
                isDebugRNMall = DeviceRouter.getInstance().isReactMallDebug();
            }
            shopRNManager.preBuildRN(WaterApplication.getInstance(), true, isDebugRNMall, vmallModuleProxy, analyticsModuleProxy, splashScreenModuleProxy);
        }
    }

    private void initRN() {
        initRNForce(false);
    }

    /**
     * Starts at most one upgrade check per process. Once a check has finished, the callback runs
     * immediately. While one is running, the call returns without ever calling this callback.
     */
    public void checkVmallRNVersion(Activity activity, checkVersionCallBack callBack) {
        if (isFinishCheckRnVersion) {
            L.i("checkFinish");
            callBack.checkFinish();
            return;
        }
        if (isCheckingRnVersion) {
            //如果这时rn正在检查版本，则不重复检查
            L.i("isCheckingRnVersion");
            return;
        }
        isCheckingRnVersion = true;
        L.i("检查Rn版本 start");
        boolean isDebugRN = false;
        String testVersion = null;
        if (DeviceRouter.getInstance() != null) {
            isDebugRN = DeviceRouter.getInstance().isReactTest();
            // A specific package version is requested only in React test mode; otherwise
            // testVersion stays null.
            if (isDebugRN) {
                testVersion = DeviceRouter.getInstance().getReactPkgDownloadVer();
            }
        }
        // shopRNManager is always set here, because the constructor's initRN assigned it before
        // any instance method could run.
        shopRNManager.upgradeRN(activity, new P8nHandler(activity), new RNUpgradeListener(callBack), false, isDebugRN, testVersion, "64");
    }


    static class RNUpgradeListener extends ShopRNManager.UpgradeListener {

        /**
         * Holds the caller's callback so onUpgradeResult can notify it when the upgrade ends.
         */
        checkVersionCallBack callBackWeakReference;

        @Override
        public void onVersionUpdate(String versionName) {
            // Integer.parseInt throws NumberFormatException if the reported version name is not a
            // plain integer.
            StatisticsUtil2.rnVersion = Integer.parseInt(versionName);
        }

        @Override
        public void onDLProgressUpdate(long downloadedLength, long totalLength, boolean isFinish) {
        }

        @Override
        public void onDLProgressUpdate(double percentage, boolean isFinish) {
            L.i("RN 升级 进度：" + percentage + ",isFinish:" + isFinish);
        }

        @Override
        public void onUpgradeResult(ShopRNManager.UPGRADE_RESULT result, String errMsg) {
            L.i("RN 升级 end");
            switch (result) {
                case SUCCESS:
                    // On success the runtime is rebuilt directly through preBuildRN, skipping
                    // initRNForce's already-built check so the upgraded package is loaded.
                    shopRNManager.preBuildRN(WaterApplication.getInstance(), true, DeviceRouter.getInstance().isReactMallDebug(), vmallModuleProxy, analyticsModuleProxy, splashScreenModuleProxy);
                    break;
                default:
                    break;
            }
            // Every result, failure included, marks the check finished, so later calls go straight
            // to their callback. The in-progress flag is cleared only after this callback has run.
            isFinishCheckRnVersion = true;
            if (callBackWeakReference != null) {
                callBackWeakReference.checkFinish();
            }
            isCheckingRnVersion = false;
        }

        private RNUpgradeListener(checkVersionCallBack callBack) {
            callBackWeakReference = callBack;
        }
    }

    /**
     * Holds the activity weakly so a pending upgrade does not keep it alive. If it has been
     * collected, the request is dropped and the result callback is never invoked.
     */
    static class P8nHandler implements ShopRNManager.PermissionHandler {
        public P8nHandler(Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        WeakReference<Activity> activityWeakReference;

        @Override
        public void request(String[] permission, String permissionTitle, String permissionMsg, ShopRNManager.P8nResultCallback callback) {
            Activity activity = activityWeakReference.get();
            if (null == activity) {
                return;
            }
            MPermissions.with(activity).permission(permission)
                    .setPermissionsDesc(permissionTitle).setPermissionsPurpose(permissionMsg)
                    .request(new OnPerCallback() {
                        @Override
                        public void onGranted(List<String> permissionsList, boolean allGranted) {
                            // 同意后调回此方法
                            callback.invoke(true);
                        }

                        @Override
                        public void onDenied(List<String> permissionsList, boolean alwaysDenied) {
                            // The default denial handling runs first, then ShopRNManager is told
                            // the permission was refused.
                            OnPerCallback.super.onDenied(permissionsList, alwaysDenied);
                            callback.invoke(false);
                        }
                    });
        }
    }

    /**
     * Called once the upgrade check ends, or immediately when it has already finished.
     */
    interface checkVersionCallBack {
        void checkFinish();
    }
}
