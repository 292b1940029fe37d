/*
 * Shared base for device scanners: it holds the model maps and the callback, and on release it
 * stops the scan before clearing the collected subscriptions.
 */
package com.mimemex.iot.device.scanner

import android.content.Context

import com.mimemex.iot.data.entity.ScanCommonDevice

import io.reactivex.disposables.CompositeDisposable

abstract class BaseScanner<T : ScanCommonDevice>(
    val context: Context, val compareModel: Map<String, Any>,
    val findModel: Map<String, Any>, var callback: ScanDeviceCallback?
) : ScannerBehavior {
    //统一管理订阅
    protected val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * 释放资源
     */
    override fun release() {
        stopScan()
        // clear disposes each held subscription but leaves the container usable, so new
        // subscriptions can still be added after release.
        compositeDisposable.clear()

    }
}
