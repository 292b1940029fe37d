/*
 * Prompts the user to turn on Wi-Fi. Cancel just closes the screen. Connect calls
 * ConnectDeviceUtil.goConnectWifiDirect and then also closes this screen.
 */
package com.mimemex.confignetwork.block.connectwifi

import android.os.Bundle
import android.os.Message
import android.widget.TextView
import com.mimemex.commonviomi.activity.BaseActivity
import com.mimemex.confignetwork.R
import com.mimemex.confignetwork.util.ConnectDeviceUtil

class GuideOpenWifiActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_open_wifi)
        initView()
    }

    fun initView(){
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_connect)?.setOnClickListener {
            ConnectDeviceUtil.goConnectWifiDirect(activity)
            finish()
        }

    }

    override fun processMsg(msg: Message?) {

    }
}
