/*
 * Holds one custom view for the authorisation page with its placement id and click handler. Values
 * are set on the nested Builder and copied into final fields by build(), so later Builder calls
 * never change a view already built.
 */
package com.obrevo.ocau_mobile_verification_android.ui;

import android.view.View;

import com.obrevo.ocau_mobile_verification_android.service.CustomViewInterface;

/**
 * A view the app adds to the authorisation page, with the id of the page part it goes in
 * (0 = the body) and its click handler.
 */
public class AuthRegisterView {
    private final View view;
    private final int rootViewId;
    private final CustomViewInterface customInterface;

    /**
     * A Builder field that was never set arrives here as null or 0, so an unset root id means 0.
     */
    private AuthRegisterView(Builder builder) {
        this.view = builder.view;
        this.rootViewId = builder.rootViewId;
        this.customInterface = builder.customInterface;
    }

    public View getView() {
        return view;
    }

    public int getRootViewId() {
        return rootViewId;
    }

    public CustomViewInterface getCustomInterface() {
        return customInterface;
    }

    public static class Builder {
        private View view;
        private int rootViewId;
        private CustomViewInterface customInterface;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            this.rootViewId = rootViewId;
            return this;
        }

        public Builder setCustomInterface(CustomViewInterface customInterface) {
            this.customInterface = customInterface;
            return this;
        }

        public AuthRegisterView build() {
            // Each call makes a new instance from the Builder's current values, so one Builder can
            // produce several views.
            return new AuthRegisterView(this);
        }
    }
}
