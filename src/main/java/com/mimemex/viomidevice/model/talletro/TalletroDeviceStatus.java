/*
 * Holds one attribute report (devId, endpointNumber, attributeId, attributeValue) alongside
 * constants for a connect attribute id and connect result codes.
 */
package com.mimemex.viomidevice.model.talletro;

public class TalletroDeviceStatus {

    public final static int WIFI_CONNECT_ATTRIBUTEID = 32776;

    public final static String CONNECT_STATUS = "17";

    /**
     * Each result code is the CONNECT_STATUS prefix "17" plus two digits, e.g. "1702".
     */
    public static String CONNECT_SUCCESS = "1701";
    public static String CONNECT_PASSWORD_ERROR = "1702";
    public static String CONNECT_SSID_ERROR = "1703";
    public static String CONNECT_DHCP_ERROR = "1704";
    public static String CONNECT_OTHER_ERROR = "1705";

    public String devId;
    public int endpointNumber;
    public int attributeId;
    public String attributeValue;
}
