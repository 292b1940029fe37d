/*
 * Renders one SkuInfoBean as a list row with an image and a name for a MultiTypeAdapter, and
 * passes taps on to callBack. onCreateViewHolder inflates the item layout into a ViewHolder that
 * keeps the binding. onBindViewHolder fills the row and attaches a new click listener each time
 * the row is bound.
 */
package com.mimemex.confignetwork.block.sku.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.base.core.CommonCallback2
import com.mimemex.commonviomi.model.bean.SkuInfoBean
import com.mimemex.confignetwork.R
import com.mimemex.confignetwork.databinding.ItemSkuInfoBinding
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import me.drakeet.multitype.ItemViewBinder

class SkuInfoBinder : ItemViewBinder<SkuInfoBean, SkuInfoBinder.ViewHolder>() {
    var callBack: CommonCallback2<SkuInfoBean>? = null
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val viewBind = ItemSkuInfoBinding.inflate(inflater, parent, false)
        return ViewHolder(viewBind)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SkuInfoBean) {
        holder.binding.apply {
            // device_default serves as both the placeholder and the error image.
            VImageLoader.loadImage(
                root.context,
                item.imgUrl,
                ivDevice,
                R.mipmap.device_default,
                R.mipmap.device_default
            )
            tvName.text = item.name
            root.setOnClickListener {
                // The position is read when the click happens, not at bind time, and is passed as
                // a String; a holder no longer in the adapter gives "-1".
                callBack?.onNext(item, holder.absoluteAdapterPosition.toString())
            }
        }
    }

    inner class ViewHolder(val binding: ItemSkuInfoBinding) :
        RecyclerView.ViewHolder(binding.root)
}
