package com.mimemex.iot.bluetooth.sub.mesh.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 云端返回的家庭 mesh 网络: each result is a family's gateway with its mesh configs.
 */
public class MeshInfo implements Serializable {
    private int code;
    private String desc;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String gatewayDid;
        private String gatewayName;
        private String model;
        private List<DeviceMeshConfigsBean> deviceMeshConfigs;

        public String getGatewayDid() {
            return gatewayDid;
        }

        public void setGatewayDid(String gatewayDid) {
            this.gatewayDid = gatewayDid;
        }

        public String getGatewayName() {
            return gatewayName;
        }

        public void setGatewayName(String gatewayName) {
            this.gatewayName = gatewayName;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public List<DeviceMeshConfigsBean> getDeviceMeshConfigs() {
            return deviceMeshConfigs;
        }

        public void setDeviceMeshConfigs(List<DeviceMeshConfigsBean> deviceMeshConfigs) {
            this.deviceMeshConfigs = deviceMeshConfigs;
        }

        /**
         * One mesh network: its id, gateway and keys (hex strings), ivIndex and the unicast range.
         */
        public static class DeviceMeshConfigsBean implements Serializable {
            private long id;
            private String gatewayDid;
            private String name;
            private String netKey;
            private String appKey;
            private int netKeyIndex;
            private int appKeyIndex;
            private int ivIndex;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getGatewayDid() {
                return gatewayDid;
            }

            public void setGatewayDid(String gatewayDid) {
                this.gatewayDid = gatewayDid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNetKey() {
                return netKey;
            }

            public void setNetKey(String netKey) {
                this.netKey = netKey;
            }

            public String getAppKey() {
                return appKey;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public int getNetKeyIndex() {
                return netKeyIndex;
            }

            public void setNetKeyIndex(int netKeyIndex) {
                this.netKeyIndex = netKeyIndex;
            }

            public int getAppKeyIndex() {
                return appKeyIndex;
            }

            public void setAppKeyIndex(int appKeyIndex) {
                this.appKeyIndex = appKeyIndex;
            }

            public int getIvIndex() {
                return ivIndex;
            }

            public void setIvIndex(int ivIndex) {
                this.ivIndex = ivIndex;
            }
        }
    }
}
