/*
 * Builds a confirm dialog from dialog_common_tip through three public entry points. They differ
 * only in the icon id they pass and whether a tip is given, and all of them go through show. show
 * inflates the view, shows an MLAlertDialog holding it, then fills it in. A zero icon id, or an
 * empty title or tip, hides the matching view. Each button's text comes from the caller and may
 * differ from call to call.
 */
package com.xiaomi.smarthome.common.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.plug.utils.Action;

/**
 * 通用确认弹窗 (MLAlertDialog): title, tip, a cancel and a confirm button; an icon for the Mi
 * account and permission prompts. Either button dismisses the dialog before its action runs.
 */
public class DialogUtils {

    public static void showCommonDialog(Context context, String title, String tip, String cancelStr, String confirmStr,
                                        Action<Object> confirmAction, Action<Object> cancelAction) {
        // Icon id 0 makes show hide the icon view, leaving a text-only dialog.
        show(context, 0, title, tip, cancelStr, confirmStr, confirmAction, cancelAction);
    }

    public static void showMiCommonDialog(Context context, int iconRes, String title, String tip, String cancelStr,
                                          String confirmStr, Action<Object> confirmAction, Action<Object> cancelAction) {
        show(context, iconRes, title, tip, cancelStr, confirmStr, confirmAction, cancelAction);
    }

    /**
     * A permission prompt: its picture and one line of title.
     */
    public static void showAllAuthorizeDialog(Context context, String title, int imageRes, String cancelStr,
                                              String confirmStr, Action<Object> confirmAction, Action<Object> cancelAction) {
        // The tip is null, so the sub-title view is hidden and only the image, the title and the
        // two buttons remain.
        show(context, imageRes, title, null, cancelStr, confirmStr, confirmAction, cancelAction);
    }

    private static void show(Context context, int iconRes, String title, String tip, String cancelStr, String confirmStr,
                             Action<Object> confirmAction, Action<Object> cancelAction) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tip, null);
        // The dialog is shown before the texts and listeners are set. This works because they are
        // set on the same view object the dialog already holds.
        MLAlertDialog dialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();

        ImageView icon = view.findViewById(R.id.iv_icon);
        // Zero means no icon, so the view is hidden rather than left with an empty image.
        if (iconRes == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(iconRes);
        }
        TextView titleView = view.findViewById(R.id.tv_title);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title line.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        TextView tipView = view.findViewById(R.id.tv_sub_title);
        if (TextUtils.isEmpty(tip)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setText(tip);
        }
        ((TextView) view.findViewById(R.id.tv_cancel)).setText(cancelStr);
        ((TextView) view.findViewById(R.id.tv_confirm)).setText(confirmStr);
        // The dialog is dismissed first, so an action that opens another dialog or page does not
        // leave this one on screen behind it.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (cancelAction != null) {
                // Actions always receive null; the dialog passes no value back.
                cancelAction.action(null);
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (confirmAction != null) {
                confirmAction.action(null);
            }
        });
    }

    /**
     * Callback that callers hand on for a dialog button; it is invoked with null.
     */
    public interface CallBack<T> {
        void call(T obj);
    }
}
