/*
 * Defines the three-part contract for the per-device voice configuration screen. The model loads a
 * family's device voice settings and posts changes as a raw request body. The view builds a room
 * list and a device pager from the same room ranks and refreshes its menu from a family and floor.
 * The presenter sits between them.
 */
package com.mimemex.module_speech.presenter.contract

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.commonviomi.mvp.inter.IBaseView
import com.mimemex.devicelib.bean.Family
import com.mimemex.devicelib.bean.RoomDeviceRank
import com.mimemex.lib_base_mimemex.bean.VoiceConfigDevice

import io.reactivex.Observable

import okhttp3.RequestBody

import org.json.JSONException

interface SpeechNearbySettingContract {

    interface IModel {
        fun getVoiceConfigDevices(familyId: String): Observable<MimemexHttpResponse.MobBaseRes<List<VoiceConfigDevice>>>
        /**
         * The return type is nullable, so callers must handle a missing Observable as well as a
         * failed request.
         */
        fun changeVoiceConfig(body: RequestBody): Observable<MimemexHttpResponse.MobBaseRes<Boolean>>?
    }

    interface IView : IBaseView {
        fun initRoomsRecyclerView(mRoomDeviceRanks: List<RoomDeviceRank>)
        fun initDevicesViewPager(roomDeviceRanks: List<RoomDeviceRank>)
        fun updateMenu(mCurFamily: Family?, currentFloor: Int)
    }

    interface IPresenter {
        fun initFamilyId()
        fun fetchData()
        fun changeDeviceListAndMap(data: VoiceConfigDevice, isOn: Boolean)
        /**
         * Declared for Java callers; building the change can raise JSONException before any
         * Observable is returned.
         */
        @Throws(JSONException::class)
        fun changeVoiceConfig(did: String, itemName: String, itemValue: String)
                : Observable<MimemexHttpResponse.MobBaseRes<Boolean>>?

        fun getDeviceList(data: RoomDeviceRank): List<VoiceConfigDevice>?
        fun stopFetchData()
    }

}
