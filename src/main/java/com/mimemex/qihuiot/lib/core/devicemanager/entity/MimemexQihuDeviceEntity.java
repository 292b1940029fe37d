/*
 * Serializable bean describing one camera: its did and model, the Qihoo channel and token, network
 * details and room placement. Setters store values as given with no checks, and unset fields stay
 * null, 0 or false. The fields match the device_info columns except gw_id, which this bean lacks.
 */
package com.mimemex.qihuiot.lib.core.devicemanager.entity;

/**
 * A camera bound to the user, as kept by QihuIOTLocalDeviceManager.
 */
public class MimemexQihuDeviceEntity implements java.io.Serializable {
    private String channel;
    private String did;
    private String type;
    /**
     * No expiry travels with the token here, unlike MimemexApplyTokenResponse, which carries
     * expireTime.
     */
    private String token;
    private String name;
    private String pid;
    private String localip;
    private String mac;
    private String ssid;
    private String model;
    /**
     * An int, like the is_share INTEGER NOT NULL column; it is 0 when never set.
     */
    private int isShare;
    /**
     * A boolean here, while the online column is an INTEGER and DeviceBean keeps online as an int,
     * so conversions must map between them.
     */
    private boolean online;
    /**
     * room, roomId and roomType match the room, room_id and room_type columns, and each may be
     * null independently.
     */
    private String room;
    private String roomId;
    private String roomType;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

}
