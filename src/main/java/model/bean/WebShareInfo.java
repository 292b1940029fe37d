/*
 * Parcelable share data: title, message, url and icon url, written and read in that same order so
 * the parcel round-trips.
 */
package model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中分享的HTML信息数据实体
 */

public class WebShareInfo implements Parcelable {

    public String title;
    public String message;
    public String url;
    public String iconUrl;

    public WebShareInfo() {
    }

    /**
     * Public, unlike the protected Parcel constructors of ReportPost and UserInfo. It must read in
     * exactly the order writeToParcel writes.
     */
    public WebShareInfo(Parcel in) {
        title = in.readString();
        message = in.readString();
        url = in.readString();
        iconUrl = in.readString();
    }

    /**
     * Used by Android to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<WebShareInfo> CREATOR = new Creator<WebShareInfo>() {
        @Override
        public WebShareInfo createFromParcel(Parcel in) {
            return new WebShareInfo(in);
        }

        @Override
        public WebShareInfo[] newArray(int size) {
            return new WebShareInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(message);
        parcel.writeString(url);
        parcel.writeString(iconUrl);
    }
}
