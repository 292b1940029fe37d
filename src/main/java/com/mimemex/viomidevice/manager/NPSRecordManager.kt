/*
 * Decides when to ask the server about an NPS survey activity and counts how often the activity
 * has been shown. It keeps a Record as JSON in shared preferences. The lazy singleton loads the
 * saved record once, when it is created. checkNeedActivity gates on hasCheckNps and on 24 hours
 * passing since the record's ts. npsActivity fetches the activity on an IO thread, then on the
 * main thread updates ts, the activity id and the exposure count. It saves the record and reports
 * to the callback. doneNps writes the current record again.
 */
package com.mimemex.viomidevice.manager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.mimemex.base.utils.VAppLog
import com.mimemex.iot.utils.SharedPreferencesHelper
import com.mimemex.viomidevice.api.retorfit.DeviceRequest
import com.mimemex.viomidevice.model.bean.NPSActivityBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NPSRecordManager {
    enum class NPSSourceType {
        PLUGINS,
        SCENE,
        SOLUTIONS,
    }

    companion object {
        private const val TAG = "NPSRecordManager"

        private const val SP_KEY = "nps_record"

        val INSTANCE: NPSRecordManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NPSRecordManager()
        }
    }

    /**
     * While this is negative, checkNeedActivity returns false.
     */
    @JvmField
    var hasCheckNps = -1

    data class Record(
        var ts: Long = 0,
        var activityId: Long = 0,
        var exposeCount: Int = 0,
    )

    private var recordBean: Record? = null

    /**
     * If nothing is stored, recordBean stays null, and checkNeedActivity returns true whenever
     * hasCheckNps is not negative.
     */
    init {
        val json =
            SharedPreferencesHelper.getInstance(Utils.getApp()).getStringValue(SP_KEY)
        if (json != null) {
            VAppLog.i(TAG, "json: $json")
            recordBean = GsonUtils.fromJson(json, Record::class.java)
        }
    }

    fun checkNeedActivity(): Boolean {
        if (hasCheckNps < 0) {
            return false
        } else if (this.recordBean == null) {
            return true
        } else {
            // Example: ts 1,000 and now 86,401,001 gives 86,400,001 > 86,400,000, so the result is
            // true. A gap of exactly 24 hours gives false.
            return (System.currentTimeMillis() - this.recordBean!!.ts) > 24 * 3600 * 1000
        }
    }

    fun npsActivity(familyId: Long, callback: (exposeable: Boolean, invite: Boolean, resp: NPSActivityBean) -> Unit) {
        val observable: Observable<NPSActivityBean> = DeviceRequest().npsActivity(familyId)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resp: NPSActivityBean ->
                if (recordBean == null) {
                    recordBean = Record()
                }
                if (resp.userExposeableActivity != null) {
                    // A non-positive id means there is no live activity. Only the check time is
                    // saved, and the callback is not called.
                    if (resp.userExposeableActivity.activityId <= 0) {
                        recordBean!!.ts = System.currentTimeMillis()
                        SharedPreferencesHelper.getInstance(Utils.getApp())
                            .putStringValue(SP_KEY, GsonUtils.toJson(recordBean))
                        return@subscribe
                    }

                    // This stores the server's ts rather than local time, so the 24-hour gate
                    // counts from the server timestamp.
                    recordBean!!.ts = resp.ts
                    // A new activity id resets the count, so each activity gets its own
                    // exposeLimit.
                    if (recordBean!!.activityId != resp.userExposeableActivity.activityId) {
                        recordBean!!.activityId = resp.userExposeableActivity.activityId
                        recordBean!!.exposeCount = 0
                    }
                    // Passes while count is below exposeLimit. With limit 2, counts 0 and 1
                    // pass.
                    val exposeable = recordBean!!.exposeCount < resp.userExposeableActivity.exposeLimit
                    if (exposeable) {
                        recordBean!!.exposeCount += 1
                    }
                    SharedPreferencesHelper.getInstance(Utils.getApp())
                        .putStringValue(SP_KEY, GsonUtils.toJson(recordBean))
                    callback(exposeable, false, resp)
                } else {
                    // With no exposeable activity, the local time is recorded and the callback
                    // passes only the invite flag.
                    recordBean!!.ts = System.currentTimeMillis()
                    SharedPreferencesHelper.getInstance(Utils.getApp())
                        .putStringValue(SP_KEY, GsonUtils.toJson(recordBean))
                    callback(
                        false,
                        resp.needMpInviteFamilyMember,
                        resp
                    )
                }
            }) { e ->
                VAppLog.e(TAG, "npsActivity error, ${e.message}")
            }
    }

    /**
     * Saves the in-memory record as it is. It does nothing when no record was loaded or fetched.
     */
    fun doneNps() {
        recordBean?.let { SharedPreferencesHelper.getInstance(Utils.getApp()).putStringValue(SP_KEY, GsonUtils.toJson(it)) }
    }
}
