/*
 * Provides EditText extensions that return immediately on a null receiver. One switches password
 * visibility while keeping the typeface and moving the cursor to the end. The other makes the
 * field focusable, focuses it and asks the input method to show the keyboard.
 */
@file:JvmName("EditTextKt")

package com.mimemex.baselib.extend

import android.content.Context
import android.text.InputType
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 保持EditText 密码输入的样式
 * @param[isChecked] true显示输入内容，false隐藏输入密码
 *
 * 需要注意的是，修改输入类型会改掉原始的字体，即之前设置的，
 * 需要将字体重新设置回去。同时光标也要重新设置到结尾
 * */
fun EditText?.keepPasswordInputStyle(isChecked: Boolean) {
    this ?: return
    val tf = typeface
    when (isChecked) {
        true -> { //TYPE_TEXT_VARIATION_VISIBLE_PASSWORD = 0x90;
            inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        false -> { //TYPE_TEXT_VARIATION_PASSWORD = 0x80;
            inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
    }
    //把正确的字体设置回去
    typeface = tf
    //光标选中结尾
    setSelection(length())
}

/**
 * 显示输入框键盘
 * */
fun EditText?.autoShowSoftInput() {
    this ?: return
    //让输入框获取焦点。
    isFocusable = true
    isFocusableInTouchMode = true
    // The safe cast gives null if the service is not an InputMethodManager, and showSoftInput is
    // then skipped.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    //让输入框获取焦点。
    requestFocus()
    // A flags value of 0 requests the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
    imm?.showSoftInput(this, 0)
}
