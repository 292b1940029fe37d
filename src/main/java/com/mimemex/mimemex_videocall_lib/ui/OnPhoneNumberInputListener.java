/*
 * Callback that passes an entered phone number to its listener.
 */
package com.mimemex.mimemex_videocall_lib.ui;

/*
* 用于输入电话号码回调实现
*/
public interface OnPhoneNumberInputListener {
    void phoneNumberInput(String phoneNumber);
}
