// Stand-in for the Qihoo video cloud GodSees SDK (the link to cameras through the video cloud). No camera
// and no video cloud can be reached here: the local service starts and keeps listeners and settings, while
// every call that needs a device answers "device not reachable".
package com.qihoo.videocloud.api;

import android.content.Context;

import com.qihoo.livecloud.tools.GPThreadTools;
import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimeline;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesDownloadRecordFileStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QHVCNetGodSees {

    public static final int ERROR_NOT_STARTED = -2;
    public static final int ERROR_DEVICE_UNREACHABLE = -1;
    public static final String MSG_DEVICE_UNREACHABLE = "device not reachable";

    private static volatile boolean localServerStarted;
    private static volatile boolean monitorVideoState;

    private static final Map<String, OnGodSeesDownloadRecordFileListener> downloadListeners = new ConcurrentHashMap<>();
    private static final Map<String, OnGodSeesUserRequestDeviceStopListener> deviceStopListeners = new ConcurrentHashMap<>();
    private static final Map<String, OnGodSeesRecordUpdateCurrentTimestampListener> timestampListeners = new ConcurrentHashMap<>();
    private static final Map<String, OnGodSeesSeekCompleteListener> seekListeners = new ConcurrentHashMap<>();
    private static final Map<String, OnGodSeesRecordPlaybackRateListener> rateListeners = new ConcurrentHashMap<>();
    private static final Map<String, OnGodSeesRecordPlayCompleteListener> completeListeners = new ConcurrentHashMap<>();
    private static final Map<String, OnGodSeesErrorListener> errorListeners = new ConcurrentHashMap<>();
    private static final Map<String, OnGodSeesRecordPauseListener> pauseListeners = new ConcurrentHashMap<>();
    private static final Map<String, OnGodSeesRecordResumeListener> resumeListeners = new ConcurrentHashMap<>();

    public interface OnGodSeesCompletionListener {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    public interface OnGodSeesDownloadRecordFileListener {
        void onRecordFileDownloadProgress(String recordId, QHVCNetGodSeesDownloadRecordFileStatus status);

        void onRecordFileDownloadComplete(String recordId, int code, QHVCNetGodSeesDownloadRecordFileStatus status);
    }

    public interface OnGodSeesUserRequestDeviceStopListener {
        void onUserRequestDeviceStop(String recordId, int reason, String reasonMsg);
    }

    public interface OnGodSeesRecordTimelineByTypeListener {
        void onGodSeesRecordTimeline(String sessionId, QHVCGodSeesRecordTimeline[] timelines, int result);
    }

    public interface OnGodSeesRecordUpdateCurrentTimestampListener {
        void onGodSeesRecordUpdateCurrentTimestamp(String sessionId, long currentTimestamp);
    }

    public interface OnGodSeesSeekCompleteListener {
        void onGodSeesSeekComplete(String sessionId);
    }

    public interface OnGodSeesRecordPlaybackRateListener {
        void onGodSeesRecordPlaybackRate(String sessionId, double rate);
    }

    public interface OnGodSeesRecordPlayCompleteListener {
        void onGodSeesRecordPlayComplete(String sessionId);
    }

    public interface OnGodSeesErrorListener {
        void onGodSeesError(String sessionId, int errorCode);
    }

    public interface OnGodSeesRecordPauseListener {
        void onGodSeesRecordPause(String sessionId);
    }

    public interface OnGodSeesRecordResumeListener {
        void onGodSeesRecordResume(String sessionId);
    }

    /** Starts the local GodSees service; it needs a log path, a device id and an app id. */
    public static int startService(Context context, String logPath, String deviceId, String appId,
                                   Map<String, Object> options, final OnGodSeesCompletionListener listener) {
        final boolean ok = context != null && logPath != null && deviceId != null && appId != null;
        if (ok) {
            localServerStarted = true;
        }
        GPThreadTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(ERROR_NOT_STARTED, "missing context, log path, device id or app id");
                }
            }
        });
        return ok ? 0 : ERROR_NOT_STARTED;
    }

    public static boolean isStartLocalServer() {
        return localServerStarted;
    }

    public static void stopService() {
        localServerStarted = false;
    }

    /** No stream reaches this host, so no packet is ever decrypted: 0 bytes. */
    public static long decryptGodSeesMediaDataWithSecretKey(int type, String secretKey, long ptrCtx, long ptrPkt) {
        return 0;
    }

    public static int preConnectGodSeesDevice(String sn, int deviceChannel) {
        return ERROR_DEVICE_UNREACHABLE;
    }

    public static int updateGodSeesVideoStreamSecurityKeys(String sn, int[] versions, String[] securityKeys, int interval) {
        if (sn == null || versions == null || securityKeys == null || versions.length != securityKeys.length) {
            return ERROR_NOT_STARTED;
        }
        return ERROR_DEVICE_UNREACHABLE;
    }

    public static void enableGodSeesMonitorVideoState(boolean enable) {
        monitorVideoState = enable;
    }

    public static boolean isGodSeesMonitorVideoState() {
        return monitorVideoState;
    }

    public static void startGodSeesDownloadRecordFileByProductId(String productId, String authTime, String randomNum,
                                                                 String authorization, String recordId, String deviceId,
                                                                 String channelId, String sn, int streamType,
                                                                 long startTimeMs, long endTimeMs, String path,
                                                                 Map<String, Object> fop,
                                                                 final OnGodSeesCompletionListener listener) {
        GPThreadTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(ERROR_DEVICE_UNREACHABLE, MSG_DEVICE_UNREACHABLE);
                }
            }
        });
    }

    public static void setOnGodSeesDownloadRecordFileListener(String recordId, OnGodSeesDownloadRecordFileListener listener) {
        put(downloadListeners, recordId, listener);
    }

    public static void setOnGodSeesUserRequestDeviceStopListener(String recordId, OnGodSeesUserRequestDeviceStopListener listener) {
        put(deviceStopListeners, recordId, listener);
    }

    /** No download runs, so there is nothing to stop, pause or resume. */
    public static int stopGodSeesDownloadRecordFile(String recordId, boolean forceDelete) {
        downloadListeners.remove(recordId);
        deviceStopListeners.remove(recordId);
        return ERROR_DEVICE_UNREACHABLE;
    }

    public static int pauseGodSeesDownloadRecordFile(String recordId) {
        return ERROR_DEVICE_UNREACHABLE;
    }

    public static int resumeGodSeesDowloadRecordFile(String recordId) {
        return ERROR_DEVICE_UNREACHABLE;
    }

    /** The timeline is read from the device, which can't be reached: the request is refused. */
    public static int getGodSeesRecordTimeline(String sessionId, int type, long startTimeMs, long endTimeMs,
                                               OnGodSeesRecordTimelineByTypeListener listener) {
        return ERROR_DEVICE_UNREACHABLE;
    }

    public static int setGodSeesRecordSeek(String sessionId, long startTimeMs, long endTimeMs) {
        return ERROR_DEVICE_UNREACHABLE;
    }

    public static void setOnGodSeesRecordUpdateCurrentTimestampListener(String sessionId, OnGodSeesRecordUpdateCurrentTimestampListener l) {
        put(timestampListeners, sessionId, l);
    }

    public static void setOnGodSeesSeekCompleteListener(String sessionId, OnGodSeesSeekCompleteListener l) {
        put(seekListeners, sessionId, l);
    }

    public static void setOnGodSeesRecordPlaybackRateListener(String sessionId, OnGodSeesRecordPlaybackRateListener l) {
        put(rateListeners, sessionId, l);
    }

    public static void setOnGodSeesRecordPlayCompleteListener(String sessionId, OnGodSeesRecordPlayCompleteListener l) {
        put(completeListeners, sessionId, l);
    }

    public static void setOnGodSeesErrorListener(String sessionId, OnGodSeesErrorListener l) {
        put(errorListeners, sessionId, l);
    }

    public static void setOnGodSeesRecordPauseListener(String sessionId, OnGodSeesRecordPauseListener l) {
        put(pauseListeners, sessionId, l);
    }

    public static void setOnGodSeesRecordResumeListener(String sessionId, OnGodSeesRecordResumeListener l) {
        put(resumeListeners, sessionId, l);
    }

    /** Drops every listener kept for a session (called when the session is destroyed). */
    public static void removeSessionListeners(String sessionId) {
        if (sessionId == null) {
            return;
        }
        timestampListeners.remove(sessionId);
        seekListeners.remove(sessionId);
        rateListeners.remove(sessionId);
        completeListeners.remove(sessionId);
        errorListeners.remove(sessionId);
        pauseListeners.remove(sessionId);
        resumeListeners.remove(sessionId);
    }

    private static <T> void put(Map<String, T> map, String key, T value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }
}
