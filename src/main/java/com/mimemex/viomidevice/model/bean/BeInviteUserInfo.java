/*
 * Holds a user profile (ids, names, mobile, gender, avatar, status, source, creation and update
 * times) plus a list of linked UnifyAccount identities, and passes it between Android components
 * as a Parcelable. writeToParcel, readFromParcel and the Parcel constructor all handle the fields
 * in one fixed order, and UnifyAccount repeats the same pattern for its own fields. Dates travel
 * as epoch milliseconds with -1 standing for null. The account list is written with writeList, so
 * each element is rebuilt through UnifyAccount's CREATOR.
 */
package com.mimemex.viomidevice.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 获取被邀请人信息
 */
public class BeInviteUserInfo implements Parcelable {

    private long id;
    private String userName;
    private String nickName;
    private String mobile;
    private int gender;
    private String mimemexUserId;
    private String mimemexAccount;
    private String headImg;
    private int status;
    private String source;
    private Date createdTime;
    private Date updatedTime;
    private List<UnifyAccount> unifyAccountIdentities;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMimemexUserId() {
        return mimemexUserId;
    }

    public void setMimemexUserId(String mimemexUserId) {
        this.mimemexUserId = mimemexUserId;
    }

    public String getMimemexAccount() {
        return mimemexAccount;
    }

    public void setMimemexAccount(String mimemexAccount) {
        this.mimemexAccount = mimemexAccount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public Date getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Date updatedTime) {
        this.updatedTime = updatedTime;
    }

    public List<UnifyAccount> getUnifyAccountIdentities() {
        return unifyAccountIdentities;
    }

    public void setUnifyAccountIdentities(List<UnifyAccount> unifyAccountIdentities) {
        this.unifyAccountIdentities = unifyAccountIdentities;
    }

    @Override
    public String toString() {
        return "BeInviteUserInfo{" +
                "id=" + id +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", gender=" + gender +
                ", mimemexUserId='" + mimemexUserId + '\'' +
                ", mimemexAccount='" + mimemexAccount + '\'' +
                ", headImg='" + headImg + '\'' +
                ", status=" + status +
                ", source='" + source + '\'' +
                ", createdTime=" + createdTime +
                ", updatedTime=" + updatedTime +
                ", unifyAccountIdentities=" + unifyAccountIdentities +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract: readFromParcel and the Parcel constructor read the
        // same thirteen values in this exact sequence.
        dest.writeLong(this.id);
        dest.writeString(this.userName);
        dest.writeString(this.nickName);
        dest.writeString(this.mobile);
        // gender and status are written as plain ints and pass through unchanged; nothing here
        // maps them to meanings.
        dest.writeInt(this.gender);
        dest.writeString(this.mimemexUserId);
        dest.writeString(this.mimemexAccount);
        dest.writeString(this.headImg);
        dest.writeInt(this.status);
        dest.writeString(this.source);
        // A null Date is written as -1 so that a long slot is always present; for example, a null
        // createdTime writes -1 and reads back as null.
        dest.writeLong(this.createdTime != null ? this.createdTime.getTime() : -1);
        dest.writeLong(this.updatedTime != null ? this.updatedTime.getTime() : -1);
        // writeList stores each element with a type tag and its class name, which lets the reader
        // find UnifyAccount's CREATOR through the given class loader.
        dest.writeList(this.unifyAccountIdentities);
    }

    /**
     * Refills an existing instance from a Parcel and overwrites every field; the parcel must sit
     * at data written by writeToParcel, since nothing marks where a BeInviteUserInfo starts.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readLong();
        this.userName = source.readString();
        this.nickName = source.readString();
        this.mobile = source.readString();
        this.gender = source.readInt();
        this.mimemexUserId = source.readString();
        this.mimemexAccount = source.readString();
        this.headImg = source.readString();
        this.status = source.readInt();
        this.source = source.readString();
        // Each date takes exactly one long slot even when null, which keeps every later read
        // aligned.
        long tmpCreatedTime = source.readLong();
        // -1 is the null marker from writeToParcel; any other value becomes a Date at that epoch
        // millisecond.
        this.createdTime = tmpCreatedTime == -1 ? null : new Date(tmpCreatedTime);
        long tmpUpdatedTime = source.readLong();
        this.updatedTime = tmpUpdatedTime == -1 ? null : new Date(tmpUpdatedTime);
        // A fresh list is created before reading, so after this call the field is never null and
        // holds only the parcelled entries, replacing any earlier list.
        this.unifyAccountIdentities = new ArrayList<UnifyAccount>();
        source.readList(this.unifyAccountIdentities, UnifyAccount.class.getClassLoader());
    }

    /**
     * No-argument constructor for building an instance through the setters.
     */
    public BeInviteUserInfo() {
    }

    /**
     * Runs the same reading steps as readFromParcel but on a new instance; CREATOR uses it, and it
     * must stay in step with writeToParcel.
     */
    protected BeInviteUserInfo(Parcel in) {
        this.id = in.readLong();
        this.userName = in.readString();
        this.nickName = in.readString();
        this.mobile = in.readString();
        this.gender = in.readInt();
        this.mimemexUserId = in.readString();
        this.mimemexAccount = in.readString();
        this.headImg = in.readString();
        this.status = in.readInt();
        this.source = in.readString();
        long tmpCreatedTime = in.readLong();
        this.createdTime = tmpCreatedTime == -1 ? null : new Date(tmpCreatedTime);
        long tmpUpdatedTime = in.readLong();
        this.updatedTime = tmpUpdatedTime == -1 ? null : new Date(tmpUpdatedTime);
        // As in readFromParcel, the list starts empty and is filled from the parcel, so an
        // instance read from a parcel never has a null account list.
        this.unifyAccountIdentities = new ArrayList<UnifyAccount>();
        in.readList(this.unifyAccountIdentities, UnifyAccount.class.getClassLoader());
    }

    /**
     * Lets Parcel readers rebuild instances; newArray only allocates an empty array of the given
     * size.
     */
    public static final Parcelable.Creator<BeInviteUserInfo> CREATOR = new Parcelable.Creator<BeInviteUserInfo>() {
        @Override
        public BeInviteUserInfo createFromParcel(Parcel source) {
            return new BeInviteUserInfo(source);
        }

        @Override
        public BeInviteUserInfo[] newArray(int size) {
            return new BeInviteUserInfo[size];
        }
    };

    /**
     * One linked identity of the user, stored as a key and value pair with its own id, a unifyId,
     * a status and timestamps; it is parcelled on its own so it can travel inside the outer list.
     */
    public static class UnifyAccount implements Parcelable {

        private long id;
        private long unifyId;
        private String identityKey;
        private String identityValue;
        private int status;
        private Date createdTime;
        private Date updatedTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUnifyId() {
            return unifyId;
        }

        public void setUnifyId(long unifyId) {
            this.unifyId = unifyId;
        }

        public String getIdentityKey() {
            return identityKey;
        }

        public void setIdentityKey(String identityKey) {
            this.identityKey = identityKey;
        }

        public String getIdentityValue() {
            return identityValue;
        }

        public void setIdentityValue(String identityValue) {
            this.identityValue = identityValue;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Date getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(Date createdTime) {
            this.createdTime = createdTime;
        }

        public Date getUpdatedTime() {
            return updatedTime;
        }

        public void setUpdatedTime(Date updatedTime) {
            this.updatedTime = updatedTime;
        }

        @Override
        public String toString() {
            // Prints every field, with dates in Date.toString form or as null.
            return "UnifyAccount{" +
                    "id=" + id +
                    ", unifyId=" + unifyId +
                    ", identityKey='" + identityKey + '\'' +
                    ", identityValue='" + identityValue + '\'' +
                    ", status=" + status +
                    ", createdTime=" + createdTime +
                    ", updatedTime=" + updatedTime +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Seven values in fixed order: two longs, two strings, an int and two dates as epoch
            // milliseconds with -1 for null.
            dest.writeLong(this.id);
            dest.writeLong(this.unifyId);
            dest.writeString(this.identityKey);
            dest.writeString(this.identityValue);
            dest.writeInt(this.status);
            dest.writeLong(this.createdTime != null ? this.createdTime.getTime() : -1);
            dest.writeLong(this.updatedTime != null ? this.updatedTime.getTime() : -1);
        }

        /**
         * Refills this instance in the order writeToParcel used; any mismatch would shift every
         * later field.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readLong();
            this.unifyId = source.readLong();
            this.identityKey = source.readString();
            this.identityValue = source.readString();
            this.status = source.readInt();
            long tmpCreatedTime = source.readLong();
            this.createdTime = tmpCreatedTime == -1 ? null : new Date(tmpCreatedTime);
            long tmpUpdatedTime = source.readLong();
            this.updatedTime = tmpUpdatedTime == -1 ? null : new Date(tmpUpdatedTime);
        }

        /**
         * Empty constructor for filling fields through the setters.
         */
        public UnifyAccount() {
        }

        /**
         * Reads the seven values written by writeToParcel and turns -1 back into a null Date.
         */
        protected UnifyAccount(Parcel in) {
            this.id = in.readLong();
            this.unifyId = in.readLong();
            this.identityKey = in.readString();
            this.identityValue = in.readString();
            this.status = in.readInt();
            long tmpCreatedTime = in.readLong();
            this.createdTime = tmpCreatedTime == -1 ? null : new Date(tmpCreatedTime);
            long tmpUpdatedTime = in.readLong();
            this.updatedTime = tmpUpdatedTime == -1 ? null : new Date(tmpUpdatedTime);
        }

        /**
         * Found through the class loader when the outer list is read, so it must stay public,
         * static and named CREATOR.
         */
        public static final Parcelable.Creator<UnifyAccount> CREATOR = new Parcelable.Creator<UnifyAccount>() {
            @Override
            public UnifyAccount createFromParcel(Parcel source) {
                return new UnifyAccount(source);
            }

            @Override
            public UnifyAccount[] newArray(int size) {
                return new UnifyAccount[size];
            }
        };
    }
}
