/*
 * Plain holder for one RN package entry: download url, version name and number, minimum app
 * version, and a JSON remark, with accessors and a toString for logging.
 */
package com.mimemex.shoprnmanager.bean;

/**
 * RN package (plugin) description returned by the plugin service.
 */
public class IotPluginInfo {

    /**
     * 下载地址，指向.zip包
     */
    private String url;
    /**
     * 版本名，存为当前RN版本
     */
    private String version;
    /**
     * A primitive int, so it reads 0 when never set, while the String fields read null.
     */
    private int versionCode;
    /**
     * 要求的最低App版本
     */
    private String minSdkLevel;
    /**
     * 备注，json，如 {"prio":1}
     */
    private String remark;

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

    @Override
    public String toString() {
        // Built by plain concatenation, so null fields print as null and the remark JSON appears
        // unescaped inside the quotes.
        return "IotPluginInfo{url='" + url + "', version='" + version + "', versionCode=" + versionCode
                + ", minSdkLevel='" + minSdkLevel + "', remark='" + remark + "'}";
    }
}
