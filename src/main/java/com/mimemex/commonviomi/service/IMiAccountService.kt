package com.mimemex.commonviomi.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import io.reactivex.functions.Consumer

/**
 * ARouter provider at the ACCOUNT_SERVICE path for binding an account from an activity, with the
 * Boolean result passed to an RxJava Consumer.
 */
interface IMiAccountService : IProvider {
    companion object {
        const val ACCOUNT_SERVICE: String = "/viomidevice/miaccount_service"
    }


    /**
     * 绑定小米账号
     */
    fun bindMiAccount(activity: Activity?, callBack: Consumer<Boolean>?)


}
