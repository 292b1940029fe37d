/*
 * Shows the mall home React Native screen in a fragment, taking its root view from the manager
 * returned by ShopRNManager.get() rather than starting one itself, with an identifier and a fixed
 * tab index as props. onAppear sets the shared GlobalParams flag and sends viewWillAppear or
 * viewWillDisappear through that manager. A local broadcast receiver for the RN-to-H5 action only
 * logs the message. shopRNManager is assigned in getContentView and later used by onAppear,
 * onResume, onPause and destroyView, so getContentView has to run before them.
 */
package fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.shoprnmanager.ShopRNManager;

/**
 * Vmall Fragment，首页（index）
 */
public class VmallRNFragment extends RNBaseFragment {
    /**
     * This value is sent both as a startup prop and in every appear and disappear event, so JS
     * sees the same tab index each time.
     */
    private final int mTabIndex = 2;
    private static final String TAG = VmallRNFragment.class.getSimpleName();
    private String mIdentifier;
    ShopRNManager shopRNManager;
    ReactRootView vmallReactRootView;

    /**
     * Relies on mBroadcastManager already being set, which is why initView assigns it before
     * calling this method.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_RN_MESSAGE_TO_H5");
        mBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    private LocalBroadcastManager mBroadcastManager;

    @Override
    protected View getContentView(ViewGroup container) {
        //RN props
        Bundle props = new Bundle();
        // Same scheme as the cart screen: TAG, "+", then the millisecond clock, kept for the
        // events in onAppear.
        props.putString("identifier", mIdentifier = TAG + "+" + System.currentTimeMillis());
        props.putInt("tabIndex", mTabIndex);
        shopRNManager = ShopRNManager.get();
        // The returned root view is kept so destroyView can unmount and detach it.
        vmallReactRootView = shopRNManager.consumeRN(getActivity(), getMainComponentName(), props, false);
        return vmallReactRootView;
    }

    @Override
    protected void initView() {
        mBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        registerReceiver();
    }

    @Override
    protected void onAppear(boolean isAppear) {
        if (isAppear) {
            GlobalParams.IS_VMALl_PAGE = true;
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("identifier", mIdentifier);
            writableMap.putInt("tabIndex", mTabIndex);
            writableMap.putBoolean("care", false);
            shopRNManager.sendEvent("viewWillAppear", writableMap);
        } else {
            GlobalParams.IS_VMALl_PAGE = false;
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("identifier", mIdentifier);
            writableMap.putInt("tabIndex", mTabIndex);
            writableMap.putBoolean("care", false);
            shopRNManager.sendEvent("viewWillDisappear", writableMap);
        }
    }


    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.mimemex.fridge.action.ACTION_RN_MESSAGE_TO_H5")) {
                String message = intent.getStringExtra("EXTRA_MESSAGE");
                // The message is only logged; nothing is forwarded to JS.
                VAppLog.d(TAG, "receiveInfoFromRNEvent--->" + message);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Null is passed as the back-press callback, unlike the cart screen's empty lambda.
        shopRNManager.onHostResume(getActivity(), null);
    }

    @Override
    public void onPause() {
        super.onPause();
        shopRNManager.onHostPause(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyView();
    }

    public void destroyView() {
        if (mBroadcastManager != null) {
            mBroadcastManager.unregisterReceiver(mReceiver);
        }
        // Order is host destroy, then unmount when a root view exists, then detach the same
        // reference from the manager.
        shopRNManager.onHostDestroy(getActivity());
        if (vmallReactRootView != null) {
            vmallReactRootView.unmountReactApplication();
        }
        shopRNManager.detachRootView(vmallReactRootView);
    }


    @Override
    public String getMainComponentName() {
        // Must match the component name registered by the JS bundle for the mall home page.
        return "MimemexMall_Home";
    }
}
