/*
 * Sends the current family id to a cloud announce endpoint. It also asks the user, through a
 * confirm dialog, whether to switch to another family, and reports the outcome through an optional
 * callback.
 */
package com.mimemex.lib_base_mimemex.util

import android.app.Activity

import com.google.gson.reflect.TypeToken
import com.mimemex.base.core.CommonCallback2
import com.mimemex.base.http.MimemexCloudClient
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import com.mimemex.devicelib.bean.Family
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.devicelib.manager.inter.IFamilySwitchCallback
import com.mimemex.lib_base_mimemex.R

import io.reactivex.Observable

object FamilyUtils {

    const val TAG = "FamilyUtils"

    @JvmStatic
    fun uploadFamilyId(){
        // Nothing is sent when no current family is selected. The result is only logged, and
        // errors are printed and logged rather than passed on.
        DeviceCentre.getInstance().familyManager.currentFamily?.let {
            connectNetworkAnnounce(it.familyId).subscribe({
                VAppLog.d(TAG, it.toString())
            },{
                it.printStackTrace()
                VAppLog.e(TAG, it.message)
            })
        }
    }

    /**
     * POSTs familyId with a domain header of app-home, then runs the parsed response through
     * ResponseTransformer2.handleResult() before it reaches the subscriber.
     */
    fun connectNetworkAnnounce(familyId: Long) : Observable<Any> {
        return MimemexCloudClient.Builder("/api/smarthome/web/multi/family/device/connect/network/announce")
                .addHeader("domain", "app-home")
                .addBody("familyId", familyId)
                .post2(object : TypeToken<MimemexHttpResponse.MobBaseRes<Any>>(){})
                .compose(ResponseTransformer2.handleResult())
    }

    fun switchFamily(activity: Activity, familyId: Long, callback: CommonCallback2<Boolean>? = null) {
        com.xiaomi.smarthome.common.ui.dialog.DialogUtils.showCommonDialog(activity, activity.getString(R.string.tip),
                activity.getString(R.string.msg_not_belong_switch_home), activity.getString(R.string.cancel),
                activity.getString(R.string.ok),{
            // Runs only from the dialog's first action. Success reports (true, empty message) and
            // failure reports (false, reason); the other dialog action leaves callback uncalled.
            DeviceCentre.getInstance().familyManager.switchCurrentFamilyById(familyId, object : IFamilySwitchCallback {
                override fun onSwitchSucc(family: Family) {
                    callback?.onNext(true, "")
                }
                override fun onSwitchFail(msg: String) {
                    callback?.onNext(false, msg)
                }
            })
        },{
        })
    }

}
