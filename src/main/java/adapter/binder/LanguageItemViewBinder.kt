/*
 * Shows a selectable language row: the tag's description as text, plus a check icon that appears
 * only when the wrapper marks the item selected. A debounced tap reports the row's adapter
 * position, and the callback's owner is left to change the selection and rebind.
 */
package adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.renmelio.water.R

import me.drakeet.multitype.ItemViewBinder

import model.bean.ItemSelect
import model.bean.LanguageTag

class LanguageItemViewBinder(val itemSelectCallback: ((Int) -> Unit)?) :
    ItemViewBinder<ItemSelect<LanguageTag>, LanguageItemViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_language, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ItemSelect<LanguageTag>) {
        holder.tvLanguage.text = item.data.desc
        holder.ivSelected.visibility = (if (item.selected) View.VISIBLE else View.GONE)
        ClickUtils.applyGlobalDebouncing(holder.itemView) {
            // The position is read when the tap happens, not at bind time, so it stays right after
            // rows shift; it is NO_POSITION (-1) if the holder is no longer bound.
            itemSelectCallback?.invoke(holder.bindingAdapterPosition)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivSelected: ImageView = itemView.findViewById(R.id.iv_selected)
        var tvLanguage: TextView = itemView.findViewById(R.id.tv_language)
    }
}
