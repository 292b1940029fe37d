// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): config holder.
package com.quavador.export.config;

public class AICloudASRConfig {
    private boolean localVadEnable;
    private String vadResource;

    public void setLocalVadEnable(boolean localVadEnable) {
        this.localVadEnable = localVadEnable;
    }

    public void setVadResource(String vadResource) {
        this.vadResource = vadResource;
    }

    @Override
    public String toString() {
        return "AICloudASRConfig{localVadEnable=" + localVadEnable + ", vadResource=" + vadResource + "}";
    }
}
