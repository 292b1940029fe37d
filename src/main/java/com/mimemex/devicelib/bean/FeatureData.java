/*
 * Carries a device's list of feature states across Android Parcels. FeatureData pairs a device id
 * with a list of FeatureItem, and each FeatureItem holds one feature's key, running state, control
 * flag, texts, a remaining-time value and a bubble flag. Both classes write their fields in a
 * fixed order and read them back in that same order through their Parcel constructors, which the
 * static CREATOR objects call. FeatureItem also defines clone, equals and hashCode, where equality
 * looks at only some of its fields.
 */
package com.mimemex.devicelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimemex.devicelib.utils.VLog;

import java.util.List;

public class FeatureData implements Parcelable {

    private String did;
    private List<FeatureItem> featureList;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public List<FeatureItem> getFeatureList() {
        return featureList;
    }

    public void setFeatureList(List<FeatureItem> featureList) {
        this.featureList = featureList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.did);
        // writeTypedList writes each element through its own writeToParcel, and the matching read
        // uses FeatureItem.CREATOR, so the list must hold FeatureItem objects only. A null list is
        // written as a marker and read back as null.
        dest.writeTypedList(this.featureList);
    }

    public FeatureData() {
    }

    protected FeatureData(Parcel in) {
        this.did = in.readString();
        // Reads must mirror writeToParcel exactly: the string first, then the typed list. Swapping
        // them would misread the parcel.
        this.featureList = in.createTypedArrayList(FeatureItem.CREATOR);
    }

    public static final Parcelable.Creator<FeatureData> CREATOR = new Parcelable.Creator<FeatureData>() {
        @Override
        public FeatureData createFromParcel(Parcel source) {
            return new FeatureData(source);
        }

        @Override
        public FeatureData[] newArray(int size) {
            return new FeatureData[size];
        }
    };

    public static class FeatureItem implements Parcelable, Cloneable {
        private String featureKey;        //个人特色功能类型
        private int featureRunningState;// 运行状态 0:关闭 1:开启
        private String featureRunningStateName; // 运行状态描述
        private int needControl;          //是否需要控制 0:不需要 1:需要
        private String featureTips;       //运行描述
        private String controlKey;        //控制按钮名称
        private String controlName;
        /**
         * Starts at -1 until set. It is read and written through getRemainTime and setRemainTime
         * rather than through accessors named after the field.
         */
        private long cleanTime = -1;
        private boolean showBubble; // 卡片气泡提示

        public boolean needControl() {
            // Only 1 means control is needed; 0 or any other value gives false.
            return needControl == 1;
        }

        public boolean running() {
            // Same rule for the running state: 1 is running, and anything else, e.g. 0 or 2, is
            // not.
            return featureRunningState == 1;
        }

        public String getFeatureKey() {
            return featureKey;
        }

        public void setFeatureKey(String featureKey) {
            this.featureKey = featureKey;
        }

        public int getFeatureRunningState() {
            return featureRunningState;
        }

        public void setFeatureRunningState(int featureRunningState) {
            this.featureRunningState = featureRunningState;
        }

        public String getFeatureRunningStateName() {
            return featureRunningStateName;
        }

        public void setFeatureRunningStateName(String featureRunningStateName) {
            this.featureRunningStateName = featureRunningStateName;
        }

        public int getNeedControl() {
            return needControl;
        }

        public void setNeedControl(int needControl) {
            this.needControl = needControl;
        }

        public String getFeatureTips() {
            return featureTips;
        }

        public void setFeatureTips(String featureTips) {
            this.featureTips = featureTips;
        }

        public String getControlKey() {
            return controlKey;
        }

        public void setControlKey(String controlKey) {
            this.controlKey = controlKey;
        }

        public String getControlName() {
            return controlName;
        }

        public void setControlName(String controlName) {
            this.controlName = controlName;
        }

        public long getRemainTime() {
            return cleanTime;
        }

        public void setRemainTime(long cleanTime) {
            this.cleanTime = cleanTime;
        }

        public boolean isShowBubble() {
            return showBubble;
        }

        public void setShowBubble(boolean showBubble) {
            this.showBubble = showBubble;
        }

        @Override
        public FeatureItem clone() {
            try {
                return (FeatureItem) super.clone();
            } catch (CloneNotSupportedException e) {
                VLog.d("FeatureItem","CloneNotSupportedException");
                return null;
            }
        }

        @Override
        public boolean equals(Object o) {
            // Two items are equal when running state, control flag, bubble flag, featureKey and
            // controlKey all match. Tips, state name, control name and remaining time are ignored,
            // so items that differ only in those compare equal. This item's featureKey and
            // controlKey are dereferenced, so they must be non-null; a null key on the other item
            // just yields false.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FeatureItem that = (FeatureItem) o;

            if (featureRunningState != that.featureRunningState)return false;
            if (needControl != that.needControl)
                return false;
            if (showBubble != that.showBubble) return false;
            if (!featureKey.equals(that.featureKey)) return false;
            return controlKey.equals(that.controlKey);
        }

        @Override
        public int hashCode() {
            // Hashes exactly the fields equals compares, so equal items always get equal hashes.
            // featureKey and controlKey must be non-null here too.
            int result = featureKey.hashCode();
            result = 31 * result + featureRunningState;
            result = 31 * result + needControl;
            result = 31 * result + controlKey.hashCode();
            result = 31 * result + (showBubble ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "FeatureItem{" +
                    "featureKey='" + featureKey + '\'' +
                    ", featureRunningState=" + featureRunningState +
                    ", needControl=" + needControl +
                    ", featureTips='" + featureTips + '\'' +
                    ", controlKey='" + controlKey + '\'' +
                    ", cleanTime=" + cleanTime +
                    ", showBubble=" + showBubble +
                    '}';
        }

        public FeatureItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.featureKey);
            dest.writeInt(this.featureRunningState);
            dest.writeString(this.featureRunningStateName);
            dest.writeInt(this.needControl);
            dest.writeString(this.featureTips);
            dest.writeString(this.controlKey);
            dest.writeString(this.controlName);
            dest.writeLong(this.cleanTime);
            // The boolean travels as one byte, 1 or 0, and the constructor treats any non-zero
            // byte as true.
            dest.writeByte(this.showBubble ? (byte) 1 : (byte) 0);
        }

        protected FeatureItem(Parcel in) {
            // The field order here must match writeToParcel one for one. Adding a field means
            // adding it at the same position in both.
            this.featureKey = in.readString();
            this.featureRunningState = in.readInt();
            this.featureRunningStateName = in.readString();
            this.needControl = in.readInt();
            this.featureTips = in.readString();
            this.controlKey = in.readString();
            this.controlName = in.readString();
            this.cleanTime = in.readLong();
            this.showBubble = in.readByte() != 0;
        }

        public static final Parcelable.Creator<FeatureItem> CREATOR = new Parcelable.Creator<FeatureItem>() {
            @Override
            public FeatureItem createFromParcel(Parcel source) {
                return new FeatureItem(source);
            }

            @Override
            public FeatureItem[] newArray(int size) {
                return new FeatureItem[size];
            }
        };
    }
}
