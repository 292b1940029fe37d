/*
 * Wraps the device handed to MeshService.startBinding; the field is final, so each request builds
 * a new instance.
 */
package com.mimemex.iot.bluetooth.sub.mesh.foundation.parameter;

import com.mimemex.iot.bluetooth.sub.mesh.entity.BindingDevice;

public class BindingParameters {
    private final BindingDevice bindingDevice;

    public BindingParameters(BindingDevice bindingDevice) {
        this.bindingDevice = bindingDevice;
    }

    public BindingDevice getBindingDevice() {
        return bindingDevice;
    }
}
