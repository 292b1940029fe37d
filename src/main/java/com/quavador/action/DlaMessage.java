package com.quavador.action;

/** One DLA message: its action and the payload parsed into the action's bind class (null when it has none). */
public class DlaMessage {
    private final DlaAction action;
    private final Object payload;

    public DlaMessage(DlaAction action, Object payload) {
        this.action = action;
        this.payload = payload;
    }

    public DlaAction getAction() {
        return action;
    }

    public Object getPayload() {
        return payload;
    }
}
