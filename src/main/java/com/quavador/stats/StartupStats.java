package com.quavador.stats;

/**
 * Records when the kernel reported ready, for the startup-cost log.
 */
public class StartupStats {
    public static volatile long readyTime;

    public static void mark() {
        readyTime = System.currentTimeMillis();
    }
}
