// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: scan, ownership and sharing of Mi devices.
// No Mi cloud or local discovery is reachable here: scans find nothing and every cloud call
// answers onFailed with ERROR_NO_SERVICE (firmware queries and upgrades too).
package com.lanvirel.api;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.DiscoveryType;
import com.lanvirel.common.device.firmware.MiotFirmware;
import com.lanvirel.common.exception.MiotException;
import com.lanvirel.common.share.SharedRequest;
import com.lanvirel.common.share.SharedUser;

import java.util.List;

public class DeviceManager {
    public static final int ERROR_NO_SERVICE = -1;
    private static final String NO_SERVICE = "Mi cloud service unavailable";

    public abstract static class DeviceHandler {
        public abstract void onSucceed(List<AbstractDevice> devices);

        public abstract void onFailed(int errCode, String description);
    }

    public interface QueryFirmwareHandler {
        void onSucceed(MiotFirmware firmware);

        void onFailed(int errCode, String description);
    }

    private DeviceHandler scanHandler;

    /**
     * The scan handler is only stored and never called, so neither onSucceed nor onFailed ever
     * reaches it, unlike the cloud calls below, which answer onFailed at once; stopScan only drops
     * the reference.
     */
    public void startScan(List<DiscoveryType> types, DeviceHandler handler) throws MiotException {
        scanHandler = handler;
    }

    public void stopScan() throws MiotException {
        scanHandler = null;
    }

    public void getRemoteDeviceList(DeviceHandler handler) throws MiotException {
        handler.onFailed(ERROR_NO_SERVICE, NO_SERVICE);
    }

    public void takeOwnership(AbstractDevice device, CompletionHandler handler) throws MiotException {
        handler.onFailed(ERROR_NO_SERVICE, NO_SERVICE);
    }

    public void disclaimOwnership(AbstractDevice device, CompletionHandler handler) throws MiotException {
        handler.onFailed(ERROR_NO_SERVICE, NO_SERVICE);
    }

    public void renameDevice(AbstractDevice device, String name, CompletionHandler handler) throws MiotException {
        handler.onFailed(ERROR_NO_SERVICE, NO_SERVICE);
    }

    public void shareDevice(AbstractDevice device, String userId, CompletionHandler handler) throws MiotException {
        handler.onFailed(ERROR_NO_SERVICE, NO_SERVICE);
    }

    public void cancelShare(AbstractDevice device, String userId, CompletionHandler handler) throws MiotException {
        handler.onFailed(ERROR_NO_SERVICE, NO_SERVICE);
    }

    public void querySharedUsers(AbstractDevice device, CommonHandler<List<SharedUser>> handler) throws MiotException {
        handler.onFailed(ERROR_NO_SERVICE, NO_SERVICE);
    }

    public void querySharedRequests(CommonHandler<List<SharedRequest>> handler) throws MiotException {
        handler.onFailed(ERROR_NO_SERVICE, NO_SERVICE);
    }

    public void replySharedRequest(SharedRequest request, CompletionHandler handler) throws MiotException {
        handler.onFailed(ERROR_NO_SERVICE, NO_SERVICE);
    }

    public void queryFirmwareUpgradeInfo(AbstractDevice device, QueryFirmwareHandler handler) throws MiotException {
        handler.onFailed(ERROR_NO_SERVICE, NO_SERVICE);
    }

    public void startUpgradeFirmware(AbstractDevice device, CompletionHandler handler) throws MiotException {
        handler.onFailed(ERROR_NO_SERVICE, NO_SERVICE);
    }
}
