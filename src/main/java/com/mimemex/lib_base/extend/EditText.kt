package com.mimemex.lib_base.extend

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.widget.EditText

/**
 * 限制输入空格
 */
fun EditText?.inputLimitSpace(s: CharSequence, start: Int): EditText? {
    this?.run {
        val input = s.toString()
        if (input.contains(" ")) {
            // Splitting on spaces and joining the pieces back removes every space, so "a b"
            // becomes "ab".
            val array: Array<String> = input.split(" ".toRegex()).toTypedArray()
            val stringBuffer = StringBuffer()
            for (subString in array) stringBuffer.append(subString)
            setText(stringBuffer.toString())
            // start must not exceed the shortened text's length.
            setSelection(start)
        }
    }

    return this
}

const val NUMBER_FLAG = "0123456789"

/**
 * 设置输入框输入数字 允许换行
 */
fun EditText?.setMultiNumberLine() {
    this?.run {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        // The key listener limits input to the digits in NUMBER_FLAG and the line break. Setting it
        // turns the input type to a number one, so the multi-line text type is set back after it.
        keyListener = DigitsKeyListener.getInstance(NUMBER_FLAG + "\n")
        setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
    }
}
/**
 * 设置输入框输入文字 允许换行
 */
fun EditText?.setMultiTextLine() {
    this?.run {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        keyListener = TextKeyListener.getInstance()
    }
}
