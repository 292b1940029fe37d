/*
 * Wraps WifiManager to join a Wi-Fi network, read the router's gateway address, check whether a
 * scan result is secured and RSA-encrypt a password. connectWifi looks for a saved configuration
 * by SSID through isExsits, or builds an open one with createWifiConfig. Either way it passes the
 * result to addNetWork, which drops the current connection and enables the target alone. SSIDs and
 * keys are stored wrapped in double quotes, and matching depends on that same form.
 */
package com.mimemex.viomidevice.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.mimemex.iot.utils.RSAUtils;
import com.mimemex.vlog.Vlog;

import java.util.List;

public class RouterConnectUtil {
    public static final String WIFI_SSID_NONE = "<unknown ssid>";
    // WIFI安全级别
    public static final int WIFI_SECURITY_OPEN = 0; // 无加密
    public static final int WIFI_SECURITY_WEP = 1; // WEP加密
    public static final int WIFI_SECURITY_WPA = 2; // WPA加密


    private static final String TAG = "RouterConnectUtil";

    public static void connectWifi(ScanResult scanResult, WifiManager wifimanager){
        WifiConfiguration wifiConfiguration;
        wifiConfiguration = isExsits(scanResult.SSID,wifimanager);
        if (wifiConfiguration==null){
            // With no saved entry the network is always treated as open with no password, whatever
            // the scan result's capabilities say.
            WifiConfiguration config = createWifiConfig(scanResult.SSID,null,WIFI_SECURITY_OPEN);
            addNetWork(config,wifimanager);
        }else{
            addNetWork(wifiConfiguration,wifimanager);
        }
    }

    /**
     * 新建一个wifi配置
     *
     * @param SSID     账号
     * @param password 密码
     * @param type     加密类型
     * @return
     */
    public static WifiConfiguration createWifiConfig(String SSID, String password, int type) {
        // 初始化WifiConfiguration
        WifiConfiguration config = new WifiConfiguration();
        // Clears every allowed-* bit set so only the bits chosen below end up enabled.
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // 指定对应的SSID
        config.SSID = "\"" + SSID + "\"";

        // 不需要密码的场景
        if (type == WIFI_SECURITY_OPEN) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        // 以WEP加密的场景
        if (type == WIFI_SECURITY_WEP) {
            // The quoted password goes into key slot 0, and wepTxKeyIndex 0 selects that slot for
            // sending.
            config.wepKeys[0] = "\"" + password + "\"";
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;

        } else if (type == WIFI_SECURITY_WPA) {
            // A quoted preSharedKey is read as an ASCII passphrase, and WPA_PSK with TKIP and CCMP
            // covers WPA and WPA2 personal networks.
            config.preSharedKey = "\"" + password + "\"";
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);


            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.status = WifiConfiguration.Status.ENABLED;
        }
        return config;
    }

    /**
     * 添加网络
     *
     * @param config
     * @return 是否添加成功
     */
    public static boolean addNetWork(WifiConfiguration config,WifiManager wifimanager) {
        WifiInfo wifiInfo = wifimanager.getConnectionInfo();

        if (wifiInfo != null) {
            // The current network is disabled first so the device switches away from it.
            wifimanager.disableNetwork(wifiInfo.getNetworkId());
        }
        // A valid id (0 or more) means a saved config: enable it with the others disabled, then
        // push any changed fields.
        if (config.networkId >= 0) {
            boolean res = wifimanager.enableNetwork(config.networkId, true);
            wifimanager.updateNetwork(config);

            return res;
        } else {
            int networkId = wifimanager.addNetwork(config);
            // addNetwork returns -1 when the config is rejected, so that case reports false
            // without saving.
            if (networkId >= 0) {
                // 保存
                wifimanager.saveConfiguration();
                // Passing true disables all other networks, which leaves the new one as the only
                // candidate.
                return wifimanager.enableNetwork(networkId, true);
            } else {
                return false;
            }
        }
    }


    /**
     * 查看以前是否也配置过这个网络
     *
     * @param SSID
     * @return
     */
    public static WifiConfiguration isExsits(String SSID,WifiManager wifimanager) {
        List<WifiConfiguration> existingConfigs = wifimanager
                .getConfiguredNetworks();

        if (existingConfigs == null) {
            return null;
        }
        // Returns the first saved entry whose stored SSID equals the quoted form; gives null when
        // nothing is saved or nothing matches.
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }

        return null;
    }

    /**
     * 路由器地址获取
     *
     * @param context
     * @return
     */
    public static String getGateWayIp(Context context) {
        DhcpInfo dhcpInfo;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        dhcpInfo = wifiManager.getDhcpInfo();
        // DhcpInfo holds the gateway as an int with the first octet in the lowest byte. long2ip
        // turns it into dotted form, and the result is wrapped as an http URL with a trailing
        // slash.
        String getwayIpS = long2ip(dhcpInfo.gateway);
        Vlog.d(TAG, "getwayIpS:" + getwayIpS);
        return "http://" + getwayIpS + "/";
    }

    public static boolean havePwd(ScanResult mScanResult) {
        boolean pwd = false;
        Vlog.e(TAG, "ssid:" + mScanResult.SSID + ",cap:" + mScanResult.capabilities);
        // Any WEP, PSK, EAP or SAE marker means a password is needed: "[WPA2-PSK-CCMP][ESS]" gives
        // true and "[ESS]" gives false.
        if (mScanResult.capabilities.contains("WEP") || mScanResult.capabilities.contains("PSK") || mScanResult.capabilities.contains("EAP")||mScanResult.capabilities.contains("SAE")) {
            pwd = true;
        }
        return pwd;
    }


    /**
     * Reads the lowest byte first: 0x0101A8C0 gives 192.168.1.1.
     */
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
     * Returns an empty string when RSAUtils throws, so callers get "" rather than an exception.
     */
    public static String RSAencrypt(String pwd,String key){
        String encryPwd = "";
        Vlog.w(TAG, "encryPwd Before: key = "+key);
        try {
            encryPwd = RSAUtils.RSAEncode(pwd, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Vlog.w(TAG, "encryPwd After:" + encryPwd);
        return encryPwd;
    }
}
