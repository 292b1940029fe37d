/*
 * Base for proxies that create a React Native native module and keep the ReactApplicationContext
 * it was built with. getReactModule is the entry point: it builds the module through the
 * subclass's getModule, stores the context, then calls onModuleCreated, so the context accessors
 * work from that hook onward. getReactApplicationContext and getCurrentActivity throw a
 * RuntimeException when the context, or the Activity, is absent instead of returning null.
 */
package com.mimemex.shoprnmanager.inter;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public abstract class IModuleProxy {

    private ReactApplicationContext reactContext;
    /**
     * Starts as null until setIdentity is called.
     */
    private String                  identity        = null;

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract ReactContextBaseJavaModule getModule(ReactApplicationContext reactContext);

    /**
     * 创建Module并自动设置ReactContext
     */
    public final ReactContextBaseJavaModule getReactModule(ReactApplicationContext reactContext){
        ReactContextBaseJavaModule reactModule = getModule(reactContext);
        // The context is stored only after getModule returns, so a getModule override calling
        // getReactApplicationContext would still throw on first use.
        setReactApplicationContext(reactContext);
        // Runs last, when both the module and the context exist.
        onModuleCreated();
        return reactModule;
    }

    public abstract void onModuleCreated();

    protected final ReactApplicationContext getReactApplicationContext(){
        if (reactContext == null){
            throw new RuntimeException("ReactModule\u5c1a\u672a\u521d\u59cb\u5316\u6216\u5df2\u88ab\u9500\u6bc1\uff0c\u6ca1\u6709ReactContext\uff0c\u8bf7\u786e\u4fdd\u5728\u590d\u5199IVmallModuleProxy\u7684\u51fd\u6570\u91cc\u8c03\u7528");
        }
        return reactContext;
    }

    public void setReactApplicationContext(ReactApplicationContext reactContext){
        this.reactContext = reactContext;
    }

    public final void setIdentity(String identity){
        this.identity = identity;
    }

    public final String getIdentity() {
        return identity;
    }

    /**
     * 获取当前Activity，没有ReactContext或Activity时抛出异常
     */
    public final Activity getCurrentActivity(){
        if (reactContext == null){
            throw new RuntimeException("ReactModule\u5c1a\u672a\u521d\u59cb\u5316\u6216\u5df2\u88ab\u9500\u6bc1\uff0c\u6ca1\u6709ReactContext\uff0c\u8bf7\u786e\u4fdd\u5728\u590d\u5199IModuleProxy\u7684\u51fd\u6570\u91cc\u8c03\u7528");
        }
        // Read from the context on each call, not cached, so a replaced or destroyed Activity is
        // seen at once.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null){
            throw new RuntimeException("Activity\u672a\u8d4b\u503c\u6216\u5df2\u88ab\u9500\u6bc1\uff0c\u8bf7\u786e\u4fdd\u5728\u590d\u5199IModuleProxy\u7684\u51fd\u6570\u91cc\u8c03\u7528");
        }
        return currentActivity;
    }
}
