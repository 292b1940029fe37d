/*
 * Holds a device-type code and the list of CommonDevice objects found by a scan, and is
 * Parcelable. It writes the type then the list, and reads them back in that order, using
 * CommonDevice.CREATOR for the list. The type code is not checked against the TYPE constants.
 */
package com.mimemex.commondevice.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchDevice implements Parcelable {

    private int mDeviceType;
    private List<CommonDevice> scanDevice;

    public SearchDevice(int mDeviceType) {
        this.mDeviceType = mDeviceType;
        // Starts with an empty list, so getScanDevice never returns null unless setScanDevice is
        // given null.
        scanDevice = new ArrayList<>();
    }


    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int mDeviceType) {
        this.mDeviceType = mDeviceType;
    }

    /**
     * Returns the live list; callers' changes affect this object.
     */
    public List<CommonDevice> getScanDevice() {
        return scanDevice;
    }

    public void setScanDevice(List<CommonDevice> scanDevice) {
        this.scanDevice = scanDevice;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDeviceType);
        dest.writeTypedList(scanDevice);
    }

    /**
     * Replaces the list with a new one built from the parcel rather than refilling the old one.
     */
    public void readFromParcel(Parcel source) {
        mDeviceType = source.readInt();
        scanDevice = source.createTypedArrayList(CommonDevice.CREATOR);
    }

    protected SearchDevice(Parcel in) {
        mDeviceType = in.readInt();
        scanDevice = in.createTypedArrayList(CommonDevice.CREATOR);
    }

    public static final Creator<SearchDevice> CREATOR = new Creator<SearchDevice>() {
        @Override
        public SearchDevice createFromParcel(Parcel in) {
            return new SearchDevice(in);
        }

        @Override
        public SearchDevice[] newArray(int size) {
            return new SearchDevice[size];
        }
    };

    /**
     * Type codes 1 to 4 for mDeviceType.
     */
    public interface TYPE {

        int DEVICE_TYPE_BLUE = 1;
        int DEVICE_TYPE_GATE = 2;
        int DEVICE_TYPE_STAND = 3;
        int DEVICE_TYPE_MULTI = 4;
    }



}
