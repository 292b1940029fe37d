/*
 * Holds a list of AbstractDevice so the whole list can be written to and read from an Android
 * Parcel as one object, as DeviceCacheManager does for its disk cache. writeToParcel writes the
 * list with writeTypedList, and both read paths rebuild it with createTypedArrayList and
 * AbstractDevice.CREATOR. The writer and the readers must keep this single-field layout in step.
 */
package com.mimemex.devicelib.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvirel.common.abstractdevice.AbstractDevice;

import java.util.ArrayList;
import java.util.List;

public class AbstractDeviceWrap implements Parcelable {

    private ArrayList<AbstractDevice> devices = new ArrayList<>();

    public AbstractDeviceWrap() {

    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getDevices and get written on the next parcel.
     */
    public AbstractDeviceWrap(ArrayList<AbstractDevice> devices) {
        this.devices = devices;
    }

    public List<AbstractDevice> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<AbstractDevice> devices) {
        this.devices = devices;
    }

    protected AbstractDeviceWrap(Parcel in) {
        this.devices = in.createTypedArrayList(AbstractDevice.CREATOR);
    }

    public static final Creator<AbstractDeviceWrap> CREATOR = new Creator<AbstractDeviceWrap>() {
        @Override
        public AbstractDeviceWrap createFromParcel(Parcel in) {
            return new AbstractDeviceWrap(in);
        }

        @Override
        public AbstractDeviceWrap[] newArray(int size) {
            return new AbstractDeviceWrap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(devices);
    }

    public void readFromParcel(Parcel in) {
        this.devices = in.createTypedArrayList(AbstractDevice.CREATOR);
    }
}
