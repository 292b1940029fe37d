/*
 * Holds one category entry for a device-adding list: its name, a Boolean checked flag and an int
 * position, with getters and setters, and supports Java serialization.
 */
package com.mimemex.module_device.widget.category.model;

import java.io.Serializable;

public class AddDeviceLeftModel implements Serializable {
    private static final long serialVersionUID = -5643173446259470470L;
    /**
     * 类别名称
     */
    private String catalogName;
    /**
     * 是否点击过类别
     */
    private Boolean isCheck;

    private int calculatePosition;

    public AddDeviceLeftModel(String catalogName, Boolean isCheck, int calculatePosition) {
        this.catalogName = catalogName;
        this.isCheck = isCheck;
        this.calculatePosition = calculatePosition;
    }

    /**
     * This constructor leaves isCheck null and calculatePosition 0, so getCheck can return null
     * and must not be unboxed unchecked.
     */
    public AddDeviceLeftModel(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public int getCalculatePosition() {
        return calculatePosition;
    }

    public void setCalculatePosition(int calculatePosition) {
        this.calculatePosition = calculatePosition;
    }
}
