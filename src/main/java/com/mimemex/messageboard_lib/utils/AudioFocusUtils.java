/*
 * Process-wide singleton that holds transient audio focus on the music stream. requestAudioFocus
 * fetches the AudioManager lazily on first use, and abandonAudioFocus releases the focus with the
 * same listener.
 */
package com.mimemex.messageboard_lib.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频焦点：录音时暂停其他声音，结束后恢复
 */
public class AudioFocusUtils {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile AudioFocusUtils INSTANCE;
    private AudioManager mAudioManager;
    /**
     * One listener instance for both request and abandon, since AudioManager matches the two by
     * listener; it only logs focus changes.
     */
    private final AudioManager.OnAudioFocusChangeListener mListener = focusChange ->
            MsgBoardLogUtils.d("AudioFocusUtils", "focus change: " + focusChange);

    public static AudioFocusUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (AudioFocusUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AudioFocusUtils();
                }
            }
        }
        return INSTANCE;
    }

    private AudioFocusUtils() {
    }

    /**
     * Takes the audio focus for a while, so other players pause. True when granted.
     */
    public boolean requestAudioFocus(Context context) {
        if (context == null) {
            return false;
        }
        if (mAudioManager == null) {
            // The application context keeps the singleton from holding on to an activity.
            mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioManager == null) {
            return false;
        }
        return mAudioManager.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Gives the focus back, so other players resume.
     */
    public void abandonAudioFocus() {
        // Before any successful request, this does nothing.
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mListener);
        }
    }
}
