package com.quavador.player;

/**
 * Runs on the recorder thread: begins the read loop unless a start is already in effect.
 */
class StartRunnable implements Runnable {
    private final LocalRecorderNode node;

    StartRunnable(LocalRecorderNode node) {
        this.node = node;
    }

    @Override
    public void run() {
        if (LocalRecorderNode.isStartCalled(node)) {
            return;
        }
        LocalRecorderNode.setStartCalled(node, true);
        LocalRecorderNode.runStartRecording(node);
    }
}
