/*
 * Serializable grouping of one family with its list of DeviceEntity objects plus a display state,
 * held as plain fields with no logic. The list is stored and returned by reference, so changes
 * made through getDeviceEntities alter the entity itself, and it is null until set.
 */
package com.mimemex.mimemex_videocall_lib.core.devicemanage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A family with the callable devices in it. showType: 0 no devices, 1 all shown, 2 folded
 * (gathered), 3 unfolded.
 */
public class FamilyDeviceEntity implements Serializable {
    private String familyId;
    private String familyName;
    /**
     * Nothing here enforces the 0 to 3 range or keeps it consistent with the list size; callers
     * set it.
     */
    private int showType;
    private List<DeviceEntity> deviceEntities;
    // the 4th device while the list is folded (showType 2), to restore it when unfolded
    private boolean fourthOnLine;
    private String fourthName;
    private String fourthRoom;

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

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<DeviceEntity> getDeviceEntities() {
        return deviceEntities;
    }

    public void setDeviceEntities(List<DeviceEntity> deviceEntities) {
        this.deviceEntities = deviceEntities;
    }

    public boolean isFourthOnLine() {
        return fourthOnLine;
    }

    public void setFourthOnLine(boolean fourthOnLine) {
        this.fourthOnLine = fourthOnLine;
    }

    public String getFourthName() {
        return fourthName;
    }

    public void setFourthName(String fourthName) {
        this.fourthName = fourthName;
    }

    public String getFourthRoom() {
        return fourthRoom;
    }

    public void setFourthRoom(String fourthRoom) {
        this.fourthRoom = fourthRoom;
    }
}
