/*
 * Groups the view and presenter interfaces for configuring several sub-devices. The view is filled
 * with a list of ZigBeeGateway entries and can close its page, while the presenter adds nothing of
 * its own.
 */
package com.mimemex.module_device.presenter.contract

import com.mimemex.commonviomi.mvp.inter.IBasePresenter
import com.mimemex.commonviomi.mvp.inter.IBaseView
import com.mimemex.module_device.data.entity.ZigBeeGateway

import java.util.ArrayList

class MultiSubDeviceConfigingContract {
    interface MultiSubDeviceConfigingView : IBaseView {
        fun fillData(list: ArrayList<ZigBeeGateway>)
        fun closePage()
    }
    interface IPresenter : IBasePresenter<MultiSubDeviceConfigingView>{

    }
}
