/*
 * Hosts a React Native device plugin screen. It reads the device and plugin info from the
 * launching intent and builds a ReactInstanceManager that loads the plugin's JS bundle with a
 * fixed list of native packages. It then mounts the component named by componentName() with the
 * launch parameters. Native events reach JS through sendEvent and the RCTDeviceEventEmitter; these
 * include lifecycle changes, local IM broadcasts, elderly-care flags and picked images. sendEvent
 * drops events while no React context exists, so processMsg polls every 300 ms until the context
 * is ready and then hands it to BleManager. Landscape switches the window to immersive mode, and a
 * delayed server call may show a popup for two seconds.
 */
package com.mimemex.viomidevice.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.blankj.utilcode.util.ActivityUtils;
import com.brentvatne.react.ReactVideoPackage;
import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.shell.MainReactPackage;
import com.github.yamill.orientation.OrientationPackage;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.projectseptember.RNGL.RNGLPackage;
import com.reactnativecommunity.art.ARTPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.reactnativepagerview.PagerViewPackage;
import com.rnfs.RNFSPackage;
import com.rt2zz.reactnativecontacts.ReactNativeContacts;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commondevice.device.BleManager;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.mimemex.lib_base_mimemex.bean.SubWeChatParamBean;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_device.databinding.ToastBlack27282bBinding;
import com.mimemex.module_mi.device.MiDeviceManager;
import com.mimemex.viomidevice.api.retorfit.DeviceRequest;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.data.enums.LightGroupSourceType;
import com.mimemex.viomidevice.device.FirmwareUpgradeManager;
import com.mimemex.viomidevice.manager.NPSRecordManager;
import com.mimemex.viomidevice.model.bean.IotPluginInfo;
import com.mimemex.viomidevice.model.persistence.TopicPageTask;
import com.mimemex.viomidevice.react.device.AnalyticsPackage;
import com.mimemex.viomidevice.react.device.DevicePackage;
import com.mimemex.viomidevice.react.device.DownloadPackage;
import com.mimemex.viomidevice.react.device.PackageEventPackage;
import com.mimemex.viomidevice.react.device.VIOTDevicePackage;
import com.mimemex.viomidevice.util.DeviceClickUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.listenzz.modal.TranslucentModalReactPackage;

import org.reactnative.camera.RNCameraPackage;
import org.wonday.pdf.RCTPdfView;

/**
 * 代表一个 react_native 页面的 activity
 */
public class DeviceReactActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    /**
     * Static, so it stays true after this activity finishes; every onCreate sets it to true at its
     * end and nothing here resets it.
     */
    public static boolean isClickPlugin = false;//是否查看过插件
    /**
     * Model of the device opened most recently here; each onCreate overwrites it and onDestroy
     * does not clear it.
     */
    public static String currentDeviceModel;

    private static final String TAG = "DeviceReactActivity";
    /**
     * Makes processMsg emit oldManCare with care=false; onActivityResult posts it 200 ms after
     * request code 0 returns RESULT_OK.
     */
    private static final int MSG_START_OLD_MAN = 0;
    /**
     * Posted 2000 ms after init when the intent's "care" extra is true; processMsg then emits
     * oldManCare with care=true.
     */
    private static final int MSG_IS_OLD_MAN = 1; // 老人关怀
    /**
     * First step of the React/BLE hookup, posted 300 ms after the root view starts the React
     * application.
     */
    private static final int MSG_WHAT_INIT = 10;
    /**
     * Retry code: processMsg reposts it every 300 ms until the React context exists, then passes
     * that context to BleManager.
     */
    private static final int MSG_WHAT_SET_CONNECT = 11;
    /**
     * Created in onCreate and nulled in onDestroy, which is why sendEvent and every lifecycle
     * forward check it for null.
     */
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * Device package whose mDeviceModule carries the isNativeOpen flag read in onResume and the JS
     * callback used in onActivityResult.
     */
    private DevicePackage mReactPackage;
    /**
     * Set by requestPermissions; cleared only when the listener returns true, meaning it has
     * handled the result.
     */
    private PermissionListener mPermissionListener;
    /**
     * Read from the intent in init; stays null when the launching intent is missing or has no such
     * extra.
     */
    private AbstractDevice mDevice;
    private IotPluginInfo mPluginInfo;
    /**
     * Copy of the shortCutParam extra, handed to DevicePackage.
     */
    private String paramValue;
    /**
     * Created on the first showPop call and reused by later calls; dismissed in onDestroy if still
     * showing.
     */
    private PopupWindow pop;

    /**
     * Subscription to the delayed task request; stopTask disposes it before a new request starts
     * and again in onDestroy.
     */
    private Disposable taskDisposable;//插件task弹框
    /**
     * Timer that dismisses the popup after 2000 ms; both this and timerTask are nulled once it
     * fires, or in onDestroy.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // init must run first, because both packages below are built from mDevice, mPluginInfo and
        // paramValue, which init fills in.
        super.onCreate(savedInstanceState);
        init();//获取传递的device和plugininfo对象

        mReactRootView = new ReactRootView(this);

        VIOTDevicePackage viotdp = new VIOTDevicePackage(mDevice);
        // Without plugin info the version code passed is 0.
        mReactPackage = new DevicePackage(getApplication(), mDevice, mHandler,
                (mPluginInfo == null) ? 0 : mPluginInfo.getVersionCode(),
                this.paramValue);
        VAppLog.i(TAG, "Plugin Path: " + mPluginInfo);
        // Without plugin info the path is empty, so jsPath becomes "/mimemexIndex.bundle".
        String pluginPath = (mPluginInfo != null && mPluginInfo.getLocalPath() != null) ? mPluginInfo.getLocalPath() : "";
        String jsPath = "";
        String jsModulePath = "";
        // One flag decides both where the bundle comes from and whether developer support is
        // enabled.
        if (reactDebug()) {
            jsPath = "react/device/mimemexIndex.bundle";
            // In debug mode a fixed bundle path is used with the module path
            // "projects/<pkg>/mimemexIndex". setUseDeveloperSupport below follows the same flag.
            jsModulePath = "projects/" + reactDebugPkg() + "/mimemexIndex";
        } else {
            // For a plugin with local path P this gives P/mimemexIndex.bundle, loaded from disk
            // with module path mimemexIndex.
            jsPath = pluginPath + "/mimemexIndex.bundle";
            jsModulePath = "mimemexIndex";
        }
        // With the BEFORE_CREATE start state the manager does not treat the host as resumed until
        // onResume calls onHostResume.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSBundleFile(jsPath)
                .setJSMainModulePath(jsModulePath)
                .addPackage(new MainReactPackage())
                .addPackage(new SvgPackage())
                .addPackage(new RNCameraPackage())
                .addPackage(new RNDeviceInfo())
                .addPackage(new OrientationPackage())
                .addPackage(new ReactNativeContacts())
                .addPackage(new ReactVideoPackage())
                .addPackage(new LottiePackage())
                .addPackage(new RNGLPackage())//webGl插件
                .addPackage(new DownloadPackage())
                .addPackage(new PackageEventPackage())
                .addPackage(new AnalyticsPackage())
                .addPackage(new RNCWebViewPackage())
                .addPackage(new TranslucentModalReactPackage())
                .addPackage(viotdp)//ble蓝牙相关
                .addPackage(new LinearGradientPackage())
                .addPackage(new NetInfoPackage())
                .addPackage(new ARTPackage())
                .addPackage(new PagerViewPackage())
                .addPackage(new RCTPdfView())
                .addPackage(new RNFetchBlobPackage())
                .addPackage(new AsyncStoragePackage())
                .addPackage(new FastImageViewPackage())
                .addPackage(new RNFSPackage())
                .addPackage(mReactPackage) //设备相关
                .setUseDeveloperSupport(reactDebug())//查看元素，开启debugger用
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .build();

        //开始渲染
        String shortCutParam = getIntent().getStringExtra("shortCutParam");
        // defaultSelectedParam is forwarded only together with a non-empty shortCutParam; on its
        // own it is dropped.
        String defaultSelectedParam = getIntent().getStringExtra("defaultSelectedParam");
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(shortCutParam)) {
            bundle.putString("shortCutParam", shortCutParam);
            if (!TextUtils.isEmpty(defaultSelectedParam)) {
                bundle.putString("defaultSelectedParam", defaultSelectedParam);
            }

        }
        // The key is added only when the extra exists, so the CREATE ordinal default applies only
        // if the extra holds a value of another type.
        if (getIntent().hasExtra("lightGroupSourceType")) {
            bundle.putInt("lightGroupSourceType", getIntent().getIntExtra("lightGroupSourceType", LightGroupSourceType.CREATE.ordinal()));
        }
        // Loading the bundle and creating the React context happen asynchronously, so
        // getCurrentReactContext can still be null right after this call.
        mReactRootView.startReactApplication(mReactInstanceManager, componentName(), bundle);
        setContentView(mReactRootView);
        //rn,BLE
        if (mHandler != null) {
            // The 300 ms delay gives the context time to appear; if it is still missing,
            // processMsg falls back to polling with MSG_WHAT_SET_CONNECT.
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_INIT, 300);
        }
        //获取插件弹框的接口
        getReactDeviceTask();
        // Records the plugin page as the NPS source only when no source is set yet (negative
        // value), so an earlier source is kept.
        if (NPSRecordManager.Companion.getINSTANCE().hasCheckNps < 0) {
            NPSRecordManager.Companion.getINSTANCE().hasCheckNps = NPSRecordManager.NPSSourceType.PLUGINS.ordinal();
        }
        //发送productId和设备型号，用于wx订阅
        long productId = -1;
        // productTypeId must be stored as a Long for the cast to succeed; -1 stays the marker for
        // "no product id".
        Map<String, Object> extra = mDevice.getDevice().getExtra();
        if (extra != null && extra.containsKey("productTypeId")) {
            productId = (long) extra.get("productTypeId");
        }
        // The WeChat subscription params are sent only when a product id was found and the router
        // service resolves.
        if (productId != -1) {
            IMimemexDeviceRouterService service = RouterUtils.getService("/viomidevice/service");
            if (service != null) {
                service.setWxSubscribeParam(new SubWeChatParamBean(productId, this.mDevice.getDeviceModel()));
            }

        }
        //记录
        isClickPlugin = true;
        currentDeviceModel = mDevice.getDeviceModel();
    }

    /**
     * @return 是否react开发tools
     */
    protected boolean reactDebug() {
        // Reads the debug flag from the DeviceRouter singleton; onCreate uses it for both the
        // bundle path and developer support.
        return DeviceRouter.getInstance().isReactDebug();
    }

    protected String reactDebugPkg() {
        // Package name placed into the debug module path projects/<pkg>/mimemexIndex.
        return DeviceRouter.getInstance().getReactDebugPkg();
    }

    /**
     * 返回当前Activity对应的react-native组件名称
     *
     * @return "WaterPurifier"
     */
    protected String componentName() {

        // Must match the component name the loaded JS bundle registers; subclasses can override it
        // to mount a different root component.
        return "WaterPurifier";
    }

    @Override
    protected void processMsg(Message msg) {
        // An exception in any branch is printed and swallowed, so a bad message does not stop the
        // handler.
        try {
            switch (msg.what) {
                case MSG_START_OLD_MAN:
                    WritableMap map = Arguments.createMap();
                    map.putBoolean("care", false);
                    sendEvent("oldManCare", map);
                    break;
                case MSG_IS_OLD_MAN:
                    WritableMap care = Arguments.createMap();
                    care.putBoolean("care", true);
                    sendEvent("oldManCare", care);
                    break;
                // Code 1000 expects msg.obj to be a Boolean, which is passed straight to
                // StatusBarLightMode for this activity.
                case 1000:
                    boolean flag = (Boolean) msg.obj;
                    StatusBarUtil.StatusBarLightMode(getActivity(), flag);
                    break;
                case MSG_WHAT_INIT:
                    if (mDevice != null && mReactInstanceManager != null) {
                        VAppLog.i(TAG, "gwId=" + mDevice.getAddress());
                        // If the context is ready, only a single BLE device is attached to it.
                        // Otherwise polling continues with MSG_WHAT_SET_CONNECT, which later only
                        // calls setReactContext and does not attach.
                        if (mReactInstanceManager.getCurrentReactContext() != null) {
                            //attachReactNativePlug to ReactContext，仅单个蓝牙设备时绑定
                            if (DeviceClickUtil.isSingleBleDevice(mDevice)) {
                                BleManager.getInstance().attachReactNativePlug(mReactInstanceManager.getCurrentReactContext(), mDevice.getAddress());
                            }
                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_WHAT_SET_CONNECT, 300);
                        }
                    }
                    break;
                case MSG_WHAT_SET_CONNECT:
                    if (mReactInstanceManager != null) {
                        // Reposts itself every 300 ms; the loop ends once a context exists or the
                        // manager is gone.
                        if (mReactInstanceManager.getCurrentReactContext() != null) {
                            BleManager.getInstance().setReactContext(mReactInstanceManager.getCurrentReactContext());
                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_WHAT_SET_CONNECT, 300);
                        }
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sends a global broadcast, not a local one, with the new Configuration as the newConfig
        // extra.
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig", newConfig);
        sendBroadcast(intent);
        boolean isLandscape = isOrientationLandscape(getResources());
        VAppLog.d(TAG, String.format("isLandscape:%s", isLandscape));
        if (isLandscape) {
            // Entering landscape hides the bars 500 ms later. Returning to portrait cancels any
            // pending hide and restores the bars right away.
            mHandler.postDelayed(hideSystemUIAction, 500);
        } else {
            mHandler.removeCallbacks(hideSystemUIAction);
            showSystemUI();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        boolean isLandscape = isOrientationLandscape(getResources());
        // Regaining focus in landscape applies the immersive flags again.
        if (hasFocus && isLandscape) {
            hideSystemUI();
        }
    }

    @SuppressLint("InlinedApi")
    public void onSystemUiVisibilityChange(int visibility) {
        boolean isMultiScreen = isOrientationLandscape(getResources());
        // When the fullscreen bit is cleared in landscape (bars shown again), any queued hide is
        // removed and one new hide is posted 100 ms later, so only one stays pending.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && isMultiScreen) {
            mHandler.removeCallbacks(hideSystemUIAction);
            mHandler.postDelayed(hideSystemUIAction, 100);
        }
    }

    protected boolean isOrientationLandscape(Resources resources) {
        // Null resources count as not landscape.
        if (resources == null) {
            return false;
        }
        return Configuration.ORIENTATION_LANDSCAPE == resources.getConfiguration().orientation;
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUI() {
        // IMMERSIVE_STICKY lets the bars appear for a moment on a swipe and then hide again
        // without clearing these flags.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the action that was
     * posted.
     */
    private final Runnable hideSystemUIAction = () -> hideSystemUI();

    private void showSystemUI() {
        // Clears every system UI flag, restoring status and navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    private void init() {
        // With a null intent init returns early, so mDevice stays null and the IM receiver is
        // never registered.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mDevice = intent.getParcelableExtra("con.renmelio.water.abstract.device");
        mPluginInfo = (IotPluginInfo) intent.getSerializableExtra("plugin_info");
        if (mDevice != null) {
            // Makes this device the current one in MiDeviceManager before the React packages are
            // built.
            MiDeviceManager.getInstance().setCurrentDevice(mDevice);
        }

        if (intent.getBooleanExtra("care", false)) {
            // The 2000 ms delay gives JS time to load; if the context is still missing then,
            // sendEvent drops the event.
            mHandler.sendEmptyMessageDelayed(MSG_IS_OLD_MAN, 2000);
        }

        if (intent.hasExtra("shortCutParam")) {
            // Stored only when the extra exists; otherwise paramValue stays null.
            this.paramValue = intent.getStringExtra("shortCutParam");
        }

        //监听im接收
        registerReceiver();
    }

    //离线消息msg接收
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns early when isActFinish() reports true, so no event is emitted for that
            // broadcast.
            if (isActFinish()) return;
            if (intent.getAction() != null) {
                WritableMap params = Arguments.createMap();
                switch (intent.getAction()) {
                    case "com.mimemex.fridge.ACTION_IM_LOGIN_FAIL":
                        params.putBoolean("status", false);
                        sendEvent("ImLoginEvent", params);
                        break;
                    case "com.mimemex.fridge.ACTION_IM_LOGIN_SUCCESS":
                        params.putBoolean("status", true);
                        sendEvent("ImLoginEvent", params);
                        break;
                    case "com.mimemex.fridge.ACTION_IM_NEW_MSG":
                        // The new-message event forwards the broadcast's status extra, defaulting
                        // to false.
                        params.putBoolean("status", intent.getBooleanExtra("status", false));
                        sendEvent("ImNewMsgEvent", params);
                        break;
                }
            }
        }
    };

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mimemex.fridge.ACTION_IM_LOGIN_FAIL");
        filter.addAction("com.mimemex.fridge.ACTION_IM_LOGIN_SUCCESS");
        filter.addAction("com.mimemex.fridge.ACTION_IM_NEW_MSG");
        // Registered with LocalBroadcastManager, so only broadcasts sent through it inside this
        // app arrive; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when JS does not handle back; it calls super directly because this
        // class's onBackPressed would send the press to React again.
        super.onBackPressed();
    }


    @Override
    public void onPause() {
        super.onPause();

        if (mReactInstanceManager != null) {
            // The pause is reported to React first; the JS event is sent only when a context
            // exists.
            mReactInstanceManager.onHostPause(this);
            if (mReactInstanceManager.getCurrentReactContext() != null) {
                // 进入后台之后的生命周期
                VAppLog.i(TAG, "onPause: --->packageWillPause");
                sendEvent("packageWillPause", Arguments.createMap());
            }
        }

        // The system UI listener is removed while paused and added again in onResume.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passing this as the back handler is what makes React call
            // invokeDefaultOnBackPressed.
            mReactInstanceManager.onHostResume(this, this);
            if (mReactPackage != null && mReactPackage.mDeviceModule != null) {
                VAppLog.i(TAG, "onResume: --->" + (mReactPackage.mDeviceModule.isNativeOpen ? "packageViewWillAppear" : "packageDidResume"));
                WritableMap m = Arguments.createMap();
                // isNativeOpen true gives packageViewWillAppear, otherwise packageDidResume. The
                // flag is reset after one use, so later resumes report packageDidResume until
                // something sets it again.
                sendEvent(mReactPackage.mDeviceModule.isNativeOpen ? "packageViewWillAppear" : "packageDidResume", m);
                mReactPackage.mDeviceModule.isNativeOpen = false;
            }
        }

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this::onSystemUiVisibilityChange);
    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            // Back presses go to JS first whenever a manager exists.
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // 即将退出的生命周期
        VAppLog.i(TAG, "onDestroy: --->packageWillExit");
        // Sent first, while the manager and context still exist; after the teardown below
        // sendEvent would find a null manager and drop it.
        sendEvent("packageWillExit", Arguments.createMap());

        // 停止蓝牙
        if (mDevice != null) {
            BleManager bleManager = BleManager.getInstance();
            if (DeviceClickUtil.isSingleBleDevice(mDevice)) {
                // Detaches BLE only for a single BLE device, the same condition processMsg uses
                // for attaching.
                bleManager.disAttachReactNativePlug(mDevice.getAddress());
            }
        }
        FirmwareUpgradeManager.getInstance().close();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            mReactInstanceManager.destroy();
            mReactInstanceManager.detachRootView(mReactRootView);
        }

        if (mReactRootView != null) {
            mReactRootView.removeAllViews();
            mReactRootView.unmountReactApplication();
        }
        // Nulling both makes later sendEvent calls and handler retries no-ops.
        mReactRootView = null;
        mReactInstanceManager = null;
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        // Asks the IM layer to log out before this activity stops listening to IM broadcasts.
        lbm.sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_LOGOUT_IM"));
        lbm.unregisterReceiver(mReceiver);

        // Disposes the pending task request, dismisses the popup and cancels the dismiss timer so
        // none of them outlives the activity.
        stopTask();
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) timer.cancel();
        timer = null;
        super.onDestroy();
    }

    //相册从native返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 returning RESULT_OK posts oldManCare with care=false 200 ms later.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mHandler.sendEmptyMessageDelayed(MSG_START_OLD_MAN, 200);
        }

        // Result code 100001 carries picked images under the "image" extra; a null intent or an
        // empty list returns without calling the JS callback.
        if (requestCode == 100001) {
            if (data == null) {
                return;
            }
            ArrayList<String> images = data.getStringArrayListExtra("image");
            if (images == null || images.size() == 0) {
                return;

            }
            //拼接String；
            WritableNativeArray array = new WritableNativeArray();
            if (images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    array.pushString("file://" + images.get(i));
                }
            }
            if (mReactPackage != null && mReactPackage.mDeviceModule != null && mReactPackage.mDeviceModule.mCallBack != null) {
                // A React Native callback may be invoked only once, so the module's stored
                // callback serves a single result.
                mReactPackage.mDeviceModule.mCallBack.invoke(array);
            }
        }
    }

    /**
     * js传递事件
     *
     * @param eventName 发给js的事件名称
     * @param params    事件参数,会包装在语句内发送
     */
    private void sendEvent(@NonNull String eventName,
                           @Nullable WritableMap params) {
        // Events are dropped silently when there is no manager or no context yet.
        if (mReactInstanceManager == null) {
            return;
        }
        ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();

        if (reactContext == null) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Keeps the listener, then asks for the permissions through the platform
        // Activity.requestPermissions.
        mPermissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A listener that returns false is kept so it can handle a later result.
        if (mPermissionListener != null &&
                mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }

    private void getReactDeviceTask() {
        // Any earlier request is disposed first, so only one subscription is live.
        stopTask();
        String token = DeviceRouter.getInstance().getMimemexToken();
        // Without a token no request is made and no popup can appear.
        if (TextUtils.isEmpty(token)) return;
        taskDisposable = new DeviceRequest().topicPageTask(token, TopicPageTask.REVIEW_PLUG_DEVICE_PAGE)
                .delay(5, TimeUnit.SECONDS)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .subscribe(res -> {
                    // The popup needs prizeResult true and a non-empty toast. It shows 500 ms
                    // after a result that itself arrives 5 s later because of the delay.
                    if (res != null && res.getPrizeResult()) {
                        String prizeToast = res.getPrizeToast();
                        if (!TextUtils.isEmpty(prizeToast)) {
                            // runOnUiThread makes the popup build on the main thread, whatever
                            // thread runs this callback.
                            new Handler().postDelayed(() -> runOnUiThread(() -> showPop(prizeToast)), 500);
                        }
                    }
                }, e -> VAppLog.w(TAG, "getReactDeviceTask: " + e.getMessage()));
    }

    private void showPop(String string) {
        ToastBlack27282bBinding popWindow = ToastBlack27282bBinding.inflate(this.getLayoutInflater());
        popWindow.tvPop.setText("\uD83C\uDF89" + string);
        if (pop == null) {
            pop = new PopupWindow(popWindow.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setOutsideTouchable(false);
            pop.setFocusable(false);
        }
        if (timer == null) timer = new Timer();
        if (pop != null) {
            Activity activity = ActivityUtils.getTopActivity();
            // Anchored to the top activity's decor root with a y offset of half its height; a 2000
            // px tall root gives an offset of 1000.
            pop.showAsDropDown(activity.getWindow().getDecorView().getRootView(), 0, activity.getWindow().getDecorView().getRootView().getHeight() / 2);
            // Cancels an earlier dismiss task so only the latest schedule closes the popup.
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Dismisses on the UI thread, then releases the timer, so the next showPop
                    // creates a fresh Timer.
                    activity.runOnUiThread(() -> {
                        pop.dismiss();
                        cancel();
                        timerTask = null;
                        if (timer != null) timer.cancel();
                        timer = null;
                    });
                }
            };
            if (timer != null) {
                // The popup stays visible for 2000 ms.
                timer.schedule(timerTask, 2000);
            }
        }
    }

    private void stopTask() {
        // Can be called repeatedly; a null or already disposed subscription is skipped.
        if (taskDisposable != null && !taskDisposable.isDisposed()) taskDisposable.dispose();
    }


}
