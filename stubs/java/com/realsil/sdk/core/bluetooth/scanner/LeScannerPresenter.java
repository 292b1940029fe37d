// Stand-in for the Realtek Bluetooth SDK (com.realsil.sdk, not served): a Bluetooth LE scan for scanPeriod ms through the phone's LE scanner; each device found
// goes to the callback, and the bonded devices can be listed.
package com.realsil.sdk.core.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LeScannerPresenter {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScannerCallback callback;
    private ScannerParams scannerParams;
    private boolean scanning;

    private final ScanCallback leCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice d = result.getDevice();
            String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
            if (name == null && scannerParams != null && !scannerParams.isNameNullable()) {
                return;
            }
            if (callback != null) {
                callback.onNewDevice(new ExtendedBluetoothDevice(d, name, result.getRssi(),
                        d.getBondState() == BluetoothDevice.BOND_BONDED,
                        result.getScanRecord() != null ? result.getScanRecord().getBytes() : null));
            }
        }
    };

    private final Runnable stopTask = this::stopScan;

    public LeScannerPresenter(Context context, ScannerParams params, ScannerCallback callback) {
        this.scannerParams = params;
        this.callback = callback;
    }

    public ScannerParams getScannerParams() {
        return scannerParams;
    }

    public void setScannerParams(ScannerParams scannerParams) {
        this.scannerParams = scannerParams;
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean startScan() {
        BluetoothLeScanner scanner = leScanner();
        if (scanner == null) {
            return false;
        }
        stopScan();
        try {
            scanner.startScan(leCallback);
        } catch (SecurityException e) {
            return false;
        }
        scanning = true;
        if (callback != null) callback.onScanStateChanged(ScannerCallback.STATE_SCANNING);
        handler.postDelayed(stopTask, scannerParams != null ? scannerParams.getScanPeriod() : 10000);
        return true;
    }

    public void stopScan() {
        handler.removeCallbacks(stopTask);
        if (!scanning) {
            return;
        }
        scanning = false;
        BluetoothLeScanner scanner = leScanner();
        if (scanner != null) {
            try {
                scanner.stopScan(leCallback);
            } catch (SecurityException ignored) {
            }
        }
        if (callback != null) callback.onScanStateChanged(ScannerCallback.STATE_IDLE);
    }

    /** The phone's bonded devices. */
    public List<ExtendedBluetoothDevice> getPairedDevices() {
        List<ExtendedBluetoothDevice> list = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return list;
        try {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                list.add(new ExtendedBluetoothDevice(d, d.getName(), 0, true, null));
            }
        } catch (SecurityException ignored) {
        }
        return list;
    }

    public void onDestroy() {
        stopScan();
    }

    private static BluetoothLeScanner leScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) return null;
        return adapter.getBluetoothLeScanner();
    }
}
