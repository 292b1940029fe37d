/*
 * Shows a list of Function items as selectable rows, each with the name and an optional subtitle
 * as colored HTML text. The colors depend on the item's isSelected flag. Clicks are debounced and
 * passed to the inherited onItemClickListener with the holder's current adapter position.
 */
package adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.viomidevice.model.bean.Function
import com.xiaomi.smarthome.common.ui.adapter.BaseRecyclerViewAdapter
import com.renmelio.water.R
import com.renmelio.water.databinding.ItemNpsFunctionBinding

class NPSFunctionAdapter(val items: List<Function>) :
    BaseRecyclerViewAdapter<NPSFunctionAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemNpsFunctionBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_nps_function, parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This sets only the view's selected state; text colors are set separately below because
        // font tags in the HTML override the TextView's own text color.
        holder.mBinding.tvName.isSelected = items[position].isSelected
        val colors = if (items[position].isSelected) {
            "#FFFFFF" to "#CCFFFF"
        } else {
            "#17181A" to "#646567"
        }
        holder.mBinding.tvName.text = Html.fromHtml("<font color='${colors.first}'>${items[position].name}</font>" +
                (if ((items[position].subTitle?.length ?: 0) > 0) "<br /><font color='${colors.second}'>${items[position].subTitle}</font>" else "")
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }


    inner class ViewHolder(binding: ItemNpsFunctionBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The position is read when the click happens, not when the holder is created, so it
            // follows moves of the row.
            ClickUtils.applyGlobalDebouncing(binding.root) {
                onItemClickListener?.onItemClick(bindingAdapterPosition)
            }
        }

        var mBinding: ItemNpsFunctionBinding = binding
    }

}
