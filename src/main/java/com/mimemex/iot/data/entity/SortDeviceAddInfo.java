/*
 * Groups DeviceAddInfo entries in two levels. Each SortDeviceAddInfo carries a catalog name and a
 * list of SubDeviceInfo, and each SubDeviceInfo carries a sub-type, a category image and the
 * DeviceAddInfo entries under it. Both levels are serializable beans filled through setters, with
 * public selection flags that callers read and write directly.
 */
package com.mimemex.iot.data.entity;

import java.io.Serializable;
import java.util.List;

public class SortDeviceAddInfo implements Serializable {


    private static final long serialVersionUID = -6121037467821019022L;

    private String catalogName;
    private List<SubDeviceInfo> productList;

    /**
     * This is a Boolean rather than a boolean, so it starts null, and unboxing it into a boolean
     * before it is set throws NullPointerException.
     */
    public Boolean isCheck;

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public List<SubDeviceInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<SubDeviceInfo> productList) {
        this.productList = productList;
    }

    @Override
    public String toString() {
        return "SortDeviceAddInfo{" +
                "catalogName='" + catalogName + '\'' +
                ", productList=" + productList +
                '}';
    }

    public static class SubDeviceInfo implements Serializable{

        private static final long serialVersionUID = 5978943435332046666L;
        private String deviceSubType;
        private String categoryImg;
        private List<DeviceAddInfo> productInfoList;
        /**
         * Starts at 0 and is only stored and returned here; nothing in this class computes it.
         */
        private int calculatePosition;
        public boolean isSubCheck;

        public String getCategoryImg() {
            return categoryImg;
        }

        public void setCategoryImg(String categoryImg) {
            this.categoryImg = categoryImg;
        }

        public String getDeviceSubType() {
            return deviceSubType;
        }

        public void setDeviceSubType(String deviceSubType) {
            this.deviceSubType = deviceSubType;
        }

        public List<DeviceAddInfo> getProductInfoList() {
            return productInfoList;
        }

        public void setProductInfoList(List<DeviceAddInfo> productInfoList) {
            this.productInfoList = productInfoList;
        }

        public int getCalculatePosition() {
            return calculatePosition;
        }

        public void setCalculatePosition(int calculatePosition) {
            this.calculatePosition = calculatePosition;
        }

        /**
         * Leaves out categoryImg, calculatePosition and isSubCheck, printing only the sub-type and
         * the nested entries.
         */
        @Override
        public String toString() {
            return "SubDeviceInfo{" +
                    "deviceSubType='" + deviceSubType + '\'' +
                    ", productInfoList=" + productInfoList +
                    '}';
        }
    }


}
