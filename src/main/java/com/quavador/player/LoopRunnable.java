package com.quavador.player;

/**
 * The next pass of the recorder's read loop.
 */
class LoopRunnable implements Runnable {
    private final LocalRecorderNode node;

    LoopRunnable(LocalRecorderNode node) {
        this.node = node;
    }

    @Override
    public void run() {
        LocalRecorderNode.runStartRecording(node);
    }
}
