/*
 * Lets JavaScript show and hide a splash screen through an app-supplied proxy. getModule creates
 * an inner SplashScreenModule, registered as "SplashScreen". Its two @ReactMethod calls forward to
 * the abstract show and hide.
 */
package com.mimemex.shoprnmanager.inter;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.mimemex.shoprnmanager.util.SafeCheck;

public abstract class ISplashScreenModuleProxy extends IModuleProxy {

    /**
     * Always refers to this same instance; the inner module calls through it.
     */
    private final ISplashScreenModuleProxy moduleProxy;

    public ISplashScreenModuleProxy() {
        SafeCheck.checkMemoryLeakRisk(ISplashScreenModuleProxy.class.getSimpleName(), this);
        moduleProxy = this;
    }

    @Override
    ReactContextBaseJavaModule getModule(ReactApplicationContext reactContext) {
        return new SplashScreenModule(reactContext);
    }

    /**
     * A non-static inner class, so each module holds a strong reference to its proxy, unlike the
     * weakly held analytics proxy.
     */
    public class SplashScreenModule extends ReactContextBaseJavaModule {

        public SplashScreenModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            return "SplashScreen";
        }

        @ReactMethod
        public void show( ) {
            moduleProxy.show();
        }

        @ReactMethod
        public void hide(){
            moduleProxy.hide();
        }

    }

    public abstract void show();
    public abstract void hide();
}
