/*
 * Stand-in for the speech SDK's native far-field recorder (AIAudioRecord, a JNI wrapper around the
 * device's multi-channel sound card): there is no native library on this host, so setup and start
 * succeed and every read returns no data (0 bytes), which JniRecorder treats as "no pcm yet" and
 * retries later.
 */
package com.quavador;

public class AIAudioRecord {

    public AIAudioRecord() {
    }

    /**
     * @return 0 on success
     */
    public int _native_setup(int channels, int sampleRate, int micChannels) {
        return 0;
    }

    public int _native_start() {
        return 0;
    }

    /**
     * @return the number of bytes read into buffer; always 0 here (no device)
     */
    public int _native_read_in_byte_array(byte[] buffer, int offset, int size) {
        return 0;
    }

    public void _native_stop() {
    }
}
