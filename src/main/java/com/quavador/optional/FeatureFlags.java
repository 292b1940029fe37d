package com.quavador.optional;

/**
 * Process-wide on/off switch, on by default.
 */
public final class FeatureFlags {

    /**
     * Starts true, so the switch reads as on until setEnabled(false) is called.
     */
    public static boolean enabled;

    /** Whether the websocket client resolves hosts with CustomDns; off unless set. */
    public static boolean customDnsEnabled;

    static {
        enabled = true;
    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean isVisible) {
        enabled = isVisible;
    }

}
