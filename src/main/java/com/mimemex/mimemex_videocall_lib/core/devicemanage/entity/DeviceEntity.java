/*
 * Mutable Serializable model of one callable device, filled through plain setters or by Gson. Most
 * fields use JSON keys of the same name; gwId, isShare, roomId and roomType carry SerializedName
 * so snake_case keys such as gw_id fill the camelCase fields. No setter validates its input, so
 * any String field may be null, and the primitives default to 0 and false. toString prints only a
 * few identifying fields.
 */
package com.mimemex.mimemex_videocall_lib.core.devicemanage.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A device the user can call: from the cloud device lists and from the local device_info table.
 */
public class DeviceEntity implements Serializable {
    private String channel;
    private String did;
    private String token;
    private String name;
    private String pid;
    private String localip;
    private String mac;
    private String ssid;
    private String model;
    /**
     * Gson reads and writes this field under the JSON key gw_id, so renaming the Java field keeps
     * the mapping.
     */
    @SerializedName("gw_id")
    private String gwId;
    private String type;
    @SerializedName("is_share")
    private int isShare;
    private boolean online;
    private String room;
    /**
     * DeviceList holds roomId as a long and roomType as an int, while both are Strings here, so
     * copying between the two classes needs a conversion.
     */
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("room_type")
    private String roomType;
    private String familyId;
    private String familyName;
    /**
     * Has no SerializedName and is not transient, so Gson also writes and reads it under the key
     * selected together with the device data.
     */
    private boolean selected;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLocalip() {
        return localip;
    }

    public void setLocalip(String localip) {
        this.localip = localip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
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

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Leaves out the token and the network and room fields.
        return "DeviceEntity{did='" + did + "', name='" + name + "', model='" + model + "', online=" + online + ", familyId='" + familyId + "'}";
    }
}
