// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): init settings of the wakeup engine.
package com.quavador.export.config;

public class AIWakeupConfig {
    private String wakeupResource;

    public void setWakeupResource(String v) { wakeupResource = v; }

    @Override
    public String toString() {
        return "{\"wakeupResource\":\"" + wakeupResource + "\"}";
    }
}
