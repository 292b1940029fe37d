/*
 * Reacts to any broadcast it is registered for by logging the intent and queuing a DateCheckTask
 * on the checker's executor, so onReceive itself only submits the work.
 */
package com.quavador.logreclaim;

import ai.dui.sdk.log.DateChecker;
import ai.dui.sdk.log.Log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class LogReceiver extends BroadcastReceiver {

    public final DateChecker checker;

    public LogReceiver(DateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d(this.checker.tag, "receive broadcast " + intent);
        this.checker.executor.execute(new DateCheckTask(this));
    }

}
