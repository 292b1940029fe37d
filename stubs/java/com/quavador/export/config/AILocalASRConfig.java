// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): init settings of the local ASR engine.
package com.quavador.export.config;

public class AILocalASRConfig {
    private String acousticResources;
    private String netbinResource;
    private boolean vadEnable;
    private String vadResource;

    public void setAcousticResources(String v) { acousticResources = v; }
    public void setNetbinResource(String v) { netbinResource = v; }
    public void setVadEnable(boolean v) { vadEnable = v; }
    public void setVadResource(String v) { vadResource = v; }

    @Override
    public String toString() {
        return "AILocalASRConfig{acousticResources=" + acousticResources + ", netbinResource=" + netbinResource
                + ", vadEnable=" + vadEnable + ", vadResource=" + vadResource + "}";
    }
}
