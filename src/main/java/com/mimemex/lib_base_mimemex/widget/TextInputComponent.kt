/*
 * A labelled text field whose inner hint moves into a title above the input on focus, with an
 * underline that thickens and darkens, plus an optional delete icon, a password eye toggle and a
 * clickable start area. XML attributes are read into fields first, then initView applies them to
 * the inflated binding and initListener wires up the edit text. Focus and text events are handled
 * here and then passed on to focusChangeListener and textChangedListener. txtInputType, focusTxt
 * and unfocusedTxt are shared by setup, the focus listener and the public setters, so setters
 * update both the field and the view.
 */
package com.mimemex.lib_base_mimemex.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.mimemex.lib_base.extend.setMultiNumberLine
import com.mimemex.lib_base.extend.setMultiTextLine
import com.mimemex.lib_base_mimemex.R
import com.mimemex.lib_base_mimemex.bean.VerticalListItemInfo
import com.mimemex.lib_base_mimemex.databinding.TextInputLayoutBinding

/**
 * 标题下方带有横线的输入框
 * */
class TextInputComponent : ConstraintLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // init must run first because every later step touches binding; initAttrs assigns
        // startEnabled, whose setter calls updateStartView, so binding already has to exist at
        // that point.
        init()
        initAttrs(attrs)
        initView()
        initListener()
    }

    /**
     * Called with clStart through a debounced click on the start area, which is only visible when
     * startEnabled is true.
     */
    var startClickListener:OnClickListener?=null

    /**
     * -1 (the default when the attribute is absent) or 0 means no length filter is installed.
     */
    var mMaxLength = -1

    /**
     * focus时显示在输入框上面的文字
     * */
    var focusTxt: String? = null

    /**
     * 未获得焦点时显示输入框内部的文字
     * */
    var unfocusedTxt: String? = null

    /**
     * When true, onTextChanged shows or hides the delete icon; when false the icon keeps
     * deleteVisibility.
     */
    private var deleteEnable = false

    /**
     * Read from XML as a raw int, so it has to be one of View's visibility constants.
     */
    private var deleteVisibility = View.GONE

    /**
     * 输入框类型 [InputType.TYPE_CLASS_NUMBER]
     * */
    var txtInputType = 0

    /**
     * Captured from the edit text before inputType is set, and put back whenever the type is the
     * text password type.
     */
    private var editTypeface: Typeface = Typeface.DEFAULT

    private lateinit var binding: TextInputLayoutBinding

    private fun init() {
        binding = TextInputLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.TextInputComponent
        )
        // Missing text attributes become empty strings here, but the fields stay null when attrs
        // is null.
        focusTxt = ta.getString(R.styleable.TextInputComponent_focusHint) ?: ""
        unfocusedTxt = ta.getString(R.styleable.TextInputComponent_android_hint) ?: ""
        txtInputType = ta.getInt(R.styleable.TextInputComponent_android_inputType, 0)
        deleteEnable = ta.getBoolean(R.styleable.TextInputComponent_deleteEnabled, false)
        deleteVisibility = ta.getInt(R.styleable.TextInputComponent_deleteVisibility, View.GONE)
        startEnabled = ta.getBoolean(R.styleable.TextInputComponent_startEnabled, false)
        mMaxLength = ta.getInt(R.styleable.TextInputComponent_android_maxLength, -1)
        ta.recycle()
    }

    private fun initView() {
        //输入框标题
        binding.tvHintTitle.text = focusTxt
        binding.etContent.hint = unfocusedTxt
        editTypeface = binding.etContent.typeface
        //输入框类型 eg: InputType.TYPE_CLASS_NUMBER
        binding.etContent.inputType = txtInputType
        // For example, maxLength 11 installs LengthFilter(11); assigning filters replaces any
        // filters the layout already set.
        if (mMaxLength > 0) {
            binding.etContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(mMaxLength))
        }
        binding.ivDelete.visibility = deleteVisibility
        //是否显示输入框左侧的布局
        updateStartView()
        updateInputTypeState()
    }

    var dataList: List<VerticalListItemInfo>? = null
    var callback: ((VerticalListItemInfo, Int) -> Unit)? = null

    /**
     * 设置是否显示输入框左侧的布局
     * */
    var startEnabled: Boolean = false
        set(value) {
            field = value
            updateStartView()
        }

    private fun updateStartView() {
        binding.clStart.visibility = if (startEnabled) VISIBLE else GONE
    }

    private fun updateInputTypeState() {
        // Only an exact match counts: a numeric password or a text password with extra flags such
        // as multi-line hides the eye.
        if (txtInputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            binding.cbEye.visibility = VISIBLE
            // Restores the saved typeface, since setting a password input type can replace it.
            binding.etContent.typeface = editTypeface
        } else {
            binding.cbEye.visibility = GONE
        }
    }

    /**
     * 自定义获取焦点的监听
     * */
    interface OnFocusChangeListener {
        fun onFocusChange(v: View, hasFocus: Boolean)
    }

    var focusChangeListener: OnFocusChangeListener? = null

    private fun initListener() {
        binding.etContent.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                val lp: ViewGroup.LayoutParams = binding.vLine.layoutParams
                // On focus the inner hint is cleared, the title shows and the underline becomes
                // 2dp and dark; on blur the inner hint returns to unfocusedTxt, the title stays
                // only if there is text, and the underline drops to 0.5dp and light.
                var mTitle: String? = unfocusedTxt
                var titleVisibility = View.INVISIBLE
                var lineColor = R.color.color_ebedf2
                if (hasFocus) {
                    lp.height = SizeUtils.dp2px(2f)
                    mTitle = ""
                    titleVisibility = View.VISIBLE
                    lineColor = R.color.color_2c2c2c
                } else {
                    lp.height = SizeUtils.dp2px(0.5f)
                    if (binding.etContent.text != null
                        && binding.etContent.text.toString().isNotEmpty()
                    ) {
                        titleVisibility = View.VISIBLE
                    }
                }
                binding.tvHintTitle.visibility = titleVisibility
                binding.etContent.hint = mTitle
                binding.vLine.apply {
                    // Reassigning layoutParams is what applies the new height; changing lp's
                    // height alone does not request a layout.
                    layoutParams = lp
                    setBackgroundColor(
                        context.getColor(lineColor))
                }

                focusChangeListener?.onFocusChange(v, hasFocus)
            }
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textChangedListener?.beforeTextChanged(s, start, count, after)

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // With deleteEnable false the icon is never touched here, so it keeps the
                // visibility set from XML.
                if (deleteEnable) {
                    if (s.isNullOrEmpty()) {
                        binding.ivDelete.visibility = INVISIBLE
                    } else {
                        binding.ivDelete.visibility = VISIBLE
                    }
                }
                textChangedListener?.onTextChanged(s, start, before, count)

            }

            override fun afterTextChanged(s: Editable?) {
                textChangedListener?.afterTextChanged(s)
            }

        })
        // Clearing goes through the TextWatcher, so onTextChanged hides the icon and
        // textChangedListener sees the change too.
        ClickUtils.applySingleDebouncing(binding.ivDelete) {
            binding.etContent.setText("")
        }

        binding.cbEye.setOnCheckedChangeListener { _, isChecked ->
            editTextCheckedChanged(binding.etContent, isChecked)
        }

        ClickUtils.applySingleDebouncing(binding.clStart) {
            startClickListener?.onClick(binding.clStart)
        }
    }

    /**
     * 是否显示输入框内部的密按钮显示输入框内部的密码文字
     * */
    private fun editTextCheckedChanged(editText: EditText, isChecked: Boolean) {
        // The typeface is read before and set after the type change so the font stays the same on
        // toggle, and the cursor is then moved to the end of the text.
        val typeface: Typeface = editText.typeface
        if (isChecked) {
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        editText.setTypeface(typeface)
        editText.setSelection(editText.length())
    }

    /**
     * 获取输入框获得的内容
     * */
    fun getText(): String {
        return binding.etContent.text.toString()
    }

    /**
     * 设置输入框类型 [InputType.TYPE_CLASS_NUMBER]
     * */
    fun setInputType(type: Int) {
        // The field is updated too, because updateInputTypeState decides the eye icon from
        // txtInputType, not from the view.
        txtInputType = type
        binding.etContent.inputType = type
        updateInputTypeState()
    }

    fun setMultiNumberLine() = binding.etContent.setMultiNumberLine()

    fun setMultiTextLine() = binding.etContent.setMultiTextLine()

    /**
     * Empty bodies let callers override only the callbacks they need.
     */
    abstract class TextInputWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) = Unit
    }

    var textChangedListener: TextInputWatcher? = null

    /**
     * 设置TextHint
     * */
    @JvmOverloads
    fun setHint(focusHint: String? = "", unfocusedHint: String? = "") {
        // Applies the same rules as the focus listener so the title and inner hint match the
        // current focus and text right away; for example, unfocused and empty leaves the title
        // invisible and shows unfocusedHint inside. Calling it with no arguments sets both hints
        // to empty strings.
        focusTxt = focusHint
        unfocusedTxt = unfocusedHint
        binding.tvHintTitle.text = focusTxt
        var mTitle: String? = unfocusedTxt
        var hintVisibility = View.INVISIBLE
        //需要判断输入框是否获取了输入焦点
        if (binding.etContent.hasFocus()) {
            mTitle = ""
            hintVisibility = View.VISIBLE
        } else if (!binding.etContent.text.isNullOrEmpty()) {
            hintVisibility = View.VISIBLE
        }
        binding.tvHintTitle.visibility = hintVisibility
        binding.etContent.hint = mTitle
    }

    /**
     * 设置左侧区域的说明文字
     * */
    fun setStartContent(content: String) {
        binding.tvStartContent.text = content
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }
}
