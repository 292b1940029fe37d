package com.mimemex.shoprnmanager.module;

/**
 * The React Native core modules and views (shell package) used by the shop RN instance.
 */
public class MainReactPackage extends com.facebook.react.shell.MainReactPackage {

    public MainReactPackage() {
        super();
    }
}
