/*
 * Runs a timer's task on the bus thread only while BusManager still marks its id active. Failures
 * are logged rather than thrown, and the id is removed afterward in every case so the flag does
 * not linger.
 */
package com.quavador.bus3;

import com.quavador.dui.manager.AIJavaException;

public class BusTimerTask implements Runnable {
    public final BusManager bus;
    public final long timerId;
    public final Runnable task;

    public BusTimerTask(BusManager bus, long timerId, Runnable task) {
        this.bus = bus;
        this.timerId = timerId;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            Boolean active = BusManager.getTimers(bus).get(timerId);
            if (active != null && active) {
                BusLogger.debug("buslog", "timer id = " + timerId + " running...");
                task.run();
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        } finally {
            BusManager.getTimers(bus).remove(timerId);
        }
    }
}
