/*
 * Shows a titled list of items in a bottom-anchored, full-width dialog and reports the tapped item
 * to a callback before closing. The constructor only stores its arguments; onCreate inflates the
 * layout and caps the list height, and initData loads the shared Items collection into a
 * MultiTypeAdapter that uses TargetViewbinder. selectedPosition is shared state: setCurrent sets
 * it, show scrolls to it once, each row bind compares against it to choose colors, and a tap moves
 * it. setCurrent affects the initial scroll only if it is called before show.
 */
package com.mimemex.lib_base_mimemex.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvirel.common.utils.DisplayUtils
import com.mimemex.baselib.util.applySingleDebouncing
import com.mimemex.lib_base_mimemex.R
import com.mimemex.lib_base_mimemex.bean.VerticalListItemInfo
import com.mimemex.lib_base_mimemex.databinding.DialogVerticalListBinding
import com.mimemex.lib_base_mimemex.databinding.ItemVerticalListBinding
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class VerticalListDialog(context: Activity, title: String, list: List<VerticalListItemInfo>, callback: ((VerticalListItemInfo, Int) -> Unit)?) :
    Dialog(context, R.style.V5_AlertDialog) {

    private lateinit var binding: DialogVerticalListBinding
    private var multiTypeAdapter: MultiTypeAdapter? = null
    private val context: Activity
    private val callback: ((VerticalListItemInfo, Int) -> Unit)?
    private val list: List<VerticalListItemInfo>
    /**
     * Backing list handed to the adapter, so updateData mutates it in place rather than replacing
     * it.
     */
    private var items: Items = Items()
    private var selectedPosition = 0 // 当前选中的位置
    private var currentItemInfo: VerticalListItemInfo? = null // 当前选中的item
    private val title: String

    init {
        this.context = context
        this.callback = callback
        this.list = list
        this.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogVerticalListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.tvTitle.text = title
        binding.rvList.setMaxHeight(DisplayUtils.dp2px(context, 480f))
        initData()
    }

    /**
     * Matches entries by the name of their first sub-item, and the first match wins. For example,
     * if the first names in list are "A", "B", "C" and currentInfo's is "B", selectedPosition
     * becomes 1. If currentInfo is null or has no sub-items, or nothing matches, the previous
     * selection stays, which is 0 by default.
     */
    fun setCurrent(currentInfo: VerticalListItemInfo?) {
        currentItemInfo = currentInfo
        // 循环判断 list 中谁与当前的 items 项相同，将其下标设为当前选中项
        for (i in 0 until list.size) {
            if (currentItemInfo?.items?.isNotEmpty() == true) {
                // getOrNull keeps entries with an empty sub-item list from throwing. A null name
                // on both sides compares equal and counts as a match.
                if (list[i].items?.getOrNull(0)?.name == currentItemInfo?.items?.get(0)?.name) {
                    setCurrentPosition(i)
                    return
                }
            }
        }
    }

    /**
     * A null argument is ignored. selectedPosition is not reset, so it may point at a different
     * entry in the new data. Before onCreate the adapter is still null, so only items changes.
     */
    fun updateData(dataList: List<VerticalListItemInfo>?) {
        if (dataList != null) {
            items.clear()
            items.addAll(dataList)
            multiTypeAdapter?.notifyDataSetChanged()
        }
    }

    private fun setCurrentPosition(position: Int) {
        this.selectedPosition = position
    }

    /**
     * ivSelect uses INVISIBLE rather than GONE so the row keeps its width when it is deselected.
     */
    private fun setItemSelectStatus(binding: ItemVerticalListBinding, bool: Boolean) {
        if (bool) {
            binding.clItem.setBackgroundColor(Color.parseColor("#FFE5F8F8"))
            binding.ivSelect.visibility = View.VISIBLE
            binding.tvOne.setTextColor(Color.parseColor("#FF00BBBF"))
            binding.tvTwo.setTextColor(Color.parseColor("#FF00BBBF"))
        } else {
            binding.clItem.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
            binding.ivSelect.visibility = View.INVISIBLE
            binding.tvOne.setTextColor(Color.parseColor("#FF17181A"))
            binding.tvTwo.setTextColor(Color.parseColor("#FF17181A"))
        }
    }

    /**
     * Runs from onCreate, after binding is inflated, because it attaches the adapter to
     * binding.rvList.
     */
    private fun initData() {
        items.addAll(list)
        multiTypeAdapter = MultiTypeAdapter(items)
        val viewbinder: TargetViewbinder = TargetViewbinder(callback)
        multiTypeAdapter?.register(VerticalListItemInfo::class.java, viewbinder)
        binding.rvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvList.adapter = multiTypeAdapter
    }

    /**
     * Dialog.show triggers onCreate the first time, so binding exists only after super.show. The
     * window attributes and the scroll must therefore come after that call.
     */
    override fun show() {
        super.show()
        val window = window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL // 底部居中
        layoutParams?.width = context.resources.displayMetrics.widthPixels // 宽度为屏幕宽度
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度自适应
        layoutParams?.windowAnimations = R.style.DeviceGalleryDialogStyleV // 动画
        window?.attributes = layoutParams
        binding.rvList.scrollToPosition(selectedPosition)
    }

    private inner class TargetViewbinder
    constructor(val callback: ((VerticalListItemInfo, Int) -> Unit)?) : ItemViewBinder<VerticalListItemInfo, TargetViewbinder.Holder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
            return Holder(ItemVerticalListBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, info: VerticalListItemInfo) {
            val binding: ItemVerticalListBinding = holder.binding
            if (info.items?.isNotEmpty() == true) {
                binding.tvOne.text = info.items?.get(0)?.name
                binding.tvOne.visibility = if (info.items?.get(0)?.isShow == true) View.VISIBLE else View.GONE
                if ((info.items?.size ?: 0) > 1) {
                    binding.tvTwo.text = info.items?.get(1)?.name
                    binding.tvTwo.visibility = if (info.items?.get(1)?.isShow == true) View.VISIBLE else View.GONE
                } else {
                    binding.tvTwo.text = null
                    binding.tvTwo.visibility = View.GONE
                }
            } else {
                binding.tvOne.text = null
                binding.tvOne.visibility = View.GONE
                binding.tvTwo.text = null
                binding.tvTwo.visibility = View.GONE
            }
            // Both branches set every styled property, so a recycled holder never keeps the
            // highlight from the row it showed before.
            if (holder.absoluteAdapterPosition == selectedPosition) {
                setItemSelectStatus(binding, true)
            } else {
                setItemSelectStatus(binding, false)
            }
            // The old row is notified before selectedPosition changes and the new row after, so
            // both rows are rebound. For example, with row 0 selected, a tap on row 3 redraws row
            // 0 unselected and row 3 selected, passes that entry and 3 to the callback, and then
            // closes the dialog.
            binding.root.applySingleDebouncing {
                this@VerticalListDialog.binding.rvList.adapter!!.notifyItemChanged(selectedPosition)
                selectedPosition = holder.absoluteAdapterPosition
                this@VerticalListDialog.binding.rvList.adapter!!.notifyItemChanged(selectedPosition)
                callback?.let { it(info, holder.absoluteAdapterPosition) }
                dismiss()
            }
        }

        // Holds the row binding so onBindViewHolder can reach the row's views.
        inner class Holder(viewBinding: ItemVerticalListBinding) :
            RecyclerView.ViewHolder(viewBinding.root) {
            val binding: ItemVerticalListBinding
            init {
                binding = viewBinding
                // The tick starts hidden, and onBindViewHolder decides whether the row shows it.
                binding.ivSelect.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        private const val TAG = "VerticalListDialog"
    }
}
