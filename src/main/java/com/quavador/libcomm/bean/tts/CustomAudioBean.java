package com.quavador.libcomm.bean.tts;

/**
 * One custom audio entry of the tts: the text (name) it replaces, the audio file path and its
 * type.
 */
public class CustomAudioBean {
    public String name;
    public String path;
    public String type;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
