/*
 * Carries user and device data for reporting and can pass between Android components as a
 * Parcelable. loginType holds one of the LOGIN_TYPE constants, and the other public fields are
 * filled directly, as packWechat does. The Parcel constructor and writeToParcel must keep the same
 * field order and types, because a Parcel is read back strictly in the order it was written.
 */
package model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 数据上报与更新
 */

public class ReportPost implements Parcelable {

    /**
     * Values stored in loginType; for example, packWechat sets 3.
     */
    public static final int LOGIN_TYPE_MIMEMEX = 1;
    public static final int LOGIN_TYPE_XIAOMI = 2;
    public static final int LOGIN_TYPE_WECHAT = 3;

    public int loginType;

    public String mid;
    public String openId;
    public String mobile;

    public String unionid;
    public String nickname;

    public String imei;
    public String model; // 手机型号
    public String systemVersion;
    public String appVersion;

    public String mac;
    public String screenResolution;

    public String headImg;
    public String province;
    public String city;
    public String nation;

    public int gender; //0=保密，1=男，2=女
    public String longtitude;
    public String latitude;
    public String email; //邮箱


    /**
     * Leaves strings null and ints zero so callers can fill the fields directly.
     */
    public ReportPost() {

    }

    //parcelable
    protected ReportPost(Parcel in) {
        //读的顺序必须和写的顺序一致
        nickname = in.readString();
        // readInt must match the writeInt at this position; reading the slot as a string would
        // shift every later field.
        loginType = in.readInt();
        openId = in.readString();
        mid = in.readString();
        mobile = in.readString();
        imei = in.readString();
        model = in.readString();
        systemVersion = in.readString();
        appVersion = in.readString();
        mac = in.readString();
        screenResolution = in.readString();
        province = in.readString();
        city = in.readString();
        nation = in.readString();

        headImg = in.readString();
        gender = in.readInt();
        longtitude = in.readString();
        latitude = in.readString();
        email = in.readString();
    }

    /**
     * Android unmarshalling finds this public static CREATOR field by name to rebuild single
     * instances and arrays.
     */
    public static final Creator<ReportPost> CREATOR = new Creator<ReportPost>() {
        @Override
        public ReportPost createFromParcel(Parcel in) {
            return new ReportPost(in);
        }

        @Override
        public ReportPost[] newArray(int size) {
            return new ReportPost[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //写入的顺序必须和读的顺序一致
        dest.writeString(nickname);
        dest.writeInt(loginType);
        dest.writeString(openId);
        dest.writeString(mid);
        dest.writeString(mobile);
        dest.writeString(imei);
        dest.writeString(model);
        dest.writeString(systemVersion);
        dest.writeString(appVersion);
        dest.writeString(mac);
        dest.writeString(screenResolution);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(nation);

        dest.writeString(headImg);
        // gender is written as an int between string fields, matching the readInt at the same
        // position in the constructor.
        dest.writeInt(gender);
        dest.writeString(longtitude);
        dest.writeString(latitude);
        dest.writeString(email);
    }
    //end parcelable
}
