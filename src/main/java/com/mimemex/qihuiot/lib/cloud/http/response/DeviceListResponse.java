/*
 * Serializable holder filled from a cloud reply: devices lists DeviceBean entries and total is a
 * separate count from the same reply. Fields absent from the reply stay null or 0.
 */
package com.mimemex.qihuiot.lib.cloud.http.response;

import com.mimemex.qihuiot.lib.core.entity.DeviceBean;
import java.util.List;

/**
 * The devices of an account on the Qihoo cloud.
 */
public class DeviceListResponse implements java.io.Serializable {
    private List<DeviceBean> devices;
    private int total;

    public List<DeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceBean> devices) {
        this.devices = devices;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
