/*
 * Static helpers for joining a Wi-Fi network through WifiManager's saved-configuration API, for
 * reading the gateway address, for telling whether a scan result needs a password, and for
 * RSA-encrypting a value through RSAUtils. On the join path, connectWifi looks up a saved
 * configuration by SSID with isExsits and otherwise builds an open one with createWifiConfig.
 * addNetWork then disables the current network and enables the target. Nothing is shared between
 * calls, since every method works only on its arguments and the platform services.
 */
package com.mimemex.module_device.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.mimemex.iot.utils.RSAUtils;
import com.mimemex.vlog.Vlog;

import java.util.List;

/**
 * 连接wifi
 */
public class RouterConnectUtil {
    private static final String TAG = "RouterConnectUtil";
    /**
     * This is the placeholder SSID that WifiInfo reports when the real name is not available to
     * the app, and WifiManagerUtils compares against it.
     */
    public final static String WIFI_SSID_NONE = "<unknown ssid>";

    /**
     * These are the security modes read by createWifiConfig. Any other value leaves the key
     * management set empty.
     */
    public final static int WIFI_SECURITY_OPEN = 0;
    public final static int WIFI_SECURITY_WEP = 1;
    public final static int WIFI_SECURITY_WPA = 2;

    public static void connectWifi(ScanResult result, WifiManager mWifiManager) {
        // A network with no saved configuration is always joined as open, with no password,
        // whatever its scan capabilities say.
        WifiConfiguration wifiConfig = isExsits(result.SSID, mWifiManager);
        if (wifiConfig == null) {
            wifiConfig = createWifiConfig(result.SSID, null, WIFI_SECURITY_OPEN);
            addNetWork(wifiConfig, mWifiManager);
        } else {
            addNetWork(wifiConfig, mWifiManager);
        }
    }

    public static WifiConfiguration createWifiConfig(String ssid, String password, int securityMode) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // The bit sets are cleared so that only the flags set below for the chosen mode apply.
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();

        // SSID and keys are wrapped in double quotes, the form WifiConfiguration uses for text
        // values, so "Home" is stored as "\"Home\"".
        wifiConfig.SSID = "\"" + ssid + "\"";
        if (securityMode == WIFI_SECURITY_OPEN) {
            //开放
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        if (securityMode == WIFI_SECURITY_WEP) {
            //wep
            wifiConfig.wepKeys[0] = "\"" + password + "\"";
            // hiddenSSID makes the platform probe for this SSID directly, so networks that do not
            // broadcast their name can also be joined.
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        }
        if (securityMode == WIFI_SECURITY_WPA) {
            //wpa,wpa2
            wifiConfig.preSharedKey = "\"" + password + "\"";
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfig;
    }

    public static boolean addNetWork(WifiConfiguration wifiConfig, WifiManager mWifiManager) {
        WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            mWifiManager.disableNetwork(connectionInfo.getNetworkId());
        }
        boolean enableNetwork = false;
        // A known configuration is enabled and then updated. A new one is added, saved and
        // enabled. Returns false when addNetwork gives no valid id.
        if (wifiConfig.networkId >= 0) {
            // With attemptConnect true, enableNetwork also disables the other configured networks
            // while it connects.
            enableNetwork = mWifiManager.enableNetwork(wifiConfig.networkId, true);
            mWifiManager.updateNetwork(wifiConfig);
        } else {
            int netId1 = mWifiManager.addNetwork(wifiConfig);
            if (netId1 >= 0) {
                mWifiManager.saveConfiguration();
                enableNetwork = mWifiManager.enableNetwork(netId1, true);
            }
        }
        return enableNetwork;
    }

    @SuppressLint("MissingPermission")
    public static WifiConfiguration isExsits(String SSID, WifiManager mWifiManager) {
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        if (existingConfigs == null) return null;
        for (WifiConfiguration existingConfig : existingConfigs) {
            // Saved SSIDs are stored in quotes, so the quoted form is compared. The first match is
            // returned.
            if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }

    public static String getGateWayIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // DhcpInfo.gateway packs the IPv4 address with its first octet in the lowest byte. The
        // variable holds that IP, not an SSID.
        String ssid = long2ip(wifiManager.getDhcpInfo().gateway);
        Vlog.d(TAG, "getwayIpS:" + ssid);

        return "http://" + ssid + "/";
    }

    private static String long2ip(long ip) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf((int) (ip & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ip >> 8) & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ip >> 16) & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ip >> 24) & 0xff)));
        return sb.toString();
    }

    /**
     * 判断密码框是否需要输入密码，没有加密方式为:[ESS]
     *
     * @return true 需要 fales不需要
     */
    public static boolean havePwd(ScanResult scanResult) {
        Vlog.e(TAG, "ssid:" + scanResult.SSID + ",cap:" + scanResult.capabilities);

        // The check is a plain substring test on the capabilities text. "[WPA2-PSK-CCMP][ESS]"
        // contains PSK and gives true, while "[ESS]" alone gives false.
        return scanResult.capabilities.contains("WEP")
                || scanResult.capabilities.contains("PSK")
                || scanResult.capabilities.contains("EAP")
                || scanResult.capabilities.contains("SAE");
    }

    /**
     * RSA加密
     *
     * @param content 待加密内容
     * @return encrypted
     */
    public static String RSAencrypt(String content, String publicKey) {
        Vlog.w(TAG, "encryPwd Before, key = " + publicKey);
        // If RSAUtils throws, the exception is only printed, and callers get an empty string
        // instead of an error.
        String encrypted = "";
        try {
            encrypted = RSAUtils.RSAEncode(content, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Vlog.w(TAG, "encryPwd After:" + encrypted);
        return encrypted;
    }
}
