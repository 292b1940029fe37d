/*
 * Runs expired-log deletion for the receiver's DateChecker; LogReceiver submits it to that
 * checker's executor.
 */
package com.quavador.logreclaim;

import ai.dui.sdk.log.DateChecker;

public final class DateCheckTask implements Runnable {

    public LogReceiver receiver;

    public DateCheckTask(LogReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        DateChecker.runDeleteExpiredLogs(receiver.checker);
    }
}
