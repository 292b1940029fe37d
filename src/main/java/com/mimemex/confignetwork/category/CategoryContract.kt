/*
 * Empty presenter and view interfaces, the presenter typed to this contract's nullable View.
 */
package com.mimemex.confignetwork.category

import com.mimemex.commonviomi.mvp.inter.IBasePresenter
import com.mimemex.commonviomi.mvp.inter.IBaseView

interface CategoryContract {
    interface Presenter :
        IBasePresenter<View?> {}
    interface View :
        IBaseView {
    }
}
