/*
 * Presenter that loads device firmware-update data through the model and pushes the results to the
 * view. Update-info requests are delayed by 500 ms and cancel any earlier pending one, so only the
 * latest call reaches the network. Each result pass marks devices online or offline and counts
 * upgrade failures per device id in a map that lives until unSubscribe. Batch upgrade, the update
 * log and the family list are separate requests tracked in mCompositeDisposable, and the family
 * list can chain into an update-info request for the current family.
 */
package com.mimemex.viomidevice.block.deviceupdate

import com.mimemex.base.utils.VAppLog
import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.commonviomi.api.retrofit.exception.ApiException
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.mvp.BasePresenter
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.viomidevice.model.bean.DeviceUpdateInfoBean
import com.mimemex.viomidevice.model.bean.DeviceUpdateLogBean
import com.mimemex.viomidevice.model.bean.UpdateFamilyBean
import com.mimemex.viomidevice.util.DeviceGlobalParams
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class UpdateInfoManager : BasePresenter<UpdateInfoContract.ViewI, UpdateInfoModel>(),
    UpdateInfoContract.PresenterI {

    /**
     * Points at whichever stage of the latest delayed request is live, first the timer and then
     * the model call, so the next call can cancel it.
     */
    var updateInfoDisposable: Disposable? = null
    /**
     * Maps device id to a failure count; an entry starts at 0 when a device is first seen
     * processing, and it only grows while the map is not cleared.
     */
    private val upgradeDeviceMap = mutableMapOf<String, Int>()

    /**
     * Same request without a callback, so only the view is updated.
     */
    override fun getUpdateInfo(familyId: Long, next: Boolean, dids: List<String>?) {
        getUpdateInfo(familyId, next, dids, null)
    }

    override fun allUpdate(list: List<DeviceUpdateInfoBean>, familyId: Long?) {
        mCompositeDisposable.add(mModel.allUpdate(list, familyId)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer2.handleResult<Any>())
            .subscribe(
                {
                    // 处理成功
                    mView.executeUpdateSuccess("处理成功")
                },
                { e ->
                    e.printStackTrace()
                    var msg = e.message
                    // Only code 1003 gets the fixed network hint; any other error passes
                    // e.message, which may be null.
                    if (e is ApiException && e.code == 1003) {
                        msg = "域名解析错误，请检查网络是否连接"
                    }
                    mView.executeUpdateFail(msg)
                })
        )
    }

    override fun getUpdateLog(logView: UpdateInfoContract.LogViewI) {
        // Replaces the presenter's composite and creates the model if it is still null, so this
        // call works even when mModel has not been set yet.
        mCompositeDisposable = CompositeDisposable()
        if (mModel == null) mModel = createModel()
        mCompositeDisposable.add(mModel.getUpdateLog()
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer2.handleListResult())
            .subscribe(
                { result ->
                    logView.showUpdateLog(result)
                },
                { e ->
                    e.printStackTrace()
                    var msg = e.message
                    if (e is ApiException && e.code == 1003) {
                        msg = "域名解析错误，请检查网络是否连接"
                    }
                    logView.showFail(msg)
                })
        )
    }

    override fun getUpdateFamily(callback: (Boolean, UpdateFamilyBean?) -> Unit) {
        mCompositeDisposable.add(mModel.getUpdateFamily(
            { list ->
                if (list.isNotEmpty()) {
                    mView?.showFamilyList(list)
                    // Keeps only the family whose id equals the current family's; an empty match
                    // becomes null, so get(0) is skipped and neither the follow-up request nor the
                    // callback runs.
                    var myfamily: List<UpdateFamilyBean>? = list.filter {
                        it.familyId == DeviceCentre.getInstance().familyManager.currentFamily.familyId
                    }
                    myfamily = myfamily?.ifEmpty {
                        null
                    }
                    val curFamilyBean = myfamily?.get(0)
                    curFamilyBean?.let {
                        getUpdateInfo(
                            DeviceCentre.getInstance().familyManager.currentFamily.familyId,
                            true, null
                        ) { isProcess ->
                            callback(isProcess, curFamilyBean)
                        }
                    }
                } else {
                    // An empty family list reports no upgrade in progress and no family.
                    callback(false, null)
                }
            },
            {
                VAppLog.e(TAG, it.message)
                mView.getUpdateInfoFail(it.message)
            })
        )
    }

    /**
     * 这里为了取消request，中间加了一步，0.5秒内没有被取消，就发送请求
     */
    private fun getUpdateInfo(
        familyId: Long,
        next: Boolean,
        dids: List<String>?,
        callback: ((Boolean) -> Unit)?
    ) {
        // Disposing here drops a timer that is still waiting, so calls made within 500 ms of each
        // other send only the last request.
        updateInfoDisposable.disposeSafely()
        mCompositeDisposable.add(Observable.timer(500, TimeUnit.MILLISECONDS)
            .doOnSubscribe {
                updateInfoDisposable = it
            }
            .flatMap {
                mModel.getUpdateInfo(familyId, next, dids)
                    .doOnSubscribe {
                        // Once the timer fires, the handle moves to the network call so that call
                        // can still be cancelled.
                        updateInfoDisposable = it
                    }
            }
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer2.handleListResult())
            .subscribe(
                { result ->
                    result.forEach { updateFamilyBean ->
                        val did = updateFamilyBean.did
                        if (did != null) {
                            // Only status 2 counts as offline; a null status is treated as online.
                            updateFamilyBean.isOnLine =
                                updateFamilyBean.status == null || updateFamilyBean.status != 2
                            if (updateFamilyBean.isOnLine) {
                                //开始升级，缓存升级设备did
                                if (updateFamilyBean.isProcessing) {
                                    if (!upgradeDeviceMap.containsKey(did)) {
                                        upgradeDeviceMap[did] = 0
                                    }
                                } else if (updateFamilyBean.fwStep < 0) {
                                    if (upgradeDeviceMap.containsKey(did)) {
                                        val failCount = upgradeDeviceMap[did]!!.inc()
                                        upgradeDeviceMap[did] = failCount
                                        updateFamilyBean.failCount = failCount
                                    }
                                }
                            }
                        }
                    }
                    mView?.showUpdateInfo(next, result)
                    callback?.let {
                        // True if at least one device is both processing and online.
                        var isProcess = false
                        result.forEach { updateFamilyBean ->
                            if (updateFamilyBean.isProcessing && updateFamilyBean.isOnLine) {
                                isProcess = true
                            }
                        }
                        callback(isProcess)
                    }
                    // The global flag only records whether any device came back, whatever its
                    // state.
                    DeviceGlobalParams.getInstance().hasDeviceUpdate = result.isNotEmpty()
                },
                { e ->
                    e.printStackTrace()
                    var msg = e.message
                    if (e is ApiException && e.code == 1003) {
                        msg = "域名解析错误，请检查网络是否连接"
                    }
                    // Failure reports false to the callback before the view shows the error.
                    callback?.invoke(false)
                    mView?.getUpdateInfoFail(msg)
                })
        )
    }

    override fun unSubscribe() {
        super.unSubscribe()
        // The failure counts are cleared after the base class releases its subscriptions, so the
        // next session starts from zero.
        upgradeDeviceMap.clear()
    }
}
