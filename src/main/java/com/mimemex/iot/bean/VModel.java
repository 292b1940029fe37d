/*
 * Cloud-side product record for a device model that can be network-configured. It is a plain
 * serializable bean with getters, setters and a toString for logging, and nothing here checks or
 * derives values.
 */
package com.mimemex.iot.bean;

import java.io.Serializable;

/**
 * 云端产品 (可配网的设备型号)
 */
public class VModel implements Serializable {
    /**
     * A numeric long id, unlike the String device ids (did) carried by the other beans.
     */
    private long id;
    private String model;
    private String name;
    private String imgUrl;
    private int elementCount;
    private boolean supported5GFlag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getElementCount() {
        return elementCount;
    }

    public void setElementCount(int elementCount) {
        this.elementCount = elementCount;
    }

    public boolean isSupported5GFlag() {
        return supported5GFlag;
    }

    public void setSupported5GFlag(boolean supported5GFlag) {
        this.supported5GFlag = supported5GFlag;
    }

    @Override
    public String toString() {
        // toString labels the 5G flag "isSupported5GFlag" rather than using the field name, so
        // searches in log output must use that label.
        return "VModel{" + "id=" + id + ", model=" + model + ", name=" + name + ", imgUrl=" + imgUrl + ", elementCount=" + elementCount + ", isSupported5GFlag=" + supported5GFlag + "}";
    }
}
