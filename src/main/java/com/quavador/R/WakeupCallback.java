/*
 * Receiver for a wakeup engine's output: audio chunks, parsed results and info strings. Each
 * method may throw Exception, and LocalWakeupCore's listener catches and prints such exceptions.
 */
package com.quavador.R;

import com.quavador.dds.libwakeup.bean.CoreWakeupResult;

public interface WakeupCallback {
    void onWakeupAudio(int wakeupType, byte[] audio, int size) throws Exception;

    void onWakeupResult(CoreWakeupResult wakeupResult) throws Exception;

    void onWakeupInfo(String info) throws Exception;

    void onAudioBuffer(byte[] audio, int size) throws Exception;

    void onResultAudio(byte[] audio, int size, int wakeupType) throws Exception;

    void onNearInformation(String info) throws Exception;

    void onVoip(byte[] audio) throws Exception;
}
