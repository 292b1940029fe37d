/*
 * Emits a progress value through callback that rises by one each second from 0 toward maxProcess.
 * start resets the counter and begins ticking, pause stops the interval, and resume restarts it
 * after one second. setProgress only moves progress forward, then keeps ticking from there. Once a
 * hold point is set and reached, ticks still arrive but progress stays put.
 */
package com.mimemex.module_device.device.tools

import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.iot.retrofit.schedules.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ConfigDeviceCounter {


    private var disposable: Disposable? = null

    /**
     * 0-max进度
     */
    var callback: ((Int) -> Unit)? = null

    private var curProgress = -1

    /**
     * -1 means no hold point.
     */
    private var interceptProgress = -1

    /**
     *  最大进度
     */
    var maxProcess = 100

    /**
     * 当curProgress >= interceptProgress暂停倒计时--->等待请求响应
     */
    fun start(intercept: Int = -1) {
        curProgress = -1
        interceptProgress = intercept
        count(0)
    }

    fun pause() {
        disposable.disposeSafely()
    }

    fun resume() {
        count()
    }

    fun stop() {
        curProgress = -1
        disposable.disposeSafely()
        callback = null
    }

    /**
     * 主动设置进度并且会继续往下面走
     * 注意与上次的进度记录比较,一般只增不减
     */
    fun setProgress(process: Int, intercept: Int = -1) {
        // The new hold point is kept even when the early return below skips the jump.
        interceptProgress = intercept
        //已经达到进度就算了
        if (curProgress >= process) {
            return
        }
        disposable.disposeSafely()
        curProgress = process
        callback?.invoke(process)

        //继续下一波倒计时
        count()
    }

    /**
     * 延迟delayTime时间了之后，以固定频率回调
     */
    private fun count(delayTime: Long = 1) {
        disposable.disposeSafely()
        // takeWhile is checked before each increment, so with maxProcess 100 the tick at 99 emits
        // 100 and the next tick ends the stream.
        Observable.interval(delayTime, 1, TimeUnit.SECONDS)
            .compose(SchedulerProvider.applySchedulers())
            .doOnSubscribe { disposable = it }
            .takeWhile { curProgress < maxProcess }
            .doOnNext {
                //在进度的拦截范围内出现拦截暂停
                if (interceptProgress != -1 && curProgress >= interceptProgress) {
                    // The interval stays subscribed while held, so a later setProgress can push
                    // progress on.
                    return@doOnNext
                }
                curProgress += 1
                callback?.invoke(curProgress)
            }
            .subscribe()
    }
}
