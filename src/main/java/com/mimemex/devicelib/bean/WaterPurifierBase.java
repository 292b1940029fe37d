package com.mimemex.devicelib.bean;

import com.lanvirel.common.abstractdevice.AbstractDevice;

/**
 * Device class that the Mi SDK builds for water-purifier models (registered with their
 * ddd_WaterPuri_N1.xml model definition in MiDeviceManager); it adds nothing to AbstractDevice.
 */
public class WaterPurifierBase extends AbstractDevice {
}
