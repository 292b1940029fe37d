/*
 * Wraps the room-assignment network calls: saving a room, fetching the device's default room with
 * a per-instance cache, and loading a light group's devices. The two lookups add their
 * subscriptions to the caller's CompositeDisposable and report through callbacks. saveRoom instead
 * hands its Disposable back to the caller.
 */
package com.mimemex.module_device.presenter.model

import com.mimemex.base.utils.VAppLog
import com.mimemex.module_device.data.entity.AssignRoomSaveEntity
import com.mimemex.module_device.data.entity.DeviceDefaultRoomBean
import com.mimemex.module_device.data.entity.DeviceInfo
import com.mimemex.module_device.data.http.ConfigNetWorkService

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.ArrayList

class AssignRoomModel {
    companion object {
        private const val TAG = "AssignRoomModel"
    }

    /**
     * Holds the last non-null default room received; once it is set, later requests are answered
     * from it without a network call.
     */
    private var defaultRoomBean: DeviceDefaultRoomBean? = null

    fun saveRoom(
        entity: AssignRoomSaveEntity,
        onNext: Consumer<Any>,
        onError: Consumer<Throwable>
    ): Disposable {
        return ConfigNetWorkService.saveRoom(entity)
            .subscribe(onNext, onError)
    }

    fun getDeviceDefaultRoom(
        compositeDisposable: CompositeDisposable,
        callback: (rooms: DeviceDefaultRoomBean?) -> Unit
    ) {
        // A cached value short-circuits the request, and the callback is invoked synchronously
        // with it.
        defaultRoomBean?.run {
            callback.invoke(defaultRoomBean)
            return
        }
        compositeDisposable.add(
            ConfigNetWorkService.getDeviceDefaultRoom()
                .subscribe({
                    // A null response leaves the cache unset, so the callback normally receives
                    // null here.
                    if (it != null) {
                        defaultRoomBean = it
                    }
                    callback.invoke(defaultRoomBean)
                }, {
                    VAppLog.e(TAG, "getDeviceDefaultRoom error, ${it.message}")
                    // On error the callback still fires with the cached value, so callers always
                    // hear back.
                    callback.invoke(defaultRoomBean)
                })
        )
    }

    fun getLightGroupDevices(
        compositeDisposable: CompositeDisposable,
        familyId:Long,
        groupId:String,
        callback: (list: List<DeviceInfo>) -> Unit
    ) {
        compositeDisposable.add(
            ConfigNetWorkService.getLightGroupDevices(familyId,groupId)
                .subscribe({
                    callback.invoke(it)
                }, {
                    VAppLog.e(TAG, "getDeviceDefaultRoom error, ${it.message}")
                    // Failures are logged and reported as an empty list, so the callback never
                    // receives an error or null.
                    callback.invoke(ArrayList())
                })
        )
    }

}
