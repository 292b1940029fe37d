/*
 * Shows one ZigBeeGateway result as a card with its model image, finish time, name and a
 * configuration status line. The status text and colour depend only on whether configStatus equals
 * 1.
 */
package com.mimemex.module_device.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.module_device.R
import com.mimemex.module_device.data.entity.ZigBeeGateway
import com.mimemex.module_device.databinding.ItemLastResultDeviceInfoBinding
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import me.drakeet.multitype.ItemViewBinder

/**
 * 设备展示卡片
 */
class ResultItemBinder : ItemViewBinder<ZigBeeGateway,ResultItemBinder.ViewHolder>() {
    inner class ViewHolder(val binding:ItemLastResultDeviceInfoBinding):RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding= ItemLastResultDeviceInfoBinding.inflate(inflater,parent,false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ZigBeeGateway) {
        val binding=holder.binding
        val context=binding.root.context
        //设备image
        item.let {
            // Both fallback image arguments use the same default mipmap.
            VImageLoader.loadImage(
                context,
                item.modelImgUrl,
                binding.ivDevice,
                R.mipmap.device_default,
                R.mipmap.device_default
            )
            binding.tvTime.text=item.finishTime
            binding.tvDevName.text=item.name
            // A configStatus of 1 shows the success string; every other value, including 0 or any
            // unknown code, shows the failure string in the other colour.
            if(item.configStatus==1){
                binding.tvStatus.setText(R.string.connect_success_connect_success)
                binding.tvStatus.setTextColor(ContextCompat.getColor(context,R.color.vdevice_black_99))
            }else{
                binding.tvStatus.setText(R.string.connect_fail_error_title_fail)
                binding.tvStatus.setTextColor(ContextCompat.getColor(context,R.color.color_red_ce33))
            }
        }
    }
}
