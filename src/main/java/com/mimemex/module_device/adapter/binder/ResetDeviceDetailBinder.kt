/*
 * Renders numbered reset-instruction steps, each with a title, manual text and an image that is
 * either static or animated. resetImg is split on commas. A single entry loads through Glide with
 * a cross-fade, several entries drive a DeviceResetAnimUtils kept on the holder, and a null or
 * empty value is also handed to Glide. Because holders are recycled, every branch closes the
 * holder's previous animation before showing new content.
 */
package com.mimemex.module_device.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.mimemex.module_device.data.entity.DeviceAddResetInfo.ProductResetInfo
import com.mimemex.module_device.databinding.ItemNetDeviceAddResetBinding
import com.mimemex.module_device.util.DeviceResetAnimUtils
import me.drakeet.multitype.ItemViewBinder

class ResetDeviceDetailBinder : ItemViewBinder<ProductResetInfo, ResetDeviceDetailBinder.ViewHolder>() {
    inner class ViewHolder(val binding:ItemNetDeviceAddResetBinding):RecyclerView.ViewHolder(binding.root){
        var animUtils:DeviceResetAnimUtils?=null
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding=ItemNetDeviceAddResetBinding.inflate(inflater,parent,false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, data: ProductResetInfo) {
        val binding=holder.binding
        val context=binding.root.context
        binding.tvTitle.text=data.title?:""
        // Numbering is one-based from the adapter position, so the first row reads "1、".
        binding.tvCircle.text = "${holder.absoluteAdapterPosition+1}、"
        binding.tvResetNanual.text=data.resetNanual
        if(data.resetImg?.isNotEmpty()==true){
            // Example: "a.png,b.png" yields two entries and takes the animation branch.
            val imgs=data.resetImg.orEmpty().split(",").toTypedArray()
            // With a single comma-free entry, this row's running animation is closed and the image is
            // shown statically.
            if(imgs.size==1){
                //重置动画资源文件，销毁
                holder.animUtils?.close()
                holder.animUtils=null
                Glide.with(context)
                    .load(imgs[0])
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivResetImg)
            }else{
                holder.animUtils?.close()
                // The row's context is cast to AppCompatActivity, so the list must be hosted in
                // one or this cast throws.
                holder.animUtils=DeviceResetAnimUtils(context as AppCompatActivity, binding.ivResetImg, imgs)
                holder.animUtils!!.start()
            }
        }else{
            // For a null or empty resetImg, any animation from an earlier bind is stopped and
            // dropped so it does not keep running on the reused image view.
            holder.animUtils?.close()
            holder.animUtils=null
            //load url
            Glide.with(context)
                .load(data.resetImg)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivResetImg)
        }
    }
}
