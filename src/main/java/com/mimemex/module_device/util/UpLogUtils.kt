/*
 * Uploads one day's local log file chosen by date. uploadLog reads the available dates into the
 * shared mDates and picks mCurrent, then calls upload. upload reads mCurrent, so that value must
 * be set first. upload tags the log client with a fixed pid and, when logged in, the user's
 * account and device id. It then flushes the Logan cache, starts the system-log upload, sends the
 * chosen day and shows a success or failure toast.
 */
package com.mimemex.module_device.util

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.dianping.logan.Logan
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.mimemex.base.bean.MimemexUser
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.base.utils.VAppLog
import com.mimemex.module_device.R
import com.mimemex.vlog.Vlog
import com.mimemex.vlog.http.ApiManager

import org.json.JSONObject

open class UpLogUtils {

    companion object {

        private const val TAG = "UpLogUtils"

        private var mDates: List<String>? = mutableListOf()
        private var mCurrent: String? = null

        /**
         * 上传日志
         */
        fun uploadLog(current: String? = "", callback: (() -> Unit)? = null) {
            //获取本地日志日期
            mDates = Vlog.getExitLogFileDate()
            // With no local logs, the callback still fires so the caller is never left waiting.
            if (mDates.isNullOrEmpty()) {
                callback?.invoke()
                return
            }
            // If current is null, the first date is used. A current that is not in the list, such
            // as the default "", is replaced by the first date below.
            mCurrent = current ?: mDates!![0]
            val index: Int = try {
                mDates!!.indexOf(current)
            } catch (e: Exception) {
                -1
            }
            if (index < 0) {
                mCurrent = mDates!![0]
            }
            upload(callback)
        }

        private fun upload(callback: (() -> Unit)? = null) {
            Vlog.setPid("1")
            val user: MimemexUser? = MimemexUserManager.getUser(Utils.getApp())
            if (user != null) {
                Vlog.setUnionId(user.account)
                Vlog.setDeviceId(DeviceIdentifier.getOAID(Utils.getApp()))
            }
            //写出缓存日志
            Logan.f()
            VAppLog.i(TAG, "upload 上传系统日志")
            ApiManager.get().updateSystemLog()
            //上传日志
            Vlog.send(arrayOf(mCurrent)) { _, data ->
                callback?.invoke()
                try {
                    val jsonObject = JSONObject(data)
                    // Any status code from 200 to 299 counts as success. A non-JSON body or a
                    // missing "code" field throws and ends in the failure toast.
                    if (jsonObject.getInt("code") / 100 == 2) {
                        VAppLog.i(TAG, "上传日志成功")
                        ToastUtils.showShort(Utils.getApp().getString(R.string.upload_successful))
                        return@send
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                VAppLog.i(TAG, "上传日志失败")
                ToastUtils.showShort(Utils.getApp().getString(R.string.log_upload_fail))
            }
        }

    }
}
