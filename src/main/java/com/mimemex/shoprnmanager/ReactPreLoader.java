/*
 * Keeps one React Native instance manager per Application and builds it ahead of time, so screens
 * can take root views from an already-warming context. preloadReactNative must run first: it
 * stores the three module proxies, builds the manager from either a complete downloaded bundle or
 * the bundled asset, and starts context creation through VmallReactRootViewHandler. Until then,
 * the lifecycle, back, result and event methods do nothing and return false, and getRootView
 * returns null. A one-shot listener keeps a weak reference to the first ReactContext, which
 * sendEvent and killRN use. The exception handler recovers once from a truncated bundle by moving
 * the bundle directory away and relaunching the app.
 */
package com.mimemex.shoprnmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlob;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.jni.CppException;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.JSException;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.network.CookieJarContainer;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.uimanager.ReactRoot;
import com.horcrux.svg.SvgPackage;
import com.imagepicker.ImagePickerPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.reactnativepagerview.PagerViewPackage;
import com.mimemex.shoprnmanager.inter.IAnalyticsModuleProxy;
import com.mimemex.shoprnmanager.inter.ISplashScreenModuleProxy;
import com.mimemex.shoprnmanager.inter.IVmallModuleProxy;
import com.mimemex.shoprnmanager.module.MainReactPackage;
import com.mimemex.shoprnmanager.module.fastImage.FastImageViewPackage;
import com.mimemex.shoprnmanager.util.FileUtil;
import com.mimemex.vlog.Vlog;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import me.listenzz.modal.TranslucentModalReactPackage;

import org.wonday.pdf.RCTPdfView;

public class ReactPreLoader extends ShopRNManager.ReactNativePreLoaderProxy {
    /**
     * Kept after build; it still has the chosen bundle path and package list.
     */
    ReactInstanceManagerBuilder staticBuilder;
    ReactInstanceManager staticReactInstanceManager;
    /**
     * Built once in preloadReactNative and shared by every getRootView call.
     */
    private VmallReactRootViewHandler staticVmallReactRootViewHandler;
    private IVmallModuleProxy vmallModuleProxy;
    private IAnalyticsModuleProxy analyticsModuleProxy ;

    private ISplashScreenModuleProxy splashScreenModuleProxy;
    private final Application application;
    /**
     * Set the first time the truncated-bundle recovery starts, so recovery and relaunch happen at
     * most once per preloader.
     */
    private boolean retryFlag = false;
    ReactInstanceManager.ReactInstanceEventListener reactInstanceEventListener;
    /**
     * Weak, so this object never keeps a torn-down context alive; get() may return null.
     */
    WeakReference<ReactContext> reactContextWeakReference;

    public ReactPreLoader(Application application) {
        this.application = application;
    }

    /**
     * Runs cb only if the manager exists. The result says whether it ran, not whether the
     * forwarded call succeeded.
     */
    private boolean checkAndDo(Callback cb) {
        if (isValidReactInstanceManager()) {
            cb.invoke();
            return true;
        }
        return false;
    }

    /**
     * Builds launch properties for a root view. jump_link wins over the initInfo extra. The text
     * after "initInfo" and one more character is used, e.g. "a?initInfo=abc" gives index 2 and
     * substring(11) = "abc". actionInfo is added only when isRootPage is false. A null intent
     * yields just the identifier.
     */
    public static Bundle processExtra(String identifier, Intent intent,boolean isRootPage) {
        Bundle bundle = new Bundle();
        bundle.putString("identifier", identifier);
        if (intent == null) {
            return bundle;
        }
        String jumpLink = intent.getStringExtra("jump_link");
        String initInfo =intent.getStringExtra("initInfo");
        if(!TextUtils.isEmpty(jumpLink)){
            String token = "initInfo";
            int index = jumpLink.indexOf(token);
            if (index != -1) {
                bundle.putString("initInfo", jumpLink.substring(index + 9));
            }
            if(index != -1 && !isRootPage){
                bundle.putString("actionInfo", jumpLink.substring(index + 9));
            }
        }else{
            if(!TextUtils.isEmpty(initInfo)){
                bundle.putString("initInfo",initInfo);
                if(!isRootPage){
                    bundle.putString("actionInfo", initInfo);
                }
            }
        }
        // Clearing both extras means a second call with the same intent finds them empty and adds
        // nothing beyond the identifier.
        intent.putExtra("initInfo","");
        //防重复使用
        intent.putExtra("jump_link", "");
        return bundle;
    }

    /**
     * The proxies must be stored before initReactInstanceManager, because the builder wraps them
     * in packages. The listener is added before startReactApplication begins context creation, so
     * the first context is not missed. startReactApplication asserts it runs on the UI thread.
     */
    @Override
    public void preloadReactNative(boolean isRNDebug,
                                   IVmallModuleProxy vmallModuleProxy,
                                   IAnalyticsModuleProxy analyticsModuleProxy,
                                   ISplashScreenModuleProxy splashScreenModuleProxy) {
        this.vmallModuleProxy = vmallModuleProxy;
        this.analyticsModuleProxy = analyticsModuleProxy;
        this.splashScreenModuleProxy = splashScreenModuleProxy;
        staticReactInstanceManager = initReactInstanceManager(isRNDebug);
        reactInstanceEventListener = new MyReactInstanceEventListener(staticReactInstanceManager);
        staticReactInstanceManager.addReactInstanceEventListener(reactInstanceEventListener);
        staticVmallReactRootViewHandler = new VmallReactRootViewHandler();
        staticVmallReactRootViewHandler.startReactApplication(staticReactInstanceManager);
    }

    /**
     * Each call gives a new root view on the shared manager; null means preloading has not
     * happened.
     */
    @Override
    public ReactRootView getRootView(Activity activity, String name, Bundle properties) {
        if (staticVmallReactRootViewHandler != null) {
            return staticVmallReactRootViewHandler.getReactRootView(activity, name, properties);
        } else {
            return null;
        }
    }

    public boolean isValidReactInstanceManager() {
        return staticReactInstanceManager != null;
    }

    /**
     * A downloaded bundle is used only if its directory holds both index.android.bundle and
     * package.json. If either is missing, the directory is deleted in the background and the asset
     * bundle is used. Any exception here is rethrown unchecked.
     */
    private ReactInstanceManager initReactInstanceManager(boolean isRNDebug) {
        try {
            String properPathForBundle = "assets://react/vmall/index.android.bundle";
            String bundlePath = ShopRNManager.get().getCurrentRNPath();
            if (!TextUtils.isEmpty(bundlePath)) {
                File rnFile = new File(bundlePath);
                if (rnFile.exists()) {
                    properPathForBundle = bundlePath + "/index.android.bundle";
                    String properPathForJson = bundlePath + "/package.json";
                    File bundleFile = new File(properPathForBundle);
                    File jsonFile = new File(properPathForJson);

                    if(!bundleFile.exists()||!jsonFile.exists()){
                        properPathForBundle = "assets://react/vmall/index.android.bundle";
                        FileUtil.deleteAllAsync(new File(ShopRNManager.get().getCurrentRNPath()));
                    }
                }
            }
            Vlog.d("ShopRNManager", "开始预构建RN，path：" + properPathForBundle + "；rnVersion" + ShopRNManager.get().getCurrentRNVersion());
            staticBuilder = reactInstanceManagerBuilder(isRNDebug);
            staticBuilder.setJSBundleFile(properPathForBundle);
            return staticBuilder.build();

        } catch (Exception e) {
            throw new RuntimeException("Could not initialize SoLoader", e);
        }
    }

    /**
     * Each proxy gets its own VmallReactPackage. The exception handler holds this preloader only
     * weakly. Developer support follows isRNDebug.
     */
    private ReactInstanceManagerBuilder reactInstanceManagerBuilder(boolean isRNDebug) {
        return ReactInstanceManager.builder()
                .setApplication(application)
                .setJSMainModulePath("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new VmallReactPackage(vmallModuleProxy))
                .addPackage(new VmallReactPackage(analyticsModuleProxy))
                .addPackage(new VmallReactPackage(splashScreenModuleProxy))
                .addPackage(new RNDeviceInfo())
                .addPackage(new ImagePickerPackage())
                .addPackage(new ReactVideoPackage())
                .addPackage(new LottiePackage())
                .addPackage(new RNCWebViewPackage())
                .addPackage(new RCTPdfView())
                .addPackage(new RNViewShotPackage())
                .addPackage(new NetInfoPackage())
                .addPackage(new AsyncStoragePackage())
                .addPackage(new LinearGradientPackage())
                .addPackage(new RNFetchBlobPackage())
                .addPackage(new FastImageViewPackage())
                .addPackage(new PagerViewPackage())
                .addPackage(new TranslucentModalReactPackage())
                .addPackage(new SvgPackage())
                .setUseDeveloperSupport(isRNDebug)
                .setNativeModuleCallExceptionHandler(new MyNativeModuleCallExceptionHandler(this))
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
    }


    /**
     * Emits through the JS device event emitter. It returns true whenever the manager exists, even
     * when no context is available and nothing was sent.
     */
    @Override
    public boolean sendEvent(final String eventName, final Object params) {
        return checkAndDo(() -> {

            if (reactContextWeakReference == null) {
                Vlog.e("ShopRNManager", "sendEvent eventName reactContextWeakReference未创建");
                return;
            }
            ReactContext reactContext = reactContextWeakReference.get();
            if (reactContext == null) {
                Vlog.e("ShopRNManager", "reactContext为null");
            } else {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(eventName, params);
            }
        });
    }

    @Override
    public boolean onHostPause(final Activity activity) {
        return checkAndDo(() -> staticReactInstanceManager.onHostPause(activity));
    }

    @Override
    public boolean onHostResume(final Activity activity, final DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        return checkAndDo(() -> staticReactInstanceManager.onHostResume(activity, defaultBackButtonImpl));
    }

    @Override
    public boolean onBackPressed() {
        return checkAndDo(() -> staticReactInstanceManager.onBackPressed());
    }

    @Override
    protected boolean onHostDestroy(final Activity activity) {
        return checkAndDo(() -> staticReactInstanceManager.onHostDestroy(activity));
    }

    @Override
    protected boolean destroy() {
        return checkAndDo(() -> {
            staticReactInstanceManager.removeReactInstanceEventListener(reactInstanceEventListener);
            staticReactInstanceManager.destroy();
            staticReactInstanceManager = null;
        });
    }

    @Override
    protected boolean detachRootView(ReactRoot reactRoot) {
        return checkAndDo(() -> staticReactInstanceManager.detachRootView(reactRoot));
    }

    @Override
    protected boolean onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data) {
        return checkAndDo(() -> staticReactInstanceManager.onActivityResult(activity, requestCode, resultCode, data));
    }

    /**
     * The three proxies always get a fresh ReactApplicationContext, even if no context was ever
     * captured. Cookie removal and the RNFetchBlob swap run only while the captured context is
     * still alive.
     */
    @Override
    public void killRN() {
        ReactApplicationContext reactApplicationContext = new ReactApplicationContext(application);
        analyticsModuleProxy.setReactApplicationContext(reactApplicationContext);
        splashScreenModuleProxy.setReactApplicationContext(reactApplicationContext);
        vmallModuleProxy.setReactApplicationContext(reactApplicationContext);
        if (reactContextWeakReference == null) {
            Vlog.e("ShopRNManager", "killRN reactContextWeakReference未创建");
            return;
        }
        ReactContext reactContext = reactContextWeakReference.get();
        if (reactContext == null) {
            return;
        }
        try {
            //删除cookie
            CookieJarContainer jarContainer = (CookieJarContainer) OkHttpClientProvider.getOkHttpClient().cookieJar();
            jarContainer.removeCookieJar();
            //替换RNFetchBlob持有的RCTContext
            Field field = RNFetchBlob.class.getDeclaredField("RCTContext");
            field.setAccessible(true);
            field.set(RNFetchBlob.class, reactApplicationContext);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Vlog.d("ShopRNManager", "删除出错");
            // A missing or inaccessible field is logged and rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Only the truncated-bundle case, a CppException or JSException whose message contains
     * "Unexpected end of input", is acted on. Any other CppException or JSException is dropped
     * silently, and all other exceptions are only printed.
     */
    static class MyNativeModuleCallExceptionHandler implements NativeModuleCallExceptionHandler {
        WeakReference<ReactPreLoader> reactPreLoaderWeakReference;

        MyNativeModuleCallExceptionHandler(ReactPreLoader reactPreLoader) {
            reactPreLoaderWeakReference = new WeakReference<>(reactPreLoader);
        }

        @Override
        public void handleException(Exception e) {
            ReactPreLoader reactPreLoader = reactPreLoaderWeakReference.get();
            if (reactPreLoader == null) {
                return;
            }
            if (e instanceof CppException || e instanceof JSException) {
                //这种问题是获取js文件错误，需要重启，并且删除有问题的文件
                String message = e.getLocalizedMessage();
                // The check-and-set on retryFlag limits recovery to one attempt; later truncation
                // errors are ignored.
                if (message != null && message.contains("Unexpected end of input") && !reactPreLoader.retryFlag) {
                    reactPreLoader.retryFlag = true;
                    File file = new File(ShopRNManager.get().getCurrentRNPath());
                    //获取外部存储路径
                    File externalStorageDir = reactPreLoader.application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    // The flag is already set, so returning here gives up on recovery for good.
                    if (externalStorageDir == null) {
                        Vlog.e("ShopRNManager", "DIRECTORY_DOWNLOADS is null");
                        return;
                    }
                    // The target is the app's Downloads folder plus "/delete" and the current
                    // millis. The rename moves the bad bundle out of the current RN path at once,
                    // and the async delete clears it later.
                    String deleteFilePath = externalStorageDir.getAbsolutePath() + "/delete" + System.currentTimeMillis();
                    File newFile = new File(deleteFilePath);
                    file.renameTo(newFile);
                    // The relaunch is posted to the main looper and checks again that the
                    // preloader still exists.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        ReactPreLoader reactPreLoader1 = reactPreLoaderWeakReference.get();
                        if(reactPreLoader1==null){
                            return;
                        }
                        Intent launchIntent = reactPreLoader1.application.getPackageManager().getLaunchIntentForPackage(reactPreLoader1.application.getPackageName());
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清除任务栈
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); // 不使用切换动画
                        reactPreLoader1.application.startActivity(launchIntent); // 启动Activity
                    });
                    FileUtil.deleteAllAsync(new File(deleteFilePath));
                }
                return;
            }
            e.printStackTrace();
        }
    }

    /**
     * The action that checkAndDo runs only once a manager exists.
     */
    interface Callback {
        void invoke();
    }

    /**
     * Captures the first initialized context into the outer weak reference, then removes itself.
     * Later context reloads do not update that reference.
     */
    class MyReactInstanceEventListener implements ReactInstanceManager.ReactInstanceEventListener {
        WeakReference<ReactInstanceManager> reactInstanceManagerWeakReference;

        private MyReactInstanceEventListener(ReactInstanceManager reactInstanceManager) {
            this.reactInstanceManagerWeakReference = new WeakReference<>(reactInstanceManager);
        }

        @Override
        public void onReactContextInitialized(ReactContext context) {
            Vlog.d("ShopRNManager","onReactContextInitialized");
            reactContextWeakReference = new WeakReference<>(context);
            ReactInstanceManager reactInstanceManager = reactInstanceManagerWeakReference.get();
            if (reactInstanceManager == null) {
                return;
            }
            // This removes the instance stored in reactInstanceEventListener, which
            // preloadReactNative set to this same listener.
            reactInstanceManager.removeReactInstanceEventListener(reactInstanceEventListener);
        }
    }
}
