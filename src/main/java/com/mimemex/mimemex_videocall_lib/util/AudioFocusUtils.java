package com.mimemex.mimemex_videocall_lib.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds audio focus during ringing and calls so other players pause.
 */
public class AudioFocusUtils {

    private static volatile AudioFocusUtils instance;
    private AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener listener = focusChange -> { };

    private AudioFocusUtils() {
    }

    public static AudioFocusUtils getInstance() {
        if (instance == null) {
            synchronized (AudioFocusUtils.class) {
                if (instance == null) {
                    instance = new AudioFocusUtils();
                }
            }
        }
        return instance;
    }

    public boolean requestAudioFocus(Context context) {
        if (context == null) {
            return false;
        }
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        int result = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
        }
    }
}
