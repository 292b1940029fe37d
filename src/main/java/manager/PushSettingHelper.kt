/*
 * Keeps push-notification preferences in step between the server and the locally stored
 * PushSetInfo. syncPushSetting fetches the server's list for a token. An empty list makes
 * setPushSetting upload the local flags; otherwise each entry's status overwrites the matching
 * local flag and the result is saved through PushSetManager. The chain is subscribed right away
 * and errors are only logged, so callers get back just the Disposable to cancel it.
 */
package manager

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.push.helper.PushMsgTypeEnums
import com.mimemex.push.manager.PushSetManager
import com.mimemex.push.message.PushSetInfo
import com.mimemex.viomidevice.api.retorfit.DeviceApi
import com.mimemex.viomidevice.model.bean.MsgSettingBean
import com.mimemex.base.utils.VAppLog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.json.JSONArray

object PushSettingHelper {

    private const val TAG = "PushSettingHelper"

    fun syncPushSetting(token: String): Disposable {
        val disposable = DeviceApi.getService().getPushSetting(token).compose(SchedulerProvider.SchedulersTransformer1())
            .compose(ResponseTransformer2.handleListResult<List<MsgSettingBean>>())
            .flatMap { msgSettingBeans ->
                if (msgSettingBeans.isEmpty()) {
                    // When the server returns no entries, the local flags are uploaded instead of
                    // being overwritten, and that upload's response ends the chain.
                    setPushSetting(token)
                } else {
                    Observable.create<MimemexHttpResponse.MobBaseRes<Boolean>> { emitter ->
                        val pushSetInfo: PushSetInfo =
                            PushSetManager.pushSetInfo
                        // Entries whose id matches none of the five listed types are skipped, and
                        // a later duplicate id overwrites an earlier one.
                        for (bean in msgSettingBeans) {
                            // A null status counts as 0; only status 1 enables a flag, so a status
                            // of 2 turns it off just like 0.
                            val status = bean.status
                            when (bean.id) {
                                PushMsgTypeEnums.PUSH_TYPE_MARKET.type -> {
                                    pushSetInfo.isAdvertEnable = (status ?: 0) == 1
                                }
                                PushMsgTypeEnums.PUSH_TYPE_NOTIFY.type -> {
                                    pushSetInfo.isUserEnable = (status ?: 0) == 1
                                }
                                PushMsgTypeEnums.PUSH_TYPE_DEVICE.type -> {
                                    pushSetInfo.isDeviceEnable = (status ?: 0) == 1
                                }
                                PushMsgTypeEnums.PUSH_TYPE_INTELLIGENT_LIFE.type -> {
                                    pushSetInfo.isIntelligentEnable = (status ?: 0) == 1
                                }
                                PushMsgTypeEnums.PUSH_TYPE_APPLET_DEVICE_SUBSCRIBE.type -> {
                                    pushSetInfo.isAppletDeviceSubscribe = (status ?: 0) == 1
                                }
                            }
                        }
                        // The settings are saved once, after every entry is applied; the empty
                        // response emitted next only completes the chain with the same type that
                        // setPushSetting returns.
                        PushSetManager.savePushSetInfo(pushSetInfo)
                        emitter.onNext(MimemexHttpResponse.MobBaseRes())
                        emitter.onComplete()
                    }
                }
            }.subscribe({}, { throwable ->
                throwable.printStackTrace()
                // Failures from the request, the response handling or the save end here; nothing
                // is retried and the local settings stay as they were before the failing step.
                VAppLog.e(TAG, throwable.message)
            })
        return disposable
    }


    /**
     * Builds a "list" array with one object per push type, holding a status of 1 or 0 taken from
     * the local flag, for the market, notify, device and intelligent-life types.
     */
    private fun setPushSetting(token: String): Observable<MimemexHttpResponse.MobBaseRes<Boolean>> {
        val pushSetInfo: PushSetInfo = PushSetManager.pushSetInfo
        val jsonArray = JSONArray()
        jsonArray.put(
            MParams()
                .add("status", if (pushSetInfo.isAdvertEnable) 1 else 0)
                .add("pushType", PushMsgTypeEnums.PUSH_TYPE_MARKET.type)
                .json
        )
        jsonArray.put(
            MParams()
                .add("status", if (pushSetInfo.isUserEnable) 1 else 0)
                .add("pushType", PushMsgTypeEnums.PUSH_TYPE_NOTIFY.type)
                .json
        )
        jsonArray.put(
            MParams()
                .add("status", if (pushSetInfo.isDeviceEnable) 1 else 0)
                .add("pushType", PushMsgTypeEnums.PUSH_TYPE_DEVICE.type)
                .json
        )
        jsonArray.put(
            MParams()
                .add("status", if (pushSetInfo.isIntelligentEnable) 1 else 0)
                .add("pushType", PushMsgTypeEnums.PUSH_TYPE_INTELLIGENT_LIFE.type)
                .json
        )

        // The upload is returned without a subscription and without the scheduler transform; it
        // runs when the flatMap in syncPushSetting subscribes to it.
        return DeviceApi.getService().setPushSetting(
            token, MParams().add("list", jsonArray).jsonRequestBody
        )
    }

}
