/*
 * Wraps the ProvisioningDevice handed to MeshService.startProvisioning, which posts
 * PROVISION_BEGIN and then PROVISION_FAIL; the device is fixed at construction.
 */
package com.mimemex.iot.bluetooth.sub.mesh.foundation.parameter;

import com.mimemex.iot.bluetooth.sub.mesh.entity.ProvisioningDevice;

public class ProvisioningParameters {
    private final ProvisioningDevice provisioningDevice;

    public ProvisioningParameters(ProvisioningDevice provisioningDevice) {
        this.provisioningDevice = provisioningDevice;
    }

    public ProvisioningDevice getProvisioningDevice() {
        return provisioningDevice;
    }
}
