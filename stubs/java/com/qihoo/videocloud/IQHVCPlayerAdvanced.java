// Stand-in for the Qihoo video cloud player SDK: the player with statistics, packets, recording and snapshots.
package com.qihoo.videocloud;

import android.graphics.Bitmap;

import java.util.Map;

public interface IQHVCPlayerAdvanced extends IQHVCPlayer {

    interface OnPlayerNetStatsListener {
        void onPlayerNetStats(int playerID, long netBytePerSecond, long writeBytePerSecond,
                              long netIOFPS, long writeFPS, long writeFrameRate,
                              long videoPTS, long audioPTS, long syncTS, long testTS1);
    }

    interface OnPacketListener {
        long onPacket(int playerId, long ptrCtx, long ptrPkt);
    }

    interface OnRecordListener {
        void onRecordSuccess();

        void onRecordFailed(int code);
    }

    interface QHVCSnapshotListener {
        void onSuccess(Bitmap bitmap);

        void onError(int code, String msg);
    }

    void setOnPlayerNetStatsListener(OnPlayerNetStatsListener listener);

    void setOnPacketListener(OnPacketListener listener);

    /** Returns 0 when recording started. */
    int startRecorder(String path, String format, Map<String, Object> options, OnRecordListener listener);

    /** Returns 0 when a running recording was stopped. */
    int stopRecorder();

    void snapshot(QHVCSnapshotListener listener);
}
