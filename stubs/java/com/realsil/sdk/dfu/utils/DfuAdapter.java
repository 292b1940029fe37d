// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): the base of the update adapters: connects to a device and sends it a firmware image,
// reporting states, process states, progress and errors to a DfuHelperCallback.
package com.realsil.sdk.dfu.utils;

import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

public abstract class DfuAdapter {

    /** onStateChanged: connecting to the device. */
    public static final int STATE_CONNECTING = 0x0200 | 0x0A;
    /** onStateChanged: connected, device information read (getOtaDeviceInfo() holds it). */
    public static final int STATE_PREPARED = 527;
    /** onStateChanged: disconnected / aborted. */
    public static final int STATE_DISCONNECTED = 4097;
    public static final int STATE_ABORTED = 4098;

    /** onError type: the connection to the device failed. */
    public static final int ERROR_TYPE_CONNECTION = 1;
    /** onError type: the update itself failed. */
    public static final int ERROR_TYPE_OTA = 2;
    /** onError code: no GATT link to the device could be made. */
    public static final int ERROR_CODE_CONNECT_FAILED = 0x0105;
    /** onError code: the update was started without a prepared device. */
    public static final int ERROR_CODE_NOT_PREPARED = 0x0106;

    /** Listener of an adapter; every method may be called off the main thread. */
    public static abstract class DfuHelperCallback {
        public void onStateChanged(int state) {
        }

        public void onError(int type, int code) {
        }

        public void onProcessStateChanged(int state, Throughput throughput) {
        }

        public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
        }
    }

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected DfuHelperCallback callback;
    protected OtaDeviceInfo otaDeviceInfo;
    protected int state;

    public boolean initialize(DfuHelperCallback callback) {
        this.callback = callback;
        return true;
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return otaDeviceInfo;
    }

    public int getState() {
        return state;
    }

    public abstract boolean connectDevice(ConnectParams params);

    public abstract boolean startOtaProcedure(DfuConfig dfuConfig);

    public boolean activeImage(boolean active) {
        return false;
    }

    public boolean abort() {
        otaDeviceInfo = null;
        notifyState(STATE_ABORTED);
        return true;
    }

    public void close() {
        otaDeviceInfo = null;
        callback = null;
    }

    protected void notifyState(int newState) {
        state = newState;
        DfuHelperCallback cb = callback;
        if (cb != null) {
            mainHandler.post(() -> cb.onStateChanged(newState));
        }
    }

    protected void notifyError(int type, int code) {
        DfuHelperCallback cb = callback;
        if (cb != null) {
            mainHandler.post(() -> cb.onError(type, code));
        }
    }
}
