/*
 * Presenter for the device-add screen that only keeps the view and a disposable container:
 * subscribe stores the view and creates a fresh CompositeDisposable, and unSubscribe disposes it.
 */
package com.mimemex.module_device.presenter

import com.mimemex.module_device.presenter.contract.DeviceAddContract

import io.reactivex.disposables.CompositeDisposable

class DeviceAddPresenter : DeviceAddContract.IDeviceAddPresenter{
    companion object {
        const val TAG = "DeviceAddPresenter"
    }
    private var pView: DeviceAddContract.IDeviceAddView? = null
    private var mCompositeDisposable: CompositeDisposable? = null

    override fun subscribe(view: DeviceAddContract.IDeviceAddView) {
        pView = view
        mCompositeDisposable = CompositeDisposable()
    }

    override fun unSubscribe() {
        // A disposed CompositeDisposable disposes anything added to it later, so subscribe must
        // run again before new work is added.
        mCompositeDisposable?.dispose()
    }

}
