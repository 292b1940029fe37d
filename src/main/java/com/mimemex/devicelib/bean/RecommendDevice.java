package com.mimemex.devicelib.bean;

/**
 * One entry of the home pad's quick-device page config (as saved by DeviceConfigActivity): the device did, its picture and name, and its 1-based place.
 */
public class RecommendDevice {

    private String did;
    private String imgUrl;
    private String deviceName;
    private int sequence;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
