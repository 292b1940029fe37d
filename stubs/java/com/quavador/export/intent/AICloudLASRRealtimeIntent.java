// Stand-in for the speech SDK export engine over the vendor's speech cloud (not reachable here): request settings of the real-time LASR engine.
package com.quavador.export.intent;

public class AICloudLASRRealtimeIntent {
    public enum PCM_ENCODE_TYPE {
        WAV, MP3, OGG_OPUS
    }

    private PCM_ENCODE_TYPE audioType = PCM_ENCODE_TYPE.OGG_OPUS;

    public void setAudioType(PCM_ENCODE_TYPE audioType) { this.audioType = audioType; }
    public PCM_ENCODE_TYPE getAudioType() { return audioType; }
}
