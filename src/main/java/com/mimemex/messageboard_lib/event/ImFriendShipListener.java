/*
 * Receives friendship callbacks from the Tencent IM SDK: added friends, deleted friends, friend
 * profile updates and incoming friend requests. Every handler body is empty, so registering this
 * listener with the SDK changes nothing in the message board, and no callback posts to
 * MsgBoardRxBus.
 */
package com.mimemex.messageboard_lib.event;

import com.tencent.imsdk.TIMSNSChangeInfo;
import com.tencent.imsdk.friendship.TIMFriendPendencyInfo;
import com.tencent.imsdk.friendship.TIMFriendshipListener;

import java.util.List;

public class ImFriendShipListener implements TIMFriendshipListener {

    @Override
    public void onAddFriends(List<String> users) {
    }

    @Override
    public void onDelFriends(List<String> identifiers) {

    }

    @Override
    public void onFriendProfileUpdate(List<TIMSNSChangeInfo> profileList) {

    }

    @Override
    public void onAddFriendReqs(List<TIMFriendPendencyInfo> reqs) {

    }
}
