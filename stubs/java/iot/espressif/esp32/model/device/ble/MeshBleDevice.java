// Stand-in for the Espressif ESP-Mesh app library (iot.espressif.esp32), not served by any registry:
// a BLE advertisement of a mesh device, read from its scan record.
package iot.espressif.esp32.model.device.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The manufacturer specific data (AD type 0xFF) is read as: company id (2 bytes), an ASCII tag
 * (7 bytes, "mimemex" for the maker's devices), version (1), device type (1), product id
 * (4, little endian) and the station MAC (6). A record without it leaves the fields empty.
 */
public class MeshBleDevice implements Parcelable {
    private BluetoothDevice device;
    private int rssi;
    private byte[] scanRecord;
    private String ascii = "";
    private int version;
    private int type;
    private int pid;
    private String staMac = "";

    public MeshBleDevice() {
    }

    public MeshBleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        parse(scanRecord);
    }

    public MeshBleDevice(MeshBleDevice other) {
        this.device = other.device;
        this.rssi = other.rssi;
        this.scanRecord = other.scanRecord;
        this.ascii = other.ascii;
        this.version = other.version;
        this.type = other.type;
        this.pid = other.pid;
        this.staMac = other.staMac;
    }

    protected MeshBleDevice(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        rssi = in.readInt();
        scanRecord = in.createByteArray();
        ascii = in.readString();
        version = in.readInt();
        type = in.readInt();
        pid = in.readInt();
        staMac = in.readString();
    }

    private void parse(byte[] record) {
        if (record == null) {
            return;
        }
        int index = 0;
        while (index < record.length) {
            int length = record[index] & 0xFF;
            if (length == 0 || index + length >= record.length) {
                break;
            }
            int adType = record[index + 1] & 0xFF;
            if (adType == 0xFF && length - 1 >= 21) {
                int p = index + 2 + 2;
                ascii = new String(record, p, 7, StandardCharsets.US_ASCII);
                p += 7;
                version = record[p++] & 0xFF;
                type = record[p++] & 0xFF;
                pid = (record[p] & 0xFF) | (record[p + 1] & 0xFF) << 8 | (record[p + 2] & 0xFF) << 16 | (record[p + 3] & 0xFF) << 24;
                p += 4;
                StringBuilder mac = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    if (i > 0) mac.append(':');
                    mac.append(String.format(Locale.ENGLISH, "%02X", record[p + i] & 0xFF));
                }
                staMac = mac.toString();
                return;
            }
            index += length + 1;
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    /** the BLE address */
    public String getMac() {
        return device == null ? "" : device.getAddress();
    }

    public String getName() {
        return device == null ? null : device.getName();
    }

    public String getAscii() {
        return ascii;
    }

    public int getVersion() {
        return version;
    }

    public int getType() {
        return type;
    }

    public int getPid() {
        return pid;
    }

    public String getStaMac() {
        return staMac;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MeshBleDevice)) return false;
        return getMac().equalsIgnoreCase(((MeshBleDevice) o).getMac());
    }

    @Override
    public int hashCode() {
        return getMac().toUpperCase(Locale.ENGLISH).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
        dest.writeString(ascii);
        dest.writeInt(version);
        dest.writeInt(type);
        dest.writeInt(pid);
        dest.writeString(staMac);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeshBleDevice> CREATOR = new Creator<MeshBleDevice>() {
        @Override
        public MeshBleDevice createFromParcel(Parcel in) {
            return new MeshBleDevice(in);
        }

        @Override
        public MeshBleDevice[] newArray(int size) {
            return new MeshBleDevice[size];
        }
    };
}
