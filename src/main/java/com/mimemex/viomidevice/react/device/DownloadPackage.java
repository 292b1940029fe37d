/*
 * React Native calls this package while setting up a bridge; each call to createNativeModules
 * builds a fresh DownloadModule for the given context, and no view managers are supplied.
 */
package com.mimemex.viomidevice.react.device;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers {@link DownloadModule} with the device React page; it adds no views.
 */
public class DownloadPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> list = new ArrayList<>();
        list.add(new DownloadModule(reactContext));
        return list;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An immutable shared empty list; adding to it throws UnsupportedOperationException.
        return Collections.emptyList();
    }
}
