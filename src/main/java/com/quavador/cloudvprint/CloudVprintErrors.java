package com.quavador.cloudvprint;

import android.os.Handler;
import android.os.Looper;

import com.quavador.AIError;
import com.quavador.export.listeners.AICloudVprintListener;

/**
 * The cloud voiceprint kernel's results: each reply of the voiceprint cloud (register,
 * unregister, verify) or error is handed to the listener on the main thread; the cloud's errno
 * and HTTP status are turned into AIErrors.
 */
public final class CloudVprintErrors {
    public static final int ERR_NETWORK = 70911;
    public static final int ERR_SERVER = 70912;
    public static final int ERR_CLOUD = 70913;

    public AICloudVprintListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CloudVprintErrors(AICloudVprintListener listener) {
        this.listener = listener;
    }

    public void onInit(int code, String message) {
        handler.post(new InitTask(this, code, message));
    }

    public void onError(AIError error) {
        handler.post(new ErrorTask(this, error));
    }

    public void onRegister(int code, String data) {
        handler.post(new RegisterTask(this, code, data));
    }

    public void onUnregister(int code, String data) {
        handler.post(new UnregisterTask(this, code, data));
    }

    public void onVerifyHttp(int code, String data) {
        handler.post(() -> {
            AICloudVprintListener l = listener;
            if (l != null) {
                l.onVerifyHttp(code, data);
            }
        });
    }

    public void onVerifyWs(String result) {
        handler.post(new VerifyWsTask(this, result));
    }

    /** The error of a cloud errno; null for 0 (success). */
    public static AIError errnoToError(int errno) {
        if (errno == 0) {
            return null;
        }
        return new AIError(ERR_CLOUD, "声纹云端错误 errno=" + errno);
    }

    public static AIError errorFromErrno(int errno) {
        return errnoToError(errno);
    }

    /** The error of an unsuccessful HTTP status. */
    public static AIError httpCodeToError(int httpCode) {
        return new AIError(ERR_SERVER, "服务器错误 http code=" + httpCode);
    }

    public static AIError errorFromHttpCode(int httpCode) {
        return httpCodeToError(httpCode);
    }

    public static AIError errorFromResponse(int httpCode) {
        return httpCodeToError(httpCode);
    }
}
