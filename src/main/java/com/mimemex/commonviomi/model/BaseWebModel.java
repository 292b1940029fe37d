/*
 * Parcelable set of options for opening a generic web page. The Parcel constructor and
 * writeToParcel must handle the fields in the same order: name, url, then four one-byte flags.
 */
package com.mimemex.commonviomi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打开通用 H5 页面的参数
 */
public class BaseWebModel implements Parcelable {
    /**
     * 标题
     */
    public String name;
    /**
     * 页面地址
     */
    public String url;
    /**
     * 是否显示标题栏右侧图标
     */
    public boolean isVisible;
    /**
     * 全屏（不显示原生标题栏）
     */
    public boolean isFullScreen;
    /**
     * 返回键交给 H5 处理
     */
    public boolean webHandleBack;
    /**
     * 是否为家庭地图 H5
     */
    public boolean isHomeMap;

    public BaseWebModel() {
    }

    protected BaseWebModel(Parcel in) {
        name = in.readString();
        url = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        isVisible = in.readByte() != 0;
        isFullScreen = in.readByte() != 0;
        webHandleBack = in.readByte() != 0;
        isHomeMap = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly. A new field has to go at the same
        // position in both.
        dest.writeString(name);
        dest.writeString(url);
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeByte((byte) (isFullScreen ? 1 : 0));
        dest.writeByte((byte) (webHandleBack ? 1 : 0));
        dest.writeByte((byte) (isHomeMap ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means none of the fields are file descriptors.
        return 0;
    }

    public static final Creator<BaseWebModel> CREATOR = new Creator<BaseWebModel>() {
        @Override
        public BaseWebModel createFromParcel(Parcel in) {
            return new BaseWebModel(in);
        }

        @Override
        public BaseWebModel[] newArray(int size) {
            return new BaseWebModel[size];
        }
    };
}
