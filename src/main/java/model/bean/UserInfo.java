/*
 * Parcelable account summary passed between Android components. The Parcel constructor reads in
 * the same order writeToParcel writes: userid as a long, then nickname, icon and account as
 * strings.
 */
package model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    public long userid;
    public String nickname;
    public String icon;
    public String account;

    public UserInfo() {
    }

    /**
     * Arguments come as nickname, then account, then icon, which differs from the field order;
     * swapping them silently stores the wrong strings.
     */
    public UserInfo(long userid, String nickname, String account, String icon) {
        this.userid=userid;
        this.nickname = nickname;
        this.icon = icon;
        this.account=account;
    }

    //parcelable
    protected UserInfo(Parcel in) {
        //读的顺序必须和写的顺序一致
        userid = in.readLong();
        nickname = in.readString();
        icon = in.readString();
        account = in.readString();
    }

    /**
     * Looked up by name during unmarshalling to build single instances and arrays.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userid);
        dest.writeString(nickname);
        dest.writeString(icon);
        dest.writeString(account);
    }
    //end parcelable
}
