package com.mimemex.iot.inter;

import com.mimemex.iot.bean.VDevice;
import com.mimemex.iot.bluetooth.sub.mesh.foundation.Event;
import com.mimemex.iot.data.entity.ScanCommonDevice;

import iot.espressif.esp32.model.device.ble.MeshBleDevice;

import java.util.List;

/**
 * SDK 事件监听
 */
public interface ViotSDKListener {
    void didSDKInit(ViotSDKErrorCode error);

    <T extends ScanCommonDevice> void didScanDevices(ViotSDKErrorCode error, List<T> devices);

    void didScanFinish();

    void didConfigDevices(ViotSDKErrorCode error, int provisionResult, List<MeshBleDevice> devices, int duration);

    void didConfigBluSubDevices(ViotSDKErrorCode error, int provisionResult, Event<String> event, MeshBleDevice device, int duration);

    void didDeviceProperties(String deviceId, int piid, int siid, Object value);

    void didConfigWifiDevices(ViotSDKErrorCode error, int provisionResult, int duration, String deviceId);

    void didRemoteDevices(ViotSDKErrorCode error, List<VDevice> devices);

    void didUnbindDevice(ViotSDKErrorCode error);

    void didRenameDevice(ViotSDKErrorCode errorCode, String deviceId);
}
