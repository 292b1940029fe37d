// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): config holder.
package com.quavador.export.config;

public class AILocalSevcConfig {
    private String sspeBinResource;

    public void setSspeBinResource(String sspeBinResource) {
        this.sspeBinResource = sspeBinResource;
    }

    @Override
    public String toString() {
        return "AILocalSevcConfig{sspeBinResource=" + sspeBinResource + "}";
    }
}
