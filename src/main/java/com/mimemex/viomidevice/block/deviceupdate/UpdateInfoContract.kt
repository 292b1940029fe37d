/*
 * Defines the contract between the device update screen and its presenter. The presenter loads
 * update info for a family, with a paging flag and an optional did filter. It also loads the
 * selectable families, fetches logs for a separately passed LogViewI, and starts a batch update.
 * Results return through ViewI methods, except for families, which come back through a lambda.
 */
package com.mimemex.viomidevice.block.deviceupdate

import com.mimemex.commonviomi.mvp.inter.IBasePresenter
import com.mimemex.viomidevice.model.bean.DeviceUpdateInfoBean
import com.mimemex.viomidevice.model.bean.DeviceUpdateLogBean
import com.mimemex.viomidevice.model.bean.UpdateFamilyBean

interface UpdateInfoContract {

    interface ViewI {

        /**
         * 获取升级信息失败
         */
        fun getUpdateInfoFail(msg : String?)

        /**
         * 展示设备列表
         */
        fun showUpdateInfo(isNext: Boolean, list: MutableList<DeviceUpdateInfoBean>)

        /**
         * 展示select framily 选择列表
         */
        fun showFamilyList(list : MutableList<UpdateFamilyBean>)

        /**
         * 全部升级成功
         */
        fun executeUpdateSuccess(msg : String?)

        /**
         * 全部升级失败
         */
        fun executeUpdateFail(msg : String?)

    }

    interface PresenterI : IBasePresenter<ViewI> {

        /**
         * 获取升级信息
         */
        fun getUpdateInfo(familyId: Long, next: Boolean, dids: List<String>?)

        /**
         * 获取可升级家庭
         */
        fun getUpdateFamily(callback: (nextSelected: Boolean, data: UpdateFamilyBean?) -> Unit)

        /**
         * 获取升级日志
         */
        fun getUpdateLog(logView: LogViewI)

        /**
         * 执行全部升级
         */
        fun allUpdate(list: List<DeviceUpdateInfoBean>, familyId: Long?)

    }

    /**
     * Receives only log results, kept apart from ViewI.
     */
    interface LogViewI {

        /**
         * 获取历史日志错误
         */
        fun showFail(msg: String?)

        /**
         * 展示历史日志列表
         */
        fun showUpdateLog(list: MutableList<DeviceUpdateLogBean>)

    }

    companion object {
        const val SOURCE_DIALOG = 1
        const val SOURCE_ADD = 2
    }

}
