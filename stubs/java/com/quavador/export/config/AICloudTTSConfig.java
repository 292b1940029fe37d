// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): init settings of the cloud TTS engine.
package com.quavador.export.config;

public class AICloudTTSConfig {
    private boolean useCache = true;

    public void setUseCache(boolean useCache) { this.useCache = useCache; }
    public boolean isUseCache() { return useCache; }

    @Override
    public String toString() {
        return "AICloudTTSConfig{useCache=" + useCache + "}";
    }
}
