// Stand-in for the Aliyun LinkVisual media SDK: what the live, VOD and HLS players share. No native
// decoder runs on a JVM: prepare() reports prepared, start/stop move the state; there are no frames,
// so a snapshot is null and recording reports failure.
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.TextureView;

import com.aliyun.iotx.linkvisual.media.video.HardwareDecoderable;

import java.io.File;

public abstract class BaseStandInPlayer implements HardwareDecoderable {
    public interface OnPlayerStateChangedListener {
        void onPlayerStateChange(int playerState);
    }

    public interface OnErrorListener {
        void onError(PlayerException exception);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    protected final Context context;
    protected TextureView textureView;
    protected GLSurfaceView surfaceView;
    protected DecoderStrategy decoderStrategy;
    protected OnPlayerStateChangedListener stateListener;
    protected OnErrorListener errorListener;
    protected OnPreparedListener preparedListener;
    protected int videoScalingMode;
    protected float volume = 1f;
    protected int state = STATE_IDLE;

    protected BaseStandInPlayer(Context context) {
        this.context = context;
    }

    public void setTextureView(TextureView view) {
        textureView = view;
    }

    public void setSurfaceView(GLSurfaceView view) {
        surfaceView = view;
    }

    @Override
    public void setDecoderStrategy(DecoderStrategy strategy) {
        decoderStrategy = strategy;
    }

    public void setOnPlayerStateChangedListener(OnPlayerStateChangedListener l) {
        stateListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setVideoScalingMode(int mode) {
        videoScalingMode = mode;
    }

    public void prepare() {
        if (preparedListener != null) preparedListener.onPrepared();
    }

    public void start() {
        changeState(STATE_READY);
    }

    /**
     * This does nothing, where the SDK's players pause playback; the state stays as it was and no
     * listener is called.
     */
    public void pause() {
    }

    public void stop() {
        changeState(STATE_ENDED);
    }

    public void release() {
        changeState(STATE_IDLE);
    }

    /**
     * This always returns false without writing the file, where the SDK's players record the
     * playing stream into it.
     */
    public boolean startRecordingContent(File file) throws Exception {
        return false;
    }

    public boolean stopRecordingContent() throws Exception {
        return false;
    }

    /**
     * This always returns null, where the SDK's players return a bitmap of the frame on screen;
     * callers must handle null.
     */
    public Bitmap snapShot() {
        return null;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getPlayerState() {
        return state;
    }

    protected void changeState(int newState) {
        state = newState;
        if (stateListener != null) stateListener.onPlayerStateChange(newState);
    }
}
