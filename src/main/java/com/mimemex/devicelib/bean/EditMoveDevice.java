/*
 * Holds a Bitmap together with an AbstractDevice. Both fields are package-private and can be
 * replaced through setters, and nothing here copies or recycles the bitmap.
 */
package com.mimemex.devicelib.bean;

import android.graphics.Bitmap;

import com.lanvirel.common.abstractdevice.AbstractDevice;

public class EditMoveDevice {
    Bitmap bmp;
    AbstractDevice device;

    public EditMoveDevice(Bitmap bitmap, AbstractDevice abstractDevice) {
        bmp = bitmap;
        device = abstractDevice;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    public AbstractDevice getDevice() {
        return device;
    }

    public void setDevice(AbstractDevice device) {
        this.device = device;
    }
}
