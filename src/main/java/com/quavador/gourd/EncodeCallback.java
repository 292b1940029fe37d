package com.quavador.gourd;

import java.util.List;

/** Encodes the audio written into a file: called when the file starts, for each chunk, and when it stops (returning the encoder's tail). */
public interface EncodeCallback {
    void onStart(FileBuilder file);

    byte[] onEncode(byte[] pcm, FileBuilder file);

    List<byte[]> onStop(FileBuilder file);
}
