/*
 * Base activity that subscribes itself to the ViotSDK singleton's listeners for its lifetime and
 * gives every SDK callback an empty body, so subclasses override only the events they handle.
 * Registration happens after the parent onCreate and removal after the parent onDestroy, pairing
 * one add with one remove per activity instance.
 */
package com.mimemex.viomidevice.block.base;

import android.os.Bundle;

import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.bean.VDevice;
import com.mimemex.iot.bluetooth.sub.mesh.foundation.Event;
import com.mimemex.iot.data.entity.ScanCommonDevice;
import com.mimemex.iot.inter.ViotSDKErrorCode;
import com.mimemex.iot.inter.ViotSDKListener;

import iot.espressif.esp32.model.device.ble.MeshBleDevice;

import java.util.List;

public abstract class BaseVIotActivity extends BaseTitleBarActivity implements ViotSDKListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once registered here, SDK events reach this activity until onDestroy, including while it
        // is stopped in the background.
        ViotSDK.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener in onCreate; without it this instance would stay registered
        // after destruction.
        ViotSDK.getInstance().removeListener(this);
    }

    /**
     * Default no-op, like every callback below; subclasses override the ones they need.
     */
    @Override
    public void didSDKInit(ViotSDKErrorCode error) {

    }

    @Override
    public <T extends ScanCommonDevice> void didScanDevices(ViotSDKErrorCode error, List<T> devices) {

    }

    @Override
    public void didScanFinish() {

    }

    @Override
    public void didConfigDevices(ViotSDKErrorCode error, int provisionResult, List<MeshBleDevice> devices, int duration) {

    }

    @Override
    public void didConfigBluSubDevices(ViotSDKErrorCode error, int provisionResult, Event<String> event, MeshBleDevice device, int duration) {

    }

    @Override
    public void didDeviceProperties(String deviceId, int piid, int siid, Object value) {

    }

    @Override
    public void didConfigWifiDevices(ViotSDKErrorCode error, int provisionResult, int duration, String deviceId) {

    }

    @Override
    public void didRemoteDevices(ViotSDKErrorCode error, List<VDevice> devices) {

    }

    @Override
    public void didUnbindDevice(ViotSDKErrorCode error) {

    }

    @Override
    public void didRenameDevice(ViotSDKErrorCode errorCode, String deviceId) {

    }
}
