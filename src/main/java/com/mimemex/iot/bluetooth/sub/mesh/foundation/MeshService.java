package com.mimemex.iot.bluetooth.sub.mesh.foundation;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mimemex.iot.bluetooth.sub.mesh.foundation.parameter.BindingParameters;
import com.mimemex.iot.bluetooth.sub.mesh.foundation.parameter.ProvisioningParameters;
import com.mimemex.iot.bluetooth.sub.mesh.foundation.parameter.ScanParameters;
import com.mimemex.iot.bluetooth.sub.mesh.util.MeshLogger;

/**
 * Entry of the BLE mesh stack: provisioning and key binding of nodes. The mesh radio stack is
 * not part of this build (no Bluetooth on a JVM host), so every request that needs a node
 * reports its failure event at once through the handler given to init.
 */
public class MeshService {
    public static final String EVENT_TYPE_PROVISION_BEGIN = "com.mimemex.ble.mesh.EVENT_TYPE_PROVISION_BEGIN";
    public static final String EVENT_TYPE_PROVISION_SUCCESS = "com.mimemex.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS";
    public static final String EVENT_TYPE_PROVISION_FAIL = "com.mimemex.ble.mesh.EVENT_TYPE_PROVISION_FAIL";
    public static final String EVENT_TYPE_BIND_SUCCESS = "com.mimemex.ble.mesh.EVENT_TYPE_BIND_SUCCESS";
    public static final String EVENT_TYPE_BIND_FAIL = "com.mimemex.ble.mesh.EVENT_TYPE_BIND_FAIL";
    public static final String EVENT_TYPE_SCAN_TIMEOUT = "com.mimemex.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT";

    private static final MeshService INSTANCE = new MeshService();

    private EventHandler eventHandler;
    private MeshConfiguration configuration;
    private boolean dleEnabled;

    public static MeshService getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setupMeshNetwork(MeshConfiguration configuration) {
        this.configuration = configuration;
    }

    public MeshConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Logs whether Bluetooth is on.
     */
    public void checkBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        MeshLogger.d("bluetooth enabled: " + (adapter != null && adapter.isEnabled()));
    }

    public void resetDELState(boolean enable) {
        this.dleEnabled = enable;
    }

    public void idle(boolean disconnect) {
        MeshLogger.d("mesh idle, disconnect=" + disconnect);
    }

    public void startProvisioning(ProvisioningParameters parameters) {
        post(EVENT_TYPE_PROVISION_BEGIN);
        MeshLogger.log("provision failed: no mesh link to the device", 4);
        post(EVENT_TYPE_PROVISION_FAIL);
    }

    public void startBinding(BindingParameters parameters) {
        MeshLogger.log("bind failed: no mesh link to the device", 4);
        post(EVENT_TYPE_BIND_FAIL);
    }

    private final Handler scanHandler = new Handler(Looper.getMainLooper());
    private final Runnable scanTimeout = () -> post(EVENT_TYPE_SCAN_TIMEOUT);

    /**
     * Scans for mesh devices. Without the mesh radio stack no device is ever found, so the scan
     * ends with EVENT_TYPE_SCAN_TIMEOUT once the parameters' timeout has passed.
     */
    public void startScan(ScanParameters parameters) {
        scanHandler.removeCallbacks(scanTimeout);
        long timeout = parameters != null ? parameters.getScanTimeout() : ScanParameters.DEFAULT_SCAN_TIMEOUT;
        scanHandler.postDelayed(scanTimeout, timeout);
    }

    public void stopScan() {
        scanHandler.removeCallbacks(scanTimeout);
    }

    public void clear() {
        configuration = null;
    }

    private void post(String type) {
        EventHandler handler = eventHandler;
        if (handler != null) {
            handler.onEventHandle(new Event<>(this, type));
        }
    }
}
