/*
 * Static helpers that query network type through ConnectivityManager and control Wi-Fi. They also
 * hold shared static state that NetworkChangeReceiver reads: wifiManager, the listener, the target
 * ssid and the single receiver instance. register stores wifiManager and registers that receiver.
 * setListener should run first, since the receiver calls the listener without checking it. setSsid
 * sets the network name whose connection triggers onSameSsidConnected.
 */
package com.quavador.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * Returns null until register or setWifiEnabled has assigned it.
     */
    public static WifiManager getWifiManager() {
        return wifiManager;
    }

    public static final String TAG = "NetworkUtils";
    public static WifiManager wifiManager;
    public static String ssid;
    /**
     * One shared instance, so unregister removes the same receiver that register added.
     */
    public static BroadcastReceiver receiver = new NetworkChangeReceiver();
    public static NetworkListener listener;

    /**
     * Return codes of getActiveNetworkType.
     */
    public final static int TYPE_NONE = 0;
    public final static int TYPE_WIFI = 1;
    public final static int TYPE_MOBILE = 2;


    //获取手机网络连接状态
    public static int getActiveNetworkType(Context mContext) {

        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        //如果是WIFI连接
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi is checked first, so a device with both Wi-Fi and mobile up reports TYPE_WIFI.
        // CONNECTING also counts as active here.
        if (wifiInfo != null && (wifiInfo.getState() == NetworkInfo.State.CONNECTED || wifiInfo.getState() == NetworkInfo.State.CONNECTING)) {
            return TYPE_WIFI;
        }

        //如果是移动网络连接
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && (mobileInfo.getState() == NetworkInfo.State.CONNECTED || mobileInfo.getState() == NetworkInfo.State.CONNECTING)) {
            return TYPE_MOBILE;
        }

        return TYPE_NONE;
    }


    /**
     * Unlike getActiveNetworkType, only CONNECTED counts here, and any network type qualifies.
     */
    public static boolean isAnyNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    NetworkInfo info = infos[i];
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 注册监听WIFI状态的广播
     */
    public static void register(Context mContext) {
        // Uses the application context to get WifiManager, and stores it for the receiver and
        // setWifiEnabled.
        wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(receiver, filter);
    }

    /**
     * 取消监听
     */
    public static void unregister(Context mContext) {
        // The receiver must currently be registered on this context, or Android throws
        // IllegalArgumentException.
        mContext.unregisterReceiver(receiver);
    }

    /**
     * 得到网络类型 名字.
     *
     * @param context the context
     * @return the network type name
     */
    public static String getNetworkTypeName(Context context) {
        // "none" is returned for a null context, a missing ConnectivityManager, no active network,
        // or an active type not handled below.
        String strNetworkType = "none";
        if (context == null) {
            return strNetworkType;
        } else {

            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                return strNetworkType;
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null) {
                    return strNetworkType;
                } else {
                    if (networkInfo.getType()==ConnectivityManager.TYPE_ETHERNET) {
                        strNetworkType = "ETHERNET";
                    } else if (networkInfo.getType()== ConnectivityManager.TYPE_WIFI) {
                        strNetworkType = "WIFI";
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // Mobile networks are named by subtype. For example, GPRS gives "2G", HSPA
                        // gives "3G", LTE gives "4G", and any other subtype gives "TYPE_MOBILE".
                        int networkType = networkInfo.getSubtype();
                        switch (networkType) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                                // 2G网络
                                strNetworkType = "2G";
                                break;

                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                // 3G网络
                                strNetworkType = "3G";
                                break;

                            case TelephonyManager.NETWORK_TYPE_LTE: // LTE是3g到4g的过渡，是3.9G的全球标准
                                strNetworkType = "4G";
                                break;
                            default:
                                strNetworkType = "TYPE_MOBILE";
                                break;
                        }
                    }
                }
            }
        }
        return strNetworkType;

    }


    /**
     * 清除待匹配的ssid
     */
    public static void clearSsid() {
        // With ssid null, the receiver never calls onSameSsidConnected.
        ssid = null;
    }

    public static void setListener(NetworkListener networkListener) {
        listener = networkListener;
    }

    public static void setSsid(String ssidd) {
        // For example, setSsid("home") stores "\"home\"". A null argument becomes the text
        // "\"null\"", not null.
        ssid = "\"" + ssidd + "\"";
    }

    /**
     * 开启或关闭wifi
     */
    public static void setWifiEnabled(Context mContext, boolean enabled) {
        // wifiManager is fetched here only when no listener is set. Otherwise this relies on
        // register having assigned it.
        if (listener == null) {
            wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        // Wi-Fi is toggled only from a settled state. Enabling, disabling and unknown states are
        // left alone.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED || wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            wifiManager.setWifiEnabled(enabled);
        }
    }

    public interface NetworkListener {
        void onWifiDisabled();

        void onWifiEnabled();

        void onConnectionInfoChanged(String info);

        void onConnectivityChanged(boolean connected);

        void onSameSsidConnected();

        void onSsidUpdated(String ssid);
    }

}
