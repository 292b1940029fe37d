/*
 * Holds a router's reported state: WAN and SIM plug flags, firmware version, the is_wire and
 * is_need_dail flags, a device public key, did, integer config and binding status codes, and the
 * Wi-Fi SSID. Accessors only read or write their field, and nothing validates or derives values.
 * Boolean accessors keep the underscored field name after the is prefix, so the wired flag is read
 * with isIs_wire.
 */
package com.mimemex.viomidevice.model.bean;

public class RouterStatus {

    /**
     * Explicit no-arg constructor; it leaves every field at its declared initial value.
     */
    public RouterStatus() {
    }

    /**
     * Starts as "viot.router.r3" rather than null, until setModel replaces it.
     */
    private  String model="viot.router.r3";
    private  String protocol;
    private boolean wan_plugged;
    private boolean sim_plugged;
    private String fw_ver;
    private boolean is_wire;
    private boolean is_need_dail;
    /**
     * Held as a plain String; nothing here decodes or checks it.
     */
    private String device_public_key;
    private String did;
    /**
     * configStatus and bindingStatus stay 0 until set, and this class gives no meaning to
     * particular values.
     */
    private int configStatus;
    private int bindingStatus;
    private String wifi_ssid;
    /**
     * Explicitly false, which is also Java's default for a boolean field.
     */
    private boolean set_wifi_no_reboot=false;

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
