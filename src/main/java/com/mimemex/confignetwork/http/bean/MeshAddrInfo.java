/*
 * Data classes for the unicast-address allocation reply: an envelope with code, desc and result,
 * and MeshAddrResult describing the allocated range. IHttpApi itself uses MeshAddrResult inside
 * BaseResponse.
 */
package com.mimemex.confignetwork.http.bean;

import java.io.Serializable;

/**
 * meshAddr info bean
 */
public class MeshAddrInfo implements Serializable {

    private int code;
    private String desc;
    private MeshAddrResult result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public MeshAddrResult getResult() {
        return result;
    }

    public void setResult(MeshAddrResult result) {
        this.result = result;
    }

    /**
     * In the sample the range is inclusive: addrStart 42 to addrEnd 46 gives 46 - 42 + 1 = 5
     * addresses, matching count.
     */
    public static class MeshAddrResult implements Serializable {
        /**
         * meshId : 1001
         * count : 5
         * addrType : RC
         * addrStart : 42
         * addrEnd : 46
         */

        private int meshId;
        private int count;
        private String addrType;
        /**
         * Starts at -1 and stays so when no value is set, so a missing start differs from address
         * 0.
         */
        private int addrStart = -1;
        private int addrEnd;

        public int getMeshId() {
            return meshId;
        }

        public void setMeshId(int meshId) {
            this.meshId = meshId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getAddrType() {
            return addrType;
        }

        public void setAddrType(String addrType) {
            this.addrType = addrType;
        }

        public int getAddrStart() {
            return addrStart;
        }

        public void setAddrStart(int addrStart) {
            this.addrStart = addrStart;
        }

        public int getAddrEnd() {
            return addrEnd;
        }

        public void setAddrEnd(int addrEnd) {
            this.addrEnd = addrEnd;
        }
    }

}
