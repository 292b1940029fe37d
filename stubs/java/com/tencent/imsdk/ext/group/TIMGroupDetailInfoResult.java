// Stand-in for the Tencent IM SDK (imsdk): details of one group, as answered by TIMGroupManager.getGroupInfo.
package com.tencent.imsdk.ext.group;

/**
 * In this stub the result is an immutable holder of the five constructor values.
 */
public class TIMGroupDetailInfoResult {
    private final int resultCode;
    private final String groupId;
    private final String groupName;
    private final String groupOwner;
    private final long memberNum;

    public TIMGroupDetailInfoResult(int resultCode, String groupId, String groupName, String groupOwner, long memberNum) {
        this.resultCode = resultCode;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupOwner = groupOwner;
        this.memberNum = memberNum;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public long getMemberNum() {
        return memberNum;
    }
}
