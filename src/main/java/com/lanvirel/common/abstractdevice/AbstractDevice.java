package com.lanvirel.common.abstractdevice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备抽象 of the device SDK. Only what part 01 needs: it can be made empty and passed in
 * Parcels; the device data it wraps comes with part 02.
 */
public class AbstractDevice implements Parcelable {

    public AbstractDevice() {
    }

    protected AbstractDevice(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AbstractDevice> CREATOR = new Creator<AbstractDevice>() {
        @Override
        public AbstractDevice createFromParcel(Parcel in) {
            return new AbstractDevice(in);
        }

        @Override
        public AbstractDevice[] newArray(int size) {
            return new AbstractDevice[size];
        }
    };
}
