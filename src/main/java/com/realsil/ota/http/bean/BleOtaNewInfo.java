/*
 * Holds the cloud's answer about devices with newer firmware, together with the per-device state
 * of the multi-device update screen. ResultBean is the payload, and each BleInfo is one device. A
 * BleInfo holds server fields and transient screen fields, and UpdateInfo holds what its row
 * displays. The transient fields are not written by Java serialization, so a device that has been
 * serialized comes back without its scan, signal and row state.
 */
package com.realsil.ota.http.bean;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;
import java.util.List;

/**
 * The Bluetooth devices of the user that have newer firmware (getFwVerInfoForBluetoothDev), plus the
 * state of each one's update on this screen (scanned device, signal, update status and progress).
 */
public class BleOtaNewInfo implements Serializable {

    /** Where a device's update stands on the multi-device screen. */
    public enum UpdateStatus {
        /** listed, not found nearby yet */
        IDLE,
        /** found nearby, can be updated */
        ENABLE,
        /**
         * UPDATING, SUCCESS and FAILED carry no data; the text and progress shown for them live in
         * UpdateInfo.
         */
        UPDATING,
        SUCCESS,
        FAILED
    }

    /**
     * The payload object; each field keeps its default (null or false) when the answer leaves it
     * out.
     */
    public static class ResultBean implements Serializable {
        /**
         * Null when the answer has no list, which differs from an empty list; readers must handle
         * both.
         */
        private List<BleInfo> bleInfos;
        /** The user has Bluetooth devices at all (even when none needs an update). */
        private boolean isExistDev;

        /**
         * Returns the stored list itself, so changes to it change this bean.
         */
        public List<BleInfo> getBleInfos() { return bleInfos; }
        public void setBleInfos(List<BleInfo> bleInfos) { this.bleInfos = bleInfos; }
        public boolean isExistDev() { return isExistDev; }
        public void setExistDev(boolean existDev) { this.isExistDev = existDev; }

        public static class BleInfo implements Serializable {
            /**
             * Numeric device id, kept as a long; 0 when absent.
             */
            private long did;
            private String mac;
            private String model;
            private String deviceName;
            private long familyId;
            private String familyName;
            private long roomId;
            private String roomName;
            /** 1: can be updated; 2: offline */
            private int status;
            /**
             * Both version strings are kept as sent; nothing in this class compares them.
             */
            private String currentFwAddMcuVer;
            private String latestFwAddMcuVer;
            private String description;
            private String downUrl;
            // state on this screen, not sent by the server
            private transient UpdateStatus upStatus = UpdateStatus.IDLE;
            /**
             * Transient, so the scanned device is never written out and is null after
             * deserialization.
             */
            private transient BluetoothDevice bluetoothDevice;
            /**
             * 0 until a scan sets it.
             */
            private transient int rssi;
            /**
             * Null until the screen assigns one, so row code must allow for a device without
             * UpdateInfo.
             */
            private transient UpdateInfo updateInfo;

            public long getDid() { return did; }
            public void setDid(long did) { this.did = did; }
            public String getMac() { return mac; }
            public void setMac(String mac) { this.mac = mac; }
            public String getModel() { return model; }
            public void setModel(String model) { this.model = model; }
            public String getDeviceName() { return deviceName; }
            public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
            public long getFamilyId() { return familyId; }
            public void setFamilyId(long familyId) { this.familyId = familyId; }
            public String getFamilyName() { return familyName; }
            public void setFamilyName(String familyName) { this.familyName = familyName; }
            public long getRoomId() { return roomId; }
            public void setRoomId(long roomId) { this.roomId = roomId; }
            public String getRoomName() { return roomName; }
            public void setRoomName(String roomName) { this.roomName = roomName; }
            public int getStatus() { return status; }
            public void setStatus(int status) { this.status = status; }
            public String getCurrentFwAddMcuVer() { return currentFwAddMcuVer; }
            public void setCurrentFwAddMcuVer(String currentFwAddMcuVer) { this.currentFwAddMcuVer = currentFwAddMcuVer; }
            public String getLatestFwAddMcuVer() { return latestFwAddMcuVer; }
            public void setLatestFwAddMcuVer(String latestFwAddMcuVer) { this.latestFwAddMcuVer = latestFwAddMcuVer; }
            public String getDescription() { return description; }
            public void setDescription(String description) { this.description = description; }
            public String getDownUrl() { return downUrl; }
            public void setDownUrl(String downUrl) { this.downUrl = downUrl; }
            public UpdateStatus getUpStatus() { return upStatus; }
            /**
             * Pairs with getUpStatus; the two names differ, so tools that match getters and
             * setters by name treat them as separate properties.
             */
            public void setUpdateStatus(UpdateStatus upStatus) { this.upStatus = upStatus; }
            public BluetoothDevice getBlutoothDevice() { return bluetoothDevice; }
            public void setBluetoothDevice(BluetoothDevice bluetoothDevice) { this.bluetoothDevice = bluetoothDevice; }
            public int getRssi() { return rssi; }
            public void setRssi(int rssi) { this.rssi = rssi; }
            public UpdateInfo getUpdateInfo() { return updateInfo; }
            public void setUpdateInfo(UpdateInfo updateInfo) { this.updateInfo = updateInfo; }
        }

        /** What the list row shows about the update: message, progress, failure and the start button. */
        public static class UpdateInfo implements Serializable {
            /**
             * Null by default; whether it is shown depends on isMessageShow, which starts false.
             */
            private String message;
            /** -1: unchanged */
            private int progress = -1;
            private boolean isMessageShow;
            /**
             * Starts false; the failure state is set only through setIsFailed.
             */
            private boolean isFailed;
            /**
             * Null by default, which leaves the button's text to whatever the row already holds.
             */
            private String buttonText;
            /** -1: unchanged */
            private int buttonTextColor = -1;
            /**
             * A new UpdateInfo shows an enabled button until these two flags are changed.
             */
            private boolean isButtonEnabled = true;
            private boolean isButtonShow = true;

            public String getMessage() { return message; }
            public void setMessage(String message) { this.message = message; }
            public int getProgress() { return progress; }
            public void setProgress(int progress) { this.progress = progress; }
            public boolean isMessageShow() { return isMessageShow; }
            public void setIsMessageShow(boolean messageShow) { this.isMessageShow = messageShow; }
            public boolean isFailed() { return isFailed; }
            public void setIsFailed(boolean failed) { this.isFailed = failed; }
            public String getButtonText() { return buttonText; }
            public void setButtonText(String buttonText) { this.buttonText = buttonText; }
            public int getButtonTextColor() { return buttonTextColor; }
            public void setButtonTextColor(int buttonTextColor) { this.buttonTextColor = buttonTextColor; }
            public boolean isButtonEnabled() { return isButtonEnabled; }
            public void setIsButtonEnabled(boolean buttonEnabled) { this.isButtonEnabled = buttonEnabled; }
            public boolean isButtonShow() { return isButtonShow; }
            public void setIsButtonShow(boolean buttonShow) { this.isButtonShow = buttonShow; }
        }
    }
}
