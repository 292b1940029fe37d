package com.mimemex.iot.bluetooth.sub.mesh.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short background jobs (network reports, lookups) on a shared pool.
 */
public final class ThreadPoolTask {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadPoolTask() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
