/*
 * Fragment base that registers itself as a ViotSDK listener once its view exists, unregisters in
 * onDestroy, and supplies empty callback bodies for subclasses to override. Registration is tied
 * to the view but removal to the fragment, so a fragment whose view is created more than once
 * calls addListener again before any matching removeListener.
 */
package com.mimemex.viomidevice.block.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.mimemex.commonviomi.fragment.BaseFragment;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.bean.VDevice;
import com.mimemex.iot.data.entity.ScanCommonDevice;
import com.mimemex.iot.inter.ViotSDKErrorCode;
import com.mimemex.iot.inter.ViotSDKListener;

import iot.espressif.esp32.model.device.ble.MeshBleDevice;

import java.util.List;

public abstract class BaseViotFragment extends BaseFragment implements ViotSDKListener {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's view setup, so no SDK event can arrive before onViewCreated is
        // reached.
        ViotSDK.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal is in onDestroy rather than onDestroyView, so events can still arrive after the
        // view is gone; overrides that touch views must allow for that.
        ViotSDK.getInstance().removeListener(this);
    }

    /**
     * All callbacks here are no-ops by default.
     */
    @Override
    public void didSDKInit(ViotSDKErrorCode error) {

    }

    @Override
    public <T extends ScanCommonDevice> void didScanDevices(ViotSDKErrorCode error, List<T> devices) {

    }

    @Override
    public void didConfigDevices(ViotSDKErrorCode error, int provisionResult, List<MeshBleDevice> devices, int duration) {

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
