/*
 * Holds the list of shareable devices, each a DeviceToFamily that is both a data holder and a
 * Parcelable, so one entry can be put in an Intent or Bundle and rebuilt on the other side through
 * CREATOR.
 */
package com.mimemex.viomidevice.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Devices the user may share, each with the family it belongs to.
 */
public class ShareableFamily implements Serializable {
    private java.util.List<DeviceToFamily> deviceList;

    public java.util.List<DeviceToFamily> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(java.util.List<DeviceToFamily> deviceList) {
        this.deviceList = deviceList;
    }

    /** A shareable device and its family; screens pass it to each other as a Parcelable extra. */
    public static class DeviceToFamily implements Parcelable {
        private String did;
        private String name;
        private String model;
        private long familyId;
        /**
         * A boxed Integer so a missing channel stays null instead of 0; the parcel code writes it
         * with writeValue so that null survives the trip.
         */
        private Integer channelCode;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public long getFamilyId() {
            return familyId;
        }

        public void setFamilyId(long familyId) {
            this.familyId = familyId;
        }

        public Integer getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(Integer channelCode) {
            this.channelCode = channelCode;
        }

        public DeviceToFamily() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them (did, name, model, familyId,
         * channelCode); adding or moving a field in one method without the other garbles every
         * field after it.
         */
        protected DeviceToFamily(Parcel in) {
            did = in.readString();
            name = in.readString();
            model = in.readString();
            familyId = in.readLong();
            // readValue gives back null when null was written, so channelCode keeps its null; the
            // class loader lets it rebuild the Integer.
            channelCode = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(did);
            dest.writeString(name);
            dest.writeString(model);
            dest.writeLong(familyId);
            dest.writeValue(channelCode);
        }

        /**
         * 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks this field up by the name CREATOR to rebuild the object, so it must stay
         * public, static and so named.
         */
        public static final Creator<DeviceToFamily> CREATOR = new Creator<DeviceToFamily>() {
            @Override
            public DeviceToFamily createFromParcel(Parcel in) {
                return new DeviceToFamily(in);
            }

            @Override
            public DeviceToFamily[] newArray(int size) {
                return new DeviceToFamily[size];
            }
        };

    }

}
