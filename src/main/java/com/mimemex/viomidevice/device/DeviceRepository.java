/*
 * Holds one device in a static field shared across the process; getDevice returns null until
 * setDevice is called.
 */
package com.mimemex.viomidevice.device;

import com.lanvirel.common.abstractdevice.AbstractDevice;

public class DeviceRepository {
    private static AbstractDevice mDevice;


    public static void setDevice(AbstractDevice device){
        mDevice = device;
    }

    public static AbstractDevice getDevice(){
        return mDevice;
    }
}
