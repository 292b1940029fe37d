/*
 * Serializable data holder for one device's details: its identifier, name and model, the family
 * and room it belongs to, and whether it is online. Each field has a plain getter and setter with
 * no checks, so any String may be null when unset.
 */
package com.mimemex.mimemex_videocall_lib.cloud.http.response;

import java.io.Serializable;

/**
 * Device info reply of /api/smarthome/web/family/device/info: who is behind a did.
 */
public class DeviceMessage implements Serializable {
    /**
     * The key that ties this record to a device; nothing here checks that it is present or
     * non-empty.
     */
    private String did;
    private String name;
    private String model;
    private String familyId;
    private String familyName;
    private String roomName;
    /**
     * Primitive, so it reads false when never set rather than null.
     */
    private boolean online;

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

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

}
