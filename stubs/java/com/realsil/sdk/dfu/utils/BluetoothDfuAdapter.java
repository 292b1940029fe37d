// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): the adapters that update a device over Bluetooth. This host has no GATT link to a device:
// a connect attempt checks the Bluetooth adapter and the address, then reports a connection error,
// and an update started without a prepared device reports an OTA error.
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.realsil.sdk.dfu.model.DfuConfig;

public class BluetoothDfuAdapter extends DfuAdapter {

    protected final Context context;

    protected BluetoothDfuAdapter(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    @Override
    public boolean connectDevice(ConnectParams params) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (params == null || adapter == null || !adapter.isEnabled()
                || !BluetoothAdapter.checkBluetoothAddress(params.getAddress())) {
            return false;
        }
        notifyState(STATE_CONNECTING);
        notifyError(ERROR_TYPE_CONNECTION, ERROR_CODE_CONNECT_FAILED);
        notifyState(STATE_DISCONNECTED);
        return true;
    }

    @Override
    public boolean startOtaProcedure(DfuConfig dfuConfig) {
        if (otaDeviceInfo == null) {
            notifyError(ERROR_TYPE_OTA, ERROR_CODE_NOT_PREPARED);
            return false;
        }
        return true;
    }
}
