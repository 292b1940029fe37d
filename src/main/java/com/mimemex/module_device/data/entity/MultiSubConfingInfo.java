/*
 * Holds a device's batch-binding record: a status string, creation time and date, and three ZigBee
 * gateway lists for candidates, successes and failures. It implements Parcelable so it can be
 * passed between Android components. writeToParcel and the Parcel constructor must handle fields
 * in the same order, and the gateway lists are rebuilt through ZigBeeGateway.CREATOR.
 */
package com.mimemex.module_device.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MultiSubConfingInfo implements Parcelable {
    /**
     * Values expected in status. setStatus stores any string without checking it against these.
     */
    public static final String STATUS_NONE = "NO_OPERATION";
    public static final String STATUS_START = "START";
    public static final String STATUS_FINISH = "FINISH";

    private String did;
    private String status;
    private String createdTime;
    private String createdDate;
    /**
     * 支持一键绑定的网关列表
     */
    private List<ZigBeeGateway> bindings;
    /**
     * 成功绑定的列表
     */
    private List<ZigBeeGateway> bindSuccesses;
    /**
     * 绑定失败的列表
     */
    private List<ZigBeeGateway> bindFailures;

    public MultiSubConfingInfo() {
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ZigBeeGateway> getBindings() {
        return bindings;
    }

    public void setBindings(List<ZigBeeGateway> bindings) {
        this.bindings = bindings;
    }

    public List<ZigBeeGateway> getBindSuccesses() {
        return bindSuccesses;
    }

    public void setBindSuccesses(List<ZigBeeGateway> bindSuccesses) {
        this.bindSuccesses = bindSuccesses;
    }

    public List<ZigBeeGateway> getBindFailures() {
        return bindFailures;
    }

    public void setBindFailures(List<ZigBeeGateway> bindFailures) {
        this.bindFailures = bindFailures;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is did, status, createdTime, createdDate, then the three lists. The Parcel
        // constructor reads in exactly this order, so reordering either side shifts every later
        // field.
        dest.writeString(this.did);
        dest.writeString(this.status);
        dest.writeString(this.createdTime);
        dest.writeString(this.createdDate);
        // writeTypedList marks a null list with length -1, and createTypedArrayList turns that
        // back into null, so an unset list stays null after the round trip.
        dest.writeTypedList(this.bindings);
        dest.writeTypedList(this.bindSuccesses);
        dest.writeTypedList(this.bindFailures);
    }

    protected MultiSubConfingInfo(Parcel in) {
        this.did = in.readString();
        this.status = in.readString();
        this.createdTime = in.readString();
        this.createdDate = in.readString();
        this.bindings = in.createTypedArrayList(ZigBeeGateway.CREATOR);
        this.bindSuccesses = in.createTypedArrayList(ZigBeeGateway.CREATOR);
        this.bindFailures = in.createTypedArrayList(ZigBeeGateway.CREATOR);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<MultiSubConfingInfo> CREATOR = new Creator<MultiSubConfingInfo>() {
        @Override
        public MultiSubConfingInfo createFromParcel(Parcel source) {
            return new MultiSubConfingInfo(source);
        }

        @Override
        public MultiSubConfingInfo[] newArray(int size) {
            return new MultiSubConfingInfo[size];
        }
    };
}
