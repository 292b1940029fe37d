// Stand-in for the Xiaomi smarthome common UI SDK (com.xiaomi.smarthome.common.ui.dialog), not served by any registry:
// a spinning, indeterminate progress dialog with a message.
package com.xiaomi.smarthome.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class XQProgressDialog extends ProgressDialog {

    public XQProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    public XQProgressDialog(Context context, int theme) {
        super(context, theme);
        setIndeterminate(true);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * true keeps the turning spinner next to the message; false leaves it still.
     */
    public void setShowProgress(boolean showProgress) {
        setIndeterminate(showProgress);
    }
}
