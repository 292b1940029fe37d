/*
 * Carries a nick name, a user name and a numeric unifyId between Android components through
 * Parcelable. writeToParcel writes nickName, unifyId and userName in that order, and the Parcel
 * constructor reads them back in the same order. The two orders must stay matched, or fields will
 * be misread.
 */
package com.mimemex.devicelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UnifyInfo implements Parcelable {
    private String nickName;
    private long unifyId;
    private String userName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getUnifyId() {
        return unifyId;
    }

    public void setUnifyId(long unifyId) {
        this.unifyId = unifyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * The class's only constructor, called by CREATOR; there is no no-arg form.
     */
    public UnifyInfo(Parcel in) {
        nickName = in.readString();
        unifyId = in.readLong();
        userName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickName);
        dest.writeLong(this.unifyId);
        dest.writeString(this.userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable uses this to rebuild instances. newArray returns an array of nulls of the given
     * size.
     */
    public static final Creator<UnifyInfo> CREATOR = new Creator<UnifyInfo>() {
        @Override
        public UnifyInfo createFromParcel(Parcel in) {
            return new UnifyInfo(in);
        }

        @Override
        public UnifyInfo[] newArray(int size) {
            return new UnifyInfo[size];
        }
    };

}
