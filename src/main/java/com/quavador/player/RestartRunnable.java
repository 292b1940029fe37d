package com.quavador.player;

/**
 * Reopens the recorder after an error, while a start is still in effect.
 */
class RestartRunnable implements Runnable {
    private final LocalRecorderNode node;

    RestartRunnable(LocalRecorderNode node) {
        this.node = node;
    }

    @Override
    public void run() {
        if (LocalRecorderNode.isStartCalled(node)) {
            LocalRecorderNode.runStartRecording(node);
        }
    }
}
