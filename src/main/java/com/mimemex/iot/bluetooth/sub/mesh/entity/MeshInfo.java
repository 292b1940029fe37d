/*
 * Cloud response describing a family's mesh networks. A result code and description wrap a list of
 * gateways, each gateway holds its mesh configs, and each DeviceMeshConfigsBean carries the keys
 * and indexes that BleMeshManager.init copies into its own model-level MeshInfo. That model class
 * is distinct from this entity and shares only its name.
 */
package com.mimemex.iot.bluetooth.sub.mesh.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 云端返回的家庭 mesh 网络: each result is a family's gateway with its mesh configs.
 */
public class MeshInfo implements Serializable {
    /**
     * code and desc have no setters, so outside this class they can only be filled by reflection,
     * such as a JSON parser writing private fields.
     */
    private int code;
    private String desc;
    /**
     * Null until set; callers iterating it must check for null, since no empty default is given.
     */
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

    /**
     * Each nested bean implements Serializable because serializing this response also serializes
     * every element of its lists; a non-serializable element would make writing fail with
     * NotSerializableException.
     */
    public static class ResultBean implements Serializable {
        /**
         * The gateway id here is a String, while DeviceMeshConfigsBean holds gatewayDid as a long,
         * so matching the two needs a conversion.
         */
        private String gatewayDid;
        private String gatewayName;
        private String model;
        private List<DeviceMeshConfigsBean> deviceMeshConfigs;
        /**
         * meshId, meshName, meshNameColor and both support flags are read-only here; like code,
         * they can only be set from outside by reflection.
         */
        private long meshId;
        private String meshName;
        private int meshNameColor;
        private boolean isMeshAddrSupported;
        private boolean isMeshGatewayAddrSupported;

        public long getMeshId() {
            return meshId;
        }

        public String getMeshName() {
            return meshName;
        }

        public int getMeshNameColor() {
            return meshNameColor;
        }

        public boolean isMeshAddrSupported() {
            return isMeshAddrSupported;
        }

        public boolean isMeshGatewayAddrSupported() {
            return isMeshGatewayAddrSupported;
        }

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
            private long gatewayDid;
            private String name;
            /**
             * netKey and appKey arrive as hex strings. init converts them with Arrays.hexToBytes;
             * a null netKey leaves the default net key, and a null appKey puts a new 16-byte array
             * under appKeyIndex.
             */
            private String netKey;
            private String appKey;
            /**
             * netKeyIndex becomes the default net key's index and appKeyIndex the map key for the
             * app key; neither is range-checked here or in init.
             */
            private int netKeyIndex;
            private int appKeyIndex;
            /**
             * Copied unchanged into the manager's mesh info as its ivIndex.
             */
            private int ivIndex;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getGatewayDid() {
                return gatewayDid;
            }

            public void setGatewayDid(long gatewayDid) {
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

            // The gateway's own state as the cloud reports it, plus the mesh-level values and the
            // result code that the gateway list copies onto each entry.
            private String gatewayModel;
            private String gatewayName;
            /**
             * These four strings start as "", so a bean whose values are never written returns ""
             * rather than null.
             */
            private String floorName = "";
            private String roomName = "";
            /**
             * gatewayStatus, selectedLevel and remainDevCount are raw ints defaulting to 0; this
             * class interprets none of their values.
             */
            private int gatewayStatus;
            private boolean isUpdateRequired;
            private int selectedLevel;
            private int remainDevCount;
            private String remainDevTips = "";
            private String remainAddrCountTips = "";
            /**
             * This per-entry code is separate from the response-level code of MeshInfo, and unlike
             * that one it has a setter, so code can assign it after parsing.
             */
            private int code;
            private String meshName;
            private int meshNameColor;
            /**
             * In this bean, the boolean fields named isX have setters named setX that assign the
             * isX field, so both the field and the getter keep the "is" prefix.
             */
            private boolean isMeshAddrSupported;
            private boolean isMeshGatewayAddrSupported;

            public String getGatewayModel() {
                return gatewayModel;
            }

            public String getGatewayName() {
                return gatewayName;
            }

            public String getFloorName() {
                return floorName;
            }

            public String getRoomName() {
                return roomName;
            }

            public int getGatewayStatus() {
                return gatewayStatus;
            }

            public boolean isUpdateRequired() {
                return isUpdateRequired;
            }

            public int getSelectedLevel() {
                return selectedLevel;
            }

            public int getRemainDevCount() {
                return remainDevCount;
            }

            public String getRemainDevTips() {
                return remainDevTips;
            }

            public String getRemainAddrCountTips() {
                return remainAddrCountTips;
            }

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getMeshName() {
                return meshName;
            }

            public void setMeshName(String meshName) {
                this.meshName = meshName;
            }

            public int getMeshNameColor() {
                return meshNameColor;
            }

            public void setMeshNameColor(int meshNameColor) {
                this.meshNameColor = meshNameColor;
            }

            public boolean isMeshAddrSupported() {
                return isMeshAddrSupported;
            }

            public void setMeshAddrSupported(boolean meshAddrSupported) {
                isMeshAddrSupported = meshAddrSupported;
            }

            public boolean isMeshGatewayAddrSupported() {
                return isMeshGatewayAddrSupported;
            }

            public void setMeshGatewayAddrSupported(boolean meshGatewayAddrSupported) {
                isMeshGatewayAddrSupported = meshGatewayAddrSupported;
            }
        }
    }
}
