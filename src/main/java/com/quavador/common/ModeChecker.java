package com.quavador.common;

/**
 * The state of a dialog or wakeup node: "idle", "busy" or "wait". start/pause/stop move a cloud
 * dialog session through busy, wait and idle; audio is fed only while busy.
 */
public class ModeChecker {
    public static final String IDLE = "idle";
    public static final String BUSY = "busy";
    public static final String WAIT = "wait";

    private volatile String state = IDLE;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isState(String state) {
        return this.state.equals(state);
    }

    public boolean isIdle() {
        return IDLE.equals(state);
    }

    public boolean isBusy() {
        return BUSY.equals(state);
    }

    public boolean isWaiting() {
        return WAIT.equals(state);
    }

    public void start() {
        state = BUSY;
    }

    public void pause() {
        state = WAIT;
    }

    public void stop() {
        state = IDLE;
    }

    public boolean canFeed() {
        return isBusy();
    }
}
