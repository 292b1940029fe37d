// Stand-in for the Qihoo video cloud player SDK. There is no video cloud and no decoder on this host:
// the player keeps its state (source, play/pause, mute, listeners) but never gets a frame, so preparing
// ends in an error and snapshots and recordings fail.
package com.qihoo.videocloud;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.livecloud.tools.GPThreadTools;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class QHVCPlayer implements IQHVCPlayerAdvanced {

    /** what/extra of the error raised when no stream can be opened. */
    public static final int ERROR_OPEN_STREAM = 1;
    public static final int ERROR_NO_STREAM = -1004;
    public static final int ERROR_NO_FRAME = -1;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context context;
    private final int playerId = NEXT_ID.getAndIncrement();
    private QHVCTextureView display;
    private String url;
    private boolean started;
    private boolean paused;
    private boolean mute;
    private boolean released;
    private float playBackRate = 1f;

    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private onProgressChangeListener onProgressChangeListener;
    private OnBufferingEventListener onBufferingEventListener;
    private OnCompletionListener onCompletionListener;
    private OnPlayerNetStatsListener onPlayerNetStatsListener;
    private OnPacketListener onPacketListener;

    public QHVCPlayer(Context context) {
        this.context = context;
    }

    public int getPlayerId() {
        return playerId;
    }

    @Override
    public void setDisplay(QHVCTextureView view) {
        display = view;
    }

    @Override
    public void setDataSource(int playType, String url, String sn, String channelId, Map<String, Object> options) {
        if (released) {
            throw new IllegalStateException("player released");
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("empty data source");
        }
        this.url = url;
    }

    @Override
    public void prepareAsync() {
        if (released || url == null) {
            throw new IllegalStateException("no data source");
        }
        GPThreadTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnErrorListener l = onErrorListener;
                if (!released && l != null) {
                    l.onError(playerId, ERROR_OPEN_STREAM, ERROR_NO_STREAM);
                }
            }
        });
    }

    @Override
    public void start() {
        if (released) {
            throw new IllegalStateException("player released");
        }
        started = true;
        paused = false;
    }

    @Override
    public void pause() {
        if (started) {
            paused = true;
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void stop() {
        started = false;
        paused = false;
    }

    @Override
    public void release() {
        released = true;
        started = false;
        display = null;
        onPreparedListener = null;
        onInfoListener = null;
        onErrorListener = null;
        onVideoSizeChangedListener = null;
        onProgressChangeListener = null;
        onBufferingEventListener = null;
        onCompletionListener = null;
        onPlayerNetStatsListener = null;
        onPacketListener = null;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public int seekTo(int seconds) {
        // Nothing is playing: there is no position to move to.
        return started ? 0 : -1;
    }

    @Override
    public void setPlayBackRate(float rate) {
        if (released) {
            throw new IllegalStateException("player released");
        }
        playBackRate = rate;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnProgressChangeListener(onProgressChangeListener listener) {
        onProgressChangeListener = listener;
    }

    @Override
    public void setOnBufferingEventListener(OnBufferingEventListener listener) {
        onBufferingEventListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnPlayerNetStatsListener(OnPlayerNetStatsListener listener) {
        onPlayerNetStatsListener = listener;
    }

    @Override
    public void setOnPacketListener(OnPacketListener listener) {
        onPacketListener = listener;
    }

    @Override
    public int startRecorder(String path, String format, Map<String, Object> options, OnRecordListener listener) {
        // No frames arrive, so there is nothing to record.
        return ERROR_NO_FRAME;
    }

    @Override
    public int stopRecorder() {
        return ERROR_NO_FRAME;
    }

    @Override
    public void snapshot(final QHVCSnapshotListener listener) {
        GPThreadTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_FRAME, "no video frame to snapshot");
            }
        });
    }
}
