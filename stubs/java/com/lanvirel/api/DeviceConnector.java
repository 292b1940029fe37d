// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: joins a found device to the Mi cloud.
// No Mi cloud is reachable here, so connectToCloud fails with DeviceManager.ERROR_NO_SERVICE.
package com.lanvirel.api;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.exception.MiotException;

public class DeviceConnector {
    public void connectToCloud(AbstractDevice device, IConfigHandler handler) throws MiotException {
        handler.onFailed(DeviceManager.ERROR_NO_SERVICE, "Mi cloud service unavailable");
    }
}
