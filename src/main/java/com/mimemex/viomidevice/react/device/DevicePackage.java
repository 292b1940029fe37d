/*
 * Registers one device's native modules and view managers with React Native: a device module,
 * three camera playback modules (live, SD card, cloud), an Ali playback module, and their matching
 * view managers. React may call createNativeModules and createViewManagers in either order, so
 * each method keeps what it builds in fields and links a module and its view manager both ways
 * once both exist; whichever method runs second does the linking. The constructor also runs the
 * camera initialisation of the config-device service found through the router, when that service
 * is present.
 */
package com.mimemex.viomidevice.react.device;

import android.app.Application;
import android.os.Handler;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.base.core.RouterUtil;
import com.mimemex.commonviomi.service.IConfigDeviceService;
import com.mimemex.viomidevice.react.device.camera.CloudPlayNativeModule;
import com.mimemex.viomidevice.react.device.camera.CloudPlayViewManager;
import com.mimemex.viomidevice.react.device.camera.LivePlayNativeModule;
import com.mimemex.viomidevice.react.device.camera.LivePlayViewManager;
import com.mimemex.viomidevice.react.device.camera.SDCardPlayNativeModule;
import com.mimemex.viomidevice.react.device.camera.SDCardPlayViewManager;
import com.mimemex.viomidevice.react.device.camera.ali.AliPlayNativeModule;
import com.mimemex.viomidevice.react.device.camera.ali.AliPlayViewManager;
import com.mimemex.viomidevice.react.device.viewmanager.TDSGraphViewManager;
import com.mimemex.viomidevice.react.device.viewmanager.WaterWaveViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DevicePackage implements ReactPackage {
    /**
     * The device, handler, versionCode and paramValue are only stored here to be handed to the
     * modules built in createNativeModules.
     */
    private final AbstractDevice abstractDevice;
    /**
     * Module and view-manager fields persist between the two create calls so the later call can
     * find and link its counterpart.
     */
    private LivePlayNativeModule mLivePlayNativeModule;
    private SDCardPlayNativeModule mSDCardPlayNativeModule;
    private CloudPlayNativeModule mCloudPlayNativeModule;
    private AliPlayNativeModule aliPlayNativeModule;

    private LivePlayViewManager mLivePlayViewManager;
    private SDCardPlayViewManager mCardPlayViewManager;
    private CloudPlayViewManager mCloudPlayViewManager;
    private AliPlayViewManager aliPlayViewManager;

    private final Handler mHandler;
    private final int versionCode;
    private String paramValue;

    /**
     * Public and reassigned on every createNativeModules call, so it points at the module built
     * for the most recent React context.
     */
    public DeviceModule mDeviceModule;

    public DevicePackage(Application application,AbstractDevice abstractDevice, Handler myHandler, int versionCode,String paramValue) {
        this.abstractDevice  = abstractDevice;
        this.mHandler = myHandler;
        this.versionCode = versionCode;
        this.paramValue=paramValue;
        // 初始化
        IConfigDeviceService iConfigDeviceService = (IConfigDeviceService) RouterUtil.navigation(
                "/app/config_device_service");
        // Without the service the constructor returns early and skips camera init, but all fields
        // are already set, so module creation is unaffected.
        if (iConfigDeviceService == null) {
            return;
        }
         iConfigDeviceService.a2CameraInit(application);
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        mDeviceModule=new DeviceModule(reactContext, abstractDevice, mHandler, versionCode,paramValue);
        mLivePlayNativeModule = new LivePlayNativeModule(reactContext, abstractDevice);
        if (mLivePlayNativeModule.getViewManager() == null) {
            //LivePlayNativeModule尚未关联ViewManager，若LivePlayViewManager已经生成，
            // 也即createViewManagers方法早于createNativeModules方法，则在此处互相关联
            if (mLivePlayViewManager != null) {
                mLivePlayViewManager.setModule(mLivePlayNativeModule);
                mLivePlayNativeModule.setViewManager(mLivePlayViewManager);
            }
        }

        // Same linking rule as the live module: the pair is linked here only if the SD card view
        // manager was created first.
        mSDCardPlayNativeModule = new SDCardPlayNativeModule(reactContext, abstractDevice);

        if (mSDCardPlayNativeModule.getViewManager() == null) {
            if (mCardPlayViewManager != null) {
                mCardPlayViewManager.setModule(mSDCardPlayNativeModule);
                mSDCardPlayNativeModule.setViewManager(mCardPlayViewManager);
            }
        }
        mCloudPlayNativeModule = new CloudPlayNativeModule(reactContext, abstractDevice);

        if (mCloudPlayNativeModule.getViewManager() == null) {
            if (mCloudPlayViewManager != null) {
                mCloudPlayViewManager.setModule(mCloudPlayNativeModule);
                mCloudPlayNativeModule.setViewManager(mCloudPlayViewManager);
            }
        }
        // The Ali module gets no device and is never linked to aliPlayViewManager here.
        aliPlayNativeModule=new AliPlayNativeModule(reactContext);
        modules.add(mCloudPlayNativeModule);
        modules.add(mDeviceModule);
        modules.add(mLivePlayNativeModule);
        modules.add(mSDCardPlayNativeModule);
        modules.add(aliPlayNativeModule);

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Each call builds fresh managers and overwrites the fields, so a later
        // createNativeModules call links against these new instances.
        mLivePlayViewManager = new LivePlayViewManager();
        mCardPlayViewManager = new SDCardPlayViewManager();
        mCloudPlayViewManager = new CloudPlayViewManager();
        aliPlayViewManager=new AliPlayViewManager();

        //处理方式同上面的createNativeModules方法类似
        if (mLivePlayViewManager.getNativeModule() == null) {
            // Links only when createNativeModules has already run; otherwise that method links the
            // pair later.
            if (mLivePlayNativeModule != null) {
                mLivePlayViewManager.setModule(mLivePlayNativeModule);
                mLivePlayNativeModule.setViewManager(mLivePlayViewManager);
            }
        }

        if (mCardPlayViewManager.getNativeModule() == null) {
            if (mSDCardPlayNativeModule != null) {
                mCardPlayViewManager.setModule(mSDCardPlayNativeModule);
                mSDCardPlayNativeModule.setViewManager(mCardPlayViewManager);
            }
        }
        if (mCloudPlayViewManager.getNativeModule() == null) {
            if (mCloudPlayNativeModule != null) {
                mCloudPlayViewManager.setModule(mCloudPlayNativeModule);
                mCloudPlayNativeModule.setViewManager(mCloudPlayViewManager);
            }
        }
        // The graph and water-wave managers have no paired module, and the Ali manager is returned
        // unlinked.
        return Arrays.asList(
                new TDSGraphViewManager(),
                new WaterWaveViewManager(),
                mLivePlayViewManager,
                mCardPlayViewManager,
                mCloudPlayViewManager,
                aliPlayViewManager
        );
    }
}
