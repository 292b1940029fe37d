/*
 * Holds three strings, a description, a value remark and a value, each read and written through a
 * plain getter and setter with no checks, so any of them may be null.
 */
package com.mimemex.viomidevice.model.bean;

public class ActionRange {
    private String description;
    private String valueRemark;
    private String value;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValueRemark() {
        return valueRemark;
    }

    public void setValueRemark(String valueRemark) {
        this.valueRemark = valueRemark;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
