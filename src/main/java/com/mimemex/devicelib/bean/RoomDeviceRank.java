/*
 * Holds one room's data for a user and family, keyed by roomId and classified by an int type.
 * isAll() is true for type -1, isShareRoom() for -99, and isNorRoom() for any other value. The
 * static allRoom and shareRoom apply the same -1 and -99 tests to a bare int. The device list, the
 * multi-spec id list and the multi-device info list are filled only through setters.
 */
package com.mimemex.devicelib.bean;

import com.lanvirel.common.abstractdevice.AbstractDevice;

import java.util.List;

public class RoomDeviceRank {

    private String currentUserId;

    private String familyId;

    private int roomId;

    private int type;

    private String name;

    private int noAssignDevice;

    private List<String> multiSpecDeviceList;

    private List<CommonDevice> multiDeviceInfoList;

    private List<AbstractDevice> devices;

    private int floorId;

    private String floorName;

    /**
     * Treats an unset device list as empty and returns 0 instead of throwing.
     */
    public int deviceSize() {
        return this.devices == null ? 0 : this.devices.size();
    }

    public boolean isAll() {
        return type == -1;
    }

    public boolean isShareRoom() {
        return type == -99;
    }

    /**
     * True for every type except -1 and -99; for example, type 0 or 5 gives true.
     */
    public boolean isNorRoom() {
        return !isAll() && !isShareRoom();
    }

    /**
     * Leaves every list null, so deviceSize() returns 0 and getDevices() returns null until
     * setDevices is called.
     */
    public RoomDeviceRank() {
    }

    public RoomDeviceRank(String currentUserId, String familyId, String name, int roomId, int type, int floorId, String floorName) {
        this.currentUserId = currentUserId;
        this.familyId = familyId;
        this.name = name;
        this.roomId = roomId;
        this.type = type;
        this.floorId = floorId;
        this.floorName = floorName;
    }

    /**
     * Delegates to the full constructor with floorId -99 and an empty floorName when no floor is
     * given.
     */
    public RoomDeviceRank(String currentUserId, String familyId, String name, int roomId, int type) {
        this(currentUserId, familyId, name, roomId, type, -99, "");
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

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNoAssignDevice() {
        return noAssignDevice;
    }

    public void setNoAssignDevice(int noAssignDevice) {
        this.noAssignDevice = noAssignDevice;
    }

    public List<String> getMultiSpecDeviceList() {
        return multiSpecDeviceList;
    }

    public void setMultiSpecDeviceList(List<String> multiSpecDeviceList) {
        this.multiSpecDeviceList = multiSpecDeviceList;
    }

    public List<CommonDevice> getMultiDeviceInfoList() {
        return multiDeviceInfoList;
    }

    public void setMultiDeviceInfoList(List<CommonDevice> multiDeviceInfoList) {
        this.multiDeviceInfoList = multiDeviceInfoList;
    }

    public List<AbstractDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<AbstractDevice> devices) {
        this.devices = devices;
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

    /**
     * Same -1 test as isAll(), usable on a type value before any RoomDeviceRank exists.
     */
    public static boolean allRoom(int type) {
        return type == -1;
    }

    /**
     * Same -99 test as isShareRoom(), applied to a bare type value.
     */
    public static boolean shareRoom(int type) {
        return type == -99;
    }
}
