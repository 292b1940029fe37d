package com.quavador.engine;

/**
 * The synthesis core (com.quavador.ttscore.TtsCore) under the name the tts node uses.
 */
public abstract class TtsCore extends com.quavador.ttscore.TtsCore {
}
