/*
 * Holds one addable device model together with its product, catalog, connection, image and
 * network-reference data, as a serializable bean filled through setters. SkuInfoList entries
 * describe the variants of the model. The networkRef fields link it to other models, either by id
 * or as full nested DeviceAddInfo objects. Identity rests on modelName alone: equals, hashCode and
 * isFBee all read it, and they throw NullPointerException when it is null. So modelName must be
 * set before an instance is compared, hashed or checked.
 */
package com.mimemex.iot.data.entity;

import java.io.Serializable;
import java.util.List;

public class DeviceAddInfo implements Serializable {

    /**
     * Changing this value makes streams written with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3029836725279676718L;

    /**
     * Starts true, so a new instance reports true until setDisplayProductAdd(false) is called;
     * every primitive field below starts at 0.
     */
    private boolean displayProductAdd = true;

    /**
     * The long and int fields default to 0 when never set, so a 0 id, type or status cannot be
     * told apart from a missing value.
     */
    private long modelId;
    private String modelName;
    private String modelDesc;
    private long catalogId;
    private String catalogName;
    private String subCatalog;
    private int channelType;
    private int connectType;
    private long proId;
    private String productName;
    private String normalImg;
    private int status;
    private String accountFBee;
    private String passFBee;

    private String addDeviceImg;

    private String wifiFlashingImg;

    private String wifiResetImg;

    private String packageName;

    private String cardLink;

    private String voiceRecognizeWord;
    private String characteristicName;

    private String characteristicValues;
    /**
     * Describes one variant of the model and is serialized along with its parent, so it implements
     * Serializable with its own serialVersionUID. It keeps colors as one String without parsing
     * it. It does not override toString, so the parent's toString prints each entry with Object's
     * default text.
     */
    public static class SkuInfoList implements Serializable {

        private static final long serialVersionUID = -8832136790534092364L;
        private String name;
        private String shortName;
        private long id;
        private String imgUrl;
        private String colors;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getColors() {
            return colors;
        }

        public void setColors(String colors) {
            this.colors = colors;
        }
    }
    /**
     * Null until setSkuInfoList is called; the getter and setter hand the same list reference in
     * and out, so changes made through either are seen by this instance.
     */
    private List<SkuInfoList> skuInfoList;
    /**
     * The explicit 0 matches the Java default, so an unset value reads as 0.
     */
    private long showSkuId = 0;
    private long networkRefFromModelId;
    /**
     * Holds the ids of linked models, separate from networkRefModelList; no code here keeps the id
     * list and the object list in step, so either may be null or differ from the other.
     */
    private List<Long> networkRefByModelIdList;
    /**
     * Nesting DeviceAddInfo inside itself makes the object graph recursive; equals, hashCode and
     * toString never read this list, so a cycle here does not make those methods loop.
     */
    private List<DeviceAddInfo> networkRefModelList;
    /**
     * Field initializers run in declaration order during construction, while productName is still
     * null. So showName starts as null and is not updated by later setProductName calls.
     */
    private String showName = productName;
    /**
     * Like showName, this copies normalImg at construction, while it is still null, and does not
     * follow setNormalImg.
     */
    private String showImg = normalImg;
    private String productNameV2;

    public String getCharacteristicName() {
        return characteristicName;
    }

    public void setCharacteristicName(String characteristicName) {
        this.characteristicName = characteristicName;
    }

    public String getCharacteristicValues() {
        return characteristicValues;
    }

    public void setCharacteristicValues(String characteristicValues) {
        this.characteristicValues = characteristicValues;
    }

    public long getShowSkuId() {
        return showSkuId;
    }

    public void setShowSkuId(long showSkuId) {
        this.showSkuId = showSkuId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public String getProductNameV2() {
        return productNameV2;
    }
    public void setProductNameV2(String productNameV2) {
        this.productNameV2 = productNameV2;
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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCardLink() {
        return cardLink;
    }

    public void setCardLink(String cardLink) {
        this.cardLink = cardLink;
    }

    public String getVoiceRecognizeWord() {
        return voiceRecognizeWord;
    }

    public void setVoiceRecognizeWord(String voiceRecognizeWord) {
        this.voiceRecognizeWord = voiceRecognizeWord;
    }
    public List<SkuInfoList> getSkuInfoList() {
        return skuInfoList;
    }

    public void setSkuInfoList(List<SkuInfoList> skuInfoList) {
        this.skuInfoList = skuInfoList;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelDesc() {
        return modelDesc;
    }

    public void setModelDesc(String modelDesc) {
        this.modelDesc = modelDesc;
    }

    public long getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(long catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getSubCatalog() {
        return subCatalog;
    }

    public void setSubCatalog(String subCatalog) {
        this.subCatalog = subCatalog;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public long getProId() {
        return proId;
    }

    public void setProId(long proId) {
        this.proId = proId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isDisplayProductAdd() {
        return displayProductAdd;
    }

    public void setDisplayProductAdd(boolean displayProductAdd) {
        this.displayProductAdd = displayProductAdd;
    }

    public String getAccountFBee() {
        return accountFBee;
    }

    public void setAccountFBee(String accountFBee) {
        this.accountFBee = accountFBee;
    }

    public String getPassFBee() {
        return passFBee;
    }

    public void setPassFBee(String passFBee) {
        this.passFBee = passFBee;
    }

    /**
     * modelName must be non-null here, or this throws NullPointerException. Matches
     * "viot.gateway.g1" exactly, and any name containing "mimemex.fb" anywhere, such as
     * "x.mimemex.fb2".
     */
    public boolean isFBee() {
        return modelName.equals("viot.gateway.g1") || modelName.contains("mimemex.fb");
    }

    public long getNetworkRefFromModelId() {
        return networkRefFromModelId;
    }

    public void setNetworkRefFromModelId(long networkRefFromModelId) {
        this.networkRefFromModelId = networkRefFromModelId;
    }

    public List<Long> getNetworkRefByModelIdList() {
        return networkRefByModelIdList;
    }

    public void setNetworkRefByModelIdList(List<Long> networkRefByModelIdList) {
        this.networkRefByModelIdList = networkRefByModelIdList;
    }

    public List<DeviceAddInfo> getNetworkRefModelList() {
        return networkRefModelList;
    }

    public void setNetworkRefModelList(List<DeviceAddInfo> networkRefModelList) {
        this.networkRefModelList = networkRefModelList;
    }

    /**
     * Two entries are equal when their modelName strings match, whatever their ids, names or
     * images. For example, two instances with modelName "a.b" but proId 1 and 2 are equal.
     * getClass() means a subclass instance is never equal to a plain DeviceAddInfo. A null
     * modelName on this side throws NullPointerException, while a null on the other side just
     * gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return modelName.equals(((DeviceAddInfo) o).modelName);
    }

    /**
     * Hashes only modelName to stay consistent with equals, so a HashSet or HashMap keeps one
     * entry per modelName; a null modelName throws NullPointerException.
     */
    @Override
    public int hashCode() {
        return modelName.hashCode();
    }

    /**
     * Prints only part of the state: showName, showImg, productNameV2, showSkuId, the
     * characteristic fields and networkRefModelList are left out. networkRefFromModelId is quoted
     * like a string although it is a long.
     */
    @Override
    public String toString() {
        return "DeviceAddInfo{" +
                "modelId=" + modelId +
                ", modelName='" + modelName + '\'' +
                ", modelDesc='" + modelDesc + '\'' +
                ", catalogId=" + catalogId +
                ", catalogName='" + catalogName + '\'' +
                ", subCatalog='" + subCatalog + '\'' +
                ", channelType=" + channelType +
                ", connectType=" + connectType +
                ", proId=" + proId +
                ", productName='" + productName + '\'' +
                ", normalImg='" + normalImg + '\'' +
                ", status=" + status +
                ", displayProductAdd=" + displayProductAdd +
                ", accountFBee='" + accountFBee + '\'' +
                ", passFBee='" + passFBee + '\'' +
                ", addDeviceImg='" + addDeviceImg + '\'' +
                ", wifiFlashingImg='" + wifiFlashingImg + '\'' +
                ", wifiResetImg='" + wifiResetImg + '\'' +
                ", packageName='" + packageName + '\'' +
                ", cardLink='" + cardLink + '\'' +
                ", voiceRecognizeWord='" + voiceRecognizeWord + '\'' +
                ", skuInfoList='" + skuInfoList + '\'' +
                ", networkRefFromModelId='" + networkRefFromModelId + '\'' +
                ", networkRefByModelIdList='" + networkRefByModelIdList + '\'' +
                '}';

    }
}
