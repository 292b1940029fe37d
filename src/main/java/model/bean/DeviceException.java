package model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the device-exception query of a family: code 100 on success, and for each device in
 * trouble its did, the exception code and the gateway it hangs on.
 */
public class DeviceException implements Serializable {
    private int code;
    private String desc;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** One device in trouble. */
    public static class ResultBean implements Serializable {
        private String did;
        private int exceptionCode;
        private String gatewayId;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public int getExceptionCode() {
            return exceptionCode;
        }

        public void setExceptionCode(int exceptionCode) {
            this.exceptionCode = exceptionCode;
        }

        public String getGatewayId() {
            return gatewayId;
        }

        public void setGatewayId(String gatewayId) {
            this.gatewayId = gatewayId;
        }
    }
}
