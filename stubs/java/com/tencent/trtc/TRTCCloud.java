// Stand-in for the Tencent TRTC SDK (LiteAVSDK): the real-time audio/video room. No media flows
// on this host: entering a room succeeds locally, the camera/microphone/render calls keep their
// settings, and remote users appear only when an in-process stand-in device joins the same room
// through remoteUserEnter / remoteUserLeave.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class TRTCCloud {

    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private int roomId = -1;
    private String userId;
    private final Set<String> remoteUsers = new LinkedHashSet<>();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TXCloudVideoView localView;
    private boolean frontCamera = true;
    private boolean localAudio;
    private boolean localAudioMuted;
    private int audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    private int localFillMode;
    private int localRotation;
    private int localMirror;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.listener = null;
            instance.exitRoomQuietly();
        }
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, no server is contacted and nothing in params (sdkAppId, userSig) or scene is
     * checked, so onEnterRoom always reports success: the elapsed time, raised to at least 1 ms so
     * it never reads as an error code.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        roomId = params.roomId;
        userId = params.userId;
        remoteUsers.clear();
        final long start = System.currentTimeMillis();
        post(() -> {
            if (listener != null) {
                listener.onEnterRoom(Math.max(1, System.currentTimeMillis() - start));
            }
        });
    }

    public void exitRoom() {
        boolean wasIn = roomId >= 0;
        exitRoomQuietly();
        if (wasIn) {
            post(() -> {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            });
        }
    }

    private void exitRoomQuietly() {
        roomId = -1;
        remoteUsers.clear();
        remoteViews.clear();
        localView = null;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getRemoteUsers() {
        return new LinkedHashSet<>(remoteUsers);
    }

    /**
     * Stand-in only: a device of this host joins the room (with audio and video).
     */
    public static void remoteUserEnter(int roomId, String remoteUserId) {
        TRTCCloud cloud = instance;
        if (cloud == null || cloud.roomId != roomId || remoteUserId == null) {
            return;
        }
        cloud.post(() -> {
            if (cloud.remoteUsers.add(remoteUserId) && cloud.listener != null) {
                cloud.listener.onRemoteUserEnterRoom(remoteUserId);
                cloud.listener.onUserVideoAvailable(remoteUserId, true);
                cloud.listener.onUserAudioAvailable(remoteUserId, true);
            }
        });
    }

    /**
     * Stand-in only: a device of this host leaves the room.
     */
    public static void remoteUserLeave(int roomId, String remoteUserId) {
        TRTCCloud cloud = instance;
        if (cloud == null || cloud.roomId != roomId) {
            return;
        }
        cloud.post(() -> {
            if (cloud.remoteUsers.remove(remoteUserId) && cloud.listener != null) {
                cloud.listener.onRemoteUserLeaveRoom(remoteUserId, 0);
            }
        });
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        this.localView = view;
        if (view != null) {
            view.setUserId(userId);
        }
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public TXCloudVideoView getLocalView() {
        return localView;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public boolean isLocalAudioStarted() {
        return localAudio;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void startRemoteView(String remoteUserId, TXCloudVideoView view) {
        if (view != null) {
            view.setUserId(remoteUserId);
            remoteViews.put(remoteUserId, view);
        }
    }

    public void stopRemoteView(String remoteUserId) {
        remoteViews.remove(remoteUserId);
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    /**
     * The interval is ignored: no volume callbacks are ever delivered here, unlike the SDK.
     */
    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void setLocalViewFillMode(int mode) {
        localFillMode = mode;
    }

    /**
     * Remote fill mode is dropped here, while the SDK applies it to that user's view.
     */
    public void setRemoteViewFillMode(String remoteUserId, int mode) {
    }

    public void setLocalViewRotation(int rotation) {
        localRotation = rotation;
    }

    /**
     * Remote rotation is dropped here, while the SDK applies it to that user's view.
     */
    public void setRemoteViewRotation(String remoteUserId, int rotation) {
    }

    public void setLocalViewMirror(int mirror) {
        localMirror = mirror;
    }

    /**
     * Capture volume 0..100 (100 is the SDK default).
     */
    public int getAudioCaptureVolume() {
        // Capture volume here follows only the mute flag, so it reads 0 or 100; the SDK reports
        // the level set through setAudioCaptureVolume.
        return localAudioMuted ? 0 : 100;
    }

    public int getAudioPlayoutVolume() {
        return 100;
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
