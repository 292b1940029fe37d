package com.mimemex.shoprnmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.mimemex.shoprnmanager.inter.IModuleProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Package holding the one native module of a module proxy (shop, analytics or splash screen).
 * A null proxy gives no module.
 */
public class VmallReactPackage implements ReactPackage {

    private final IModuleProxy moduleProxy;

    public VmallReactPackage(IModuleProxy moduleProxy) {
        this.moduleProxy = moduleProxy;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        if (moduleProxy != null) {
            modules.add(moduleProxy.getReactModule(reactContext));
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
