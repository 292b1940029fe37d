/*
 * Customizes the library's video call screen by overriding three of its callbacks: a rejected
 * permission request, a call-time allowance that has run out, and a request to show a toast. Each
 * override first runs the parent's handling and then logs or shows its own UI. The two dialog
 * cases close the activity once the user confirms.
 */
package com.mimemex.viomidevice.activity;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;
import com.mimemex.viomidevice.R;
import com.mimemex.vmui.Dialog.VDialog;

public class MimemexVideoCallActivity extends CallVideoLayoutActivity {

    private static final String TAG = MimemexVideoCallActivity.class.getName();

    @Override
    public void OnPermissionReject() {
        super.OnPermissionReject();
        LogUtils.i(TAG, "有权限未打开");
        // Two actions share one builder. Cancel dismisses the dialog and closes the screen. The
        // second action sends the user to permission settings through the call manager, without
        // dismissing the dialog or finishing.
        VDialog.MessageDialogBuilder messageDialogBuilder = new VDialog.MessageDialogBuilder(MimemexVideoCallActivity.this);
        ((VDialog.MessageDialogBuilder) messageDialogBuilder
                .setActionContainerOrientation(LinearLayout.HORIZONTAL)
                .setActionContainerMargin(26, 26, 0, 33)
                .setActionHeight(48))
                .addAction(getString(R.string.cancel), 10, 2, (dialog, index) -> {
                    dialog.dismiss();
                    finish();
                });
        messageDialogBuilder
                .addAction("设置权限", 3, 0, (dialog, index) -> VVideoCallManager.getInstance().gotoPermissionSetting(MimemexVideoCallActivity.this))
                .setTitle(getString(R.string.tip))
                .setMessage("请在设置页中允许[相机]、[录音]、[电话]、[存储]权限")
                .showDialog();
    }

    @Override
    public void OnTimeEmpty(long leftVideoTimeLength) {
        super.OnTimeEmpty(leftVideoTimeLength);
        LogUtils.i(TAG, "TimeEmpty   leftVideoTimeLength: "+leftVideoTimeLength);
        // The only action both dismisses the dialog and finishes, so acknowledging the notice
        // closes the call screen.
        new VDialog.MessageDialogBuilder(MimemexVideoCallActivity.this)
                .addAction("我知道了", 0, (dialog, index) -> {
                    dialog.dismiss();
                    finish();
                })
                .setTitle(getString(R.string.tip))
                .setMessage("您的累计通话时长已经超过本月通话体验上线，即将上线会员通话套餐，敬请期待~")
                .showDialog();
    }

    @Override
    public void OnShowCustomToast(String msg) {
        super.OnShowCustomToast(msg);
        // Posting through runOnUiThread lets this callback be invoked from any thread while the
        // toast is still shown from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLong(msg);
            }
        });
    }
}
