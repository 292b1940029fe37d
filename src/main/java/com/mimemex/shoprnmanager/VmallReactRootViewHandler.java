/*
 * Binds one shared ReactInstanceManager and hands out root views on it. startReactApplication must
 * run once, on the UI thread, before getReactRootView.
 */
package com.mimemex.shoprnmanager;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.systrace.Systrace;

public class VmallReactRootViewHandler {
    private ReactInstanceManager _mReactInstanceManager;

    public void startReactApplication(ReactInstanceManager reactInstanceManager) {
        Systrace.beginSection(0, "startReactApplication");
        try {
            UiThreadUtil.assertOnUiThread();

            // A second call fails this assertion instead of rebinding to another manager.
            Assertions.assertCondition(
                    _mReactInstanceManager == null,
                    "This root view has already been attached to a catalyst instance manager");
            _mReactInstanceManager=reactInstanceManager;
            // Context creation runs in the background; root views created before it finishes
            // attach once the context is ready.
            _mReactInstanceManager.createReactContextInBackground();
        } finally {
            Systrace.endSection(0);
        }
    }

    /**
     * Each call creates a new ReactRootView that runs moduleName on the shared manager.
     */
    public ReactRootView getReactRootView(Activity context, String moduleName, Bundle launchOptions) {
        ReactRootView mReactRootView = new ReactRootView(context);
        mReactRootView.startReactApplication(_mReactInstanceManager, moduleName, launchOptions);
        return mReactRootView;
    }
}
