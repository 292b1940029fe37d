// Stand-in for the Xiaomi miot SDK's alert dialog (com.lanvirel.service.view), not served by any
// registry: an AlertDialog that a subclass fills with its own content view.
package com.lanvirel.service.view;

import android.app.AlertDialog;
import android.content.Context;

public class MLAlertDialog extends AlertDialog {

    public MLAlertDialog(Context context) {
        super(context);
    }

    protected MLAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
