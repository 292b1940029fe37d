package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * Devices the user may share, each with the family it belongs to.
 */
public class ShareableFamily implements Serializable {
    private java.util.List<DeviceToFamily> deviceList;

    public java.util.List<DeviceToFamily> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(java.util.List<DeviceToFamily> deviceList) {
        this.deviceList = deviceList;
    }

    /** A shareable device and its family. */
    public static class DeviceToFamily implements Serializable {
        private String did;
        private String name;
        private String model;
        private long familyId;
        private String channelCode;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public long getFamilyId() {
            return familyId;
        }

        public void setFamilyId(long familyId) {
            this.familyId = familyId;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

    }

}
