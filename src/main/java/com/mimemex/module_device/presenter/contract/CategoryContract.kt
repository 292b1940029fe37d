/*
 * Declares empty view and presenter interfaces for the category screen, adding nothing to the base
 * MVP types.
 */
package com.mimemex.module_device.presenter.contract

import com.mimemex.commonviomi.mvp.inter.IBasePresenter
import com.mimemex.commonviomi.mvp.inter.IBaseView

interface CategoryContract {
    interface IView: IBaseView {

    }

    interface IPresenter: IBasePresenter<IView> {

    }
}
