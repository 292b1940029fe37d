/*
 * One property read from a device over the local network: a property id and an untyped value,
 * which callers must cast to the type the pid implies.
 */
package com.mimemex.iot.bean;

import java.io.Serializable;

/**
 * 局域网读取的设备属性
 */
public class WlanProperties implements Serializable {
    private String pid;
    private Object value;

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

    @Override
    public String toString() {
        return "WlanProperties{" + "pid=" + pid + ", value=" + value + "}";
    }
}
