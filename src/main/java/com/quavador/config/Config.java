package com.quavador.config;

import com.quavador.config2.PlayerConfig;

/**
 * Dialog settings of the DM event handlers; the routers are read once from the SDK config
 * (PlayerConfig, ASR_ROUTER / DM_ROUTER) when first used.
 */
public final class Config {
    /** ASR results come from an outside recogniser (ASR_ROUTER "partner"). */
    public static boolean useExternalAsr = "partner".equals(value("ASR_ROUTER"));
    /** A major wakeup starts a new session instead of keeping the current one. */
    public static boolean restartDialog = true;
    /** Segmented oneshot words are cached per wakeup word. */
    public static boolean useOneshotWordCache = true;
    /** Who manages the dialog: "partner" means an outside DM. */
    public static String dmRouter = value("DM_ROUTER");

    private Config() {
    }

    private static String value(String key) {
        String v = PlayerConfig.getInstance().getValue(key);
        return v == null ? "" : v;
    }
}
