/*
 * On start, parses the "body" extra as JSON into a Umeng message, reports the click, and passes
 * the message to a new default click handler. Parse or handling errors are logged and swallowed,
 * and the activity finishes in every case.
 */
package com.mimemex.push.notification

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.umeng.message.UTrack
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import com.mimemex.base.utils.VAppLog

import org.json.JSONObject

/**
 * 通知点击后上报点击并交由友盟处理消息
 */
class NotificationClickActivity : AppCompatActivity() {
    companion object {
        const val TAG = "NotificationClickActivity"
        const val EXTRA_BODY = "body"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.run {
            val body = getStringExtra(EXTRA_BODY)
            // A missing body skips tracking and handling, but the activity still finishes below.
            body?.let {
                try {
                    val jsonObject = JSONObject(it)
                    val extraMsg = UMessage(jsonObject)
                    UTrack.getInstance().trackMsgClick(extraMsg)
                    UmengNotificationClickHandler().handleMessage(this@NotificationClickActivity, extraMsg)
                } catch (e: Exception) {
                    e.printStackTrace()
                    VAppLog.e(TAG, e.message)
                }
            }
        }
        finish()
    }
}
