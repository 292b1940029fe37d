// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: device class and sub type (their concatenation names the AbstractDevice subclass).
package com.lanvirel.common.device;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceType implements Parcelable {
    private final String classType;
    private final String subType;

    public DeviceType(String classType, String subType) {
        this.classType = classType == null ? "" : classType;
        this.subType = subType == null ? "" : subType;
    }

    public String getClassType() {
        return classType;
    }

    public String getSubType() {
        return subType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classType);
        dest.writeString(subType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceType> CREATOR = new Creator<DeviceType>() {
        @Override
        public DeviceType createFromParcel(Parcel in) {
            return new DeviceType(in.readString(), in.readString());
        }

        @Override
        public DeviceType[] newArray(int size) {
            return new DeviceType[size];
        }
    };
}
