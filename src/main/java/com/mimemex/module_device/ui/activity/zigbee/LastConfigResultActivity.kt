/*
 * Shows the results of the last device configuration for the id passed in the "deviceId" extra.
 * initView registers ResultItemBinder for ZigBeeGateway rows and asks
 * NetworkConnectHelper.getHistoryMeshDevice for the list. The callback either fills the adapter or
 * shows the message as a toast.
 */
package com.mimemex.module_device.ui.activity.zigbee

import android.view.View
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.mimemex.module_device.R
import com.mimemex.module_device.adapter.binder.ResultItemBinder
import com.mimemex.module_device.data.entity.ZigBeeGateway
import com.mimemex.module_device.databinding.ActivityLastConfigResultBinding
import com.mimemex.module_device.manager.NetworkConnectHelper
import me.drakeet.multitype.MultiTypeAdapter

class LastConfigResultActivity : BaseTitleBarActivity() {

    private lateinit var binding: ActivityLastConfigResultBinding

    override fun getTargetView(): View =
        ActivityLastConfigResultBinding.inflate(layoutInflater).let {
            binding = it
            binding.root
        }

    override fun initView() {
        initBaseTitleBar(R.string.mesh_lat_result_title)

        val adapter = MultiTypeAdapter()
        adapter.register(ZigBeeGateway::class.java, ResultItemBinder())
        binding.rvList.adapter = adapter
        // Without a "deviceId" extra no request is made, and the list stays empty.
        intent.getStringExtra("deviceId")?.let {
            addDisposable(NetworkConnectHelper.getHistoryMeshDevice(it){ list, msg ->
                if (list != null) {
                    adapter.items = list
                }else{
                    showToast(msg)
                }
                // The refresh runs on both branches. On failure the adapter keeps its earlier
                // items, which is an empty list on first load.
                adapter.notifyDataSetChanged()
            })
        }
    }

    override fun getContentViewId(): Int = 0


}
