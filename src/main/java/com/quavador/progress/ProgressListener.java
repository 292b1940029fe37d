package com.quavador.progress;

/** Told how many bytes of a transfer have gone through, out of the total (-1 when unknown). */
public interface ProgressListener {
    void onProgress(long progress, long total);
}
