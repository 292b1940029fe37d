/*
 * Plain Serializable holder of one model's plugin record, read and written only through its
 * getters and setters; no field is checked or derived from another, so keeping them consistent is
 * up to the code that fills them.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * A device plugin (React Native or H5 package) offered by the cloud: download url and version, the least app SDK it needs, its agreements and where it was unpacked locally.
 */
public class IotPluginInfo implements Serializable {
    private String model;
    private String modelName;
    private String pluginName;
    private String url;
    /**
     * The version is kept twice, as a display String here and as the int versionCode that can be
     * compared numerically; this class does not keep the two in step.
     */
    private String version;
    private int versionCode;
    /**
     * Held as a String, not a number, so any comparison with the app's SDK level must parse it
     * first.
     */
    private String minSdkLevel;
    private String remark;
    /**
     * A boxed Long, so null can stand for no privacy configuration given, unlike the primitive
     * versionCode, which reads 0 when unset.
     */
    private Long privacyConfigurationId;
    private String userAgreementUrl;
    private String concealAgreementUrl;
    /**
     * Stays null until a local path is set, so a null here shows that no unpacked copy has been
     * recorded.
     */
    private String localPath;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getMinSdkLevel() {
        return minSdkLevel;
    }

    public void setMinSdkLevel(String minSdkLevel) {
        this.minSdkLevel = minSdkLevel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getPrivacyConfigurationId() {
        return privacyConfigurationId;
    }

    public void setPrivacyConfigurationId(Long privacyConfigurationId) {
        this.privacyConfigurationId = privacyConfigurationId;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    public String getConcealAgreementUrl() {
        return concealAgreementUrl;
    }

    public void setConcealAgreementUrl(String concealAgreementUrl) {
        this.concealAgreementUrl = concealAgreementUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

}
