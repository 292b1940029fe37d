/*
 * Timer callback that ends the first oneshot window: it tags the wakeup message with round 1,
 * clears both active flags, and reports the same message to the handler's callback.
 */
package com.quavador.dm;

import org.json.JSONObject;

public class OneShotFinishTask implements Runnable {

    public final OneShotHandler owner;
    public final JSONObject message;

    public OneShotFinishTask(OneShotHandler owner, JSONObject message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        OneShotHandler.sendRound(owner, message, 1);
        owner.oneshotActive = false;
        owner.quickstartActive = false;
        OneShotHandler.dispatch(owner, message);
    }
}
