/*
 * Serializable holder for a device plugin's privacy-agreement details: the model, pid and did
 * identifiers, the configuration version, and two agreement page URLs. All fields are strings with
 * plain getters and setters.
 */
package com.mimemex.commonviomi.model.bean;

import java.io.Serializable;

/**
 * 设备插件隐私协议信息
 */
public class PluginSecretBean implements Serializable {
    /**
     * All fields are null until set. Setters store values exactly as given, with no checks.
     */
    private String model;
    private String pid;
    private String did;
    /**
     * 隐私协议配置版本
     */
    private String version;
    /**
     * Both URLs are stored as plain strings and are not parsed or validated here.
     */
    private String concealAgreementUrl;
    private String userAgreementUrl;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getConcealAgreementUrl() {
        return concealAgreementUrl;
    }

    public void setConcealAgreementUrl(String concealAgreementUrl) {
        this.concealAgreementUrl = concealAgreementUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }
}
