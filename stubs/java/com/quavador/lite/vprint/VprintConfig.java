// Stand-in for the speech SDK lite voiceprint config (native kernel side): plain holder.
package com.quavador.lite.vprint;

public class VprintConfig {
    private String asrppResBin;
    private String vprintModelPath;
    private String vprintResBin;

    @Override
    public String toString() {
        return "VprintConfig{asrppResBin=" + asrppResBin + ", vprintModelPath=" + vprintModelPath
                + ", vprintResBin=" + vprintResBin + "}";
    }

    public static class Builder {
        private final VprintConfig config = new VprintConfig();

        public Builder setAsrppResBin(String v) { config.asrppResBin = v; return this; }
        public Builder setVprintModelPath(String v) { config.vprintModelPath = v; return this; }
        public Builder setVprintResBin(String v) { config.vprintResBin = v; return this; }

        public VprintConfig create() {
            return config;
        }
    }
}
