/*
 * Hosts the mall discovery React Native screen as tab 3, taking its root view from the shared
 * ShopRNManager instead of the base class's root view. getContentView builds an identifier from
 * the class tag and the current time and passes it in the launch bundle with the tab index. Later
 * visibility changes send viewWillAppear or viewWillDisappear events carrying the same identifier,
 * so the React side can tell which screen they concern. Pause, resume and view destruction are
 * forwarded to the manager.
 */
package fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.shoprnmanager.ShopRNManager;
import com.mimemex.viomidevice.util.StatisticsUtil2;

public class DiscoverRNFragment extends RNBaseFragment {

    private static final String TAG = "DiscoverRNFragment";
    private String mIdentifier;
    ShopRNManager shopRNManager;
    ReactRootView discoverReactRootView;

    /**
     * Sent with every visibility event; it matches the tabIndex 3 put into the launch bundle.
     */
    private final int mTabIndex = 3;

    public DiscoverRNFragment() {
    }


    @Override
    public String getMainComponentName() {
        return "MimemexMall_Discovery";
    }

    @Override
    protected View getContentView(ViewGroup container) {
        Bundle bundle = new Bundle();
        long time = System.currentTimeMillis();
        // Example: with time 12345 the identifier is "DiscoverRNFragment+12345"; a new one is made
        // on each call, so later events address the newest root view.
        mIdentifier = TAG + "+" + time;
        bundle.putString("identifier", mIdentifier);
        bundle.putInt("tabIndex", 3);

        // shopRNManager is assigned only here, so onAppear, onPause, onResume and destroyView
        // depend on getContentView having run first.
        shopRNManager = ShopRNManager.get();
        discoverReactRootView = shopRNManager.consumeRN(getActivity(), getMainComponentName(), bundle, false);
        return discoverReactRootView;
    }


    @Override
    protected void onAppear(boolean isAppear) {
        // The global page flag is true while this tab is shown and false after it hides, and each
        // change also writes a show or hide statistics record.
        if (isAppear){
            GlobalParams.IS_VMALl_PAGE = true;
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("identifier", mIdentifier);
            writableMap.putInt("tabIndex", mTabIndex);
            writableMap.putBoolean("care", false);
            shopRNManager.sendEvent("viewWillAppear", writableMap);
            StatisticsUtil2.writeShowStatistics("show-viomimall-tab-class", new MParams().add("sourcepage_name", "index").getJson());
        }else {
            GlobalParams.IS_VMALl_PAGE = false;
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("identifier", mIdentifier);
            writableMap.putInt("tabIndex", mTabIndex);
            writableMap.putBoolean("care", false);
            shopRNManager.sendEvent("viewWillDisappear", writableMap);
            StatisticsUtil2.writeHideStatistics("hide-viomimall-tab-class",null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        shopRNManager.onHostPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        shopRNManager.onHostResume(getActivity(),null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyView();
    }

    /**
     * Host destroy comes first; the root view is then unmounted if present and handed back to the
     * manager.
     */
    public void destroyView() {
        shopRNManager.onHostDestroy(getActivity());
        if (discoverReactRootView != null) discoverReactRootView.unmountReactApplication();
        shopRNManager.detachRootView(discoverReactRootView);
    }

    /**
     * Emits through the context's device event emitter; with a null context it logs an error and
     * sends nothing.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           WritableMap params) {
        if (null != reactContext) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        } else {
            VAppLog.e(TAG,"reactContext null !");
        }
    }

}
