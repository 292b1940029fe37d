// Stand-in for the Tencent IM SDK (imsdk): a pending friend request.
package com.tencent.imsdk.friendship;

public class TIMFriendPendencyInfo {
    private final String identifier;

    public TIMFriendPendencyInfo(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
