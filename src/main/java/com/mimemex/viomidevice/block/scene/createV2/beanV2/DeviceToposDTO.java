/*
 * Serializable bean describing one device in a topology listing: identifiers and display strings,
 * four boolean flags, an integer level and a nested list of SubDeviceInfosDTO entries. It has no
 * logic beyond plain getters and setters, so every value is whatever a caller or deserializer last
 * stored. Unset strings and the list stay null, the booleans false and the level 0. toString
 * prints all fields, and prints each nested entry through that entry's own toString.
 */
package com.mimemex.viomidevice.block.scene.createV2.beanV2;

import java.io.Serializable;
import java.util.List;

public class DeviceToposDTO implements Serializable {

    /**
     * Fixed stream identifier: Java serialization rejects a stored object whose class declares a
     * different value, so changing it makes earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = 7047171857020822397L;

    private String did;
    private String name;
    private String model;
    private String roomName;
    private boolean onlineStatus;
    /**
     * The accessors are named isMaster and setMaster, so accessor-based tools see a property
     * called master, while field-based tools see isMaster.
     */
    private boolean isMaster;
    private boolean canBeMeshed;
    private boolean updateVersionEnabled;
    private int supportedLocalSceneLevel;
    /**
     * Kept by reference: the setter stores the caller's own list and the getter returns it, so
     * later changes to that list show up here.
     */
    private List<SubDeviceInfosDTO> subDeviceInfos;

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

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public boolean isCanBeMeshed() {
        return canBeMeshed;
    }

    public void setCanBeMeshed(boolean canBeMeshed) {
        this.canBeMeshed = canBeMeshed;
    }

    public boolean isUpdateVersionEnabled() {
        return updateVersionEnabled;
    }

    public void setUpdateVersionEnabled(boolean updateVersionEnabled) {
        this.updateVersionEnabled = updateVersionEnabled;
    }

    public int getSupportedLocalSceneLevel() {
        return supportedLocalSceneLevel;
    }

    public void setSupportedLocalSceneLevel(int supportedLocalSceneLevel) {
        this.supportedLocalSceneLevel = supportedLocalSceneLevel;
    }

    public List<SubDeviceInfosDTO> getSubDeviceInfos() {
        return subDeviceInfos;
    }

    public void setSubDeviceInfos(List<SubDeviceInfosDTO> subDeviceInfos) {
        this.subDeviceInfos = subDeviceInfos;
    }

    @Override
    public String toString() {
        return "DeviceToposDTO{" +
                "did='" + did + '\'' +
                ", name='" + name + '\'' +
                ", model='" + model + '\'' +
                ", roomName='" + roomName + '\'' +
                ", onlineStatus=" + onlineStatus +
                ", isMaster=" + isMaster +
                ", canBeMeshed=" + canBeMeshed +
                ", updateVersionEnabled=" + updateVersionEnabled +
                ", supportedLocalSceneLevel=" + supportedLocalSceneLevel +
                ", subDeviceInfos=" + subDeviceInfos +
                '}';
    }
}
