/*
 * Holds one family (household) record as plain serializable state: ids, name, flags, counts,
 * member lists and per-module privilege sums, each set and read through matching accessors. Beyond
 * storage, two checks read that state: isDefaultFamily tests the flag field, and isCurrentFamily
 * compares this record's familyId with the family that DeviceCentre's family manager reports as
 * current. Instances are Serializable, so every non-transient field, including the member and
 * privilege lists, is written out when an instance is serialized.
 */
package com.mimemex.devicelib.bean;

import com.mimemex.devicelib.bean.newfamily.CalcModulePrivilegeSum;
import com.mimemex.devicelib.bean.newfamily.MemberList;
import com.mimemex.devicelib.manager.DeviceCentre;

import java.io.Serializable;
import java.util.List;

public class Family implements Serializable {
    /**
     * Fixed serialization version. Keeping it unchanged when fields are added lets previously
     * serialized Family objects still deserialize. Changing it makes them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 214104609647361864L;

    private long unifyId;
    private String userId;
    /**
     * familyId is the only key isCurrentFamily matches against the current family; unifyId and
     * userId take no part in that test.
     */
    private long familyId;
    private String familyName;
    /**
     * Only the value 1 marks the default family, as tested by isDefaultFamily; any other value,
     * including the initial 0, means not default.
     */
    private int defaultFlag;
    private boolean shared;
    private String regionCode;
    private int memberCount;
    private int roomCount;
    private int deviceCount;
    private List<CalcModulePrivilegeSum> calcModulePrivilegeSum;
    private List<MemberList> memberList;
    private MemberList currentUserMemberInfo;
    private int floorSwitch;

    public long getUnifyId() {
        return unifyId;
    }

    public void setUnifyId(long unifyId) {
        this.unifyId = unifyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public int getFloorSwitch() {
        return floorSwitch;
    }

    public void setFloorSwitch(int floorSwitch) {
        this.floorSwitch = floorSwitch;
    }

    public List<CalcModulePrivilegeSum> getCalcModulePrivilegeSum() {
        return calcModulePrivilegeSum;
    }

    public void setCalcModulePrivilegeSum(List<CalcModulePrivilegeSum> calcModulePrivilegeSum) {
        this.calcModulePrivilegeSum = calcModulePrivilegeSum;
    }

    public List<MemberList> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberList> memberList) {
        this.memberList = memberList;
    }

    public MemberList getCurrentUserMemberInfo() {
        return currentUserMemberInfo;
    }

    public void setCurrentUserMemberInfo(MemberList currentUserMemberInfo) {
        this.currentUserMemberInfo = currentUserMemberInfo;
    }

    @Override
    public String toString() {
        // The nested lists are included, so the output grows with memberList and
        // calcModulePrivilegeSum and depends on their elements' own toString.
        return "Family{" +
                "unifyId=" + unifyId +
                ", userId='" + userId + '\'' +
                ", familyId=" + familyId +
                ", familyName='" + familyName + '\'' +
                ", defaultFlag=" + defaultFlag +
                ", shared=" + shared +
                ", regionCode='" + regionCode + '\'' +
                ", memberCount=" + memberCount +
                ", roomCount=" + roomCount +
                ", deviceCount=" + deviceCount +
                ", calcModulePrivilegeSum=" + calcModulePrivilegeSum +
                ", memberList=" + memberList +
                ", currentUserMemberInfo=" + currentUserMemberInfo +
                ", floorSwitch=" + floorSwitch +
                '}';
    }

    /**
     * Returns false when the family manager has no current family; otherwise true only when the
     * ids are equal, e.g. familyId 42 against a current family whose id is 42. The manager is
     * queried twice, so the null check and the comparison each read getCurrentFamily separately.
     */
    public boolean isCurrentFamily() {
        return DeviceCentre.getInstance().getFamilyManager().getCurrentFamily() != null
                && familyId == DeviceCentre.getInstance().getFamilyManager().getCurrentFamily().getFamilyId();
    }

    //是否为默认家庭
    public boolean isDefaultFamily() {
        return defaultFlag == 1;
    }
}
