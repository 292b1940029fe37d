package com.mimemex.iot.wifi.inter;

import com.mimemex.iot.bean.ViotWifiDevice;
import com.mimemex.iot.inter.ViotSDKErrorCode;

import java.util.List;

/**
 * 设备热点扫描与 AP 配网
 */
public interface IVIotWifiManager {

    void scanWifiDevices(ScanListener scanListener);

    void stopScan();

    void startConfig(ViotWifiDevice device, String uid, String ssid, String pwd, ConfigListener configListener);

    void startConfig(String model, String uid, String ssid, String pwd, ConfigListener configListener);

    void stopConfig();

    interface ScanListener {
        void scan(List<ViotWifiDevice> viotWifiDevices);

        void onFail(ViotSDKErrorCode code);
    }

    /**
     * progress 0..100; errorCode -1 when none; did set once the device is bound.
     */
    interface ConfigListener {
        void config(ViotSDKErrorCode code, int progress, int errorCode, String did);
    }
}
