/*
 * Hosts the mall "mine" React Native screen as tab 4 through the shared ShopRNManager, passing a
 * time-based identifier and the tab index in the launch bundle; appear and disappear events carry
 * that identifier back. Each time the screen appears it also refreshes the stored login from the
 * server with the saved access token, and a response code of 919 logs the user out. A local
 * broadcast receiver registered in initView logs messages sent with one fixed action and is
 * unregistered when the view is destroyed.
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

import api.http.HttpConnect;
import api.http.HttpParser;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.shoprnmanager.ShopRNManager;

import manager.AccountManager;

import model.bean.MimemexLoginMsg;

import okhttp3.Call;

public class MineRNFragment extends RNBaseFragment {
    private static final String TAG = "MineRNFragment";
    private String mIdentifier;
    ShopRNManager shopRNManager;
    ReactRootView mineReactRootView;

    /**
     * Events carry this value, so it must stay equal to the tabIndex 4 literal in the launch
     * bundle.
     */
    private final int mTabIndex = 4;

    private LocalBroadcastManager mBroadcastManager;

    public MineRNFragment() {
    }

    @Override
    public String getMainComponentName() {
        return "MimemexMall_Mine";
    }

    @Override
    protected View getContentView(ViewGroup container) {
        Bundle bundle = new Bundle();
        long time = System.currentTimeMillis();
        mIdentifier = TAG + "+" + time;
        bundle.putString("identifier", mIdentifier);
        bundle.putInt("tabIndex", 4);

        // shopRNManager is assigned only here, so the lifecycle callbacks and onAppear depend on
        // getContentView having run first.
        shopRNManager = ShopRNManager.get();
        mineReactRootView = shopRNManager.consumeRN(getActivity(), getMainComponentName(), bundle, false);
        return mineReactRootView;
    }

    @Override
    protected void initView() {
        // mBroadcastManager stays null until this runs, and onDestroyView checks for that before
        // unregistering.
        mBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mimemex.fridge.action.ACTION_RN_MESSAGE_TO_H5");
        mBroadcastManager.registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onAppear(boolean isAppear) {
        if (isAppear){
            GlobalParams.IS_VMALl_PAGE = true;
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("identifier", mIdentifier);
            writableMap.putInt("tabIndex", mTabIndex);
            writableMap.putBoolean("care", false);
            shopRNManager.sendEvent("viewWillAppear", writableMap);
            // A refresh happens only on appearing; disappearing sends the event alone.
            refreshUserInfo();
        }else {
            GlobalParams.IS_VMALl_PAGE = false;
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("identifier", mIdentifier);
            writableMap.putInt("tabIndex", mTabIndex);
            writableMap.putBoolean("care", false);
            shopRNManager.sendEvent("viewWillDisappear", writableMap);
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        MimemexUser user = AccountManager.getMimemexUser(getActivity());
        if (user == null) return;
        // On a request error only the message is logged and the saved user is kept.
        HttpConnect.refreshUserLogin(user.getAccess_token(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                VAppLog.e(TAG, "refreshUserInfo fail=" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                MimemexLoginMsg loginMsg = HttpParser.parserVmallLoginReponse(response, null);
                // Code 919 logs the user out and returns to the home page, RESPONSE_OK replaces
                // the saved user, and any other code leaves the saved user as it was.
                if (919 == loginMsg.code) {
                    VAppLog.e(TAG, "refreshUserInfo 919");
                    AccountManager.backToHomePageAndlogout();
                } else if (MimemexLoginMsg.RESPONSE_OK == loginMsg.code) {
                    // This local user shadows the outer one; it is built from the fresh response
                    // and saved in place of the old record.
                    MimemexUser user = AccountManager.formatUser(loginMsg);
                    AccountManager.saveMimemexUser(getActivity(), user);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // The receiver is unregistered before the React view is torn down; the null check covers a
        // view destroyed before initView ran.
        if (mBroadcastManager != null) mBroadcastManager.unregisterReceiver(mReceiver);
        destroyView();
    }

    public void destroyView() {
        shopRNManager.onHostDestroy(getActivity());
        if (mineReactRootView != null) mineReactRootView.unmountReactApplication();
        shopRNManager.detachRootView(mineReactRootView);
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

    /**
     * Logs the EXTRA_MESSAGE string for the one action the filter registers and does nothing else
     * with it.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.mimemex.fridge.action.ACTION_RN_MESSAGE_TO_H5")) {
                String message = intent.getStringExtra("EXTRA_MESSAGE");
                VAppLog.d(TAG, "receiveInfoFromRNEvent--->" + message);
            }
        }
    };
}
