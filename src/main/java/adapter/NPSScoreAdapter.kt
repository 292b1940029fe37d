/*
 * Shows a list of integer scores as a RecyclerView of data-bound rows, one item_nps_score row per
 * entry. onCreateViewHolder inflates the row, onBindViewHolder writes the score into its text
 * view, and each ViewHolder reports debounced taps on its row to the adapter's onItemClickListener
 * by adapter position.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.xiaomi.smarthome.common.ui.adapter.BaseRecyclerViewAdapter
import com.renmelio.water.R
import com.renmelio.water.databinding.ItemNpsScoreBinding

/**
 * NPS评分适配器
 */
class NPSScoreAdapter(val items: List<Int>) :
    BaseRecyclerViewAdapter<NPSScoreAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_nps_score, parent, false
            )
        // DataBindingUtil returns the generic binding type, and the cast relies on item_nps_score
        // generating ItemNpsScoreBinding.
        return ViewHolder(binding as ItemNpsScoreBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = items[position]
        // Renders the score as decimal text, e.g. 7 becomes "7".
        holder.mBinding.tvScore.text = "" + bean.toInt()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(binding: ItemNpsScoreBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var mBinding: ItemNpsScoreBinding = binding

        init {
            ClickUtils.applyGlobalDebouncing(binding.root) {
                // ClickUtils debounces repeated taps, and the position is read at tap time.
                onItemClickListener?.onItemClick(bindingAdapterPosition)
            }
        }
    }
}
