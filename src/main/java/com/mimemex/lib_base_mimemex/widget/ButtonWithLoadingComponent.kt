/*
 * A ConstraintLayout button that inflates its own layout, shows a label from the buttonText XML
 * attribute, and switches between active, inactive and loading looks through updateState. The
 * constructor chain runs init, initAttrs and initView in that order, because binding must exist
 * before the label is applied. buttonText keeps the label so it can be put back after the loading
 * state blanks the text view.
 */
package com.mimemex.lib_base_mimemex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.mimemex.lib_base.extend.enableToAlpha
import com.mimemex.lib_base_mimemex.R
import com.mimemex.lib_base_mimemex.databinding.ButtonWithLoadingLayoutBinding

class ButtonWithLoadingComponent : ConstraintLayout {

    /**
     * Kept apart from the text view so the label can be restored when leaving the loading state,
     * which clears the view text.
     */
    private var buttonText: String = ""

    private lateinit var binding: ButtonWithLoadingLayoutBinding

    /**
     * 按钮状态
     */
    private var buttonState = STATE_ACTIVE

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Order matters: initView reads binding, which init assigns, and buttonText, which
        // initAttrs fills; running initView first would touch the uninitialized lateinit binding.
        init()
        initAttrs(attrs)
        initView()
    }

    private fun init() {
        binding = ButtonWithLoadingLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // Built from code with no attributes, buttonText stays empty until setButtonText is
        // called.
        if (attrs == null) {
            return
        }
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.ButtonWithLoadingComponent
        )
        buttonText = ta.getString(R.styleable.ButtonWithLoadingComponent_buttonText) ?: ""
        ta.recycle()
    }

    private fun initView() {
        binding.tvConfirm.text = buttonText
    }

    /**
     * 按钮状态
     */
    fun updateState(state: Int) {
        // Values other than STATE_LOADING and STATE_INACTIVE, such as 1 or an unexpected 5, take
        // the active branch; the raw value is still stored in buttonState.
        when (state) {
            STATE_LOADING -> {
                binding.tvConfirm.text = ""
                binding.rlLoading.visibility = View.VISIBLE
                enableToAlpha(false, 1.0f)
            }
            STATE_INACTIVE -> {
                binding.tvConfirm.text = buttonText
                binding.rlLoading.visibility = View.INVISIBLE
                enableToAlpha(true, 0.4f)
            }
            else -> {
                binding.tvConfirm.isEnabled = true
                binding.tvConfirm.text = buttonText
                binding.rlLoading.visibility = View.INVISIBLE
                enableToAlpha(true, 1.0f)
            }
        }
        buttonState = state
    }

    /**
     * 设置按钮文本
     */
    fun setButtonText(text: String) {
        // Stored as well as shown, so a later updateState to a non-loading state keeps this text;
        // called while loading, it shows the text while rlLoading stays visible.
        buttonText = text
        binding.tvConfirm.text = buttonText
    }

    companion object {
        /**
         * 未激活
         */
        const val STATE_INACTIVE = 0

        /**
         * 激活
         */
        const val STATE_ACTIVE = 1

        /**
         * 加载中
         */
        const val STATE_LOADING = 2
    }
}
