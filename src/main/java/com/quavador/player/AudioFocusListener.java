/*
 * Receives Android audio focus changes and only logs each change with the owning controller's
 * focus type. It alters no player or focus state.
 */
package com.quavador.player;

import android.media.AudioManager;

import com.quavador.bus3.BusLogger;
import com.quavador.player.PlayerNode.AudioFocusController;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final AudioFocusController owner;

    public AudioFocusListener(AudioFocusController impl) {
        this.owner = impl;
    }

    @Override
    public void onAudioFocusChange(int status) {
        BusLogger.debug("PlayerNode", "aios audio - audio focus type: " + owner.type + ", change: " + status);
    }
}
