/*
 * Exposes Mi account binding as a routed service. bindMiAccount reports false through the consumer
 * when there is no activity or no logged-in user. Otherwise it hands the user's access token and
 * account to LoginManager together with the same consumer.
 */
package com.mimemex.viomidevice.service

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.mimemex.base.bean.MimemexUser
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.commonviomi.service.IMiAccountService
import com.mimemex.viomidevice.manager.LoginManager
import io.reactivex.functions.Consumer

@Route(path = IMiAccountService.ACCOUNT_SERVICE)
class MiAccountService : IMiAccountService {
    override fun init(context: Context?) {}
    override fun bindMiAccount(
            activity: Activity?,
            callBack: Consumer<Boolean>?
    ) {
        if (activity == null || MimemexUserManager.getUser(activity) == null) {
            callBack?.accept(false)
        } else {
            // The user is fetched a second time here rather than kept from the check above.
            val user: MimemexUser? = MimemexUserManager.getUser(activity)
            if (user != null) {
                LoginManager.getInstance().bindMiAccount(activity, user.access_token, user.account, callBack)
            }
        }
    }
}
