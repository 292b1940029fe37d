/*
 * Receives floor and room rankings or a failure reason. The room list callback has an empty
 * default, so only the other two must be implemented.
 */
package com.mimemex.devicelib.manager.inter;

import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.bean.newfamily.FamilyRoom;

import java.util.List;

public interface IRoomDeviceRankImmediatelyCallBack {
    void onDeviceCallback(List<FloorRoomRank> floorRoomRankList);

    default void onRoomCallback(List<FamilyRoom> list){}

    void onRequestFail(String reason);
}
