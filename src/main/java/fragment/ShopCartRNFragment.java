/*
 * Hosts the React Native shopping-cart screen in a fragment, starting the
 * "MimemexMall_ShoppingCart" component on the base class's root view with a per-instance
 * identifier prop. onAppear sets the shared GlobalParams flag, sends viewWillAppear or
 * viewWillDisappear with that identifier to JS, and records show or hide statistics. A local
 * broadcast receiver registered in initView relays H5-to-RN messages into JS. Pause, resume and
 * destroy are forwarded to the React instance manager. Every JS event goes through sendEvent,
 * which logs and drops it while no React context exists.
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

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.util.StatisticsUtil2;

/**
 * ShopCart
 */
public class ShopCartRNFragment extends RNBaseFragment {
    private static final String TAG = ShopCartRNFragment.class.getSimpleName();
    private LocalBroadcastManager mBroadcastManager;
    private String mIdentifier;

    @Override
    protected View getContentView(ViewGroup container) {
        //RN props
        Bundle props = new Bundle();
        // The identifier is TAG, "+", then the millisecond clock, e.g. "ShopCartRNFragment+"
        // followed by that count, so instances created in different milliseconds differ; it is
        // stored for the events in onAppear.
        props.putString("identifier", mIdentifier = TAG + "+" + System.currentTimeMillis());
        // Both the root view and the instance manager come from the base class; the component name
        // must match the one registered by the JS bundle.
        mReactRootView.startReactApplication(mReactInstanceManager, getMainComponentName(), props);
        return mReactRootView;
    }

    @Override
    protected void onAppear(boolean isAppear) {
        if (isAppear) {
            GlobalParams.IS_VMALl_PAGE = true;
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("identifier", mIdentifier);
            writableMap.putBoolean("care", false);
            sendEvent(mReactInstanceManager.getCurrentReactContext(), "viewWillAppear", writableMap);
            // The extra parameters are built as an MParams chain and serialised with getJson
            // before being handed to the statistics writer.
            StatisticsUtil2.writeShowStatistics("show-viomimall-shoppingcart",
                    new MParams()
                            .add("page_name", "shoppingcart")
                            .add("sourcepage_name", "index").getJson());
        } else {
            GlobalParams.IS_VMALl_PAGE = false;
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("identifier", mIdentifier);
            writableMap.putBoolean("care", false);
            sendEvent(mReactInstanceManager.getCurrentReactContext(), "viewWillDisappear", writableMap);
            StatisticsUtil2.writeHideStatistics("hide-viomimall-shoppingcart", null);
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter from initView holds only this action, so this check guards against any
            // other intent reaching the receiver.
            if (intent.getAction().equals("com.mimemex.fridge.action.ACTION_H5_MESSAGE_TO_RN")) {
                String message = intent.getStringExtra("EXTRA_MESSAGE");
                VAppLog.d(TAG, "ACTION_RN_MESSAGE_TO_RN--->" + message);
                // The string extra is forwarded unchanged as the event payload, so JS receives
                // null when the sender omitted EXTRA_MESSAGE.
                sendEvent(mReactInstanceManager.getCurrentReactContext(), "receiveInfoFromRNEvent", message);
            }
        }
    };

    @Override
    protected void initView() {
        // The receiver registered here is removed in destroyView, which pairs each registration
        // with one unregistration.
        mBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_H5_MESSAGE_TO_RN");
        mBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // The second argument is the default back-press callback, given here as a lambda that
            // does nothing.
            mReactInstanceManager.onHostResume(getActivity(), () -> {

            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyView();
    }

    /**
     * Public so it can also be called outside onDestroyView; the receiver is removed first so no
     * broadcast calls sendEvent while the manager is being destroyed.
     */
    public void destroyView() {
        if (mBroadcastManager != null) {
            mBroadcastManager.unregisterReceiver(mReceiver);
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(getActivity());
            mReactInstanceManager.destroy();
            mReactInstanceManager.detachRootView(mReactRootView);
        }
    }

    private void sendEvent(ReactContext reactContext, String eventName, Object params) {
        if (reactContext != null) {
            // JS code subscribes through the device event emitter under the same event name to
            // receive this payload.
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        } else {
            VAppLog.e(TAG, "reactContext null !");
        }
    }

    @Override
    public String getMainComponentName() {
        return "MimemexMall_ShoppingCart";
    }
}
