// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: the app's Mi open-platform id and key.
package com.lanvirel.common.config;

public class AppConfiguration {
    private Long appId;
    private String appKey;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
