/*
 * Serializable holder for one device entry listed under a family: its identity, network and room
 * placement, online and shared flags, and the owning family and user. Getters and setters copy
 * values straight through with no checks or defaults. Its numeric fields are typed where
 * DeviceEntity keeps Strings: pid and roomId are long and roomType is an int. Sharing is a boolean
 * here but an int in DeviceEntity.
 */
package com.mimemex.mimemex_videocall_lib.core.devicemanage.entity;

import java.io.Serializable;

/**
 * One device of a family in the aggregation reply (DeviceResultV3).
 */
public class DeviceList implements Serializable {
    private String did;
    private String name;
    private String model;
    private String mac;
    private String channel;
    /**
     * A long, so a missing value reads as 0 rather than null, and callers cannot tell absent from
     * zero.
     */
    private long pid;
    private String gwId;
    private String type;
    /**
     * Named differently from DeviceEntity's online and isShare, so a copy between the two classes
     * that matches fields by name does not carry these flags over.
     */
    private boolean onLineFlag;
    private boolean sharedFlag;
    private String roomName;
    /**
     * Both default to 0 when unset, which cannot be told apart from a real room id or type of 0.
     */
    private long roomId;
    private int roomType;
    private String familyId;
    private String familyName;
    private String userId;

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

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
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

    public boolean isSharedFlag() {
        return sharedFlag;
    }

    public void setSharedFlag(boolean sharedFlag) {
        this.sharedFlag = sharedFlag;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
