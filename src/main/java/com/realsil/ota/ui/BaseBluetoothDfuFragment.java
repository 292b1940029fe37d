package com.realsil.ota.ui;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;
import com.realsil.sdk.core.bluetooth.scanner.ScannerCallback;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.dfu.model.BinInfo;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.utils.BluetoothDfuAdapter;
import com.realsil.sdk.dfu.utils.DfuAdapter;

/**
 * Base of the Bluetooth update screens: keeps the selected device, the firmware file and its loaded
 * image, the device's OTA information, the update config and the process state, and runs the common
 * steps on its handler. Message 1: a connection is being made; message 3: the device or image
 * changed, so the screen refreshes (reloading the image) and, once a prepared device and a valid
 * image are both there and nothing runs, the update starts.
 */
public abstract class BaseBluetoothDfuFragment<T extends DfuAdapter> extends Fragment {

    protected static final int MSG_CONNECTING = 1;
    protected static final int MSG_TARGET_INFO_CHANGED = 3;

    protected BluetoothDevice mSelectedDevice;
    protected String mFilePath;
    protected BinInfo mBinInfo;
    protected OtaDeviceInfo mOtaDeviceInfo;
    protected BluetoothDfuAdapter mDfuAdapter;
    protected int mProcessState;
    private DfuConfig mDfuConfig;
    private boolean bankLinkEnabled = true;
    private final Object bankLinkLock = new Object();

    protected final Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_CONNECTING:
                    ZLogger.v("connecting " + (mSelectedDevice != null ? mSelectedDevice.getAddress() : null));
                    break;
                case MSG_TARGET_INFO_CHANGED:
                    refresh(true);
                    if (mOtaDeviceInfo != null && mBinInfo != null && mBinInfo.status == BinInfo.STATUS_OK
                            && !isOtaProcessing()) {
                        startOtaProcess();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /** Scan results: the selected device, once seen, is connected. */
    protected final ScannerCallback mScannerCallback = new ScannerCallback() {
        @Override
        public void onNewDevice(ExtendedBluetoothDevice device) {
            if (device == null || device.device == null || mSelectedDevice == null) {
                return;
            }
            if (device.device.getAddress().equals(mSelectedDevice.getAddress()) && !isOtaProcessing()) {
                connectRemoteDevice(device.device, false);
            }
        }
    };

    public abstract T getDfuAdapter();

    public abstract void initialize();

    public abstract int getSettingsIndicator();

    public abstract void connectRemoteDevice(BluetoothDevice bluetoothDevice, boolean isHid);

    public DfuConfig getDfuConfig() {
        if (mDfuConfig == null) {
            mDfuConfig = new DfuConfig();
        }
        return mDfuConfig;
    }

    /** An update is running (process states 0x02xx). */
    public boolean isOtaProcessing() {
        return (mProcessState & 0x0200) == 0x0200 && mProcessState < 0x0400;
    }

    public void refresh() {
    }

    public void refresh(boolean forceLoad) {
        refresh();
    }

    /** Checks the chosen firmware file once more: without a loaded, valid image nothing can start. */
    protected boolean checkFileContent() {
        if (mFilePath == null || mFilePath.isEmpty()) {
            ZLogger.w("no firmware file chosen");
            return false;
        }
        if (mBinInfo == null || mBinInfo.status != BinInfo.STATUS_OK) {
            ZLogger.w("firmware file not valid: " + mFilePath);
            return false;
        }
        return true;
    }

    protected void sendMessage(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /** Records the process state and refreshes the screen. */
    protected void notifyProcessStateChanged(int state) {
        mProcessState = state;
        refresh();
    }

    /** Sets the update options before an update starts. */
    protected void configureDevOps() {
    }

    /** Starts the update of the prepared device with the loaded image. */
    protected void startOtaProcess() {
        if (mSelectedDevice == null) {
            return;
        }
        configureDevOps();
        getDfuConfig().setAddress(mSelectedDevice.getAddress());
        if (mFilePath != null) {
            getDfuConfig().setFilePath(mFilePath);
        }
        getDfuAdapter().startOtaProcedure(getDfuConfig());
    }

    /** The new image waits to be activated: activate it now. */
    protected void onPendingActiveImage() {
        getDfuAdapter().activeImage(true);
    }

    /** Reconnects to the selected device after it restarted; screens add how. */
    protected void processBackconnect() {
        ZLogger.v("processBackconnect: " + (mSelectedDevice != null ? mSelectedDevice.getAddress() : null));
    }

    protected void setBankLinkEnbled(boolean enabled) {
        synchronized (bankLinkLock) {
            bankLinkEnabled = enabled;
            bankLinkLock.notifyAll();
        }
    }

    public boolean isBankLinkEnabled() {
        return bankLinkEnabled;
    }

    /** Waits up to timeMs for the bank link setting to change (an ACL link may come up first). */
    protected void blockBankLink(long timeMs) {
        synchronized (bankLinkLock) {
            try {
                bankLinkLock.wait(timeMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void onDestroy() {
        mHandle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
