// Stand-in for the Talletro LAN library SDK: its multicast requests to devices on the local
// network are made by a native library, which a JVM can't load. Every request answers with the
// library's error object {"state":0,"error_code":-1} (no device found).
package com.talletro.requestUtils.lanlibrary;

public class ExternLanApi {
    private static final String NO_DEVICE = "{\"state\":0,\"error_code\":-1}";

    /** The first four characters of the password (the whole password when shorter). */
    public static String getFourStringPassword(String fullPassword) {
        if (fullPassword == null) {
            return null;
        }
        return fullPassword.length() <= 4 ? fullPassword : fullPassword.substring(0, 4);
    }

    public static String SearchAllDevice(String port) {
        return NO_DEVICE;
    }

    public static String SearchCurrentDevice(String port) {
        return NO_DEVICE;
    }

    public static String getAllDeviceInformation(String port) {
        return NO_DEVICE;
    }

    public static String getCurrentDeviceInformation(String port) {
        return NO_DEVICE;
    }

    public static String setWirelessWifiForDevice(String seedUrl, String ssid, String password,
                                                  String auth, String encry, String port) {
        return NO_DEVICE;
    }

    public static String getWirelessWifiConnectInformationForDevice(String extendSeedUrl, String ssid,
                                                                    String port) {
        return NO_DEVICE;
    }

    public static String changeSystemLocalNetworkAccessPassword(String extendSeedUrl, String oldPassword,
                                                                String newPassword) {
        return NO_DEVICE;
    }

    public static String changeLanguage(String extendSeedUrl, String language) {
        return NO_DEVICE;
    }

    public static String changeDNS(String extendSeedUrl, String primaryDns, String secondDns) {
        return NO_DEVICE;
    }

    public static String BindSeed(String extendSeedUrl, String seedUrl, String port) {
        return NO_DEVICE;
    }
}
