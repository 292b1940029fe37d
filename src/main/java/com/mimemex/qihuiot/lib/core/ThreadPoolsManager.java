/*
 * Holds one shared ThreadPoolExecutor, created with the lazy singleton, for running Runnables off
 * the caller's thread. executTask drops null tasks, and shutdownThreadPool stops the pool for
 * good.
 */
package com.mimemex.qihuiot.lib.core;

import com.mimemex.qihuiot.lib.util.QihuiotLog;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolsManager {

    private static final String TAG = ThreadPoolsManager.class.getSimpleName();
    private volatile static ThreadPoolsManager instance;

    public static ThreadPoolsManager getInstance() {
        if (null == instance) {
            synchronized (ThreadPoolsManager.class) {
                if (null == instance) {
                    instance = new ThreadPoolsManager();
                }
            }
        }
        return instance;
    }

    private ThreadPoolsManager() {
        // With 4 processors the pool has 4 core threads, at most 5, and 20 queued tasks. A 26th
        // concurrent task runs on the calling thread under CallerRunsPolicy, and extra threads
        // beyond the core count end after 10 idle seconds.
        coreThreadSize = Runtime.getRuntime().availableProcessors();
        maxThreadSize = Runtime.getRuntime().availableProcessors() + 1;

        threadPoolExecutor = new ThreadPoolExecutor(
                coreThreadSize,
                maxThreadSize,
                10,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(20),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.CallerRunsPolicy());
    }

    private int coreThreadSize;
    private int maxThreadSize;
    private ThreadPoolExecutor threadPoolExecutor;

    public void executTask(Runnable task) {
        if (null == threadPoolExecutor) {
            QihuiotLog.e(TAG, "threadPoolExecutor is null");
        } else {
            if (null == task) {
                QihuiotLog.e(TAG, "task is null");
                return;
            }
            threadPoolExecutor.execute(task);
        }
    }

    /**
     * After shutdown, submitted tasks are rejected, and CallerRunsPolicy then discards them
     * silently.
     */
    public void shutdownThreadPool() {
        if (threadPoolExecutor != null) {
            threadPoolExecutor.shutdown();
        }
    }
}
