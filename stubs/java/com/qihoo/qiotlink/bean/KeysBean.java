// Stand-in for the Qihoo IoT link SDK: a device's video cloud licence and key rotation interval.
package com.qihoo.qiotlink.bean;

public class KeysBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public int secret_interval;
        private License license;

        public License getLicense() {
            return license;
        }

        public void setLicense(License license) {
            this.license = license;
        }
    }

    public static class License {
        private String sn;
        private int device_channel;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getDevice_channel() {
            return device_channel;
        }

        public void setDevice_channel(int device_channel) {
            this.device_channel = device_channel;
        }
    }
}
