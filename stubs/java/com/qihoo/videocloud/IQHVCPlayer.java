// Stand-in for the Qihoo video cloud player SDK: the basic player and its listeners.
package com.qihoo.videocloud;

import com.qihoo.videocloud.view.QHVCTextureView;

import java.util.Map;

public interface IQHVCPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnInfoListener {
        void onInfo(int playerID, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(int playerID, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int playerID, int width, int height);
    }

    interface onProgressChangeListener {
        void onProgressChange(int playerID, int progress, int totalProgress);
    }

    interface OnBufferingEventListener {
        void onBufferingStart(int id);

        void onBufferingProgress(int id, int percent);

        void onBufferingStop(int id);
    }

    interface OnCompletionListener {
        void onCompletion(int playerID);
    }

    void setDisplay(QHVCTextureView view);

    void setDataSource(int playType, String url, String sn, String channelId, Map<String, Object> options);

    void prepareAsync();

    void start();

    void pause();

    boolean isPaused();

    void stop();

    void release();

    boolean isMute();

    void setMute(boolean mute);

    int seekTo(int seconds);

    void setPlayBackRate(float rate);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnProgressChangeListener(onProgressChangeListener listener);

    void setOnBufferingEventListener(OnBufferingEventListener listener);

    void setOnCompletionListener(OnCompletionListener listener);
}
