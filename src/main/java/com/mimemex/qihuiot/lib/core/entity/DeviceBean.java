/*
 * Serializable bean for one device of a DeviceListResponse, its snake_case fields matching the
 * reply's keys by name. product_key and device_name together name the device on the Qihoo cloud,
 * and device_id is kept as a separate value. online is an int, 0 when the reply leaves it out.
 */
package com.mimemex.qihuiot.lib.core.entity;

/**
 * A device on the Qihoo cloud.
 */
public class DeviceBean implements java.io.Serializable {
    private String product_key;
    private String device_name;
    private String device_id;
    private String nick_name;
    private int online;

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

}
