/*
 * Groups the view, presenter and model interfaces for adding a device; none declares methods of
 * its own.
 */
package com.mimemex.module_device.presenter.contract;

import com.mimemex.commonviomi.mvp.inter.IBasePresenter;
import com.mimemex.commonviomi.mvp.inter.IBaseView;

public interface DeviceAddContract {

    interface IDeviceAddView extends IBaseView {
    }

    interface IDeviceAddPresenter extends IBasePresenter<IDeviceAddView> {

    }


    interface Model {

    }
}
