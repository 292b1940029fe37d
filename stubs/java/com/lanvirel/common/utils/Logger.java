// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: SDK log switch.
package com.lanvirel.common.utils;

public class Logger {
    private static boolean enabled = true;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
