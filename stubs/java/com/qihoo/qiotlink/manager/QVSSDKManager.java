// Stand-in for the Qihoo video surveillance SDK's session manager. A session is created locally (player,
// session value, view binding) once QilManager holds a token, but no camera stream can be pulled through
// the video cloud here: the pull fails, and talk-back fails the same way. Sessions are kept until destroyed.
package com.qihoo.qiotlink.manager;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.iot.qvideosurveillance.QVSPlayCallbackAdapter;
import com.qihoo.iot.qvideosurveillance.QVSRTCCallbackAdapter;
import com.qihoo.iot.qvideosurveillance.QVSSessionDestoryCallBack;
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue;
import com.qihoo.iot.qvideosurveillance.qhvc.SessionType;
import com.qihoo.livecloud.tools.GPThreadTools;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.api.QHVCNetGodSees;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QVSSDKManager {

    public static final int ERROR_NO_TOKEN = 4001;
    public static final int ERROR_PULL_STREAM = 4003;
    public static final int ERROR_NO_SESSION = 4004;

    private static volatile QVSSDKManager instance;

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private volatile int streamType;

    private static class Session {
        final SessionType type;
        final QHVCPlayer player;
        final QHVCSdkValue value;

        Session(SessionType type, QHVCPlayer player, QHVCSdkValue value) {
            this.type = type;
            this.player = player;
            this.value = value;
        }
    }

    public static QVSSDKManager getInstance() {
        if (instance == null) {
            synchronized (QVSSDKManager.class) {
                if (instance == null) {
                    instance = new QVSSDKManager();
                }
            }
        }
        return instance;
    }

    private QVSSDKManager() {
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamType() {
        return streamType;
    }

    public void createSession(Context context, String productKey, String deviceName, String sessionId,
                              SessionType type, QVSPlayCallbackAdapter callback, long startTimeMs, long endTimeMs) {
        createSession(context, productKey, deviceName, sessionId, type, null, callback);
    }

    public void createSession(final Context context, final String productKey, final String deviceName,
                              final String sessionId, final SessionType type, final QHVCTextureView playView,
                              final QVSPlayCallbackAdapter callback) {
        final String token = QilManager.getInstance().getToken();
        GPThreadTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onFail(sessionId, ERROR_NO_TOKEN, "no token: apply a token first", null);
                    return;
                }
                QHVCPlayer player = new QHVCPlayer(context);
                String authTime = String.valueOf(System.currentTimeMillis() / 1000);
                QHVCSdkValue value = new QHVCSdkValue(productKey, deviceName, sessionId, authTime,
                        String.valueOf((int) (Math.random() * 1_000_000)), token);
                if (playView != null) {
                    playView.setPlayer(player);
                    player.setDisplay(playView);
                }
                sessions.put(sessionId, new Session(type, player, value));
                callback.onSuccess(sessionId, player, value);
                callback.onPullDataStreamFail(sessionId, ERROR_PULL_STREAM,
                        "video cloud not reachable: no stream from " + deviceName, null);
            }
        });
    }

    public boolean hasSession(String sessionId) {
        return sessionId != null && sessions.containsKey(sessionId);
    }

    public void destorySession(final String sessionId, final QVSSessionDestoryCallBack callBack) {
        Session session = sessionId == null ? null : sessions.remove(sessionId);
        if (session != null) {
            session.player.stop();
            session.player.release();
        }
        QHVCNetGodSees.removeSessionListeners(sessionId);
        GPThreadTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(sessionId);
                }
            }
        });
    }

    public void startRTC(final String sessionId, final QVSRTCCallbackAdapter callback) {
        final boolean known = hasSession(sessionId);
        GPThreadTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!known) {
                    callback.onRTCFail(sessionId, ERROR_NO_SESSION, "no such session");
                } else {
                    callback.onRTCFail(sessionId, ERROR_PULL_STREAM, "video cloud not reachable");
                }
            }
        });
    }

    public void stopRTC(final String sessionId, final QVSRTCCallbackAdapter callback) {
        final boolean known = hasSession(sessionId);
        GPThreadTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!known) {
                    callback.onStopFail(sessionId, ERROR_NO_SESSION, "no such session");
                } else {
                    callback.onStopSuccess(sessionId);
                }
            }
        });
    }
}
