package com.quavador.export.listeners;

/** Events of the local VAD engine: speech begin/end, volume, the speech audio and results. */
public interface AILocalVadListener extends AIBaseListener {
    void onVadStart();

    void onVadEnd();

    void onRmsChanged(float rmsdB);

    void onBufferReceived(byte[] buffer);

    void onResults(String results);
}
