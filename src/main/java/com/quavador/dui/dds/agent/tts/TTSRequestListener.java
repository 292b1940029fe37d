package com.quavador.dui.dds.agent.tts;

/**
 * Receives the synthesis requests of the dialog when the app plays TTS itself (TTS_MODE
 * "external"): onStart with the type ("text" or "ssml") and the whole request as JSON text, onStop
 * when the dialog stops it.
 */
public interface TTSRequestListener {
    void onStart(String type, String data);

    void onStop();
}
