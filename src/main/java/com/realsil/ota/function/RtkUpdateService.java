/*
 * Drives one firmware update from a service through the shared GattDfuAdapter. onStartCommand
 * checks the config, keeps it in dfuConfig, registers the callback and asks for a connection. The
 * callback then starts the OTA procedure when the adapter reports the prepared state. Completion
 * and errors both call stopSelf, and onDestroy then aborts the adapter in either case.
 */
package com.realsil.ota.function;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.realsil.ota.ui.BackgroundDfuFragment;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;

/**
 * Background firmware update: started with the "DFU_CONFIG" extra (action rtk_ACTION_START_OTA), it
 * connects to the configured device, starts the update once the device is prepared, and reports
 * process states and errors as the broadcasts BackgroundDfuFragment listens for. It stops itself when
 * the update ends or fails.
 */
public class RtkUpdateService extends Service {

    /**
     * onStartCommand never compares the intent's action; only the config extra decides whether an
     * update runs.
     */
    public static final String ACTION_START_OTA = "rtk_ACTION_START_OTA";
    public static final String EXTRA_DFU_CONFIG = "DFU_CONFIG";

    private GattDfuAdapter dfuAdapter;
    private DfuConfig dfuConfig;

    private final DfuAdapter.DfuHelperCallback callback = new DfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(int state) {
            // The procedure starts each time the adapter reaches the prepared state while a config
            // is held.
            if (state == DfuAdapter.STATE_PREPARED && dfuConfig != null) {
                dfuAdapter.startOtaProcedure(dfuConfig);
            }
        }

        @Override
        public void onProcessStateChanged(int state, Throughput throughput) {
            sendBroadcast(new Intent(BackgroundDfuFragment.ACTION_BACKGROUND_OTA_PROGRESS_STATE_CHANGED)
                    .putExtra(BackgroundDfuFragment.EXTRA_PROGRESS_STATE, state));
            // 2051: update completed
            if (state == 2051) {
                // stopSelf comes after the broadcast so that receivers get the final state;
                // onDestroy then calls abort.
                stopSelf();
            }
        }

        @Override
        public void onError(int type, int code) {
            sendBroadcast(new Intent(BackgroundDfuFragment.ACTION_BACKGROUND_OTA_ERROR)
                    .putExtra(BackgroundDfuFragment.EXTRA_ERROR_TYPE, type)
                    .putExtra(BackgroundDfuFragment.EXTRA_ERROR_CODE, code));
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra both lead to an early stop; START_NOT_STICKY keeps the
        // system from restarting the service with a null intent.
        DfuConfig config = intent == null ? null : intent.getParcelableExtra(EXTRA_DFU_CONFIG);
        if (config == null || config.getAddress() == null) {
            // stopSelf(startId) stops the service only if no later start request has arrived.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        dfuConfig = config;
        dfuAdapter = GattDfuAdapter.getInstance(this);
        // The callback is registered before connecting so that state changes from the connection
        // reach it.
        dfuAdapter.initialize(callback);
        if (!dfuAdapter.connectDevice(new ConnectParams.Builder()
                .address(config.getAddress())
                .localName(config.getLocalName())
                .build())) {
            // A failed connect request takes the same path as an adapter error: an error
            // broadcast, then stopSelf.
            callback.onError(DfuAdapter.ERROR_TYPE_CONNECTION, DfuAdapter.ERROR_CODE_CONNECT_FAILED);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (dfuAdapter != null) {
            // Abort runs even after a completed update, and also when the service is destroyed for
            // any other reason.
            dfuAdapter.abort();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is used only through start requests.
        return null;
    }
}
