/*
 * Pairs a CommonDevice with its network-configuration progress: a state string, an error message
 * for failures and a retry flag. The CONFIG_STATE_* strings name the possible steps. They are
 * instance fields, so each object carries its own copy. Parceling carries only commonDevice,
 * errorCode and configState, written and read in that order. isInRetry is not written, so a
 * rebuilt instance has it false.
 */
package com.mimemex.commondevice.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 配网设备类，记录设备的配网状态
 */
public class ConfigDevice implements Parcelable {

    public String CONFIG_STATE_IDLE = "idle";//初始状态
    public String CONFIG_STATE_WATING = "waiting";//连接ap等待配网状态
    public String CONFIG_STATE_IN_CONFIG = "in_config";//配网中状态
    public String CONFIG_STATE_SUCCESS = "success";//配网成功状态
    public String CONFIG_STATE_NO_SEARCH = "no_search";//配网中，但未搜索到该设备
    public String CONFIG_STATE_ON_CONNECT = "on_connect";//配网中，已找到该设备，正在连接
    public String CONFIG_STATE_DISCONNECT = "disconnect";//配网中，连接设备失败
    public String CONFIG_STATE_ON_BIND = "on_bind";//配网中，已连接上，加入绑定流程中
    public String CONFIG_STATE_UNBIND = "unbind";//配网中，已添加到绑定列表，但未绑定
    public String CONFIG_STATE_ON_REGIST = "on_regist";//配网中，绑定设备，正在走注册流程
    public String CONFIG_STATE_TIME_OUT = "timeout";//配网超时
    public String CONFIG_STATE_FAILED = "failed";//配网失败
    public String CONFIG_STATE_OTHER = "other";//未知原因失败

    /**
     * Shared by reference with the caller; this class never copies it.
     */
    public CommonDevice commonDevice;
    public String errorCode;//配网失败时，错误信息
    public String configState;//配网状态
    public boolean isInRetry = false;

    /**
     * Reads in the same order writeToParcel writes: commonDevice, errorCode, configState.
     */
    protected ConfigDevice(Parcel in) {
        commonDevice = in.readParcelable(CommonDevice.class.getClassLoader());
        errorCode = in.readString();
        configState = in.readString();
    }

    public static final Creator<ConfigDevice> CREATOR = new Creator<ConfigDevice>() {
        @Override
        public ConfigDevice createFromParcel(Parcel in) {
            return new ConfigDevice(in);
        }

        @Override
        public ConfigDevice[] newArray(int size) {
            return new ConfigDevice[size];
        }
    };




    /**
     * errorCode and configState start null until the caller sets them.
     */
    public ConfigDevice(CommonDevice commonDevice) {
        this.commonDevice = commonDevice;
    }


    @Override
    public String toString() {
        return "CommonDevice{" +
                "commonDevice=" + commonDevice +
                ", errorCode=" + errorCode +
                ", configState=" + configState +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(commonDevice, flags);
        dest.writeString(errorCode);
        dest.writeString(configState);
    }

    /**
     * Refills this instance in place and leaves isInRetry as it was.
     */
    public void readFromParcel(Parcel source) {
        commonDevice = source.readParcelable(CommonDevice.class.getClassLoader());
        errorCode = source.readString();
        configState = source.readString();
    }
}
