// Stand-in for the Aliyun LinkVisual media SDK: the two-way talk session. No audio device or stream
// on a JVM: start() reports ready and record start, stop() reports record end.
package com.aliyun.iotx.linkvisual.media.audio;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;

public class LiveIntercomV2 {
    public enum LiveIntercomMode {
        SingleTalk, DoubleTalk
    }

    private final String iotId;
    private final LiveIntercomMode mode;
    private final AudioParams params;
    private LiveIntercomV2Listener listener;
    private LiveIntercomVoiceType voiceType = LiveIntercomVoiceType.Original;
    private boolean started;

    public LiveIntercomV2(Context context, String iotId, LiveIntercomMode mode, AudioParams params) {
        this.iotId = iotId;
        this.mode = mode;
        this.params = params;
    }

    public void setLiveIntercomV2Listener(LiveIntercomV2Listener listener) {
        this.listener = listener;
    }

    public void setVoiceChangeType(LiveIntercomVoiceType type) {
        voiceType = type;
    }

    public void start() {
        started = true;
        if (listener != null) {
            listener.onTalkReady();
            listener.onRecordStart();
        }
    }

    public void stop() {
        if (!started) return;
        started = false;
        if (listener != null) listener.onRecordEnd();
    }
}
