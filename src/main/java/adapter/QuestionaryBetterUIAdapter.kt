/*
 * Lists interface-version choices as data-bound rows whose label is chosen from the entry's name.
 * onBindViewHolder maps known names to string resources and installs a touch listener that
 * recolours the label while the row is pressed. Each ViewHolder sends debounced row taps to the
 * adapter's onItemClickListener with the row's adapter position.
 */
package adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.lib_base_mimemex.bean.QuestionaryWindowInfo
import com.xiaomi.smarthome.common.ui.adapter.BaseRecyclerViewAdapter
import com.renmelio.water.R
import com.renmelio.water.databinding.ItemQuestionaryBetterUiBinding

/**
 * 界面版本选项
 */
class QuestionaryBetterUIAdapter (val items: List<QuestionaryWindowInfo.MetaDataBean.BetterUiVersionBean>) :
    BaseRecyclerViewAdapter<QuestionaryBetterUIAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_questionary_better_ui, parent, false
            )
        return ViewHolder(binding as ItemQuestionaryBetterUiBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = items[position]
        // Three known names map to localized strings, e.g. "v2" shows the new-version string, and
        // any other name is shown as it is.
        holder.mBinding.tvLevel.text = when(bean.name){
            "unknown"->holder.itemView.context.getString(R.string.app_homemap_questionary_betterui_level_unknow)
            "v1"->holder.itemView.context.getString(R.string.app_homemap_questionary_betterui_level_old)
            "v2"->holder.itemView.context.getString(R.string.app_homemap_questionary_betterui_level_new)
            else->bean.name
        }
        // setOnTouchListener replaces the previous listener, so rebinding a recycled holder leaves
        // just one listener on clLevel.
        holder.mBinding.clLevel.setOnTouchListener { view, event ->
            val currentAction = event?.action
            when (currentAction) {
                MotionEvent.ACTION_DOWN -> {
                    // Looks up tv_level inside the touched view and switches it to the pressed
                    // colour.
                    view.findViewById<AppCompatTextView>(R.id.tv_level).setTextColor(Color.parseColor("#00BBBF"))
                }
                MotionEvent.ACTION_UP -> {
                    // Releasing and cancelling the touch both restore the normal colour, and other
                    // actions such as moves leave the colour unchanged.
                    view.findViewById<AppCompatTextView>(R.id.tv_level).setTextColor(Color.parseColor("#E6000000"))
                }
                MotionEvent.ACTION_CANCEL->{
                    view.findViewById<AppCompatTextView>(R.id.tv_level).setTextColor(Color.parseColor("#E6000000"))
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch and click
            // handling still runs after the recolouring.
            false
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(binding: ItemQuestionaryBetterUiBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var mBinding: ItemQuestionaryBetterUiBinding = binding

        init {
            // Debounced through ClickUtils, so rapid repeat taps do not fire the listener several
            // times, and the position may be RecyclerView.NO_POSITION if the holder is no longer
            // bound.
            ClickUtils.applyGlobalDebouncing(binding.root) {
                onItemClickListener?.onItemClick(bindingAdapterPosition)
            }
        }
    }
}
