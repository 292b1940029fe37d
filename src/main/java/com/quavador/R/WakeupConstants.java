/*
 * Shared constants: numeric codes and states, JSON payloads that set maxVolumeState to 1 or 0, and
 * action, format and priority keywords.
 */
package com.quavador.R;

public interface WakeupConstants {
    int CODE_THREE = 3;
    int CODE_FOUR = 4;

    String MAX_VOLUME_STATE_ON_JSON = "{\"maxVolumeState\": 1}";
    String MAX_VOLUME_STATE_OFF_JSON = "{\"maxVolumeState\": 0}";

    String ACTION_REGISTER = "register";
    String ACTION_UNREGISTER = "unregister";
    String ACTION_TEST = "test";
    String ACTION_UPDATE = "update";


    String FORMAT_MP3 = "mp3";
    String FORMAT_WAV = "wav";


    String PRIORITY_LOW = "low";
    String PRIORITY_HIGH = "high";


    int STATE_INVALID = -1;
    /**
     * STATE_STOPPED, MODE_NORMAL and FLAG_OFF all equal 0, so a bare int cannot tell them apart.
     */
    int STATE_STOPPED = 0;
    int MODE_NORMAL = 0;
    int MODE_ENABLED = 1;
    int FLAG_ON = 1;
    int FLAG_OFF = 0;

}
