/*
 * Carries a device model's setup and reset details: image fields, edit and order info, a
 * connection type, and a list of per-language reset entries held in the nested ProductResetInfo
 * class. Both classes are plain Serializable holders with a getter and setter per field and a
 * toString for logging. Nothing here validates or derives values. Instances start empty and are
 * filled through the setters, so any field may still be null or 0 when read.
 */
package com.mimemex.module_device.data.entity;

import java.io.Serializable;
import java.util.List;

public class DeviceAddResetInfo implements Serializable {

    /**
     * Fixed so that serialized instances still match this class after compatible edits. Changing
     * it makes Java reject previously serialized data with InvalidClassException.
     */
    private static final long serialVersionUID = 6835660548457583317L;
    /**
     * Like modelId, uid and connectType, this int reads 0 until set, so a 0 can mean either a real
     * value or that nothing was assigned.
     */
    private int id;
    private String normalImg;
    private String addDeviceImg;
    private String wifiFlashingImg;
    private String wifiResetImg;
    private String editedBy;

    private String editTime;

    private int modelId;
    private String shareImg;
    private String backgroundImg;
    /**
     * Serializing this object also writes every list element, so the list implementation the
     * caller supplies must itself be serializable. ProductResetInfo implements Serializable.
     */
    private List<ProductResetInfo> productResetInfos;
    private int uid;
    private String model;
    private String name;
    private String imgUrl;
    private String orderTime;
    private int connectType;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so an unset string
        // prints as 'null'. The list is printed through each ProductResetInfo's own toString.
        return "DeviceAddResetInfo{" +
                "id=" + id +
                ", normalImg='" + normalImg + '\'' +
                ", addDeviceImg='" + addDeviceImg + '\'' +
                ", wifiFlashingImg='" + wifiFlashingImg + '\'' +
                ", wifiResetImg='" + wifiResetImg + '\'' +
                ", editedBy='" + editedBy + '\'' +
                ", editTime='" + editTime + '\'' +
                ", modelId=" + modelId +
                ", shareImg='" + shareImg + '\'' +
                ", backgroundImg='" + backgroundImg + '\'' +
                ", productResetInfos=" + productResetInfos +
                ", uid=" + uid +
                ", model='" + model + '\'' +
                ", name='" + name + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", connectType=" + connectType +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public String getAddDeviceImg() {
        return addDeviceImg;
    }

    public void setAddDeviceImg(String addDeviceImg) {
        this.addDeviceImg = addDeviceImg;
    }

    public String getWifiFlashingImg() {
        return wifiFlashingImg;
    }

    public void setWifiFlashingImg(String wifiFlashingImg) {
        this.wifiFlashingImg = wifiFlashingImg;
    }

    public String getWifiResetImg() {
        return wifiResetImg;
    }

    public void setWifiResetImg(String wifiResetImg) {
        this.wifiResetImg = wifiResetImg;
    }

    public String getEditedBy() {
        return editedBy;
    }

    public void setEditedBy(String editedBy) {
        this.editedBy = editedBy;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object. It is null if never set.
     */
    public List<ProductResetInfo> getProductResetInfos() {
        return productResetInfos;
    }

    /**
     * Keeps the caller's list reference as it is, without copying.
     */
    public void setProductResetInfos(List<ProductResetInfo> productResetInfos) {
        this.productResetInfos = productResetInfos;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    /**
     * Static nested class, so its instances hold no reference to an outer DeviceAddResetInfo and
     * can be serialized on their own inside the list.
     */
    public static class ProductResetInfo implements Serializable {
        /**
         * Each Serializable class is versioned separately. Changing this value breaks reading
         * previously serialized data of this type.
         */
        private static final long serialVersionUID = -8992429457017353640L;
        private String title;
        private String language;
        private String resetNanual;
        private String resetImg;
        private String lightingType;

        private String distributionImg;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getResetNanual() {
            return resetNanual;
        }

        public void setResetNanual(String resetNanual) {
            this.resetNanual = resetNanual;
        }

        public String getResetImg() {
            return resetImg;
        }

        public void setResetImg(String resetImg) {
            this.resetImg = resetImg;
        }

        public String getLightingType() {
            return lightingType;
        }

        public void setLightingType(String lightingType) {
            this.lightingType = lightingType;
        }

        public String getDistributionImg() {
            return distributionImg;
        }

        public void setDistributionImg(String distributionImg) {
            this.distributionImg = distributionImg;
        }

        @Override
        public String toString() {
            // Same quoting rule as the outer toString; every field here is a String, so each one
            // is quoted.
            return "ProductResetInfo{" +
                    "title='" + title + '\'' +
                    ", language='" + language + '\'' +
                    ", resetNanual='" + resetNanual + '\'' +
                    ", resetImg='" + resetImg + '\'' +
                    ", lightingType='" + lightingType + '\'' +
                    ", distributionImg='" + distributionImg + '\'' +
                    '}';
        }
    }

}
