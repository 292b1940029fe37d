package com.quavador.libcomm.abslite;

import java.util.List;

/**
 * Watches recorded audio for analysis upload; the encode callback turns each file's pcm into the
 * upload format (path-based, see engine2.EncodeCallbackAdapter).
 */
public interface IUploadAnalysisMonitor {

    interface EncodeCallback {
        byte[] onEncode(byte[] data, String path);

        void onStart(String path);

        List<byte[]> onStop(String path);
    }
}
