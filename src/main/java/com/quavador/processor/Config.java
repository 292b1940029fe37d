package com.quavador.processor;

import android.text.TextUtils;

import com.quavador.config2.PlayerConfig;

/**
 * Processor settings of the oneshot window, read once from the SDK config (ONESHOT_MIDTIME,
 * ONESHOT_ENDTIME, in ms) when first used: the wait for speech after the wakeup word, then the
 * end of the window.
 */
public final class Config {
    public static int ONESHOT_MIDTIME = intValue("ONESHOT_MIDTIME", 500);
    public static int ONESHOT_ENDTIME = intValue("ONESHOT_ENDTIME", 0);

    private Config() {
    }

    private static int intValue(String key, int defaultValue) {
        String v = PlayerConfig.getInstance().getValue(key);
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
