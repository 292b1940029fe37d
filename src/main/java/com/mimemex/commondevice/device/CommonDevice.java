/*
 * Wraps one device from one of three SDKs (Mi Wi-Fi, viot Wi-Fi or mesh BLE), or only a model
 * string, behind one Parcelable type with shared model, name, icon, did and mac fields.
 * Constructors copy those fields from the wrapped device once, then look up the icon by model
 * through DeviceTypeData. getMac and getDeviceModel ask the wrapped device first. equals and
 * hashCode also delegate to the wrapped device. The parcel constructor, writeToParcel and
 * readFromParcel all share a single fixed field order.
 */
package com.mimemex.commondevice.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.iot.bean.ViotWifiDevice;

import iot.espressif.esp32.model.device.ble.MeshBleDevice;

/**
 * 公共Device类，封装小米SDK里设备Device类，viot里设备Device类，mesh蓝牙Device类
 */
public class CommonDevice implements Parcelable {

    /**
     * Each constructor sets at most one of these three; the model-only constructor sets none.
     */
    public AbstractDevice miWifiDevice;
    public ViotWifiDevice viotWifiDevice;
    public MeshBleDevice padBleDevice;

    /**
     * Set only by the model-only constructor, to that same model.
     */
    public String waitToConfigApModel;

    public boolean checked = false;

    public int connectType = 0;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    protected CommonDevice(Parcel in) {
        miWifiDevice = in.readParcelable(AbstractDevice.class.getClassLoader());
        viotWifiDevice = in.readParcelable(ViotWifiDevice.class.getClassLoader());
        padBleDevice = in.readParcelable(MeshBleDevice.class.getClassLoader());
        waitToConfigApModel = in.readString();
        checked = in.readByte() != 0;
        icon = in.readString();
        did = in.readString();
        mac = in.readString();
        model = in.readString();
        name = in.readString();
        connectType = in.readInt();
    }

    public static final Creator<CommonDevice> CREATOR = new Creator<CommonDevice>() {
        @Override
        public CommonDevice createFromParcel(Parcel in) {
            return new CommonDevice(in);
        }

        @Override
        public CommonDevice[] newArray(int size) {
            return new CommonDevice[size];
        }
    };

    /**
     * Only the Mi and viot devices are asked. A BLE-wrapped or model-only instance returns ""
     * rather than the stored model field.
     */
    public String getDeviceModel() {
        if (miWifiDevice != null) {
            return miWifiDevice.getDeviceModel();
        } else if (viotWifiDevice != null) {
            return viotWifiDevice.getModel();
        } else {
            return "";
        }
    }

    /**
     * Renames only the wrapped Wi-Fi device. The cached name field is not updated, and a BLE-only
     * instance is left unchanged.
     */
    public void setNewProductName(String name) {
        if (miWifiDevice != null) {
            miWifiDevice.setName(name);
        } else if (viotWifiDevice != null) {
            viotWifiDevice.setName(name);
        }
    }

    /**
     * Checks mi, then viot, then BLE. When no device is wrapped, the stored mac is returned.
     */
    public String getMac() {
        if (miWifiDevice != null) {
            return miWifiDevice.getAddress();
        } else if (viotWifiDevice != null) {
            return viotWifiDevice.getBssid();
        } else if (padBleDevice != null) {
            return padBleDevice.getStaMac();
        } else {
            return mac;
        }
    }

    public String model;
    public String name;
    public String icon;
    public String did;
    public String mac;

    /**
     * Copies model, name and mac out of the device here, so later renames on the device don't
     * reach these fields; the icon is then looked up by the copied model.
     */
    public CommonDevice(AbstractDevice miDevice) {
        this.miWifiDevice = miDevice;
        model = miDevice.getDeviceModel();
        name = miDevice.getName();
        mac = miDevice.getAddress();
        initIcon();
    }

    public CommonDevice(ViotWifiDevice viotDevice) {
        this.viotWifiDevice = viotDevice;
        model = viotDevice.getModel();
        name = viotDevice.getName();
        mac = viotWifiDevice.getBssid();
        initIcon();
    }

    /**
     * Uses the caller's model, name and icon instead of reading them from the device, so no icon
     * lookup runs.
     */
    public CommonDevice(ViotWifiDevice viotDevice, String model, String name, String icon) {
        this.viotWifiDevice = viotDevice;
        mac = viotWifiDevice.getBssid();
        this.model = model;
        this.name = name;
        this.icon = icon;
    }

    public CommonDevice(MeshBleDevice device) {
        this.padBleDevice = device;
        mac = padBleDevice.getStaMac();
        initIcon();
    }

    public CommonDevice(MeshBleDevice device, String model, String name, String icon) {
        this.padBleDevice = device;
        mac = padBleDevice.getStaMac();
        this.model = model;
        this.name = name;
        this.icon = icon;
    }


    /**
     * No device is wrapped, so getMac falls through to the mac field, which stays null here.
     */
    public CommonDevice(String model) {
        waitToConfigApModel = model;
        this.model = model;
        initIcon();
    }

    /**
     * Looks up by the current model field, so model must be assigned before this call.
     */
    private void initIcon() {
        icon = DeviceTypeData.getDeviceIcon(model);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommonDevice device = (CommonDevice) o;
        // Equality follows the first non-null device of this object, in the order Mi, BLE, viot.
        // It is compared with the same slot of the other object.
        if (miWifiDevice != null) {
            return miWifiDevice.equals(device.miWifiDevice);
        }
        if (padBleDevice != null) {
            return padBleDevice.equals(device.padBleDevice);
        }
        if (viotWifiDevice != null) {
            return viotWifiDevice.equals(device.viotWifiDevice);
        }

        // With nothing wrapped, only the checked flags are compared; two unchecked model-only
        // devices of different models are equal.
        return checked == device.checked;
    }

    @Override
    public int hashCode() {
        // Checks the devices in the same order as equals.
        if (miWifiDevice != null) {
            return miWifiDevice.hashCode();
        }
        if (padBleDevice != null) {
            return padBleDevice.hashCode();
        }
        if (viotWifiDevice != null) {
            return viotWifiDevice.hashCode();
        }

        // For example, no device and checked true gives 1.
        return checked ? 1 : 0;
    }

    @Override
    public String toString() {
        return "CommonDevice{" +
                "miWifiDevice=" + miWifiDevice +
                ", viotWifiDevice=" + viotWifiDevice +
                ", padBleDevice=" + padBleDevice +
                ", waitToConfigApModel='" + waitToConfigApModel + '\'' +
                ", checked=" + checked +
                ", connectType=" + connectType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(miWifiDevice, flags);
        dest.writeParcelable(viotWifiDevice, flags);
        dest.writeParcelable(padBleDevice, flags);
        dest.writeString(waitToConfigApModel);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(icon);
        dest.writeString(did);
        dest.writeString(mac);
        dest.writeString(model);
        dest.writeString(name);
        dest.writeInt(connectType);
    }

    /**
     * Refills this existing instance in place, reading in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        miWifiDevice = source.readParcelable(AbstractDevice.class.getClassLoader());
        viotWifiDevice = source.readParcelable(ViotWifiDevice.class.getClassLoader());
        padBleDevice = source.readParcelable(MeshBleDevice.class.getClassLoader());
        waitToConfigApModel = source.readString();
        checked = source.readByte() != 0;
        icon = source.readString();
        did = source.readString();
        mac = source.readString();
        model = source.readString();
        name = source.readString();
        connectType = source.readInt();
    }
}
