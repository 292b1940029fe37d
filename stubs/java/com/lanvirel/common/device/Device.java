// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: a device record (id, model, address, owner, online state and extra fields).
package com.lanvirel.common.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvirel.common.people.People;

import java.util.HashMap;

public class Device implements Parcelable {

    public enum Ownership {
        NOONES,
        MINE,
        OTHERS
    }

    private String deviceId;
    private String deviceModel;
    private String name;
    private String address;
    private String mac;
    private String did;
    private String productId;
    private String deviceToken;
    private String manufacturer;
    private String manufacturerUrl;
    private String description;
    private String modelDescription;
    private boolean online;
    private ConnectionType connectionType = ConnectionType.UNDEFINED;
    private Ownership ownership = Ownership.NOONES;
    private DeviceType type = new DeviceType("", "");
    private People ownerInfo;
    private HashMap<String, Object> extra = new HashMap<>();

    public Device() {
    }

    @SuppressWarnings("unchecked")
    protected Device(Parcel in) {
        deviceId = in.readString();
        deviceModel = in.readString();
        name = in.readString();
        address = in.readString();
        mac = in.readString();
        did = in.readString();
        productId = in.readString();
        deviceToken = in.readString();
        manufacturer = in.readString();
        manufacturerUrl = in.readString();
        description = in.readString();
        modelDescription = in.readString();
        online = in.readByte() != 0;
        connectionType = ConnectionType.valueOf(in.readString());
        ownership = Ownership.valueOf(in.readString());
        type = in.readParcelable(DeviceType.class.getClassLoader());
        ownerInfo = (People) in.readSerializable();
        extra = (HashMap<String, Object>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceModel);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(mac);
        dest.writeString(did);
        dest.writeString(productId);
        dest.writeString(deviceToken);
        dest.writeString(manufacturer);
        dest.writeString(manufacturerUrl);
        dest.writeString(description);
        dest.writeString(modelDescription);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeString(connectionType.name());
        dest.writeString(ownership.name());
        dest.writeParcelable(type, flags);
        dest.writeSerializable(ownerInfo);
        dest.writeSerializable(extra);
    }

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getDeviceModel() { return deviceModel; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getDid() { return did; }
    public void setDid(String did) { this.did = did; }
    public String getProductId() { return productId; }
    public String getDeviceToken() { return deviceToken; }
    public void setDeviceToken(String deviceToken) { this.deviceToken = deviceToken; }
    public void setProductId(int productId) { this.productId = String.valueOf(productId); }
    public void setProductId(String productId) { this.productId = productId; }
    public static class OwnerInfo extends People { private String userId; public void setUserId(String u) { userId = u; } public String getUserId() { return userId; } }
    public String getManufacturer() { return manufacturer; }
    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
    public String getManufacturerUrl() { return manufacturerUrl; }
    public void setManufacturerUrl(String manufacturerUrl) { this.manufacturerUrl = manufacturerUrl; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getModelDescription() { return modelDescription; }
    public void setModelDescription(String modelDescription) { this.modelDescription = modelDescription; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    public ConnectionType getConnectionType() { return connectionType; }
    public void setConnectionType(ConnectionType connectionType) { this.connectionType = connectionType; }
    public Ownership getOwnership() { return ownership; }
    public void setOwnership(Ownership ownership) { this.ownership = ownership; }
    public DeviceType getType() { return type; }
    public void setType(DeviceType type) { this.type = type; }
    public People getOwnerInfo() { return ownerInfo; }
    public void setOwnerInfo(People ownerInfo) { this.ownerInfo = ownerInfo; }
    public HashMap<String, Object> getExtra() { return extra; }
    public void setExtra(HashMap<String, Object> extra) { this.extra = extra; }
    public void setExtra(java.util.Map<String, Object> extra) { this.extra = extra == null ? null : new HashMap<>(extra); }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
