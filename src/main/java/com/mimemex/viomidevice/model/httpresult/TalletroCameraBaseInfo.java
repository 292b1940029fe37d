/*
 * Carries a camera's network-setup result as a Parcelable: callers fill the public fields,
 * writeToParcel flattens them, and CREATOR rebuilds an instance through the protected Parcel
 * constructor. Writer and reader must keep the same field order, and status holds one of the
 * STATUS_* codes.
 */
package com.mimemex.viomidevice.model.httpresult;

import android.os.Parcel;
import android.os.Parcelable;

public class TalletroCameraBaseInfo implements Parcelable {
    /**
     * Values for status: 0 means not connected, 1 connected, and 2 to 5 name the kind of failure.
     */
    public static final int STATUS_NOT_CONNECT = 0;
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_PASSWORD_ERROR = 2;
    public static final int STATUS_SSID_ERROR = 3;
    public static final int STATUS_DHCP_ERROR = 4;
    public static final int STATUS_OTHER_ERROR = 5;

    public String ssid;
    //设备是否配网成功
    public int status;
    public String suid;//设备id
    public String spassword;//密码
    public String deviceDomain;//内网域名
    public String sipDomain;//外网域名

    /**
     * Reads in exactly the order writeToParcel writes: deviceDomain, sipDomain, spassword, suid,
     * ssid, then status. Swapping any two strings would silently mix up their values.
     */
    protected TalletroCameraBaseInfo(Parcel in) {
        deviceDomain = in.readString();
        sipDomain = in.readString();
        spassword = in.readString();
        suid = in.readString();
        ssid = in.readString();
        status = in.readInt();
    }

    public static final Creator<TalletroCameraBaseInfo> CREATOR = new Creator<TalletroCameraBaseInfo>() {
        @Override
        public TalletroCameraBaseInfo createFromParcel(Parcel in) {
            return new TalletroCameraBaseInfo(in);
        }

        @Override
        public TalletroCameraBaseInfo[] newArray(int size) {
            return new TalletroCameraBaseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceDomain);
        dest.writeString(sipDomain);
        dest.writeString(spassword);
        dest.writeString(suid);
        dest.writeString(ssid);
        dest.writeInt(status);
    }

    @Override
    public String toString() {
        return "deviceDomain=" + deviceDomain + ",sipDomain=" + sipDomain + ",spassword=" + spassword + ",suid=" + suid + ",ssid=" + ssid + ",status=" + status;
    }
}
