/*
 * Carries one condition of a smart scene across Android Parcels: a device, gateway, endpoint,
 * event and display names, and a conditionType telling an action from a trigger. The Parcel
 * constructor and writeToParcel move the ten fields in one fixed order, and CREATOR lets Android
 * rebuild instances from a Parcel.
 */
package com.mimemex.viomidevice.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 智能场景条件
 */
public class SmartSceneCondition implements Parcelable {

    /**
     * 行为实体
     */
    public static final int CONDITION_TYPE_ACTION = 1;
    /**
     * 触发实体
     */
    public static final int CONDITION_TYPE_TRIGGER = 2;
    /**设备ID*/
    public String did;
    public String gwId;
    /**动作编号*/
    public int endpoint;
    public String type;
    /**事件ID */
    public String condition;
    /**触发的事件*/
    public String parameter;
    /**触发名称*/
    public String conditionName;
    /**设备名*/
    public String deviceName;
    /**条件类型, 触发或者动作*/
    public int conditionType;
    public String channel;

    public SmartSceneCondition() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; a Parcel stores no field names, so swapping
     * two reads of the same type silently assigns values to the wrong fields.
     */
    protected SmartSceneCondition(Parcel in) {
        did = in.readString();
        gwId = in.readString();
        endpoint = in.readInt();
        type = in.readString();
        condition = in.readString();
        parameter = in.readString();
        conditionName = in.readString();
        deviceName = in.readString();
        conditionType = in.readInt();
        channel = in.readString();
    }

    public static final Creator<SmartSceneCondition> CREATOR = new Creator<SmartSceneCondition>() {
        @Override
        public SmartSceneCondition createFromParcel(Parcel in) {
            return new SmartSceneCondition(in);
        }

        @Override
        public SmartSceneCondition[] newArray(int size) {
            return new SmartSceneCondition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means adding a write here and a read at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeString(gwId);
        dest.writeInt(endpoint);
        dest.writeString(type);
        dest.writeString(condition);
        dest.writeString(parameter);
        dest.writeString(conditionName);
        dest.writeString(deviceName);
        dest.writeInt(conditionType);
        dest.writeString(channel);
    }
}
