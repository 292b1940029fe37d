/*
 * Loads a family's floors, rooms and voice-config devices for a nearby wake-up settings screen,
 * caches them, and hands them to the view. fetchData registers a device callback with DeviceCentre
 * and schedules a family refresh 500 ms later. When that callback reports remote devices, or
 * reports that loading them failed, updateFloorRoomRank zips the cached floor list with the server
 * device request and rebuilds the room ranks and device caches before calling the view.
 * getDeviceList reads those caches, changeDeviceListAndMap writes toggles into them, and
 * changeVoiceConfig sends one setting to the server. stopFetchData cancels the pending refresh and
 * unregisters the callback.
 */
package com.mimemex.module_speech.presenter

import android.app.Activity

import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.base.utils.VAppLog
import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse.MobBaseRes
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.mvp.BasePresenter
import com.mimemex.devicelib.bean.Family
import com.mimemex.devicelib.bean.FloorRoomRank
import com.mimemex.devicelib.bean.RoomDeviceRank
import com.mimemex.devicelib.bean.Scene
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.devicelib.manager.inter.IDeviceCallBack
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider
import com.mimemex.lib_base_mimemex.bean.VoiceConfigDevice
import com.mimemex.module_speech.presenter.contract.SpeechNearbySettingContract
import com.mimemex.module_speech.presenter.model.SceneNearbySettingModel

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SpeechNearbySettingPresenter : BasePresenter<SpeechNearbySettingContract.IView, SceneNearbySettingModel>(), SpeechNearbySettingContract.IPresenter {

    /**
     * Kept so the same instance can be removed in stopFetchData; null means nothing is registered.
     */
    private var deviceCallback: IDeviceCallBack? = null

    /**
     * Rebuilt on each refresh and shown first in the pager, ahead of the per-room ranks.
     */
    var mHouseRank: RoomDeviceRank? = null

    private var mCurFamily: Family? = null

    /**
     * Stays empty until initFamilyId finds a current family; sent with both the device query and
     * changeVoiceConfig.
     */
    private var familyId: String = ""

    /**
     * Pending delayed refresh, disposed before a new one is scheduled so repeated fetchData calls
     * leave one timer.
     */
    private var delayRefreshFamilyDisposable: Disposable? = null

    /**
     * Server devices grouped by roomId, rebuilt only after a successful device response.
     */
    private val mDeviceHashMap = HashMap<Int, MutableList<VoiceConfigDevice>>()
    /**
     * Holds the same device objects as the map values, so a toggle must be applied to both through
     * changeDeviceListAndMap.
     */
    private val mAllDeviceList: MutableList<VoiceConfigDevice> = arrayListOf()

    val mFloorRoomRanks: MutableList<FloorRoomRank> = arrayListOf()

    private val mRoomDeviceRanks: MutableList<RoomDeviceRank> = arrayListOf()

    /**
     * -99 means no floor chosen; on a family with floors the first refresh replaces it with the
     * first floor's id.
     */
    var currentFloor = -99


    override fun initFamilyId() {
        if (DeviceCentre.getInstance().familyManager.currentFamily != null) {
            familyId =
                DeviceCentre.getInstance().familyManager.currentFamily.familyId.toString()
        }
    }

    /**
     * Yields null when no model is attached, because of the safe call on mModel.
     */
    private fun queryDeviceList(): Observable<MobBaseRes<List<VoiceConfigDevice>>>? {
        return mModel?.getVoiceConfigDevices(familyId)
    }


    /**
     * Emits the floor list DeviceCentre holds at call time as a single item, so zip pairs it with
     * one device response.
     */
    private fun queryRoomList(): Observable<List<FloorRoomRank>> {
        return Observable.just(DeviceCentre.getInstance().floorRoomRanks)
    }

    override fun fetchData() {
        // Registers only on the first call, or the first after stopFetchData, so callbacks are not
        // added twice.
        if (deviceCallback == null) {

            deviceCallback = object : IDeviceCallBack {

                override fun familyInfo(family: Family?) {}

                // Both this success path and remoteRoomDeviceFail rebuild the screen, so a failed
                // device load still refreshes rooms.
                override fun remoteDevices(deviceList: List<AbstractDevice>) {
                    VAppLog.i(TAG, "remoteDevices")
                    updateFloorRoomRank()
                }

                override fun remoteRoomDevices(
                    deviceList: List<AbstractDevice>,
                    rooms: List<FloorRoomRank>
                ) {
                }

                override fun remoteRoomDeviceFail(code: Int, msg: String) {
                    updateFloorRoomRank()
                }

                override fun miTokenFail(code: Int, msg: String) {
                }

                override fun onDeviceOperate(device: AbstractDevice?) {
                }

                override fun onDeviceRecommend(deviceList: List<AbstractDevice>) {
                }

                override fun onDeviceRecommendFail(errcode: Int, errmsg: String) {
                }

                override fun onDeviceFeature() {
                }

                override fun onSceneList(sceneList: List<Scene>) {
                }

                override fun onSceneListFail(errcode: Int, errmsg: String) {
                }

                override fun onSceneRecommend(scenes: List<Scene>) {
                }

                override fun onSceneRecommendFail(errcode: Int, errmsg: String) {
                }

                override fun onDeviceOperateSuccess() {
                }
            }
            DeviceCentre.getInstance().addDeviceCallBack(deviceCallback)
        }
        // This subscription is not added to mCompositeDisposable, so only the next fetchData or
        // stopFetchData cancels it.
        delayRefreshFamilyDisposable.disposeSafely()
        Observable.timer(500, TimeUnit.MILLISECONDS).doOnSubscribe { disposable ->
            delayRefreshFamilyDisposable = disposable
        }.doOnNext {
            DeviceCentre.getInstance().refreshFamilyInfo(null)
        }.subscribe()
    }

    override fun stopFetchData() {
        delayRefreshFamilyDisposable.disposeSafely()
        if (deviceCallback != null) {
            DeviceCentre.getInstance().removeDeviceCallBack(deviceCallback)
        }
        deviceCallback = null
    }

    private fun updateFloorRoomRank() {
        VAppLog.i(TAG, "updateFloorRoomRank")
        // Reloads only when the view is an Activity with window focus; otherwise the event is
        // dropped until the next callback.
        if (mView == null) return
        val activity = mView as? Activity
        if (activity == null || !activity.hasWindowFocus()) return
        val floorRoomDeviceObservable =
            Observable.zip(queryRoomList(), queryDeviceList()) { floorRoomRanks, deviceDate ->
                val deviceList = DeviceCentre.getInstance().remoteDevices
                if (deviceList?.size!! <= 0 || floorRoomRanks.isEmpty()) {
                    Throwable()
                }

                mCurFamily = DeviceCentre.getInstance().familyManager.currentFamily
                if (mCurFamily == null) {
                    Throwable()
                }

                // Example: with floorSwitch 1, currentFloor -99 and a first floor id of 3,
                // currentFloor becomes 3. If the family later has floorSwitch 0, it is reset to
                // -99. In every other case the chosen floor is kept.
                if (mCurFamily!!.floorSwitch == 1 && currentFloor == -99) {
                    currentFloor = floorRoomRanks[0].floorId
                } else if (mCurFamily!!.floorSwitch == 0 && currentFloor != -99) {
                    // 从多楼层变为单楼层，那么不管原本处于第几楼，都重置为默认楼层
                    currentFloor = -99
                }

                mHouseRank =
                    RoomDeviceRank(mCurFamily!!.userId, "${mCurFamily!!.familyId}", "全部", -1, -1)
                mHouseRank!!.setDevices(DeviceCentre.getInstance().remoteDevices)

                // Room ranks are replaced on every run, even when the device response below fails.
                mRoomDeviceRanks.clear()

                mRoomDeviceRanks.addAll(parseFloorRoomRank(mCurFamily!!, currentFloor, floorRoomRanks))

                mFloorRoomRanks.clear()
                mFloorRoomRanks.addAll(floorRoomRanks)


                // On failure the previous device caches are kept, so they may lag behind the rooms
                // just rebuilt.
                if (deviceDate.success()) {
                    mDeviceHashMap.clear()
                    mAllDeviceList.clear()
                    deviceDate.result?.forEach {
                        if (mDeviceHashMap[it.roomId] == null) {
                            mDeviceHashMap[it.roomId] = ArrayList()
                        }
                        mDeviceHashMap[it.roomId]?.add(it)
                        mAllDeviceList.add(it)
                    }
                }
                ""
            }.compose(SchedulerProvider.applySchedulers())
        // The zip result is ignored. On success the view receives the room list, then the pager
        // list with mHouseRank at index 0 followed by the room ranks, then the menu state. Errors
        // are only logged.
        mCompositeDisposable.add(
            floorRoomDeviceObservable.subscribe({
                    mView?.initRoomsRecyclerView(mRoomDeviceRanks)
                    if (mHouseRank != null) {
                        mView?.initDevicesViewPager(arrayListOf<RoomDeviceRank>().apply {
                            add(mHouseRank!!)
                            if (mRoomDeviceRanks.isNotEmpty())
                                addAll(mRoomDeviceRanks)
                        })
                        mView?.updateMenu(mCurFamily,currentFloor)
                    }
            }, {
                VAppLog.e("SpeechNearbySettingActivity", "initData error")
            })
        )
    }

    @Throws(JSONException::class)
    override fun changeVoiceConfig(
        did: String, itemName: String, itemValue: String
    ): Observable<MobBaseRes<Boolean>>? {
        // The body carries did, familyId and a configList holding one object with itemName and
        // itemValue.
        val voiceConfigObject = JSONObject()
        voiceConfigObject.put("itemName", itemName)
        voiceConfigObject.put("itemValue", itemValue)

        val voiceConfigList = JSONArray()
        voiceConfigList.put(0, voiceConfigObject)

        val jsonRequestBody = MParams().add("did", did).add("familyId", familyId)
            .add("configList", voiceConfigList).jsonRequestBody

        return mModel?.changeVoiceConfig(jsonRequestBody)?.compose(
            SchedulerProvider.applySchedulers()
        )
    }

    override fun changeDeviceListAndMap(
        data: VoiceConfigDevice, isOn: Boolean
    ) {
        // Matches by equals and stores 1 for on and 0 for off. Because the map holds the same
        // objects, a match can be set twice with the same value.
        mAllDeviceList.forEach {
            if (it == data) {
                it.nearbyWakeUpConfig = if (isOn) 1 else 0
            }
        }
        mDeviceHashMap.values.forEach { devicelist ->
            devicelist.forEach {
                if (it == data) {
                    it.nearbyWakeUpConfig = if (isOn) 1 else 0
                }
            }
        }
    }

    override fun getDeviceList(data: RoomDeviceRank): List<VoiceConfigDevice>? {
        // An isAll rank gets the flat list. A roomId of -1 reads key 0, so a rank with roomId -1
        // gets the devices the server stored under roomId 0. A room with no devices returns null.
        return if (data.isAll) mAllDeviceList else mDeviceHashMap[if (data.roomId == -1) 0 else data.roomId]
    }

    private fun parseFloorRoomRank(
        curFamily: Family,
        floor: Int,
        floorRoomRanks: List<FloorRoomRank>?
    ): List<RoomDeviceRank> {
        // Returns an empty list for a null or empty floor list. With floorSwitch 0 it takes the
        // first entry's rooms. Otherwise it takes the rooms of the entry whose floorId equals
        // floor, and nothing if none matches.
        val rooms: MutableList<RoomDeviceRank> = arrayListOf()
        if (!floorRoomRanks.isNullOrEmpty()) {
            if (curFamily.floorSwitch == 0) {
                // 原先家里是没有楼层的，那么返回第一层RoomDeviceRanks
                rooms.addAll(floorRoomRanks[0].rooms)
            } else {
                // 支持楼层，添加当前楼层
                floorRoomRanks.firstOrNull { it.floorId == floor }?.let {
                    rooms.addAll(it.rooms)
                }
            }
            // 共享楼层是否要显示
            val share = floorRoomRanks[floorRoomRanks.size - 1]
            // Only the last entry is checked. Example: for floors [1, 2, shared] with floor 2, the
            // result is floor 2's rooms followed by the shared rooms.
            if (share.isShareFloor) {
                rooms.addAll(share.rooms)
            }
        }
        return rooms
    }
}
