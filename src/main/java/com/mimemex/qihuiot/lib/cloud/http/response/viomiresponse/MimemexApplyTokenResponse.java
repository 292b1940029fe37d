package com.mimemex.qihuiot.lib.cloud.http.response.viomiresponse;

/**
 * 设备的视频云token, one entry per requested device: did is the maker's device id, productKey and deviceName name the device on the Qihoo cloud.
 */
public class MimemexApplyTokenResponse implements java.io.Serializable {
    private String did;
    private String productKey;
    private String deviceName;
    private String token;
    private long expireTime;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

}
