// Stand-in for the Tencent IM SDK (imsdk): told of friend list changes.
package com.tencent.imsdk.friendship;

import com.tencent.imsdk.TIMSNSChangeInfo;

import java.util.List;

public interface TIMFriendshipListener {
    void onAddFriends(List<String> users);

    void onDelFriends(List<String> identifiers);

    void onFriendProfileUpdate(List<TIMSNSChangeInfo> profileList);

    void onAddFriendReqs(List<TIMFriendPendencyInfo> reqs);
}
