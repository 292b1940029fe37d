/*
 * Callbacks a call dialog uses to report call start, call end with its reason, and toast messages.
 */
package com.mimemex.mimemex_videocall_lib.ui;

public interface CallDialogUIListener {

    public enum CallEndType{
        ACTION_REJECT,//手动拒绝
        ACTION_INTO_CALLLAYOUT//接听进入通话
    };
    public void OnCallStart();
    public void OnCallEnd(CallEndType type);
    public void OnShowCustomToast(String message);

}
