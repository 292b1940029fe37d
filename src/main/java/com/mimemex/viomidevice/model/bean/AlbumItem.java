/*
 * Describes one media entry for a list view, such as its title, file path, duration, size, time
 * and selection state, and passes between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor move every field in one fixed order, so a new field must be added at the
 * same place in both.
 */
package com.mimemex.viomidevice.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumItem implements Parcelable {
    public String title;
    public String name;
    public String filePath;
    public int duration;
    public int type;
    public long size;
    public long time;
    public String formatedTime;
    public int viewType;
    public boolean selected;
    public boolean editable;
    public int nPlaybackID;

    /**
     * Empty constructor for building an item field by field, since every field is public.
     */
    public AlbumItem() {
    }

    protected AlbumItem(Parcel in) {
        title = in.readString();
        name = in.readString();
        filePath = in.readString();
        duration = in.readInt();
        type = in.readInt();
        size = in.readLong();
        time = in.readLong();
        formatedTime = in.readString();
        viewType = in.readInt();
        // Booleans travel as one byte each, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        selected = in.readByte() != 0;
        editable = in.readByte() != 0;
        nPlaybackID = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(name);
        parcel.writeString(filePath);
        parcel.writeInt(duration);
        parcel.writeInt(type);
        parcel.writeLong(size);
        parcel.writeLong(time);
        parcel.writeString(formatedTime);
        parcel.writeInt(viewType);
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeByte((byte) (editable ? 1 : 0));
        parcel.writeInt(nPlaybackID);
    }

    public static final Parcelable.Creator<AlbumItem> CREATOR = new Parcelable.Creator<AlbumItem>() {
        @Override
        public AlbumItem createFromParcel(Parcel in) {
            return new AlbumItem(in);
        }

        @Override
        public AlbumItem[] newArray(int size) {
            return new AlbumItem[size];
        }
    };
}
