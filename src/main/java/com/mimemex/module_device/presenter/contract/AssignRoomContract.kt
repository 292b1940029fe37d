/*
 * Declares the contract between the room-assignment screen and its presenter. The presenter loads,
 * creates and saves rooms for a family and floor, and looks up a device's recommended room and a
 * light group's devices. It reports back through the View's success, failure and room-list
 * callbacks.
 */
package com.mimemex.module_device.presenter.contract

import com.mimemex.commonviomi.mvp.inter.IBasePresenter
import com.mimemex.devicelib.bean.newfamily.FamilyRoom
import com.mimemex.module_device.data.entity.AssignRoomSaveEntity
import com.mimemex.module_device.data.entity.DeviceDefaultRoomBean
import com.mimemex.module_device.data.entity.DeviceInfo
import com.mimemex.module_device.data.entity.DeviceRoomEntity
import com.xiaomi.smarthome.common.ui.bean.RoomType

interface AssignRoomContract {
    interface View {
        fun responseSuccess(apiName: String)
        fun responseFail(message: String)

        /**
         * roomId is optional and defaults to null, so the room list can be sent without a room id.
         */
        fun onRoomList(roomList: List<DeviceRoomEntity>, roomId: Int? = null)
    }

    interface Manager<V> : IBasePresenter<V> {
        //获取房间状态
        fun refreshRoom(familyId: Long, floor: Int?, roomId: Int?, isRefresh: Boolean = false)

        //创建房间
        fun addRoom(
            familyId: Long,
            roomType: RoomType,
            floor: Int?,
            floorName: String,
            floorEntity: DeviceRoomEntity
        )


        //保存房间
        fun saveRoom(entity: AssignRoomSaveEntity)

        //获取设备的推荐房间
        fun getDeviceDefaultRoom(callback: (defaultRoom: DeviceDefaultRoomBean?) -> Unit)

        /**
         * Unlike the other lookups, this returns the floor's rooms directly instead of through a
         * callback.
         */
        fun getFloorRooms(familyId: Long, floor: Int): List<FamilyRoom>

        //获取灯群组下的设备
        fun getLightGroupDevices(familyId: Long, groupId: String, callback: (List<DeviceInfo>) -> Unit)
    }

}
