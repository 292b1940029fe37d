package com.mimemex.module_device.manager

import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.devicelib.bean.newfamily.FamilyRoom
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.devicelib.manager.inter.IRoomDeviceRankImmediatelyCallBack
import com.mimemex.devicelib.bean.FloorRoomRank
import com.mimemex.module_device.data.entity.AssignRoomSaveEntity
import com.mimemex.module_device.data.entity.DeviceDefaultRoomBean
import com.mimemex.module_device.data.entity.DeviceInfo
import com.mimemex.module_device.data.entity.DeviceRoomEntity
import com.mimemex.module_device.data.http.ConfigNetWorkService
import com.mimemex.module_device.presenter.contract.AssignRoomContract
import com.mimemex.module_device.presenter.model.AssignRoomModel
import com.xiaomi.smarthome.common.ui.bean.RoomType
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONArray

/**
 * Room assignment for newly connected devices: loads the family's rooms grouped by floor, creates
 * rooms and saves the chosen room and names. Results go to the subscribed view; "assignRoom" and
 * "addRoom" name the successful requests.
 */
class AssignRoomManager : AssignRoomContract.Manager<AssignRoomContract.View> {
    companion object {
        private const val TAG = "AssignRoomManager"
    }

    private var view: AssignRoomContract.View? = null
    private val compositeDisposable = CompositeDisposable()
    private val model = AssignRoomModel()

    /** The rooms of the last refresh, for getFloorRooms. */
    private val rooms = mutableListOf<FamilyRoom>()

    override fun subscribe(view: AssignRoomContract.View) {
        this.view = view
    }

    override fun unSubscribe() {
        view = null
        compositeDisposable.clear()
    }

    /**
     * Loads the family's rooms. With a floor (the family uses floors) the rooms are grouped per
     * floor in floor order; otherwise they form one group. roomId, when given, is handed back so
     * the view can select that room.
     */
    override fun refreshRoom(familyId: Long, floor: Int?, roomId: Int?, isRefresh: Boolean) {
        DeviceCentre.getInstance().familyManager.getAllFamilyRoom(familyId, object : IRoomDeviceRankImmediatelyCallBack {
            override fun onDeviceCallback(floorRoomRankList: List<FloorRoomRank>) {
            }

            override fun onRoomCallback(list: List<FamilyRoom>?) {
                rooms.clear()
                rooms.addAll(list ?: emptyList())
                view?.onRoomList(groupRooms(rooms, floor != null), roomId)
            }

            override fun onRequestFail(reason: String?) {
                VAppLog.e(TAG, "refreshRoom error, $reason")
                view?.responseFail(reason ?: "")
            }
        })
    }

    /**
     * Each group ends with the "add room" entry (id -1, blank name), which the room binder shows
     * as its add button.
     */
    private fun groupRooms(list: List<FamilyRoom>, byFloor: Boolean): List<DeviceRoomEntity> {
        val groups = if (!byFloor) {
            listOf(DeviceRoomEntity(familyRoom = ArrayList(list)))
        } else {
            list.groupBy { it.floor }.toSortedMap().map { (floor, floorRooms) ->
                DeviceRoomEntity(
                    familyRoom = ArrayList(floorRooms),
                    floor = floor,
                    floorName = floorRooms.firstOrNull()?.floorName
                )
            }.ifEmpty { listOf(DeviceRoomEntity(floor = 1)) }
        }
        groups.forEach { group ->
            val add = FamilyRoom()
            add.id = -1
            add.name = " "
            add.floor = group.floor ?: 0
            group.familyRoom.add(add)
        }
        return groups
    }

    /**
     * Creates a room of roomType on floor, then reloads the rooms with the new one selected.
     */
    override fun addRoom(
        familyId: Long,
        roomType: RoomType,
        floor: Int?,
        floorName: String,
        floorEntity: DeviceRoomEntity
    ) {
        compositeDisposable.add(
            ConfigNetWorkService.addRoom(familyId.toString(), roomType.code, roomType.name, floor, JSONArray())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe({ room ->
                    view?.responseSuccess("addRoom")
                    refreshRoom(familyId, floor, room?.id?.toInt(), true)
                }, {
                    VAppLog.e(TAG, "addRoom error, ${it.message}")
                    view?.responseFail(it.message ?: "")
                })
        )
    }

    override fun saveRoom(entity: AssignRoomSaveEntity) {
        compositeDisposable.add(
            ConfigNetWorkService.saveRoom(entity)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe({
                    view?.responseSuccess("assignRoom")
                }, {
                    VAppLog.e(TAG, "saveRoom error, ${it.message}")
                    view?.responseFail(it.message ?: "")
                })
        )
    }

    override fun getDeviceDefaultRoom(callback: (defaultRoom: DeviceDefaultRoomBean?) -> Unit) {
        model.getDeviceDefaultRoom(compositeDisposable, callback)
    }

    override fun getFloorRooms(familyId: Long, floor: Int): List<FamilyRoom> {
        return rooms.filter { it.floor == floor }
    }

    override fun getLightGroupDevices(familyId: Long, groupId: String, callback: (List<DeviceInfo>) -> Unit) {
        model.getLightGroupDevices(compositeDisposable, familyId, groupId, callback)
    }
}
