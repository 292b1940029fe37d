/*
 * Plain serializable record of one listed device, each field set and read through its own accessor
 * with no logic between them. Identity comes from did, with viotDid and partnerDid as further
 * device ids, placement from the room and floor fields, and ordering from sort and roomSort.
 * Nothing ties related fields together: the two online flags, the two share fields and channel
 * versus channelCode are each stored on their own.
 */
package com.mimemex.devicelib.bean.newdevice;

import java.io.Serializable;
import java.util.List;

/**
 * One device of the family device list (aggregation API): cloud ids and names, the channel it is
 * controlled through (CHANNEL_MIOT / CHANNEL_VIOT), owner, online flag, room and floor, sort keys,
 * product data, and for Mi devices bound through another did, that connection's details.
 */
public class DeviceList implements Serializable {

    /**
     * Fixed so Java serialization keeps reading streams written before compatible field changes;
     * changing it makes old serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** Devices controlled through the Xiaomi cloud. */
    public static final String CHANNEL_MIOT = "miot";
    /** Devices controlled through the maker's own IoT cloud. */
    public static final String CHANNEL_VIOT = "viot";

    private String did;
    private String name;
    private String model;
    private String userId;
    private int productId;
    private String mac;
    /**
     * setChannel stores any string, so code branching on CHANNEL_MIOT or CHANNEL_VIOT has to
     * handle other values and null.
     */
    private String channel;
    private String gwId;
    private String type;
    /**
     * onLineFlag and online are separate booleans, both false until set; neither setter touches
     * the other.
     */
    private boolean onLineFlag;
    private boolean online;
    /**
     * sharedFlag is a boolean and isShare an int; they are not kept in step.
     */
    private boolean sharedFlag;
    private int isShare;
    private int sort;
    private int roomSort;
    /**
     * Defaults to 0 when unset, unlike floor, an Integer that stays null.
     */
    private long roomId;
    private String roomName;
    private int roomType;
    private Integer floor;
    private String floorName;
    /**
     * familyId is a long and familyName a String; unset, they are 0 and null.
     */
    private long familyId;
    private String familyName;
    private String viotDid;
    private String partnerDid;
    /**
     * channelCode and protocolCode are bare ints with no constants here, and 0 is also their unset
     * value.
     */
    private int channelCode;
    private int protocolCode;
    private String productTypeComment;
    private int productTypeId;
    private String productTypeName;
    private String skuId;
    /**
     * The flag and miConnectingInfo are set independently, so the info can be null whatever the
     * flag says.
     */
    private boolean connectingOnMiotFlag;
    private MiConnectingInfo miConnectingInfo;
    /**
     * Null until set; no empty list is created, so callers check before iterating.
     */
    private List<ExtraInfo> extraInfoList;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOnLineFlag() {
        return onLineFlag;
    }

    public void setOnLineFlag(boolean onLineFlag) {
        this.onLineFlag = onLineFlag;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSharedFlag() {
        return sharedFlag;
    }

    public void setSharedFlag(boolean sharedFlag) {
        this.sharedFlag = sharedFlag;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getRoomSort() {
        return roomSort;
    }

    public void setRoomSort(int roomSort) {
        this.roomSort = roomSort;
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

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * Returns null when no floor was set; unboxing that into an int throws NullPointerException.
     */
    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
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

    public String getViotDid() {
        return viotDid;
    }

    public void setViotDid(String viotDid) {
        this.viotDid = viotDid;
    }

    public String getPartnerDid() {
        return partnerDid;
    }

    public void setPartnerDid(String partnerDid) {
        this.partnerDid = partnerDid;
    }

    public int getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(int channelCode) {
        this.channelCode = channelCode;
    }

    public int getProtocolCode() {
        return protocolCode;
    }

    public void setProtocolCode(int protocolCode) {
        this.protocolCode = protocolCode;
    }

    public String getProductTypeComment() {
        return productTypeComment;
    }

    public void setProductTypeComment(String productTypeComment) {
        this.productTypeComment = productTypeComment;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public boolean getConnectingOnMiotFlag() {
        return connectingOnMiotFlag;
    }

    public void setConnectingOnMiotFlag(boolean connectingOnMiotFlag) {
        this.connectingOnMiotFlag = connectingOnMiotFlag;
    }

    public MiConnectingInfo getMiConnectingInfo() {
        return miConnectingInfo;
    }

    public void setMiConnectingInfo(MiConnectingInfo miConnectingInfo) {
        this.miConnectingInfo = miConnectingInfo;
    }

    /**
     * Returns the stored list itself, so edits through it change this device's list.
     */
    public List<ExtraInfo> getExtraInfoList() {
        return extraInfoList;
    }

    /**
     * Keeps the caller's list reference, not a copy.
     */
    public void setExtraInfoList(List<ExtraInfo> extraInfoList) {
        this.extraInfoList = extraInfoList;
    }
}
