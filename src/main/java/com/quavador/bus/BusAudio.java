package com.quavador.bus;

/**
 * The audio topics (AudioPcmEvents) under the name the tts player uses.
 */
public class BusAudio extends AudioPcmEvents {
}
