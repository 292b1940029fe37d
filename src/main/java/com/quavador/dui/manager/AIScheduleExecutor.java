/*
 * Runs delayed one-shot tasks on a scheduled thread pool and hands back a numeric id for each
 * task. Each id maps to its future in mScheduleIdMap, which lets killTimerById cancel the task
 * later. The class is also the pool's ThreadFactory, so every pool thread gets a numbered name and
 * runs as a daemon. The shared instance is created lazily by getInstance. release shuts the pool
 * down, empties the map and drops the shared instance, so the next getInstance call builds a fresh
 * executor. A schedule call on an instance after its release returns -1.
 */
package com.quavador.dui.manager;

import com.mimemex.vlog.Vlog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class AIScheduleExecutor implements ThreadFactory {

    public ScheduledExecutorService mScheduleExecutor;
    public AtomicLong mAtomicLong = new AtomicLong();
    public volatile static AIScheduleExecutor mInstance;
    public Map<Long,ScheduledFuture> mScheduleIdMap = new ConcurrentHashMap<>();
    private final AtomicLong mThreadCount = new AtomicLong();

    public AIScheduleExecutor() {
        this(2);
    }

    /**
     * The core pool size sets how many tasks can run at the same moment; the no-argument
     * constructor uses 2.
     */
    public AIScheduleExecutor(int corePoolSize) {
        mScheduleExecutor = new ScheduledThreadPoolExecutor(corePoolSize, this);
    }

    public static AIScheduleExecutor getInstance() {
    	if (mInstance == null) {
			synchronized (AIScheduleExecutor.class) {
				if (mInstance == null) {
					mInstance = new AIScheduleExecutor();
				}
			}
		}
    	return mInstance;
	}

    /**
     * Ids start at 1 and rise by one per call. For example, the third call stores its future under
     * 3 and returns 3. The get after incrementAndGet returns the same value because every method
     * that touches the counter is synchronized on this. An entry stays in the map after its task
     * has run; only killTimerById and release remove entries.
     */
    public synchronized  Long schedule(Runnable task, long delay, TimeUnit time) {
        if(mScheduleExecutor == null){
            return -1L;
        }
        ScheduledFuture schedule = mScheduleExecutor.schedule(task, delay, time);
        mScheduleIdMap.put(mAtomicLong.incrementAndGet(),schedule);
        return mAtomicLong.get();
    }

    public synchronized  Long schedule(Runnable task, long delay) {
        return schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Searches the map keys by numeric value. It returns false when the id is unknown or the
     * executor has been released. cancel(true) also interrupts the task if it is already running.
     */
    public synchronized boolean killTimerById(Long id) {
        if (mScheduleExecutor == null) {
            return false;
        }
        Vlog.d("AI-AIScheduleExecutor", "" + id);
        Set<Long> timerIdList = mScheduleIdMap.keySet();
        Iterator<Long> iterator = timerIdList.iterator();
        while (iterator.hasNext()) {
            Long timerId = iterator.next();
            if (timerId.longValue() == id.longValue()) {
                ScheduledFuture schedule = mScheduleIdMap.get(timerId);
                mScheduleIdMap.remove(id);
                Vlog.d("AI-AIScheduleExecutor", "future.cancel -> " + timerId);
                return schedule.cancel(true);
            }
        }
        return false;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Threads are numbered from 1 per instance, for example dds-scheduled-pool-1. As daemon
        // threads, they do not keep the JVM alive.
        Thread thread = Executors.defaultThreadFactory().newThread(r);
        thread.setName(String.format("dds-scheduled-pool-%d", mThreadCount.incrementAndGet()));
        thread.setDaemon(true);
        return thread;
    }

    public synchronized void release() {
        // shutdown refuses new tasks but does not interrupt tasks that are already running.
        if (mScheduleExecutor != null && ! mScheduleExecutor.isShutdown()) {
            mScheduleExecutor.shutdown();
        }
        mScheduleIdMap.clear();
        mScheduleExecutor = null;
        mInstance = null;
    }
}
