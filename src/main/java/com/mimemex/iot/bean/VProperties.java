/*
 * One property value reported for a device: the device id, the property id, the value and its
 * update time, held in a serializable bean.
 */
package com.mimemex.iot.bean;

import java.io.Serializable;

/**
 * 设备属性值
 */
public class VProperties implements Serializable {
    private String did;
    private String pid;
    /**
     * Typed as Object so any property type fits; callers must cast according to the pid, and
     * toString prints it through the value's own toString.
     */
    private Object value;
    private long updateTime;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "VProperties{" + "did=" + did + ", pid=" + pid + ", value=" + value + ", updateTime=" + updateTime + "}";
    }
}
