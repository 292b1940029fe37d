package com.quavador.asr;

/**
 * The first task on the local dialog's thread: initialises its engines there.
 */
public class TtsEngine implements Runnable {
    public final LocalDialog owner;

    public TtsEngine(LocalDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LocalDialog.initAll(owner);
    }
}
