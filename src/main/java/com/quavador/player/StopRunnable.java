package com.quavador.player;

/**
 * Runs on the recorder thread: asks a running read loop to stop; its next pass releases the
 * recorder. Without a start in effect it does nothing.
 */
class StopRunnable implements Runnable {
    private final LocalRecorderNode node;

    StopRunnable(LocalRecorderNode node) {
        this.node = node;
    }

    @Override
    public void run() {
        if (!LocalRecorderNode.isStartCalled(node)) {
            return;
        }
        LocalRecorderNode.setStartCalled(node, false);
        LocalRecorderNode.runMarkStopped(node);
    }
}
