/*
 * Plays voice clips through one MediaPlayer held by a lazily created singleton, reporting playback
 * state to the host through the ImConfig callback and taking or giving up audio focus around each
 * clip. A listener set with setEventListener is told once, through onStop, that its clip has
 * ended: by natural completion, by stop, or by play starting another clip. It is then cleared. In
 * this class only setEventListener installs the completion handler, so natural ends are reported
 * only after it has been called once.
 */
package com.mimemex.messageboard_lib.utils;

import android.media.MediaPlayer;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.mimemex.messageboard_lib.config.ImConfig;

import java.io.FileInputStream;
import java.io.IOException;

public class MediaUtil {
    private final static String TAG = MediaUtil.class.getSimpleName();
    /**
     * volatile pairs with the second null check under the lock, so two threads cannot both build
     * an instance and readers see a fully built player.
     */
    private volatile static MediaUtil INSTANCE;
    private MediaPlayer mMediaPlayer;
    private EventListener eventListener;

    public interface EventListener {
        void onStop();
    }


    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    public static MediaUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (MediaUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MediaUtil();
                }
            }
        }
        return INSTANCE;
    }

    private MediaUtil() {
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * The completion handler reads the field when the clip ends, not this argument, so it notifies
     * whichever listener is current then. Replacing a listener here does not call onStop on the
     * old one. Because play clears the listener first, call this after play, or play will stop the
     * new listener at once.
     */
    public void setEventListener(EventListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(mp -> {
                if (eventListener != null) {
                    eventListener.onStop();
                    eventListener = null;
                }
                if (ImConfig.getInstance().getCallback() != null) {
                    ImConfig.getInstance().getCallback().onPlayVoiceState(false);
                }
                AudioFocusUtils.getInstance().abandonAudioFocus();
            });
        }
        eventListener = listener;
    }

    /**
     * reset returns the player to idle so a new source can be set even while a clip is playing,
     * and prepare blocks until the stream is ready. On IOException the trace is printed and no
     * start callback or focus request happens.
     */
    public void play(FileInputStream fis) {
        try {
            if (eventListener != null) {
                eventListener.onStop();
                eventListener = null;
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(fis.getFD());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer.seekTo(1);
            if (ImConfig.getInstance().getCallback() != null) {
                ImConfig.getInstance().getCallback().onPlayVoiceState(true);
            }
            AudioFocusUtils.getInstance().requestAudioFocus(Utils.getApp().getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The player is stopped only if it is playing. The false callback and the focus release run
     * either way, so calling stop twice reports twice.
     */
    public void stop() {
        if (eventListener != null) {
            eventListener.onStop();
            eventListener = null;
        }
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (ImConfig.getInstance().getCallback() != null) {
            ImConfig.getInstance().getCallback().onPlayVoiceState(false);
        }
        AudioFocusUtils.getInstance().abandonAudioFocus();
    }

    /**
     * Returns milliseconds, or 0 when no context is configured or the file cannot be opened. A
     * separate player is created for this path and released; the shared player is left as it is.
     */
    public long getDuration(String path) {
        if (ImConfig.getInstance().getContext() != null) {
            MediaPlayer player = MediaPlayer.create(ImConfig.getInstance().getContext(), Uri.parse(path));
            if (player == null) {
                return 0;
            }
            long duration = player.getDuration();
            player.release();
            return duration;
        } else {
            return 0;
        }
    }

    public MediaPlayer getPlayer() {
        return mMediaPlayer;
    }


}
