// Stand-in for the Qihoo live cloud SDK tools: the settings the video cloud hands down. No cloud here,
// so the config stays empty ("{}") unless set.
package com.qihoo.livecloud.tools;

public class CloudControlManager {
    private static final CloudControlManager INSTANCE = new CloudControlManager();

    private volatile String configJson = "{}";

    public static CloudControlManager getInstance() {
        return INSTANCE;
    }

    public String getConfigJson() {
        return configJson;
    }

    public void setConfigJson(String json) {
        configJson = json == null ? "{}" : json;
    }
}
