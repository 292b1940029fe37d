/*
 * Parcelable record of a device that has just been added, with plain getters and setters. The
 * Parcel constructor and writeToParcel must agree on field order and type, because a Parcel
 * carries no field names. channel is the only field with a non-zero default, -1. toString prints
 * only a subset of the fields.
 */
package com.mimemex.commonviomi.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 配网/添加成功的设备信息（分配房间、上报 sku 等使用）
 */
public class ConfigModel implements Parcelable {
    private String model;
    private String mac;
    private String did;
    /**
     * 产品名
     */
    private String proName;
    /**
     * 产品图片
     */
    private String image;
    private String room;
    private long roomId;
    private int connectType;
    private long skuId;
    /**
     * 渠道，-1 表示未知
     */
    private int channel = -1;
    /**
     * 设备已在云端（已配网）
     */
    private boolean hasNet;
    /**
     * 设备平台类型（ChannelType.type）
     */
    private int channelType;
    /**
     * 第三方设备（如扫码添加的摄像机）
     */
    private boolean thirdDevice;

    /**
     * Leaves strings null, numbers 0 and flags false, except channel, which stays at -1.
     */
    public ConfigModel() {
    }

    /**
     * Sets only the three ids. Every other field keeps its default, including channel at -1.
     */
    public ConfigModel(String model, String mac, String did) {
        this.model = model;
        this.mac = mac;
        this.did = did;
    }

    /**
     * Reads in write order: six strings, long roomId, int connectType, long skuId, int channel, a
     * hasNet byte, int channelType and a thirdDevice byte. Changing the order or the type of any
     * one field shifts every field read after it.
     */
    protected ConfigModel(Parcel in) {
        model = in.readString();
        mac = in.readString();
        did = in.readString();
        proName = in.readString();
        image = in.readString();
        room = in.readString();
        roomId = in.readLong();
        connectType = in.readInt();
        skuId = in.readLong();
        // Replaces the -1 default with whatever value was written, so -1 comes back only if -1 was
        // sent.
        channel = in.readInt();
        // One byte per boolean. Any non-zero value reads back as true.
        hasNet = in.readByte() != 0;
        channelType = in.readInt();
        thirdDevice = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order and use the same types as the Parcel constructor above.
        dest.writeString(model);
        dest.writeString(mac);
        dest.writeString(did);
        dest.writeString(proName);
        dest.writeString(image);
        dest.writeString(room);
        dest.writeLong(roomId);
        dest.writeInt(connectType);
        dest.writeLong(skuId);
        dest.writeInt(channel);
        dest.writeByte((byte) (hasNet ? 1 : 0));
        // channelType is an int written between two bytes. If it were written as a byte,
        // thirdDevice would be read from the wrong position.
        dest.writeInt(channelType);
        dest.writeByte((byte) (thirdDevice ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means none of the fields are file descriptors.
        return 0;
    }

    public static final Creator<ConfigModel> CREATOR = new Creator<ConfigModel>() {
        @Override
        public ConfigModel createFromParcel(Parcel in) {
            return new ConfigModel(in);
        }

        @Override
        public ConfigModel[] newArray(int size) {
            return new ConfigModel[size];
        }
    };

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean getHasNet() {
        return hasNet;
    }

    public void setHasNet(boolean hasNet) {
        this.hasNet = hasNet;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public boolean getThirdDevice() {
        return thirdDevice;
    }

    public void setThirdDevice(boolean thirdDevice) {
        this.thirdDevice = thirdDevice;
    }

    @Override
    public String toString() {
        // Leaves out image, skuId, channel, hasNet, channelType and thirdDevice. Null strings
        // print as 'null' inside the quotes.
        return "ConfigModel{model='" + model + "', mac='" + mac + "', did='" + did + "', proName='" + proName
                + "', room='" + room + "', roomId=" + roomId + ", connectType=" + connectType + '}';
    }
}
