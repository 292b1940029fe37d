// Stand-in for the Espressif ESP-Mesh app library (iot.espressif.esp32), not served by any registry:
// the Blufi (BLE) configuration client of one device.
package iot.espressif.esp32.model.device.ble;

import android.bluetooth.BluetoothAdapter;

import blufi.espressif.params.BlufiConfigureParams;

/**
 * Sends Wi-Fi/mesh configuration to a device over BLE. There is no Bluetooth radio behind this
 * stand-in, so configure reports a connect failure (status 200, error 201) at once.
 */
public class MeshBlufiClient {

    /** status values: below 300 means the exchange failed */
    public static final int STATUS_CONNECT_FAILED = 200;
    public static final int STATUS_SUCCESS = 300;

    public interface ProgressCallback {
        void onProgress(int progress, int status, int errCode, String message);
    }

    private final String mac;
    private boolean closed;

    public MeshBlufiClient(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public void configure(BlufiConfigureParams params, int retryCount, int retryInterval, ProgressCallback callback) {
        if (closed || callback == null) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String reason = adapter == null || !adapter.isEnabled() ? "bluetooth unavailable" : "connect " + mac + " failed";
        callback.onProgress(0, STATUS_CONNECT_FAILED, 201, reason);
    }

    public void close() {
        closed = true;
    }
}
