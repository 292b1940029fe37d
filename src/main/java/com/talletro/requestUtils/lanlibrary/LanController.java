/*
 * Static entry point for LAN device operations. Nearly every method passes its arguments to
 * ExternLanApi and returns that call's String result directly. LanGetAllDeviceInformation is
 * different: it starts a MulticastContinueLanClient that reports through a listener. That client
 * is kept in a static field, so only one runs at a time, and stopRequest ends it.
 */
package com.talletro.requestUtils.lanlibrary;

public class LanController {
    /**
     * Holds the single continuous client. It is set only by LanGetAllDeviceInformation and is null
     * whenever nothing is running.
     */
    private static MulticastContinueLanClient mClient;

    public static String getFourStringPassword(String fullPassword) {
        return ExternLanApi.getFourStringPassword(fullPassword);
    }
    public static void stopRequest() {
        // The null check makes this a no-op when called before any search starts or when called
        // twice in a row.
        if (mClient != null) {
            mClient.stopSendRequest();
            // Clearing the field stops a later call from stopping the same finished client again.
            mClient = null;
        }
    }

    /**
     * 发现网络中的设备
     *
     * @param port 多播源端口
     */
    public static String LanSyncSearchAllDevice(String port) {
        return ExternLanApi.SearchAllDevice(port);
    }

    public static String LanSyncSearchCurrentDevice(String port) {
        return ExternLanApi.SearchCurrentDevice(port);
    }


    public static void LanGetAllDeviceInformation(String port,
                                                  LanTaskResultListener lanTaskResult) {
        // Stops any earlier client before the field is overwritten, so the old one is not left
        // sending with no reference to it.
        stopRequest();
        mClient = new MulticastContinueLanClient(port, lanTaskResult);
        // Results arrive through lanTaskResult instead of a return value; this method returns once
        // connect does.
        mClient.connect();
    }

    /**
     * 获取系统信息
     *
     * @param port 多播源端口
     */
    public static String LanSyncGetAllDeviceInformation(String port) {
        return ExternLanApi.getAllDeviceInformation(port);
    }

    public static String LanSyncGetCurrentDeviceInformation(String port) {
        return ExternLanApi.getCurrentDeviceInformation(port);
    }

    public static String LanSyncSetWirelessWifiConnectInformationForDevice(
            String seedUrl, String ssid, String password, String auth,
            String encry, String port) {
        return ExternLanApi.setWirelessWifiForDevice(seedUrl, ssid, password,
                auth, encry, port);
    }

    public static String LanSyncGetWirelessWifiConnectInformationForDevice(
            String extendSeedUrl, String ssid, String port) {
        return ExternLanApi.getWirelessWifiConnectInformationForDevice(extendSeedUrl, ssid,
                port);
    }

    public static String LanSyncChangeSystemLocalNetworkAccessPassword(
            String extendSeedUrl, String oldPassword, String newPassword) {
        return ExternLanApi.changeSystemLocalNetworkAccessPassword(extendSeedUrl, oldPassword,
                newPassword);
    }

    public static String LanSyncChangeLanguage(String extendSeedUrl, String language) {
        return ExternLanApi.changeLanguage(extendSeedUrl, language);
    }

    public static String LanSyncChangeDNS(String extendSeedUrl, String primaryDns,
                                          String secondDns) {
        return ExternLanApi.changeDNS(extendSeedUrl, primaryDns, secondDns);
    }

    public static String LanSyncBindSeed(String extendSeedUrl, String seedUrl, String port) {
        return ExternLanApi.BindSeed(extendSeedUrl, seedUrl, port);
    }
}
