/*
 * Holds the event names shared by the native code and the React Native JavaScript side. The view
 * manager exports the rate, player status, player error and progress names as bubbling events, and
 * its listener emits events under matching strings.
 */
package com.mimemex.viomidevice.react.device.camera;

public interface CamConst {
    String ON_RTC_SESSION_ERROR_OCCUR = "onRTCSessionErrorOccur";

    String ON_PLAYER_STATUS_CHANGE = "onPlayerStatusChange";
    String ON_PLAYER_ERROR_OCCUR = "onPlayerErrorOccur";

    String ON_BIT_RATE_FRAME_RATE_CHANGE = "onBitRateFrameRateChange";
    String NETRATE_CHANGE = "onRateChange";//网络流量变化，实时监听
    String CARD_STORAGE_PLAY_UPDATE_NAME = "onCardStoragePlayUpdateCallback";
    String CARD_STORAGE_DOWNLOAD_STATUS = "onCardStorageDownloadStatusCallback";
    String CARD_STORAGE_PLAY_STATUS = "onCardStoragePlayStatusCallback";
    String CARD_STORAGE_TIME_ARRAY = "onCardStorageTimeArrayCallback";

    String ON_RESOLUTION_CHANGE = "onResolutionChange";
    String ON_VIDEO_RECORD_RESULT = "onVideoRecordResult";
    String ON_VIDEO_SNAPSHOT_RESULT = "onVideoSnapshotResult";
    String ON_PLAYER_CURRENT_TIME_CHANGE = "onPlayerCurrentTimeChange";

    /**
     * These are the same strings as ON_PLAYER_STATUS_CHANGE and ON_PLAYER_ERROR_OCCUR, so either
     * constant names the same event.
     */
    String PLAYER_STATUS_CHANGE = "onPlayerStatusChange";
    String PLAYER_ERROR_OCCUR = "onPlayerErrorOccur";
    String PLAYER_PROGRESS = "onPlayerProgress";
}
