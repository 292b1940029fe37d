/*
 * Plain holder for one device type: its name, numeric typeId and productImg string, with getters
 * and setters and no checks.
 */
package com.mimemex.module_speech.data.entity;

/**
 * A device type of the skill centre.
 */
public class SpeechSkillDeviceTypeBean {
    private String type;
    /**
     * 0 until set, as for any int field.
     */
    private int typeId;
    private String productImg;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

}
