/*
 * Bridges the gourd encoding callback to the upload-monitor callback by passing each FileBuilder's
 * path instead of the builder. With no callback, onEncode returns an empty array, onStop returns
 * null and onStart does nothing.
 */
package com.quavador.engine2;

import com.quavador.gourd.EncodeCallback;
import com.quavador.gourd.FileBuilder;
import com.quavador.libcomm.abslite.IUploadAnalysisMonitor;

import java.util.List;

public class EncodeCallbackAdapter implements EncodeCallback {

    private final UploadEncodeCoordinator owner;
    private final IUploadAnalysisMonitor.EncodeCallback callback;

    public EncodeCallbackAdapter(UploadEncodeCoordinator owner, IUploadAnalysisMonitor.EncodeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public byte[] onEncode(byte[] bytes, FileBuilder fileBuilder) {
        // fileBuilder is dereferenced only when a callback exists. With no callback, a null
        // builder causes no error.
        if (callback != null) {
            return callback.onEncode(bytes, fileBuilder.getPath());
        }
        return new byte[0];
    }

    @Override
    public void onStart(FileBuilder fileBuilder) {
        if (callback != null) {
            callback.onStart(fileBuilder.getPath());
        }
    }

    @Override
    public List<byte[]> onStop(FileBuilder fileBuilder) {
        if (callback != null) {
            return callback.onStop(fileBuilder.getPath());
        }
        return null;
    }
}
