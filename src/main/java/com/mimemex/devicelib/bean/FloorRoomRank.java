/*
 * Describes one floor of a family: its rooms' device ranking list and a count of devices that have
 * no room. Two reserved negative floor ids mark the whole-house view and the shared view, which
 * isAll and isShareFloor test.
 */
package com.mimemex.devicelib.bean;

import java.util.List;

/**
 * 楼层房间设备排名
 */
public class FloorRoomRank {

    private String currentUserId;
    private String familyId;
    private int floorId;
    private String floorName;
    private int noAssignDevice;
    private List<RoomDeviceRank> rooms;

    public FloorRoomRank() {
    }

    /**
     * Leaves rooms null and noAssignDevice at 0 until their setters are called.
     */
    public FloorRoomRank(String currentUserId, String familyId, int floorId, String floorName) {
        this.currentUserId = currentUserId;
        this.familyId = familyId;
        this.floorId = floorId;
        this.floorName = floorName;
    }

    public static class FloorType {
        /**
         * 全屋楼层
         * */
        public static int HOUSE_TYPE = -99;
        public static int SHARE_TYPE = -98;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public int getFloorId() {
        return floorId;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public List<RoomDeviceRank> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomDeviceRank> rooms) {
        this.rooms = rooms;
    }

    public int getNoAssignDevice() {
        return noAssignDevice;
    }

    public void setNoAssignDevice(int noAssignDevice) {
        this.noAssignDevice = noAssignDevice;
    }

    public boolean isAll() {
        // Only floorId -99 (FloorType.HOUSE_TYPE) gives true. The id -98 is the shared floor
        // checked below, and any other id is an ordinary floor.
        return floorId == FloorType.HOUSE_TYPE;
    }

    public boolean isShareFloor() {
        return floorId == FloorType.SHARE_TYPE;
    }
}
