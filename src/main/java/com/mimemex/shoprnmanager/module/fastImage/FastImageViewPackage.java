/*
 * Registers the FastImageView view with React Native: it adds no native modules and hands out a
 * new FastImageViewManager each time view managers are asked for.
 */
package com.mimemex.shoprnmanager.module.fastImage;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Provides the FastImageView view (images loaded with Glide).
 */
public class FastImageViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Empty because the package only contributes a view.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new FastImageViewManager());
    }
}
