package com.quavador.engine;

import com.quavador.AIError;
import com.quavador.auth.ProfileState;
import com.quavador.export.listeners.AIBaseListener;

/** Base of the export engines: reports licence refusals to the engine's listener. */
public abstract class BaseEngine {
    public AIBaseListener baseListener;

    /** Tells the listener why the licence refused the engine (no state: not initialised). */
    protected void notifyAuthError(ProfileState state) {
        if (baseListener == null) {
            return;
        }
        if (state == null) {
            baseListener.onError(new AIError(ProfileState.ERR_NO_PROFILE, "engine not initialised or not authorised"));
        } else {
            baseListener.onError(new AIError(state.getErrId(), state.getError()));
        }
    }

    /** False (and the listener told) when a trial licence's trial is over. */
    protected boolean checkTrial(ProfileState state, String scope) {
        if (state.isTrialOver(System.currentTimeMillis())) {
            if (baseListener != null) {
                baseListener.onError(new AIError(ProfileState.ERR_TRIAL_END, "trial of " + scope + " is over"));
            }
            return false;
        }
        return true;
    }
}
