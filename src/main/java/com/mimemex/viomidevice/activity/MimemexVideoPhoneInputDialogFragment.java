/*
 * Overrides two callbacks of the library's phone-number input dialog fragment, calling super each
 * time. Toasts are shown long through ToastUtils on the host activity's UI thread. The empty
 * call-time notice is the same fixed dialog that the call-record activity shows.
 */
package com.mimemex.viomidevice.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.mimemex.mimemex_videocall_lib.ui.dialog.PhoneNumInputPhoneDialogFragment;
import com.mimemex.viomidevice.R;
import com.mimemex.vmui.Dialog.VDialog;

public class MimemexVideoPhoneInputDialogFragment extends PhoneNumInputPhoneDialogFragment {
    private static final String TAG = MimemexVideoPhoneInputDialogFragment.class.getName();

    @Override
    public void OnShowCustomToast(String message) {
        super.OnShowCustomToast(message);
        // getActivity() is dereferenced here, so the fragment must still be attached when this
        // callback fires.
        getActivity().runOnUiThread(() -> ToastUtils.showLong(message));
    }


    @Override
    public void OnShowEmptyVideoCallTimeDialog() {
        super.OnShowEmptyVideoCallTimeDialog();
        // getContext() is used for the builder and again for the title string, which also requires
        // the fragment to be attached.
        new VDialog.MessageDialogBuilder(getContext())
                .addAction("我知道了", 0, (dialog, index) -> {
                    dialog.dismiss();
                })
                .setTitle(getContext().getString(R.string.tip))
                .setMessage("您的累计通话时长已经超过本月通话体验上线，即将上线会员通话套餐，敬请期待~")
                .showDialog();
    }

}
