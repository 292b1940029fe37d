/*
 * Serializable record of one family member: user and inviter ids, family id, member type,
 * privilege group, an expiry string and a list of per-module privilege sums. The nested MemberType
 * and PrivilegeType interfaces supply int codes, but no setter checks values against them.
 */
package com.mimemex.devicelib.bean.newfamily;

import java.io.Serializable;
import java.util.List;

public class MemberList implements Serializable {


    private static final long serialVersionUID = -4229771078418211360L;

    private String userId;
    private long familyId;
    private int memberType;
    private String inviteUserId;
    private int privilegeGroup;
    /**
     * The list is stored and returned as the same reference, and whether it serializes depends on
     * its runtime class and elements.
     */
    private List<CalcModulePrivilegeSum> calcModulePrivilegeSum;
    private int unifyId;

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

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getInviteUserId() {
        return inviteUserId;
    }

    public void setInviteUserId(String inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Declared after its accessors, which Java allows; field order does not affect behaviour.
     */
    private String expireTime;

    public int getPrivilegeGroup() {
        return privilegeGroup;
    }

    public void setPrivilegeGroup(int privilegeGroup) {
        this.privilegeGroup = privilegeGroup;
    }

    public List<CalcModulePrivilegeSum> getCalcModulePrivilegeSum() {
        return calcModulePrivilegeSum;
    }

    public void setCalcModulePrivilegeSum(List<CalcModulePrivilegeSum> calcModulePrivilegeSum) {
        this.calcModulePrivilegeSum = calcModulePrivilegeSum;
    }

    public int getUnifyId() {
        return unifyId;
    }

    public void setUnifyId(int unifyId) {
        this.unifyId = unifyId;
    }


    @Override
    public String toString() {
        // The privilege list prints through List.toString, which calls each
        // CalcModulePrivilegeSum's toString, or as null when unset.
        return "MemberList{" +
                "userId='" + userId + '\'' +
                ", familyId=" + familyId +
                ", memberType=" + memberType +
                ", inviteUserId='" + inviteUserId + '\'' +
                ", privilegeGroup=" + privilegeGroup +
                ", calcModulePrivilegeSum=" + calcModulePrivilegeSum +
                ", unifyId=" + unifyId +
                '}';
    }

    /**
     * Codes run 1 to 5; 0, the default for an unset memberType, matches none of them.
     */
    public interface MemberType {
        //成员类型
        int OWNER = 1;           //管理员
        int COMMON_MEMBER = 2;   //家属
        int LIMIT_MEMBER  = 3;   //受限用户
        int VISITOR_MEMBER = 4;  //游客
        int REMOTE_MEMBER = 5;  //远程用户
    }

    /**
     * Codes 1 to 3; 0, the int default, matches none of them.
     */
    public interface PrivilegeType {
        //用户权限
        int ADMIN = 1;
        int NORMAL = 2;
        int HIGH = 3;
    }
}
