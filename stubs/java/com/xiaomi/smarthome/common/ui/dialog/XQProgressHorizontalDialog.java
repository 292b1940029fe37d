// Stand-in for the Xiaomi smarthome common UI SDK (com.xiaomi.smarthome.common.ui.dialog), not served by any registry:
// a horizontal progress dialog with a message and a close action.
package com.xiaomi.smarthome.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class XQProgressHorizontalDialog extends ProgressDialog {

    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener closeListener;

    public XQProgressHorizontalDialog(Context context) {
        super(context);
        setIndeterminate(false);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> {
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
    }

    /**
     * Shows progress out of max.
     */
    public void setProgress(int max, int progress) {
        setMax(max);
        setProgress(progress);
    }

    public void setOnCloseListner(OnCloseListener listener) {
        this.closeListener = listener;
    }
}
