/*
 * Shared pool of daemon threads for running decode tasks in the background.
 */
package com.mimemex.zxing.lib.decode;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background threads for decoding images picked from the gallery.
 */
public class DecodeExecutor {
    private static final int CORE_POOL_SIZE = 1;
    /**
     * With an unbounded LinkedBlockingQueue the pool never grows past its single core thread, so
     * tasks run one at a time in submission order.
     */
    private static final int MAXIMUM_POOL_SIZE = 2;
    private static final int KEEP_ALIVE_SECONDS = 30;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "DecodeExecutor #" + mCount.getAndIncrement());
            // Daemon threads do not keep the process's VM alive on their own.
            thread.setDaemon(true);
            return thread;
        }
    };

    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), THREAD_FACTORY);

    static {
        // The single thread exits after 30 s idle; the next task gets a new one, numbered from the
        // factory's counter.
        THREAD_POOL_EXECUTOR.allowCoreThreadTimeOut(true);
    }
}
