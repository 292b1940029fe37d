/*
 * Mutable holder for a set of status values. Each private field has a public getter and setter
 * that read or write it directly, with no checks, conversion or side effects. Boolean getters put
 * the is prefix in front of the raw field name, so is_wire is read through isIs_wire and
 * wan_plugged through isWan_plugged. Fields that are never set keep their Java defaults (false, 0
 * or null), except model and set_wifi_no_reboot, which start from explicit initial values.
 */
package com.mimemex.confignetwork.model.bean;

public class RouterStatus {
    private boolean wan_plugged;
    private boolean sim_plugged;
    private String fw_ver;
    private boolean is_wire;
    private boolean is_need_dail;
    private String device_public_key;
    private String did;
    /**
     * A plain int with no range check. It stays 0 until setConfigStatus is called, and the code
     * gives no meaning to its values.
     */
    private int configStatus;
    /**
     * Like configStatus, an unchecked int that starts at 0.
     */
    private int bindingStatus;
    /**
     * Starts as this fixed model string, so an instance keeps it until setModel replaces it;
     * setModel also accepts null.
     */
    private String model = "viot.router.r3";
    private String protocol;
    private String wifi_ssid;
    private boolean set_wifi_no_reboot = false;

    public boolean isWan_plugged() {
        return wan_plugged;
    }

    public void setWan_plugged(boolean wan_plugged) {
        this.wan_plugged = wan_plugged;
    }

    public boolean isSim_plugged() {
        return sim_plugged;
    }

    public void setSim_plugged(boolean sim_plugged) {
        this.sim_plugged = sim_plugged;
    }

    public String getFw_ver() {
        return fw_ver;
    }

    public void setFw_ver(String fw_ver) {
        this.fw_ver = fw_ver;
    }

    public boolean isIs_wire() {
        return is_wire;
    }

    public void setIs_wire(boolean is_wire) {
        this.is_wire = is_wire;
    }

    public boolean isIs_need_dail() {
        return is_need_dail;
    }

    public void setIs_need_dail(boolean is_need_dail) {
        this.is_need_dail = is_need_dail;
    }

    public String getDevice_public_key() {
        return device_public_key;
    }

    public void setDevice_public_key(String device_public_key) {
        this.device_public_key = device_public_key;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getConfigStatus() {
        return configStatus;
    }

    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }

    public int getBindingStatus() {
        return bindingStatus;
    }

    public void setBindingStatus(int bindingStatus) {
        this.bindingStatus = bindingStatus;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getWifi_ssid() {
        return wifi_ssid;
    }

    public void setWifi_ssid(String wifi_ssid) {
        this.wifi_ssid = wifi_ssid;
    }

    public boolean isSet_wifi_no_reboot() {
        return set_wifi_no_reboot;
    }

    public void setSet_wifi_no_reboot(boolean set_wifi_no_reboot) {
        this.set_wifi_no_reboot = set_wifi_no_reboot;
    }
}
