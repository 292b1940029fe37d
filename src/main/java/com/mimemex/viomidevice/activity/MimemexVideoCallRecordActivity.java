/*
 * Adapts the video-call library's record screen by overriding its callbacks with app dialogs,
 * toasts and navigation. Clearing records goes through a two-button dialog, and each button writes
 * its own click statistic event. Confirm clears the records held by the inherited
 * phoneRecordsFragment. The other overrides call super first and then show a toast on the UI
 * thread, show a fixed notice about monthly call time, or route onward through DeviceRouter.
 */
package com.mimemex.viomidevice.activity;

import android.widget.Toast;

import com.mimemex.mimemex_buried_point_log.util.MimemexAppStaticsUtil;
import com.mimemex.mimemex_videocall_lib.ui.fragment.phone.CallRecordPhoneActivity;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.vmui.Dialog.VDialog;

public class MimemexVideoCallRecordActivity extends CallRecordPhoneActivity {
    private static final String TAG = MimemexVideoCallRecordActivity.class.getName();

    @Override
    public void OnShowClearRecordDialog() {
        // A new dialog is built on every call; the numeric layout arguments are passed straight to
        // VDialog's builder.
        new VDialog.MessageDialogBuilder(this)
                .setActionContainerOrientation(0)
                .setActionContainerMargin(26, 26, 0, 33)
                .setActionHeight(48)
                .addAction(getString(R.string.cancel), 10, 2, (dialog, index) -> {
                    dialog.dismiss();
                    // The cancel event is logged only after the dialog is dismissed, and nothing
                    // is cleared.
                    MimemexAppStaticsUtil.writeClickStatistics(this, "click_videocall_cleanup_cancel", null, null);
                })
                .addAction(getString(R.string.confirm), 3, 0, (dialog, index) -> {
                    // phoneRecordsFragment is inherited from CallRecordPhoneActivity. Records are
                    // cleared before the dialog closes and before the confirm event is logged.
                    phoneRecordsFragment.clearRecords();
                    dialog.dismiss();
                    MimemexAppStaticsUtil.writeClickStatistics(this, "click_videocall_cleanup_sure", null, null);
                })
                .setMessage("确定清空通话记录吗？")
                .showDialog();

    }

    @Override
    public void OnShowCustomToast(String message) {
        super.OnShowCustomToast(message);
        // Android toasts must be shown on the main thread, so wrapping the toast in runOnUiThread
        // lets this callback be invoked from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MimemexVideoCallRecordActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void OnShowEmptyVideoCallTimeDialog() {
        super.OnShowEmptyVideoCallTimeDialog();
        // The dialog has one action that only dismisses it; the title comes from resources and the
        // message is a fixed Chinese string.
        new VDialog.MessageDialogBuilder(this)
                .addAction("我知道了", 0, (dialog, index) -> {
                    dialog.dismiss();
                })
                .setTitle(getString(R.string.tip))
                .setMessage("您的累计通话时长已经超过本月通话体验上线，即将上线会员通话套餐，敬请期待~")
                .showDialog();
    }

    @Override
    public void OnGotoMall() {
        super.OnGotoMall();
        // super runs first, then this activity is passed as the context for DeviceRouter's
        // deviceToMainClassify.
        DeviceRouter.getInstance().deviceToMainClassify(this);
    }
}
