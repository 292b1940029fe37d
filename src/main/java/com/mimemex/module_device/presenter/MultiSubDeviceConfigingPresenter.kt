/*
 * Drives the progress screen while a ZigBee gateway pairs sub-devices, with calls expected in the
 * order subscribe, initExtra, config. initExtra reads the gateway from the Bundle, and config then
 * polls ConfigNetWorkService by the gateway's did. A START reply is split into success, failure
 * and pending lists for the view. A FINISH reply stops polling and passes the result to
 * ConnectDeviceUtils.goMultiSubConnectFinish, whose callback closes the page. A FINISH on the
 * first poll instead resends the gateway connect request. isCanFinish gates finishing: while it is
 * false the result is only stored, and setting it true later finishes after 2 seconds.
 */
package com.mimemex.module_device.presenter

import android.os.Bundle
import android.os.Handler

import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.iot.http.ViotApi
import com.mimemex.iot.retrofit.response.ResponseTransformer
import com.mimemex.module_device.data.entity.MultiSubConfingInfo
import com.mimemex.module_device.data.entity.ZigBeeGateway
import com.mimemex.module_device.data.http.ConfigNetWorkService
import com.mimemex.module_device.presenter.contract.MultiSubDeviceConfigingContract
import com.mimemex.module_device.util.ConnectDeviceUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class MultiSubDeviceConfigingPresenter : MultiSubDeviceConfigingContract.IPresenter {

    private var pView: MultiSubDeviceConfigingContract.MultiSubDeviceConfigingView? = null
    private var getway: ZigBeeGateway? = null
    private var invertDisposable: Disposable? = null
    private var apiDisposable: Disposable? = null
    private var finishDisposable: Disposable? = null
    private var info: MultiSubConfingInfo? = null

    override fun subscribe(view: MultiSubDeviceConfigingContract.MultiSubDeviceConfigingView) {
        this.pView = view
    }

    /**
     * Cancels polling, the pending request and the finish timer, then drops the view so late
     * callbacks find pView null.
     */
    override fun unSubscribe() {
        dispose()
        pView = null
    }

    private fun dispose() {
        invertDisposable?.dispose()
        apiDisposable?.dispose()
        finishDisposable?.dispose()
    }

    /**
     * If extras is null, getway keeps its earlier value; otherwise it is read under the key
     * "gateway", and the callback gets whatever getway holds, which may be null.
     */
    fun initExtra(
        handler: Handler?,
        extras: Bundle?,
        callback: ((gateway_info: ZigBeeGateway?) -> Unit)?,
    ) {
        extras?.let {
            getway = it.getParcelable<ZigBeeGateway>("gateway")
        }
        callback?.invoke(getway)
    }

    /**
     * When this is set to true, a 2-second timer starts and then finishes with the stored info;
     * nothing starts if the gateway is null or no FINISH reply has been stored yet.
     */
    var isCanFinish: Boolean = true
        set(value) {
            field = value
            getway?.takeIf {
                value
            }?.let { zigBeeGateway ->
                info?.let { info ->
                    VAppLog.d(TAG, "start config finish disposable")
                    finishDisposable = Observable
                        .timer(2000, TimeUnit.MILLISECONDS)
                        .compose(SchedulerProvider.SchedulersTransformer1())
                        .onTerminateDetach()
                        .subscribe({
                            //延迟2秒后结束配网
                            finishDisposable?.dispose()
                            finishDisposable = null
                            ConnectDeviceUtils.goMultiSubConnectFinish(true, zigBeeGateway, info) {
                                pView?.closePage()
                            }
                        }, { e ->
                            finishDisposable?.dispose()
                            finishDisposable = null
                            VAppLog.e(TAG, e.message)
                        })
                }
            }
        }

    /**
     * Counts poll ticks and is incremented before each getData, so the reply to the first tick
     * sees 1.
     */
    private val apiCount = AtomicInteger(0)

    /**
     * 每5秒请求一次接口，更新状态
     */
    fun config() {
        // The first tick comes after 6 s and then one every 5 s (polls at 6, 11, 16 s…); the tick
        // value itself is unused.
        invertDisposable = Observable.interval(6, 5, TimeUnit.SECONDS)
            .compose(SchedulerProvider.applySchedulers2())
            .subscribe({
                apiCount.getAndIncrement()
                getData()
            }, { e ->
                VAppLog.d(TAG, e.message)
            })
    }

    private fun getData() {
        // Each poll overwrites apiDisposable, so dispose() cancels only the latest request; an
        // empty did is sent when there is no gateway.
        apiDisposable = ConfigNetWorkService
            .configProgressByDid(getway?.did ?: "")
            .subscribe({ info ->
                info?.let {
                    if (it.status == "START") {
                        doingConfig(it)
                    } else if (it.status == "FINISH") {
                        // For example, a FINISH read right after the first tick (count 1) resends
                        // the connect command with type 13, and polling keeps running, so a later
                        // FINISH (count 2 or more) goes to finishConfig.
                        if (apiCount.get() <= 1) {
                            //首次查询即已完成时，重新下发网关配网请求
                            ViotApi.getService().zigbeeConnect(
                                MParams().add("did", getway?.did ?: "")
                                    .add("type", 13).jsonRequestBody)
                                .compose(SchedulerProvider.applySchedulers2())
                                .compose(ResponseTransformer.handleResult<Any>())
                                .subscribe({
                                    VAppLog.e(TAG, "retry success")
                                }, { e ->
                                    VAppLog.e(TAG, "retry fail:${e.message}")
                                })
                        } else {
                            finishConfig(it)
                        }
                    }
                }
            }, { e ->
                VAppLog.d(TAG, e.message)
            })
    }

    private fun finishConfig(info: MultiSubConfingInfo) {
        // Stops polling, the in-flight request and any pending timer first, so later ticks cannot
        // trigger a second finish.
        dispose()
        // Stored so the isCanFinish setter can finish later with this result if finishing is
        // blocked now.
        this.info = info
        getway?.takeIf {
            isCanFinish
        }?.let {
            ConnectDeviceUtils.goMultiSubConnectFinish(true, it, info) {
                pView?.closePage()
            }
        }
    }

    private fun doingConfig(info: MultiSubConfingInfo) {
        // Mutates the incoming items, setting configStatus 1 for successes, 2 for failures and 0
        // for items still binding; the list order is successes, then failures, then pending.
        val sublist = arrayListOf<ZigBeeGateway>()
        info.bindSuccesses?.forEach {
            it.configStatus = 1
            sublist.add(it)
        }
        info.bindFailures?.forEach {
            it.configStatus = 2
            sublist.add(it)
        }
        info.bindings?.forEach {
            it.configStatus = 0
            sublist.add(it)
        }
        pView?.fillData(sublist)
    }

    companion object {
        private const val TAG = "MultiSubDeviceConfigingPresenter"
    }
}
