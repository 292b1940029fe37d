/*
 * Holds a router's reported setup state: model, network-config and binding status codes, WiFi
 * name, public key, and firmware version. It also holds flags for dial-up, wired link, SIM, WAN
 * cable and no-reboot WiFi setup. It is a plain holder with one getter and setter per field, and
 * nothing here interprets the codes.
 */
package com.mimemex.module_device.data.entity;

public class RouterStatus {
    /**
     * Preset to this model string, so an instance built without setting the model still reports
     * it. setModel overwrites it.
     */
    private String model = "viot.router.r3"; // 型号
    /**
     * Plain int codes that read 0 until set; this class gives no names for their values.
     */
    private int configStatus;  // 配网状态：int
    private String protocol;       // 协议
    private String wifi_ssid; // wifi名称
    private int bindingStatus;// 绑定状态
    private String device_public_key; // 公匙
    private String did;
    private boolean is_need_dail; // 是否需要拨号
    private boolean is_wire; // 是否有线连接网线
    private String fw_ver; // 路由器固件版本号
    private boolean sim_plugged;// 是否插入sim卡
    private boolean wan_plugged;// 是否插网线
    /**
     * The explicit false matches the Java default for boolean; the other boolean fields start
     * false too.
     */
    private boolean set_wifi_no_reboot=false;//wifi设置后是否需要直接配网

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

    /**
     * Boolean getters prefix "is" to the field name as written, so fields starting with is_ get
     * names like isIs_wire.
     */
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
