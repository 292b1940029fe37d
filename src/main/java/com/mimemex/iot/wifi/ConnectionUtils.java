/*
 * Joins a given Wi-Fi access point, using one of two paths chosen by OS level. Below Android 10 it
 * reuses a saved WifiConfiguration whose quoted SSID and security class match, or else adds a new
 * one built by setWifiConfig, and then forces the connection. On Android 10 and above it asks
 * ConnectivityManager for a network matching an SSID/BSSID specifier and binds the whole process
 * to that network when it appears. On that path one static callback, guarded by a lock, stands for
 * the current request: each new request releases the previous one, and a callback that has been
 * replaced ignores its own later events. The getSecurity and getTKIPType helpers classify the
 * capabilities string of a scan result.
 */
package com.mimemex.iot.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.text.TextUtils;

import com.mimemex.iot.utils.VLog;
import com.mimemex.vlog.Vlog;

import java.util.List;

public class ConnectionUtils {

    // The Android 10+ request currently held for this process, released when superseded.
    private static final Object sCallbackLock = new Object();
    /**
     * Holds the only request whose loss or failure is allowed to change the process binding. It is
     * read and written only while sCallbackLock is held.
     */
    private static ConnectivityManager.NetworkCallback sNetworkCallback;

    /**
     * Returns false only when Wi-Fi is off. In every other case it returns true as soon as the
     * connect request is issued, not when association succeeds. capabilities is the capabilities
     * string of a scan result. On Android 10 and above, bssid must be a valid MAC string, or
     * MacAddress.fromString throws.
     */
    public static boolean connectToAP(Context ctx, WifiManager wm, String ssid, String psk, String bssid, String capabilities) {
        if (!wm.isWifiEnabled()) {
            return false;
        }
        WifiConfiguration selectConfig = null;

        // Android 10以下
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Saved networks store the SSID in quotes, so the raw ssid is wrapped before
            // comparison.
            List<WifiConfiguration> configs = wm.getConfiguredNetworks();

            for (WifiConfiguration config : configs) {
                if (config.SSID == null) {
                    continue;
                }
                if (config.SSID.equals(convertToQuotedString(ssid))) {
                    // getAuthType yields only 2 or 0, so a saved network matches only when both
                    // sides are WPA-PSK or both are open. For capabilities "[WPA2-PSK-CCMP][ESS]",
                    // getSecurity gives 2, and a saved config with the WPA_PSK key management bit
                    // set also gives 2, so it is selected. A saved WEP, EAP or WAPI network never
                    // matches, and a new config is added instead.
                    int networkType = getAuthType(config);
                    int selectType = getSecurity(capabilities);
                    if (networkType == selectType) {
                        selectConfig = config;
                        break;
                    }
                }
            }
            boolean isContain = false;
            // isContain is used only for the log lines below and does not affect which path is
            // taken.
            List<ScanResult> rets = wm.getScanResults();

            for (ScanResult result : rets) {
                if (result.SSID.equalsIgnoreCase(ssid)) {
                    isContain = true;
                    break;
                }
            }
            Vlog.e("ConnectionUtils", "isContain " + ssid + " - " + isContain);
            VLog.d("ConnectionUtils: ", "isContain " + ssid + " - " + isContain + ", selectconfig is " + selectConfig);
            if (selectConfig != null) {
                // enableNetwork with true disables the other saved networks, and the
                // disconnect/reconnect pair forces the supplicant to switch to the chosen network
                // right away.
                wm.disconnect();
                wm.enableNetwork(selectConfig.networkId, true);
                wm.reconnect();
            } else {
                WifiConfiguration configuration = new WifiConfiguration();
                setWifiConfig(configuration, ssid, psk, capabilities);
                // Pinning the BSSID makes the new config target this access point only, not any AP
                // that shares the same SSID.
                configuration.BSSID = bssid;
                try {
                    int res = wm.addNetwork(configuration);
                    wm.disconnect();
                    wm.enableNetwork(res, true);
                    wm.reconnect();
                } catch (Exception e) {
                    VLog.d("connectToAP addNetwork failed! Error = ", e.toString());
                }
            }
            return true;
        } else {    // Android10以上
            WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder()
                    .setSsid(ssid)
                    .setBssid(MacAddress.fromString(bssid));
            if (!TextUtils.isEmpty(psk)) {
                // An empty or null psk leaves the specifier open. Otherwise the passphrase is
                // always sent as WPA2, whatever the capabilities say.
                builder.setWpa2Passphrase(psk);
            }
            WifiNetworkSpecifier wifiNetworkSpecifier = builder.build();
            // Removing NET_CAPABILITY_INTERNET lets the request be satisfied by an access point
            // that has no internet uplink.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(wifiNetworkSpecifier)
                    .build();
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // Binds the whole process to this network, so sockets opened afterwards by
                    // this process go over this Wi-Fi network instead of the system default.
                    connectivityManager.bindProcessToNetwork(network);
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    // A callback that has already been replaced returns here. Without this check,
                    // the loss of an old network would unbind the process from a newer request's
                    // network.
                    synchronized (sCallbackLock) {
                        if (sNetworkCallback != this) {
                            return;
                        }
                        sNetworkCallback = null;
                    }
                    // Unbinds before unregistering, so the process is not left tied to a network
                    // that is gone.
                    connectivityManager.bindProcessToNetwork(null);
                    connectivityManager.unregisterNetworkCallback(this);
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    // Only clears and unregisters, because onUnavailable comes without a bound
                    // network and there is no binding to undo.
                    synchronized (sCallbackLock) {
                        if (sNetworkCallback != this) {
                            return;
                        }
                        sNetworkCallback = null;
                    }
                    try {
                        connectivityManager.unregisterNetworkCallback(this);
                    } catch (IllegalArgumentException ignored) {
                        // Already released by the platform.
                    }
                }
            };
            // Releasing the previous request, storing the new callback and calling requestNetwork
            // all happen under the lock. This way, events for the new callback that arrive at once
            // already find it recorded as current and are not ignored.
            synchronized (sCallbackLock) {
                if (sNetworkCallback != null) {
                    try {
                        connectivityManager.unregisterNetworkCallback(sNetworkCallback);
                    } catch (IllegalArgumentException ignored) {
                        // Already released by the platform.
                    }
                    // Drops the old binding so traffic does not stay pinned to the previous
                    // network while the new request is pending.
                    connectivityManager.bindProcessToNetwork(null);
                }
                sNetworkCallback = callback;
                connectivityManager.requestNetwork(request, callback);
            }
            return true;
        }
    }

    /**
     * Produces the quoted form that WifiConfiguration.SSID uses. For example, MyAP becomes "MyAP"
     * with the quotes included.
     */
    public static String convertToQuotedString(String string) {
        return "\"" + string + "\"";
    }

    /**
     * Bit 1 of allowedKeyManagement is KeyMgmt.WPA_PSK. The return values 2 and 0 line up with
     * WIFICIPHER_WPA and WIFICIPHER_NOPASS, so they can be compared directly with getSecurity.
     */
    public static int getAuthType(WifiConfiguration configuration) {
        int authType;
        if (configuration.allowedKeyManagement.get(1)) {
            authType = 2;
        } else {
            authType = 0;
        }
        return authType;
    }

    /**
     * Security classes returned by getSecurity and switched on in setWifiConfig.
     */
    private static final int WIFICIPHER_NOPASS = 0;
    private static final int WIFICIPHER_WEP = 1;
    private static final int WIFICIPHER_WPA = 2;
    private static final int WIFICIPHER_EAP = 3;
    private static final int WIFICIPHER_WAPI = 4;

    /**
     * 根据scanresult信息获取加密类型
     */
    public static int getSecurity(String capabilities) {
        // Checks run in a fixed order and the first match wins. "[WPA-EAP-CCMP]" has no WEP or
        // PSK, so it gives 3. "[WAPI-PSK]" gives 2, because PSK is tested before WAPI. A string
        // with no marker at all, such as "[ESS]", gives 0.
        if (capabilities.contains("WEP")) {
            return WIFICIPHER_WEP;
        } else if (capabilities.contains("PSK")) {
            return WIFICIPHER_WPA;
        } else if (capabilities.contains("EAP")) {
            return WIFICIPHER_EAP;
        } else if (capabilities.contains("WAPI")) {
            return WIFICIPHER_WAPI;
        }
        return WIFICIPHER_NOPASS;
    }

    /**
     * 根据scanresult信息获取加密类型
     */
    public static int getSecurity(ScanResult result) {
        // Same classification as the String overload, applied to the capabilities of a ScanResult.
        if (result.capabilities.contains("WEP")) {
            return WIFICIPHER_WEP;
        } else if (result.capabilities.contains("PSK")) {
            return WIFICIPHER_WPA;
        } else if (result.capabilities.contains("EAP")) {
            return WIFICIPHER_EAP;
        } else if (result.capabilities.contains("WAPI")) {
            return WIFICIPHER_WAPI;
        }
        return WIFICIPHER_NOPASS;
    }

    /**
     * All five bitsets are cleared first, so flags from a reused config do not carry over. Only
     * the open, WEP and WPA classes fill in keys. For EAP or WAPI, the sets stay empty and only
     * the quoted SSID is set.
     */
    public static void setWifiConfig(WifiConfiguration config, String ssid, String password, String capabilities) {
        int type = getSecurity(capabilities);
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + ssid + "\"";
        switch (type) {
            case WIFICIPHER_NOPASS://无密码
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;

            case WIFICIPHER_WEP://WEP加密
                // The WEP key is quoted, which marks it as an ASCII key. wepTxKeyIndex 0 points at
                // wepKeys[0], which holds that key, and every group cipher is allowed so that
                // either WEP key length is accepted.
                config.hiddenSSID = true;
                config.wepKeys[0] = "\"" + password + "\"";
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.wepTxKeyIndex = 0;
                break;

            case WIFICIPHER_WPA://WPA加密
                // A quoted preSharedKey is read as an ASCII passphrase, not as a raw hex key.
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

                // Ciphers come from the same capabilities string. NONE leaves both cipher sets
                // empty.
                TKIPType tkipType = getTKIPType(capabilities);
                if (tkipType == TKIPType.TKIP_CCMP) {
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                } else if (tkipType == TKIPType.TKIP) {
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                } else if (tkipType == TKIPType.CCMP) {
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                }
                config.status = WifiConfiguration.Status.CURRENT;
                break;
        }
    }

    /**
     * "[WPA2-PSK-CCMP+TKIP]" contains both tokens and gives TKIP_CCMP. "[WPA-PSK-TKIP]" gives
     * TKIP, and "[ESS]" gives NONE.
     */
    public static TKIPType getTKIPType(String capabilities) {
        boolean hasTkip = capabilities.contains("TKIP");
        boolean hasCcmp = capabilities.contains("CCMP");
        if (hasTkip && hasCcmp) {
            return TKIPType.TKIP_CCMP;
        } else if (hasTkip) {
            return TKIPType.TKIP;
        } else if (hasCcmp) {
            return TKIPType.CCMP;
        } else {
            return TKIPType.NONE;
        }
    }

    /**
     * Same detection as the String overload, applied to the capabilities of a ScanResult.
     */
    public static TKIPType getTKIPType(ScanResult result) {
        boolean hasTkip = result.capabilities.contains("TKIP");
        boolean hasCcmp = result.capabilities.contains("CCMP");
        if (hasTkip && hasCcmp) {
            return TKIPType.TKIP_CCMP;
        } else if (hasTkip) {
            return TKIPType.TKIP;
        } else if (hasCcmp) {
            return TKIPType.CCMP;
        } else {
            return TKIPType.NONE;
        }
    }


    /**
     * Which cipher families an access point advertises, deciding which group and pairwise ciphers
     * setWifiConfig enables.
     */
    enum TKIPType {
        TKIP_CCMP, TKIP, CCMP, NONE
    }

    enum PskType {
        UNKNOWN, WPA, WPA2, WPA_WPA2
    }

}
