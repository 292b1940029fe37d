// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: the app-side device object,
// a wrapper around one Device record; subclasses (e.g. XiaomiBluetooth) are made from a Device.
package com.lanvirel.common.abstractdevice;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvirel.common.device.ConnectionType;
import com.lanvirel.common.device.Device;

public class AbstractDevice implements Parcelable {

    private Device device = new Device();

    public AbstractDevice() {
    }

    protected AbstractDevice(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        Device d = in.readParcelable(Device.class.getClassLoader());
        device = d == null ? new Device() : d;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getDeviceId() {
        return device == null ? null : device.getDeviceId();
    }

    public void setDeviceId(String deviceId) {
        device.setDeviceId(deviceId);
    }

    public String getDeviceModel() {
        return device == null ? null : device.getDeviceModel();
    }

    public void setDeviceModel(String model) {
        device.setDeviceModel(model);
    }

    public String getName() {
        return device == null ? null : device.getName();
    }

    public void setName(String name) {
        device.setName(name);
    }

    public String getAddress() {
        return device == null ? null : device.getAddress();
    }

    public void setAddress(String address) {
        device.setAddress(address);
    }

    public ConnectionType getConnectionType() {
        return device == null ? ConnectionType.UNDEFINED : device.getConnectionType();
    }

    public Device.Ownership getOwnership() {
        return device == null ? Device.Ownership.NOONES : device.getOwnership();
    }

    /** The owner of a device shared to this account; null for the account's own devices. */
    public com.lanvirel.common.people.People getOwnerInfo() {
        return device == null ? null : device.getOwnerInfo();
    }

    public boolean isOnline() {
        return device != null && device.isOnline();
    }

    public void setOnline(boolean online) {
        device.setOnline(online);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{model=" + getDeviceModel() + ", did=" + getDeviceId()
                + ", address=" + getAddress() + '}';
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
