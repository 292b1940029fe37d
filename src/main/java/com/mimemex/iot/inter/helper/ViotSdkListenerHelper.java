package com.mimemex.iot.inter.helper;

import com.mimemex.iot.bean.VDevice;
import com.mimemex.iot.inter.ViotSDKErrorCode;
import com.mimemex.iot.inter.ViotSDKListener;
import com.mimemex.iot.utils.VLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 把事件分发给所有监听者 (on a copy of the list, so a listener may remove itself).
 */
public class ViotSdkListenerHelper {
    private static final String TAG = "ViotSdkListenerHelper";

    public static void didSDKInit(List<ViotSDKListener> listeners, ViotSDKErrorCode code) {
        for (ViotSDKListener l : new ArrayList<>(listeners)) {
            l.didSDKInit(code);
        }
    }

    /**
     * pid is "siid.piid" as the property push carries it; a pid that does not parse is dropped.
     */
    public static void didDeviceProperties(List<ViotSDKListener> listeners, String did, String pid, Object value, long timestamp) {
        int siid;
        int piid;
        try {
            String[] ids = pid.split("\\.");
            siid = Integer.parseInt(ids[0]);
            piid = Integer.parseInt(ids[ids.length - 1]);
        } catch (Exception e) {
            VLog.e(TAG, "bad pid " + pid);
            return;
        }
        for (ViotSDKListener l : new ArrayList<>(listeners)) {
            l.didDeviceProperties(did, piid, siid, value);
        }
    }

    public static void didUnbindDevice(List<ViotSDKListener> listeners, ViotSDKErrorCode code) {
        for (ViotSDKListener l : new ArrayList<>(listeners)) {
            l.didUnbindDevice(code);
        }
    }

    public static void didRenameDevice(List<ViotSDKListener> listeners, String did, ViotSDKErrorCode code) {
        for (ViotSDKListener l : new ArrayList<>(listeners)) {
            l.didRenameDevice(code, did);
        }
    }

    public static void didRemoteDevices(List<ViotSDKListener> listeners, ViotSDKErrorCode code, List<VDevice> devices) {
        for (ViotSDKListener l : new ArrayList<>(listeners)) {
            l.didRemoteDevices(code, devices);
        }
    }
}
