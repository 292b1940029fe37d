/*
 * Empties the controller's wakeup audio queue into one array, clears the caching and uploading
 * flags, and reports the audio with the upload flag. When the word manager's engineType is 0 and
 * raw audio mode is off, a second report with the last argument false follows.
 */
package com.quavador.wakeupword;

import com.quavador.util2.ByteChunks;
import com.quavador.bus3.BusLogger;

public class OggFlushTask implements Runnable {

    public final WakeupController owner;

    public OggFlushTask(WakeupController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        int len = WakeupController.getWakeupQueue(this.owner).size;

        // The snapshot comes before clearQueue, and the join covers indices 0 to len - 1 using the
        // size read first.
        byte[] outSnapshot = WakeupController.WakeupQueue.snapshotQueue(WakeupController.getWakeupQueue(this.owner));
        byte[] outBb = ByteChunks.joinRange(outSnapshot,
                len, 0, len - 1);

        WakeupController.WakeupQueue.clearQueue(WakeupController.getWakeupQueue(this.owner), 0);

        WakeupController.getConfig(this.owner).setOggCaching(false);

        WakeupController.getConfig(this.owner).setUploading(false);

        WakeupController.reportWakeupIO(this.owner, WakeupController.getUploadFlag(this.owner),
                outBb, true);

        if (WakeupController.getWordManager(this.owner).engineType == 0) {
            if (!WakeupController.getConfig(this.owner)
                    .isRawAudioMode()) {
                BusLogger.debug(WakeupController.TAG, "upload mic wkp ogg data");

                WakeupController.reportWakeupIO(this.owner, WakeupController.getUploadFlag(this.owner),
                        outBb, false);
            }
        }

    }

}
