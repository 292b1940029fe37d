/*
 * Describes one IoT device model: ids, names, catalog, connection and channel types, status,
 * product id, editor, images and voice words, plus support and newName strings. It can travel
 * either by Java serialization or as an Android Parcel. writeToParcel writes the 18 fields in a
 * fixed order. The Parcel constructor, reached through CREATOR, and readFromParcel, which refills
 * an existing instance, both read them back in that same order.
 */
package com.mimemex.devicelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class IotModel implements Serializable, Parcelable {

    /**
     * Fixed version for Java serialization; changing it makes previously serialized instances fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3118856617143470522L;
    private int id;
    private String modelName;
    private String modelDesc;
    private String catalogName;
    private int connectType;
    private String productName;
    private int status;
    private int channelType;
    private String pid;
    private String editedBy;
    private long editedTime;
    private int catalogId;
    private String cardLink;
    private String normalImg;
    private String voiceRecognizeWord;
    private String deviceSubtype;

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    /**
     * Declared after its accessors but is an ordinary instance field. It is the last value written
     * to and read from a Parcel.
     */
    private String newName;

    public String getVoiceRecognizeWord() {
        return voiceRecognizeWord;
    }

    public void setVoiceRecognizeWord(String voiceRecognizeWord) {
        this.voiceRecognizeWord = voiceRecognizeWord;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelDesc() {
        return modelDesc;
    }

    public void setModelDesc(String modelDesc) {
        this.modelDesc = modelDesc;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getEditedBy() {
        return editedBy;
    }

    public void setEditedBy(String editedBy) {
        this.editedBy = editedBy;
    }

    public long getEditedTime() {
        return editedTime;
    }

    public void setEditedTime(long editedTime) {
        this.editedTime = editedTime;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getCardLink() {
        return cardLink;
    }

    public void setCardLink(String cardLink) {
        this.cardLink = cardLink;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public String getDeviceSubtype() {
        return deviceSubtype;
    }

    public void setDeviceSubtype(String deviceSubtype) {
        this.deviceSubtype = deviceSubtype;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    /**
     * Also declared below its accessors; in the parcel it sits between deviceSubtype and newName.
     */
    private String support;

    @Override
    public String toString() {
        return "IotModel{" +
                "id=" + id +
                ", modelName='" + modelName + '\'' +
                ", modelDesc='" + modelDesc + '\'' +
                ", catalogName='" + catalogName + '\'' +
                ", connectType=" + connectType +
                ", productName='" + productName + '\'' +
                ", status=" + status +
                ", channelType=" + channelType +
                ", pid='" + pid + '\'' +
                ", editedBy='" + editedBy + '\'' +
                ", editedTime=" + editedTime +
                ", catalogId=" + catalogId +
                ", cardLink='" + cardLink + '\'' +
                ", normalImg='" + normalImg + '\'' +
                ", voiceRecognizeWord='" + voiceRecognizeWord + '\'' +
                ", deviceSubtype='" + deviceSubtype + '\'' +
                ", support='" + support + '\'' +
                ", newName='" + newName + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence of writes is the wire format: each read on the other side takes the next
        // value. Reordering, adding or removing a line here without the same change in both
        // readers shifts every later field.
        dest.writeInt(this.id);
        dest.writeString(this.modelName);
        dest.writeString(this.modelDesc);
        dest.writeString(this.catalogName);
        dest.writeInt(this.connectType);
        dest.writeString(this.productName);
        dest.writeInt(this.status);
        dest.writeInt(this.channelType);
        dest.writeString(this.pid);
        dest.writeString(this.editedBy);
        // editedTime is the only long field and is written with writeLong. Reading it with readInt
        // would throw off every field after it.
        dest.writeLong(this.editedTime);
        dest.writeInt(this.catalogId);
        dest.writeString(this.cardLink);
        dest.writeString(this.normalImg);
        dest.writeString(this.voiceRecognizeWord);
        dest.writeString(this.deviceSubtype);
        dest.writeString(this.support);
        dest.writeString(this.newName);
    }

    /**
     * Overwrites every parcelled field of an object the caller already holds. The parameter,
     * though named dest, is the source being read. It must stay in step with writeToParcel and the
     * Parcel constructor.
     */
    public void readFromParcel(Parcel dest) {
        this.id = dest.readInt();
        this.modelName = dest.readString();
        this.modelDesc = dest.readString();
        this.catalogName = dest.readString();
        this.connectType = dest.readInt();
        this.productName = dest.readString();
        this.status = dest.readInt();
        this.channelType = dest.readInt();
        this.pid = dest.readString();
        this.editedBy = dest.readString();
        this.editedTime = dest.readLong();
        this.catalogId = dest.readInt();
        this.cardLink = dest.readString();
        this.normalImg = dest.readString();
        this.voiceRecognizeWord = dest.readString();
        this.deviceSubtype = dest.readString();
        this.support = dest.readString();
        this.newName = dest.readString();
    }

    /**
     * Leaves every int and long at 0 and every String null until set.
     */
    public IotModel() {
    }

    /**
     * Called by CREATOR.createFromParcel. It reads the same 18 fields in the same order as
     * readFromParcel, so any field change has to be made in three places.
     */
    protected IotModel(Parcel in) {
        this.id = in.readInt();
        this.modelName = in.readString();
        this.modelDesc = in.readString();
        this.catalogName = in.readString();
        this.connectType = in.readInt();
        this.productName = in.readString();
        this.status = in.readInt();
        this.channelType = in.readInt();
        this.pid = in.readString();
        this.editedBy = in.readString();
        this.editedTime = in.readLong();
        this.catalogId = in.readInt();
        this.cardLink = in.readString();
        this.normalImg = in.readString();
        this.voiceRecognizeWord = in.readString();
        this.deviceSubtype = in.readString();
        this.support = in.readString();
        this.newName = in.readString();
    }

    /**
     * Android's Parcelable contract requires a public static field named CREATOR. newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<IotModel> CREATOR = new Parcelable.Creator<IotModel>() {
        @Override
        public IotModel createFromParcel(Parcel source) {
            return new IotModel(source);
        }

        @Override
        public IotModel[] newArray(int size) {
            return new IotModel[size];
        }
    };
}
