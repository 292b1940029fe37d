/*
 * Exposes, under the name PackageEvent, the names of four lifecycle events of the React screen as
 * constants for JS; the module defines no methods.
 */
package com.mimemex.viomidevice.react.device;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class PackageEventModule extends ReactContextBaseJavaModule {
    /*
     * react界面生命周期的变化
     * */
    public PackageEventModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Each key maps to an identical string, so JS can use the constant as the event name
        // without spelling it out.
        Map<String, Object> constant = new HashMap<>();

        constant.put("packageDidResume", "packageDidResume");
        constant.put("packageWillExit", "packageWillExit");
        constant.put("packageWillPause", "packageWillPause");
        constant.put("packageViewWillAppear", "packageViewWillAppear");
        return constant;
    }

    @Override
    public String getName() {
        return "PackageEvent";
    }
}
