/*
 * Relays each progress callback to whatever listener HttpClients currently holds, and drops events
 * while none is set.
 */
package com.quavador.http;

import com.quavador.progress.ProgressListener;

public class ProgressForwarder implements ProgressListener {

    @Override
    public void onProgress(long progress, long total) {
        ProgressListener listener = HttpClients.progressListener;
        if (listener != null) {
            listener.onProgress(progress, total);
        }
    }
}
