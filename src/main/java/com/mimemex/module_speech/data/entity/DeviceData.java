/*
 * Parcelable value object describing one device row: display text and images, online, unbind and
 * skill flags, floor and room, a device instance and a list of unify infos. The adapters read its
 * flags to set visibility and alpha. CREATOR rebuilds it through the Parcel constructor, which
 * must read every field in the same order writeToParcel writes it. Setters have no checks, so any
 * field may be null or zero.
 */
package com.mimemex.module_speech.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.UnifyInfo;

import java.util.List;

public class DeviceData implements Parcelable {
    private String name;
    private String description; //设备描述
    private String imgUrl;
    private boolean isOnline; //是否在线
    /**
     * Written with writeParcelable; a null instance survives the round trip as null.
     */
    private AbstractDevice mAbstractDevice; //设备实例
    private String deviceId;
    /**
     * Holds a drawable resource id, as the annotation marks; 0 when never set.
     */
    @DrawableRes
    private int localImgUrl;
    private boolean canDel; //是否支持删除
    private String model; //型号
    private int typeId; //类型ID
    private int skillId;
    private boolean isNew;
    private int total;
    private boolean canPlay;
    /**
     * These three defaults apply only to the no-arg constructor; the Parcel constructor overwrites
     * each with the written byte.
     */
    private boolean unBind = false;
    private boolean hasSkill = true;
    private boolean hasDescription = true;
    private boolean needFeedback = false; //是否需要语音反馈
    private String floorName; //楼层
    private String roomName; //房间
    private List<UnifyInfo> unifyInfos;

    public DeviceData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not declaration order:
     * deviceId comes after hasDescription, for example. Adding a field means adding it at the same
     * spot in both methods, or every later read picks up the wrong bytes.
     */
    protected DeviceData(Parcel in) {
        name = in.readString();
        description = in.readString();
        imgUrl = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        isOnline = in.readByte() != 0;
        // The class loader of AbstractDevice is passed so the concrete device class can be found
        // when unparcelling.
        mAbstractDevice = in.readParcelable(AbstractDevice.class.getClassLoader());
        localImgUrl = in.readInt();
        canDel = in.readByte() != 0;
        model = in.readString();
        typeId = in.readInt();
        skillId = in.readInt();
        isNew = in.readByte() != 0;
        total = in.readInt();
        canPlay = in.readByte() != 0;
        unBind = in.readByte() != 0;
        hasSkill = in.readByte() != 0;
        hasDescription = in.readByte() != 0;
        deviceId = in.readString();
        needFeedback = in.readByte() != 0;
        floorName = in.readString();
        roomName = in.readString();
        // A list written as null comes back null, and an empty list comes back as a new empty
        // ArrayList.
        unifyInfos = in.createTypedArrayList(UnifyInfo.CREATOR);
    }

    /**
     * Needed by Parcel readers to rebuild instances; newArray only allocates empty slots.
     */
    public static final Creator<DeviceData> CREATOR = new Creator<DeviceData>() {
        @Override
        public DeviceData createFromParcel(Parcel in) {
            return new DeviceData(in);
        }

        @Override
        public DeviceData[] newArray(int size) {
            return new DeviceData[size];
        }
    };

    /**
     * Defaults to true; when false, the task adapter hides the description text.
     */
    public boolean isHasDescription() {
        return hasDescription;
    }

    public void setHasDescription(boolean hasDescription) {
        this.hasDescription = hasDescription;
    }

    /**
     * Defaults to true; when false, the task adapter hides the row's right arrow.
     */
    public boolean isHasSkill() {
        return hasSkill;
    }

    public void setHasSkill(boolean hasSkill) {
        this.hasSkill = hasSkill;
    }

    /**
     * When true, the task adapter dims an offline row to 0.4 alpha, hides its arrow and shows the
     * unbound label.
     */
    public boolean isUnBind() {
        return unBind;
    }

    public void setUnBind(boolean unBind) {
        this.unBind = unBind;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Drives the new badge in the customize adapter.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public int getLocalImgUrl() {
        return localImgUrl;
    }

    public void setLocalImgUrl(int localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public AbstractDevice getAbstractDevice() {
        return mAbstractDevice;
    }

    public void setAbstractDevice(AbstractDevice abstractDevice) {
        mAbstractDevice = abstractDevice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isNeedFeedback() {
        return needFeedback;
    }

    public void setNeedFeedback(boolean needFeedback) {
        this.needFeedback = needFeedback;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Null or empty hides the unify block in the customize adapter; otherwise the nicknames are
     * joined there.
     */
    public List<UnifyInfo> getUnifyInfos() {
        return unifyInfos;
    }

    public void setUnifyInfos(List<UnifyInfo> unifyInfos) {
        this.unifyInfos = unifyInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are passed on to the nested device so its own write sees the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(imgUrl);
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeParcelable(mAbstractDevice, flags);
        dest.writeInt(localImgUrl);
        dest.writeByte((byte) (canDel ? 1 : 0));
        dest.writeString(model);
        dest.writeInt(typeId);
        dest.writeInt(skillId);
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeInt(total);
        dest.writeByte((byte) (canPlay ? 1 : 0));
        dest.writeByte((byte) (unBind ? 1 : 0));
        dest.writeByte((byte) (hasSkill ? 1 : 0));
        dest.writeByte((byte) (hasDescription ? 1 : 0));
        dest.writeString(deviceId);
        dest.writeByte((byte) (needFeedback ? 1 : 0));
        dest.writeString(floorName);
        dest.writeString(roomName);
        dest.writeTypedList(unifyInfos);
    }
}
