/*
 * Serializable description of one room: a numeric id and type, a name, and an ordered list of
 * device ids.
 */
package com.mimemex.mimemex_videocall_lib.core.devicemanage.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A room of the user with the dids of the devices in it, in display order.
 */
public class RoomDeviceRank implements Serializable {
    private long roomId;
    private String name;
    private int type;
    private List<String> multiSpecDeviceList;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getMultiSpecDeviceList() {
        // Never returns null. An unset list yields a fresh empty ArrayList that is not stored, so
        // anything added to it is lost; a list that has been set is returned by reference.
        return multiSpecDeviceList == null ? new ArrayList<>() : multiSpecDeviceList;
    }

    public void setMultiSpecDeviceList(List<String> multiSpecDeviceList) {
        this.multiSpecDeviceList = multiSpecDeviceList;
    }

}
