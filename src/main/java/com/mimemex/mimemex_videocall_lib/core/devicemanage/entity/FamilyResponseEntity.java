/*
 * Models one family as seen by a member: the caller's own membership record, the full member list,
 * device counts per category, and stored totals for members, rooms and devices. Values go in
 * through setters and come back out unchanged, and nothing here derives one value from another.
 * The two nested types hold one member and one category count, and each is built only from an
 * android Parcel whose reads follow a fixed order.
 */
package com.mimemex.mimemex_videocall_lib.core.devicemanage.entity;

import android.os.Parcel;

import java.util.List;

public class FamilyResponseEntity{

    /**
     * currentUserMemberInfo	当前用户在此家庭中信息	Object
     * userId	用户ID	String
     * unifyId	用户唯一ID	long
     * headImg	头像	String
     * nickName	昵称	String
     * memberType	成员类型，0：普通成员，1：家庭拥有者	int
     * joinTime	加入家庭时间	String
     * inviteUserId	邀请人ID，为空则没有邀请人	String
     * expireTime	权限到期时间（这里代表时效成员的到期时间）	String
     * privilegeGroup	分享组 1 为管理组 2 默认 3 游客）	int
     */
    private CurrentUserMemberInfo currentUserMemberInfo;

    /**
     * defaultFlag	获取默认家庭标识，1代表为默认家庭	int
     */
    private int defaultFlag;

    /**
     * memberCount	家庭成员个数	int
     */
    private int memberCount;

    /**
     * calcModulePrivilegeSum	设备种类和数量	Array
     * moduleName	设备类别（开关类型，灯，传感器，属性，窗帘，锁，空调伴侣，电视伴侣，主机, 空调, 其他)	String
     * seqSum	设备数量	int
     */
    private List<CalcModulePrivilegeSum> calcModulePrivilegeSum;

    /**
     * deviceCount	此家庭设备总数	int
     */
    private int deviceCount;

    /**
     * familyName	家庭名称	String
     */
    private String familyName;

    /**
     * familyId	家庭ID	int
     */
    private int familyId;

    /**
     * roomCount	房间总数	int
     */
    private int roomCount;

    /**
     * shared	是否为共享用户的家庭（false表示自己家庭，true表示共享家庭）	boolean
     */
    private boolean shared;

    /**
     * regionName	地区名称	String
     */
    private String regionName;

    /**
     * unifyId	用户唯一ID	long
     */
    private long unifyId;
    /**
     * userId	用户ID	String
     */
    private String userId;

    /**
     * regionCode	地区编码	String
     */
    private String regionCode;
    /**
     * memberList	家庭成员列表	Array
     */
    private List<CurrentUserMemberInfo> memberList;

    /**
     * unifyId and userId here sit at family level beside the same pair inside each
     * CurrentUserMemberInfo, and the class does not check that the two pairs match.
     */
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

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * familyId is an int while unifyId is a long, so an id above 2147483647 cannot be held in this
     * field.
     */
    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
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

    /**
     * A newly built instance reports false until setShared is called, so an unfilled object reads
     * as the user's own family.
     */
    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /**
     * Returns the stored count, which can differ from memberList's size because nothing ties the
     * two together; use the list when the actual entries matter.
     */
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

    /**
     * deviceCount is kept apart from calcModulePrivilegeSum: for example, categories with seqSum 2
     * and 3 do not set deviceCount to 5 here.
     */
    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public CurrentUserMemberInfo getCurrentUserMemberInfo() {
        return currentUserMemberInfo;
    }

    public void setCurrentUserMemberInfo(CurrentUserMemberInfo currentUserMemberInfo) {
        this.currentUserMemberInfo = currentUserMemberInfo;
    }

    /**
     * Returns the list reference itself, not a copy, so changes made through it show up in this
     * object; it is null until set.
     */
    public List<CalcModulePrivilegeSum> getCalcModulePrivilegeSum() {
        return calcModulePrivilegeSum;
    }

    public void setCalcModulePrivilegeSum(List<CalcModulePrivilegeSum> calcModulePrivilegeSum) {
        this.calcModulePrivilegeSum = calcModulePrivilegeSum;
    }

    /**
     * Shares its list the same way as the category list: it is null until set, and the returned
     * list is the stored one.
     */
    public List<CurrentUserMemberInfo> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<CurrentUserMemberInfo> memberList) {
        this.memberList = memberList;
    }


    /**
     * One member's record in a family, used both for currentUserMemberInfo and for each memberList
     * entry.
     */
    public static class CurrentUserMemberInfo{

        /**
         * 当前用户在此家庭中信息
         * userId	用户ID
         * unifyId	用户唯一ID
         * headImg	头像
         * nickName	昵称
         * memberType	成员类型，0：普通成员，1：家庭拥有者
         * joinTime	加入家庭时间
         * inviteUserId	邀请人ID，为空则没有邀请人
         * expireTime	权限到期时间（这里代表时效成员的到期时间）
         * privilegeGroup	分享组 1 为管理组 2 默认 3 游客）
         */
        private String nickName;

        private String headImg;

        private String userId;

        /**
         * Kept as an int code; the codes listed above are not enforced, so any int is accepted.
         */
        private int memberType;

        private String joinTime;

        private String inviteUserId;

        /**
         * Times are kept as raw strings with no parsing or format check here, so ordering or
         * comparing them needs parsing elsewhere.
         */
        private String expireTime;

        private int privilegeGroup;

        private long unifyId;

        /**
         * Reads fields from the Parcel in a fixed order: userId, unifyId, nickName, headImg,
         * memberType, joinTime, inviteUserId, expireTime, privilegeGroup. Parcel reads are
         * positional, so whatever wrote the parcel must use this same order and these types, or
         * values land in the wrong fields. Since it is the only constructor and is protected,
         * creation is limited to this package and subclasses.
         */
        protected CurrentUserMemberInfo(Parcel in) {
            userId = in.readString();
            unifyId = in.readLong();
            nickName = in.readString();
            headImg = in.readString();
            memberType = in.readInt();
            joinTime = in.readString();
            inviteUserId = in.readString();
            expireTime = in.readString();
            privilegeGroup = in.readInt();
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(String joinTime) {
            this.joinTime = joinTime;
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

        public int getPrivilegeGroup() {
            return privilegeGroup;
        }

        public void setPrivilegeGroup(int privilegeGroup) {
            this.privilegeGroup = privilegeGroup;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public long getUnifyId() {
            return unifyId;
        }

        public void setUnifyId(long unifyId) {
            this.unifyId = unifyId;
        }

        public int getMemberType() {
            return memberType;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
        }
    }

    /**
     * One device category with its device count, one element of calcModulePrivilegeSum.
     */
    public static class CalcModulePrivilegeSum {

        /**
         * calcModulePrivilegeSum	设备种类和数量	Array
         * moduleName	设备类别（开关类型，灯，传感器，属性，窗帘，锁，空调伴侣，电视伴侣，主机, 空调, 其他)	String
         * seqSum	设备数量	int
         */
        private String moduleName;
        private int seqSum;

        /**
         * Reads moduleName and then seqSum, so the writer must put a string before an int; as with
         * the member type, this is the only constructor.
         */
        protected CalcModulePrivilegeSum(Parcel in) {
            moduleName = in.readString();
            seqSum = in.readInt();
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public int getSeqSum() {
            return seqSum;
        }

        public void setSeqSum(int seqSum) {
            this.seqSum = seqSum;
        }
    }
}
