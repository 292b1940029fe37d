/*
 * Holds the answer for a single device's firmware version. The outer class has no fields of its
 * own, and the data sits in the nested BleSingleInfo. BleSingleInfo has the same server fields as
 * BleOtaNewInfo's BleInfo except family, room and status, and it has no screen state.
 */
package com.realsil.ota.http.bean;

import java.io.Serializable;

/**
 * Firmware version of one Bluetooth device, as getFwVerInfoBluetoothDevByDids answers it.
 */
public class BleOtaSingleInfo implements Serializable {

    /**
     * One device's version record; fields missing from the answer stay null or 0.
     */
    public static class BleSingleInfo implements Serializable {
        private long did;
        private String mac;
        private String model;
        private String deviceName;
        /**
         * The current and latest versions are kept as the strings sent, with no parsing or
         * comparison here.
         */
        private String currentFwAddMcuVer;
        private String latestFwAddMcuVer;
        private String description;
        private String downUrl;

        public long getDid() { return did; }
        public void setDid(long did) { this.did = did; }
        public String getMac() { return mac; }
        public void setMac(String mac) { this.mac = mac; }
        public String getModel() { return model; }
        public void setModel(String model) { this.model = model; }
        public String getDeviceName() { return deviceName; }
        public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
        public String getCurrentFwAddMcuVer() { return currentFwAddMcuVer; }
        public void setCurrentFwAddMcuVer(String currentFwAddMcuVer) { this.currentFwAddMcuVer = currentFwAddMcuVer; }
        public String getLatestFwAddMcuVer() { return latestFwAddMcuVer; }
        public void setLatestFwAddMcuVer(String latestFwAddMcuVer) { this.latestFwAddMcuVer = latestFwAddMcuVer; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getDownUrl() { return downUrl; }
        public void setDownUrl(String downUrl) { this.downUrl = downUrl; }
    }
}
