/*
 * Handles a notification click that the Umeng base activity delivers to onMessage. It logs the
 * extras, records a click statistic with the raw body and sets the global offline-push flag. It
 * then routes to the main activity, passing the body as "push_message", and finishes itself.
 */
package com.mimemex.push.notification

import android.content.Intent
import android.os.Bundle

import com.umeng.message.UmengNotifyClickActivity
import com.mimemex.base.core.RouterUtil
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.push.PushConstants
import com.mimemex.push.R
import com.mimemex.viomidevice.util.StatisticsUtil2

class MfrMessageActivity : UmengNotifyClickActivity() {
    companion object {
        private const val TAG = "MfrMessageActivity"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mfr_message_layout)
    }

    override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        val bundle = intent.extras
        if (bundle != null) {
            VAppLog.d(TAG, "bundle: $bundle")
        }
        val body = intent.getStringExtra("body")
        VAppLog.d(TAG, "body: $body")
        StatisticsUtil2.writeClickStatistics("click_APP_message", MParams().add("info", body).json)
        PushConstants.IS_OFFLINE_PUSH = true
        // A null or empty body still opens the main activity, just with no extras.
        if(!body.isNullOrEmpty()){
            val extras = Bundle()
            extras.putString("push_message", body)
            RouterUtil.navigation("/app/MainActivity", extras)
        }  else {
            RouterUtil.navigation("/app/MainActivity")
        }
        //一个点击响应完毕后，需要关闭当前的响应activity
        finish()
    }
}
