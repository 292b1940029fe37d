/*
 * Drains the engine's wakeup audio queue into one byte array, resets the caching and uploading
 * flags, re-enables the beamforming queue and reports the audio. A second report, with the last
 * argument false, follows only when mHw is 0 and raw audio mode is off.
 */
package com.quavador.wakeup;

import com.quavador.util2.ByteChunks;
import com.quavador.bus3.BusLogger;

/**
 * <pre>
 * Runnable：上传唤醒音频数据
 * </pre>
 */
public class MicOggUploadTask implements Runnable {

    public final LocalWakeupNode engine;

    public MicOggUploadTask(LocalWakeupNode engine) {
        this.engine = engine;
    }


    @Override
    public void run() {

        int len = LocalWakeupNode.wakeupQueueOf(engine).size;

        // The snapshot is taken before clearQueue below, so the reported bytes are those queued up
        // to now, joined over indices 0 to len - 1 using the size read above.
        byte[] outSnapshot = ByteChunks.joinRange(
                LocalWakeupNode.WakeupQueue.snapshotQueue(LocalWakeupNode.wakeupQueueOf(engine)),
                len, 0, len - 1);

        LocalWakeupNode.WakeupQueue.clearQueue(LocalWakeupNode.wakeupQueueOf(engine), 0);

        LocalWakeupNode.configOf(engine).setOggCaching(false);

        LocalWakeupNode.configOf(engine).setUploading(false);

        LocalWakeupNode.beamformingQueueOf(engine).setActive(true);

        LocalWakeupNode.reportWakeupIO(engine, LocalWakeupNode.configOf(engine).getUploadWakeupResult(), outSnapshot, true);

        if (LocalWakeupNode.proxyOf(engine).mHw == 0
                && !LocalWakeupNode.configOf(engine).isRawAudioMode()) {
            BusLogger.debug(LocalWakeupNode.getTag(), "upload mic wkp ogg data");
            LocalWakeupNode.reportWakeupIO(engine, LocalWakeupNode.configOf(engine).getUploadWakeupResult(), outSnapshot,
                    false);
        }

    }

}
