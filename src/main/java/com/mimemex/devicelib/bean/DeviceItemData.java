/*
 * Wraps one device list entry: the AbstractDevice, its room id and floor name, an optional
 * FeatureData.FeatureItem, and edit, select and margin flags. It implements Parcelable so an entry
 * can cross Android component boundaries. writeToParcel and the Parcel constructor must handle
 * fields in exactly the same order.
 */
package com.mimemex.devicelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvirel.common.abstractdevice.AbstractDevice;

public class DeviceItemData implements Parcelable {
    private boolean inEdit;
    private boolean select;
    private AbstractDevice mAbstractDevice;
    private int roomId;
    private boolean needMargin;
    private String floorName;

    private FeatureData.FeatureItem mFeature;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public boolean isInEdit() {
        return inEdit;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isNeedMargin() {
        return needMargin;
    }

    public void setNeedMargin(boolean needMargin) {
        this.needMargin = needMargin;
    }

    public AbstractDevice getAbstractDevice() {
        return mAbstractDevice;
    }

    public void setAbstractDevice(AbstractDevice abstractDevice) {
        mAbstractDevice = abstractDevice;
    }

    public FeatureData.FeatureItem getFeature() {
        return mFeature;
    }

    public void setFeature(FeatureData.FeatureItem feature) {
        mFeature = feature;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    /**
     * Leaves roomId 0, all flags false and every reference null.
     */
    public DeviceItemData() {
    }

    public DeviceItemData(int roomId, AbstractDevice abstractDevice) {
        this.roomId = roomId;
        this.mAbstractDevice = abstractDevice;
    }

    public DeviceItemData(int roomId, String floorName, AbstractDevice abstractDevice) {
        this.roomId = roomId;
        this.mAbstractDevice = abstractDevice;
        this.floorName = floorName;
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.roomId);
        dest.writeByte(this.inEdit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needMargin ? (byte) 1 : (byte) 0);
        // writeParcelable accepts null for either object and requires non-null values to implement
        // Parcelable themselves.
        dest.writeParcelable(mAbstractDevice, flags);
        dest.writeParcelable(mFeature, flags);
        dest.writeString(this.floorName);
    }

    /**
     * Reads back in the exact order written; any nonzero byte counts as true.
     */
    protected DeviceItemData(Parcel in) {
        this.roomId = in.readInt();
        this.inEdit = in.readByte() != 0;
        this.select = in.readByte() != 0;
        this.needMargin = in.readByte() != 0;
        // Each class's own loader is passed so that the class name stored in the parcel can be
        // resolved when rebuilding the nested object.
        this.mAbstractDevice = in.readParcelable(AbstractDevice.class.getClassLoader());
        this.mFeature = in.readParcelable(FeatureData.FeatureItem.class.getClassLoader());
        this.floorName = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild single instances and
     * arrays.
     */
    public static final Parcelable.Creator<DeviceItemData> CREATOR = new Parcelable.Creator<DeviceItemData>() {
        @Override
        public DeviceItemData createFromParcel(Parcel source) {
            return new DeviceItemData(source);
        }

        @Override
        public DeviceItemData[] newArray(int size) {
            return new DeviceItemData[size];
        }
    };
}
