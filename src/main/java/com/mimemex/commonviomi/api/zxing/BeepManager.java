/*
 * Gives scan feedback: playBeepSoundAndVibrate plays a beep and vibrates for 200 ms, and close
 * releases the player. After close, the next play creates the player again. Both methods lock on
 * the instance, so the player cannot be released while it is being started.
 */
package com.mimemex.commonviomi.api.zxing;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Plays the beep (raw/umbeep) and a short vibration when a code is read.
 */
final class BeepManager {
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private MediaPlayer mediaPlayer;

    BeepManager(Activity activity) {
        this.activity = activity;
    }

    synchronized void playBeepSoundAndVibrate() {
        try {
            if (mediaPlayer == null) {
                // The player is created lazily on first use. create returns null when the sound
                // cannot be prepared, and the next call tries again.
                mediaPlayer = MediaPlayer.create(activity, com.mimemex.zxing.lib.R.raw.umbeep,
                        new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build(), 0);
            }
            if (mediaPlayer != null) {
                // Rewinding lets each scan play the whole beep from the start.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        } catch (RuntimeException ignored) {
            // no sound on this device
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    synchronized void close() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
