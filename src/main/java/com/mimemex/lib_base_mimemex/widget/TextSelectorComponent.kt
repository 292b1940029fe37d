/*
 * A titled selector view that shows the chosen item's name and, on a debounced click, opens a list
 * dialog for picking another item. The dialog is built on the first click from dialogTitle and
 * dataList and kept until the view detaches. While it exists, new dataList values and setDefInfo
 * are pushed into it. A pick writes the first sub-item's name to the label, then invokes callback.
 */
package com.mimemex.lib_base_mimemex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.lib_base_mimemex.R
import com.mimemex.lib_base_mimemex.bean.VerticalListItemInfo
import com.mimemex.lib_base_mimemex.databinding.TextSelectorLayoutBinding
import com.mimemex.lib_base_mimemex.dialog.VerticalListDialog

class TextSelectorComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: TextSelectorLayoutBinding
    var dataList: MutableList<VerticalListItemInfo>? = null
        set(value) {
            field = value
            dialog?.updateData(value)
        }
    private var dialog: VerticalListDialog? = null
    private var curItemInfo: VerticalListItemInfo? = null
    var dialogTitle: String? = null
    var callback: ((item: VerticalListItemInfo, position: Int) -> Unit)? = null

    init {
        initView()
        initAttrs(attrs)
    }

    private fun initView() {
        // Inflates into this view; this must run before initAttrs because setTitle writes through
        // binding.
        binding = TextSelectorLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvName.paint.isFakeBoldText = true
        initListener()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        if (null == attrs) return

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.TextSelectorComponent
        )
        dialogTitle = typedArray.getString(R.styleable.TextSelectorComponent_dialogTitle) ?: ""
        val tempTitle = typedArray.getString(R.styleable.TextSelectorComponent_title)
        if (!tempTitle.isNullOrEmpty()) {
            setTitle(tempTitle)
        }

        typedArray.recycle()
    }

    private fun initListener() {
        ClickUtils.applySingleDebouncing(this) {
            // The dialog is shown on the activity that ActivityUtils reports on top at click time,
            // rather than on this view's context.
            val activity = ActivityUtils.getTopActivity()
            // The dialog is created lazily on the first click and reused afterwards
            if (dialog == null) {
                dialog = VerticalListDialog(
                    activity,
                    dialogTitle ?: "",
                    dataList ?: mutableListOf()
                ) { item: VerticalListItemInfo, position: Int ->
                    binding.tvName.text = item.items?.getOrNull(0)?.name
                    callback?.invoke(item, position)
                }
                // Applies a default set through setDefInfo before the dialog existed, so that
                // preselection is not lost.
                curItemInfo?.let {
                    dialog!!.setCurrent(it)
                }
            }
            dialog!!.show()
        }
    }

    fun setTitle(title: String) = binding.tvTitle.setText(title)

    fun setDefInfo(def: VerticalListItemInfo) {
        curItemInfo = def
        // The label is the first sub-item's name; a null or empty items list, a null first entry
        // or a null name all give an empty label.
        val curTempName = if (def.items.isNullOrEmpty()) {
            ""
        } else {
            def.items!![0]?.name ?: ""
        }
        binding.tvName.text = curTempName
        dialog?.setCurrent(curItemInfo)
    }

    override fun onDetachedFromWindow() {
        // Clearing the reference makes the next click after reattaching build a fresh dialog
        // against the current top activity.
        dialog?.cancel()
        dialog = null
        super.onDetachedFromWindow()
    }

    fun getText() = binding.tvName.text?.toString() ?: ""
}
