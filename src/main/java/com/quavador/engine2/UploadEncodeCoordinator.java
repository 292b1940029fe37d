/*
 * Keeps at most one open FileBuilder in current. startFile finishes the previous file before
 * opening the next, feed appends pcm to the open file, and stopFile finishes it. All three are
 * synchronized on the coordinator, so a feed never runs while the file is being swapped. Failures
 * are logged, never thrown.
 */
package com.quavador.engine2;

import com.quavador.bus3.BusLogger;
import com.quavador.gourd.FileBuilder;
import com.quavador.libcomm.abslite.IUploadAnalysisMonitor;
import com.quavador.libcomm.bean.upload.UploadParam;

import java.io.IOException;

/**
 * Writes the audio kept for analysis upload into files, one at a time, encoded by the caller's
 * encode callback (through EncodeCallbackAdapter).
 */
public class UploadEncodeCoordinator implements IUploadAnalysisMonitor {
    public static final String TAG = "UploadEncodeCoordinator";

    private final EncodeCallbackAdapter adapter;
    private FileBuilder current;

    /** param: the upload settings (the files are written where startFile says). */
    public UploadEncodeCoordinator(UploadParam param, IUploadAnalysisMonitor.EncodeCallback callback) {
        // The adapter is built once and shared by every file this coordinator opens.
        this.adapter = new EncodeCallbackAdapter(this, callback);
    }

    public synchronized void startFile(String path) {
        stopFile();
        current = new FileBuilder(path, adapter);
        try {
            current.start();
        } catch (IOException e) {
            BusLogger.logFailure(TAG, "start " + path + " failed: " + e);
            // A file that failed to start is dropped, so later feeds are ignored until the next
            // startFile.
            current = null;
        }
    }

    public synchronized void feed(byte[] pcm) {
        // Audio that arrives with no open file, before startFile or after stopFile, is discarded.
        if (current == null) {
            return;
        }
        try {
            current.write(pcm);
        } catch (IOException e) {
            // A failed write is logged and the file kept open, so later chunks are still
            // attempted.
            BusLogger.logFailure(TAG, "write " + current.getPath() + " failed: " + e);
        }
    }

    public synchronized void stopFile() {
        if (current == null) {
            return;
        }
        try {
            current.finish();
        } catch (IOException e) {
            BusLogger.logFailure(TAG, "finish " + current.getPath() + " failed: " + e);
        }
        // Cleared even when finish threw, so the same builder is never finished twice.
        current = null;
    }
}
