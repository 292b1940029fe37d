/*
 * Receives decoded bytes from decodeStreaming: index 1 per block, 0 at end.
 */
package com.quavador.decode2;

public interface DecodeCallback {
    void onData(int index, byte[] data);
}
