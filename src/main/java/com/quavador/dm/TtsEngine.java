package com.quavador.dm;

import org.json.JSONObject;

/**
 * The end of a oneshot window (round 2): runs when ONESHOT_ENDTIME passed without speech after the
 * wakeup word. The flags are cleared before the callback sees round 2.
 */
public class TtsEngine implements Runnable {

    public final OneShotHandler owner;
    public final JSONObject message;

    public TtsEngine(OneShotHandler owner, JSONObject message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        OneShotHandler.sendRound(owner, message, 2);
        owner.oneshotActive = false;
        owner.quickstartActive = false;
        OneShotHandler.dispatch(owner, message);
    }
}
