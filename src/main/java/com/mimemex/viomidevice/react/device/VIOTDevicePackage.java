/*
 * Registers with React Native a single VIOTDeviceModule bound to the device given at construction,
 * plus a YMPagViewManager. Each createNativeModules call builds a fresh module from that same
 * device.
 */
package com.mimemex.viomidevice.react.device;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.viomidevice.react.device.viewmanager.YMPagViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * VIOTDevice 相关的 package
 */

public class VIOTDevicePackage implements ReactPackage {
    private final AbstractDevice abstractDevice;

    public VIOTDevicePackage(AbstractDevice abstractDevice) {
        this.abstractDevice = abstractDevice;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> list = new ArrayList<>();
        // Every module this package creates shares the same AbstractDevice reference.
        list.add(new VIOTDeviceModule(reactContext, abstractDevice));
        return list;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A new view manager instance is made on every call.
        return Arrays.asList(
                new YMPagViewManager());
    }
}
