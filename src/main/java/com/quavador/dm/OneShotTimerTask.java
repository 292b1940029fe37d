/*
 * Timer callback for the two-stage oneshot case: it runs the first action, then arms timeoutAction
 * for Config.ONESHOT_ENDTIME ms and stores that timer id in the owner, so clearTimer can cancel
 * it.
 */
package com.quavador.dm;

import com.quavador.processor.Config;

public class OneShotTimerTask implements Runnable {

    public final OneShotHandler owner;
    public final Runnable action;
    public final Runnable timeoutAction;


    public OneShotTimerTask(OneShotHandler owner, Runnable action, Runnable timeoutAction) {
        this.owner = owner;
        this.action = action;
        this.timeoutAction = timeoutAction;
    }

    @Override
    public void run() {
        action.run();
        OneShotHandler.setTimerId(owner, OneShotHandler.getBusClient(owner).setTimer(timeoutAction, Config.ONESHOT_ENDTIME));
    }
}
