package com.mimemex.viomidevice.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable ZigBee gateway record. The STATE, GATEWAY and CONFIG constant groups reuse the values
 * 0 to 2, so a bare int only makes sense against the group meant for it.
 */
public class ZigBeeGateway implements Parcelable {

    /**
     * 该did对应的Zigbee网关未激活
     */
    public static final int STATE_NO_ACTIVE = 0;
    /**
     * 在线
     */
    public static final int STATE_ONLINE = 1;
    /**
     * 离线
     */
    public static final int STATE_OFFLINE = 2;
    /**
     * 支持
     */
    public static final int GATEWAY_SUPPORT = 1;
    /**
     * 不支持该网关，不在数据库内
     */
    public static final int GATEWAY_NOT_SUPPORT = 0;
    /**
     * 网关版本不在范围内
     */
    public static final int GATEWAY_VERSION_NOT_SUPPORT = 2;

    /**
     * 配置中
     */
    public static final int CONFIG_ING = 0;
    /**
     * 配置成功
     */
    public static final int CONFIG_SUCC = 1;
    /**
     * 配置失败
     */
    public static final int CONFIG_FAIL = 2;

    private String did;
    private String name;
    private String model;
    private String modelImgUrl;
    private String mac;
    private String pid;
    /**
     * 获取名字时对应的Zigbee网关状态
     */
    private int status;
    /**
     * supportedBatchBindLevel, status and configStatus are ints that default to 0.
     */
    private int supportedBatchBindLevel;
    private String batchBindStatus;
    private long familyId;
    private String familyName;
    private long roomId;
    private String roomName;

    /**
     * 绑定网关状态
     */
    private int configStatus;

    /**
     * 是否正在批量绑定
     */
    private boolean isProcessing;

    /**
     * These accessors come before the finishTime declaration. Java allows this, and the field is
     * still parceled last.
     */
    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * 批量绑定结束时间
     */
    private String finishTime;
    /**
     * 单独绑定网关时，需要传递的code
     */
    private long code;

    /**
     * Named getProcessing rather than isProcessing, because the field is already called
     * isProcessing.
     */
    public boolean getProcessing() {
        return isProcessing;
    }

    public void setProcessing(boolean processing) {
        isProcessing = processing;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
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

    public String getModelImgUrl() {
        return modelImgUrl;
    }

    public void setModelImgUrl(String modelImgUrl) {
        this.modelImgUrl = modelImgUrl;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * True only when status equals STATE_ONLINE. STATE_NO_ACTIVE, STATE_OFFLINE and any other
     * value all count as not online.
     */
    public boolean isOnline() {
        return status == STATE_ONLINE;
    }

    public int getSupportedBatchBindLevel() {
        return supportedBatchBindLevel;
    }

    public void setSupportedBatchBindLevel(int supportedBatchBindLevel) {
        this.supportedBatchBindLevel = supportedBatchBindLevel;
    }

    public String getBatchBindStatus() {
        return batchBindStatus;
    }

    public void setBatchBindStatus(String batchBindStatus) {
        this.batchBindStatus = batchBindStatus;
    }

    public long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getConfigStatus() {
        return configStatus;
    }

    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }

    /**
     * Prints code in quotes even though it is a long, and leaves out finishTime.
     */
    @Override
    public String toString() {
        return "ZigBeeGateway{" +
                "did='" + did + '\'' +
                ", name='" + name + '\'' +
                ", model='" + model + '\'' +
                ", modelImgUrl='" + modelImgUrl + '\'' +
                ", mac='" + mac + '\'' +
                ", pid='" + pid + '\'' +
                ", code='" + code + '\'' +
                ", status=" + status +
                ", supportedBatchBindLevel=" + supportedBatchBindLevel +
                ", batchBindStatus='" + batchBindStatus + '\'' +
                ", familyId=" + familyId +
                ", familyName='" + familyName + '\'' +
                ", roomId=" + roomId +
                ", roomName='" + roomName + '\'' +
                ", configStatus=" + configStatus +
                ", isProcessing=" + isProcessing +
                '}';
    }

    /**
     * A new instance has status 0 (STATE_NO_ACTIVE), configStatus 0 (CONFIG_ING), isProcessing
     * false and null strings.
     */
    public ZigBeeGateway() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.did);
        dest.writeString(this.name);
        dest.writeString(this.model);
        dest.writeString(this.modelImgUrl);
        dest.writeString(this.mac);
        dest.writeString(this.pid);
        // code is parceled right after pid, not where it is declared. The reader mirrors this.
        dest.writeLong(this.code);
        dest.writeInt(this.status);
        dest.writeInt(this.supportedBatchBindLevel);
        dest.writeString(this.batchBindStatus);
        dest.writeLong(this.familyId);
        dest.writeString(this.familyName);
        dest.writeLong(this.roomId);
        dest.writeString(this.roomName);
        dest.writeInt(this.configStatus);
        // Stores the boolean as a byte, 1 for true and 0 for false. Reading treats any nonzero
        // byte as true.
        dest.writeByte(this.isProcessing ? (byte) 1 : (byte) 0);
        // finishTime is written last, so it must also be read last.
        dest.writeString(this.finishTime);
    }

    protected ZigBeeGateway(Parcel in) {
        this.did = in.readString();
        this.name = in.readString();
        this.model = in.readString();
        this.modelImgUrl = in.readString();
        this.mac = in.readString();
        this.pid = in.readString();
        this.code = in.readLong();
        this.status = in.readInt();
        this.supportedBatchBindLevel = in.readInt();
        this.batchBindStatus = in.readString();
        this.familyId = in.readLong();
        this.familyName = in.readString();
        this.roomId = in.readLong();
        this.roomName = in.readString();
        this.configStatus = in.readInt();
        this.isProcessing = in.readByte() != 0;
        this.finishTime = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR. MultiSubConfingInfo also uses it to rebuild
     * its gateway lists.
     */
    public static final Creator<ZigBeeGateway> CREATOR = new Creator<ZigBeeGateway>() {
        @Override
        public ZigBeeGateway createFromParcel(Parcel source) {
            return new ZigBeeGateway(source);
        }

        @Override
        public ZigBeeGateway[] newArray(int size) {
            return new ZigBeeGateway[size];
        }
    };
}
