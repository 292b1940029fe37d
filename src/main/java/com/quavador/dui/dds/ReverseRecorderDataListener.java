package com.quavador.dui.dds;

/**
 * Lets the app rearrange the recorder's channels: onChange gets each raw pcm buffer and returns
 * the buffer to publish instead, or null to keep the original.
 */
public interface ReverseRecorderDataListener {
    byte[] onChange(byte[] pcm);
}
