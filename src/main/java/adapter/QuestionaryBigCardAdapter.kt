/*
 * Lists card-satisfaction choices as data-bound rows, each with a label and an icon picked from
 * the entry's name. onCreateViewHolder inflates item_questionary_big_card, onBindViewHolder fills
 * the row, and each ViewHolder forwards debounced taps on its row to the adapter's
 * onItemClickListener by adapter position.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.lib_base_mimemex.bean.QuestionaryWindowInfo
import com.xiaomi.smarthome.common.ui.adapter.BaseRecyclerViewAdapter
import com.renmelio.water.R
import com.renmelio.water.databinding.ItemQuestionaryBigCardBinding

/**
 * 卡片满意度选项
 */
class QuestionaryBigCardAdapter (val items: List<QuestionaryWindowInfo.MetaDataBean.SmartLifeCardSatisfactionBean>) :
    BaseRecyclerViewAdapter<QuestionaryBigCardAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_questionary_big_card, parent, false
            )
        return ViewHolder(binding as ItemQuestionaryBigCardBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = items[position]
        // Every branch sets both the label and the icon background, so a recycled holder never
        // keeps the previous row's text or icon.
        when(bean.name){
            "dissatisfied"->{
                // The three known names use fixed strings and drawables, e.g. "satisfied" gets the
                // satisfied string and icon_satisfaction_happy.
                holder.mBinding.tvLevel.text = holder.itemView.context.getString(R.string.app_homemap_questionary_bigcard_level_un_satisfied)
                holder.mBinding.iv.setBackgroundResource(R.drawable.icon_satisfaction_angry)
            }
            "generally"->{
                holder.mBinding.tvLevel.text = holder.itemView.context.getString(R.string.app_homemap_questionary_bigcard_level_normal)
                holder.mBinding.iv.setBackgroundResource(R.drawable.icon_icon_satisfaction_normal)
            }
            "satisfied"->{
                holder.mBinding.tvLevel.text = holder.itemView.context.getString(R.string.app_homemap_questionary_bigcard_level_satisfied)
                holder.mBinding.iv.setBackgroundResource(R.drawable.icon_satisfaction_happy)
            }
            else->{
                // Any other name is shown as given, with a null name clearing the label, and the
                // icon comes from the entry's own drawable resource.
                holder.mBinding.tvLevel.text = bean.name ?: ""
                holder.mBinding.iv.setBackgroundResource(bean.drawable)
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(binding: ItemQuestionaryBigCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var mBinding: ItemQuestionaryBigCardBinding = binding

        init {
            ClickUtils.applyGlobalDebouncing(binding.root) {
                // bindingAdapterPosition is read at tap time, so the listener gets the row's
                // current position rather than the position it had when first bound.
                onItemClickListener?.onItemClick(bindingAdapterPosition)
            }
        }
    }
}
