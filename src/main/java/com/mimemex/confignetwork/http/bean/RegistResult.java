/*
 * Holds no data of its own; the per-device values sit in the nested SubDevsRegistResult, whose
 * did, mac and model strings stay null until set.
 */
package com.mimemex.confignetwork.http.bean;

import java.io.Serializable;

/**
 * Result of registering mesh sub-devices with the cloud (registerSubDevs): one entry per device.
 */
public class RegistResult implements Serializable {

    /**
     * Serializable like the outer class; each setter stores its String with no checks.
     */
    public static class SubDevsRegistResult implements Serializable {
        private String did;
        private String mac;
        private String model;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
