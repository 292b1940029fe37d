/*
 * Bridges analytics calls from React Native JavaScript to an app-supplied proxy. getModule builds
 * a static AnalyticsModule that holds the proxy only through a weak reference. Its two
 * @ReactMethod entry points look up the proxy and forward to the abstract reportEventV2 and
 * uploadAnalyticsDataV2. Once the proxy has been collected, both calls do nothing.
 */
package com.mimemex.shoprnmanager.inter;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.mimemex.shoprnmanager.util.SafeCheck;

import java.lang.ref.WeakReference;

/**
 * 实现AnalyticsModule的代理
 */
public abstract class IAnalyticsModuleProxy extends IModuleProxy {

    /**
     * Passes this instance to SafeCheck under the class's simple name on every construction.
     */
    public IAnalyticsModuleProxy(){
        SafeCheck.checkMemoryLeakRisk(IAnalyticsModuleProxy.class.getSimpleName(), this);
    }

    @Override
    public ReactContextBaseJavaModule getModule(ReactApplicationContext reactContext){
        return new AnalyticsModule(this, reactContext);
    }

    public static class AnalyticsModule extends ReactContextBaseJavaModule {

        /**
         * A weak reference, so the registered module does not keep the proxy alive on its own.
         */
        WeakReference<IAnalyticsModuleProxy> iAnalyticsModuleProxyWeakReference;

        public AnalyticsModule(IAnalyticsModuleProxy proxy, ReactApplicationContext reactContext) {
            super(reactContext);
            iAnalyticsModuleProxyWeakReference = new WeakReference<>(proxy);
        }

        @Override
        public String getName() {
            // JavaScript reaches this module under this name.
            return "YMAnalyticsSDK";
        }

        @ReactMethod
        public void reportEventV2(String data, boolean immediate){
            IAnalyticsModuleProxy moduleProxy = iAnalyticsModuleProxyWeakReference.get();
            // A cleared reference drops the event silently rather than throwing.
            if (moduleProxy != null){
                moduleProxy.reportEventV2(data, immediate);
            }
        }

        @ReactMethod
        public void uploadAnalyticsDataV2(){
            IAnalyticsModuleProxy moduleProxy = iAnalyticsModuleProxyWeakReference.get();
            if (moduleProxy != null){
                moduleProxy.uploadAnalyticsDataV2();
            }
        }
    }

    public abstract void reportEventV2(String param, boolean immediate);

    public abstract void uploadAnalyticsDataV2();
}
