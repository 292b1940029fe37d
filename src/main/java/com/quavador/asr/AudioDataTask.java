package com.quavador.asr;

import com.quavador.dui.manager.AIJavaException;

/**
 * Hands one recorder chunk to the local dialog on its thread.
 */
public class AudioDataTask implements Runnable {
    public final LocalDialog owner;
    public final byte[] data;

    public AudioDataTask(LocalDialog owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            owner.handleAudioData(data);
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }
}
