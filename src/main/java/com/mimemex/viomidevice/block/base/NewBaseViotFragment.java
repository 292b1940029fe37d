/*
 * Uses the same registration pattern as the other fragment base, built on NewBaseFragment. The
 * fragment joins the ViotSDK singleton's listeners in onViewCreated, leaves in onDestroy, and
 * gives every callback an empty default, including scan-finished and BLE sub-device provisioning.
 * Subclasses override only the events they need and must call super in the two lifecycle methods
 * to keep registration paired.
 */
package com.mimemex.viomidevice.block.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.mimemex.commonviomi.fragment.NewBaseFragment;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.bean.VDevice;
import com.mimemex.iot.bluetooth.sub.mesh.foundation.Event;
import com.mimemex.iot.data.entity.ScanCommonDevice;
import com.mimemex.iot.inter.ViotSDKErrorCode;
import com.mimemex.iot.inter.ViotSDKListener;

import iot.espressif.esp32.model.device.ble.MeshBleDevice;

import java.util.List;

public abstract class NewBaseViotFragment extends NewBaseFragment implements ViotSDKListener {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration waits for the view, so a handler can rely on the views set up in
        // onViewCreated existing when the first event arrives.
        ViotSDK.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener stays registered between onDestroyView and onDestroy; a handler firing in
        // that window runs with the view already destroyed.
        ViotSDK.getInstance().removeListener(this);
    }

    @Override
    public void didSDKInit(ViotSDKErrorCode error) {

    }

    /**
     * Default no-op like every callback below; scan results and the end-of-scan signal arrive
     * through separate methods.
     */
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
