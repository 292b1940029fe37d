/*
 * Shows each plain string item as a row of text and sends a debounced tap on that row back through
 * the constructor callback, passing the same string.
 */
package adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.renmelio.water.R

import me.drakeet.multitype.ItemViewBinder

class ChannelItemViewBinder(val callback: ((String) -> Unit)) :
    ItemViewBinder<String, ChannelItemViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_channel, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.tvLanguage.text = item
        // The listener is set again on every bind so that it captures the current item. Global
        // debouncing also ignores a quick second tap on any other view that uses it.
        ClickUtils.applyGlobalDebouncing(holder.itemView) {
            callback?.invoke(item)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvLanguage: TextView = itemView.findViewById(R.id.tv_channel)
    }
}
