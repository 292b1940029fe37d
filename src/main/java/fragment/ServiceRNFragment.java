/*
 * Hosts the mall service React Native screen with the root view and instance manager that
 * RNBaseFragment sets up in onAttach, not with ShopRNManager. getContentView starts the React
 * application on that root view with a bundle holding a time-based identifier. Appear and
 * disappear events carrying that identifier are emitted through the manager's current React
 * context. Pause and resume are forwarded to the instance manager, and view destruction destroys
 * the manager and detaches the root view.
 */
package fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.util.StatisticsUtil2;

public class ServiceRNFragment extends RNBaseFragment {

    private static final String TAG = "ServiceRNFragment";
    private String mIdentifier;

    @Override
    public String getMainComponentName() {
        return "MimemexMall_Service";
    }

    @Override
    protected View getContentView(ViewGroup container) {
        Bundle bundle = new Bundle();
        long time = System.currentTimeMillis();
        mIdentifier = TAG + "+" + time;
        bundle.putString("identifier", mIdentifier);
        // Relies on onAttach having created mReactRootView and fetched mReactInstanceManager; no
        // tabIndex is sent here, either in the bundle or in events.
        mReactRootView.startReactApplication(mReactInstanceManager, getMainComponentName(), bundle);
        return mReactRootView;
    }


    @Override
    protected void onAppear(boolean isAppear) {
        if (isAppear){
            GlobalParams.IS_VMALl_PAGE = true;
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("identifier", mIdentifier);
            writableMap.putBoolean("care", false);
            // If the React context is not ready yet, sendEvent logs an error and this event is not
            // sent.
            sendEvent(mReactInstanceManager.getCurrentReactContext(),"viewWillAppear", writableMap);
            StatisticsUtil2.writeShowStatistics("show-viomimall-tab-class", new MParams().add("sourcepage_name", "index").getJson());
        }else {
            GlobalParams.IS_VMALl_PAGE = false;
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("identifier", mIdentifier);
            writableMap.putBoolean("care", false);
            sendEvent(mReactInstanceManager.getCurrentReactContext(),"viewWillDisappear", writableMap);
            StatisticsUtil2.writeHideStatistics("hide-viomimall-tab-class",null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null){
            mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null){
            // The lambda is the default back-button handler passed on resume, and here it does
            // nothing.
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
     * Calls host destroy, destroy and detachRootView in that order on the instance manager, and
     * skips all three when it is null.
     */
    public void destroyView() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(getActivity());
            mReactInstanceManager.destroy();
            mReactInstanceManager.detachRootView(mReactRootView);
        }
    }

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
