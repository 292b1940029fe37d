/*
 * Builds and shows small confirm/cancel dialogs from inflated layouts wrapped in an MLAlertDialog,
 * filling the title, subtitle, optional image and button labels from the arguments. Each method
 * shows the dialog first and then fills and wires the view it already shows. Every button
 * dismisses the dialog before running its CallBack with a null argument, and null callbacks are
 * skipped. The first three methods also send a released back key down the cancel path, while
 * showCommonDialog3 uses setCancelable instead and hides an empty title or subtitle row.
 */
package com.mimemex.lib_base.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimemex.lib_base.R;
import com.mimemex.lib_base.ui.dialog.MLAlertDialog;

public class DialogUtils {
    /**
     * Shows the two-line dialog_common layout. cancelCallBack runs both for the cancel button and
     * for a back-key release, so it cannot tell which one closed the dialog.
     */
    public static void showCommonDialog(Activity activity,String title, String subTitle, String cancelStr, String confirmStr, CallBack confirmCallBack, CallBack cancelCallBack) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_common, null);
        // The zero arguments and true go straight to MLAlertDialog.Builder.setView. The view is
        // filled only after show() returns, so the text set below lands on the dialog that is
        // already displayed.
        MLAlertDialog finalDialog = new MLAlertDialog.Builder(activity).setView(view,0,0,0,0, true).show();
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_sub_title)).setText(subTitle);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        TextView confirmTv = view.findViewById(R.id.tv_confirm);
        cancelTv.setText(cancelStr);
        confirmTv.setText(confirmStr);
        // Dismissing comes first, so the callback runs after this dialog is closed and can open
        // another dialog without this one staying on screen.
        cancelTv.setOnClickListener((v) -> {
            if (finalDialog != null) {
                finalDialog.dismiss();
            }
            if (cancelCallBack != null) {
                cancelCallBack.call(null);
            }

        });
        confirmTv.setOnClickListener((v) -> {
            if (finalDialog != null) {
                finalDialog.dismiss();
            }
            if (confirmCallBack != null) {
                confirmCallBack.call(null);
            }

        });
        // Back is handled only on ACTION_UP, so one press fires cancelCallBack once rather than
        // once for the down event and again for the up event. Returning false leaves the event
        // unconsumed, so the dialog's own key handling still sees it.
        finalDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == keyEvent.getAction()) {
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
                if (cancelCallBack != null) {
                    cancelCallBack.call(null);
                }
            }
            return false;
        });
    }

    /**
     * Same flow as showCommonDialog, but with the dialog_common_authority layout, which adds an
     * icon. iconResId is applied as the ImageView background, not as its image source.
     */
    public static void showMiCommonDialog(Activity activity, int iconResId ,String title, String subTitle, String cancelStr, String confirmStr, CallBack confirmCallBack, CallBack cancelCallBack) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_common_authority, null);
        MLAlertDialog finalDialog = new MLAlertDialog.Builder(activity).setView(view,0,0,0,0, true).show();
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_sub_title)).setText(subTitle);
        ((ImageView) view.findViewById(R.id.iv_icon)).setBackgroundResource(iconResId);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        TextView confirmTv = view.findViewById(R.id.tv_confirm);
        cancelTv.setText(cancelStr);
        confirmTv.setText(confirmStr);
        cancelTv.setOnClickListener((v) -> {
            if (finalDialog != null) {
                finalDialog.dismiss();
            }
            if (cancelCallBack != null) {
                cancelCallBack.call(null);
            }

        });
        confirmTv.setOnClickListener((v) -> {
            if (finalDialog != null) {
                finalDialog.dismiss();
            }
            if (confirmCallBack != null) {
                confirmCallBack.call(null);
            }

        });
        // This listener reacts to the back key only on ACTION_UP. Returning false
        // leaves the event to the dialog's default handling.
        finalDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == keyEvent.getAction()) {
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
                if (cancelCallBack != null) {
                    cancelCallBack.call(null);
                }
            }
            return false;
        });
    }

    /**
     * Variant for the dialog_open_location layout: it has no subtitle, and drawableId is set as
     * the image content through setImageResource.
     */
    public static void showAllAuthorizeDialog(Activity activity, String title,int drawableId, String cancelStr, String confirmStr, CallBack confirmCallBack, CallBack cancelCallBack) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_open_location, null);
        MLAlertDialog finalDialog = new MLAlertDialog.Builder(activity).setView(view,0,0,0,0, true).show();
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((ImageView) view.findViewById(R.id.iv_location_img)).setImageResource(drawableId);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        TextView confirmTv = view.findViewById(R.id.tv_confirm);
        cancelTv.setText(cancelStr);
        confirmTv.setText(confirmStr);
        cancelTv.setOnClickListener((v) -> {
            if (finalDialog != null) {
                finalDialog.dismiss();
            }
            if (cancelCallBack != null) {
                cancelCallBack.call(null);
            }

        });
        confirmTv.setOnClickListener((v) -> {
            if (finalDialog != null) {
                finalDialog.dismiss();
            }
            if (confirmCallBack != null) {
                confirmCallBack.call(null);
            }

        });
        finalDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == keyEvent.getAction()) {
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
                if (cancelCallBack != null) {
                    cancelCallBack.call(null);
                }
            }
            return false;
        });
    }

    /**
     * Convenience overload that makes the dialog cancelable. Here confirmStr comes before
     * cancelStr, the reverse of the order in the three methods above.
     */
    public static void showCommonDialog3(Context context,String title, String subTitle, String confirmStr, String cancelStr, CallBack confirmCallBack, CallBack cancelCallBack) {
        showCommonDialog3(context,title,subTitle,confirmStr,cancelStr,true,confirmCallBack,cancelCallBack);
    }
    /**
     * Accepts any Context rather than an Activity. No key listener is installed here, so
     * cancelCallBack runs only from the cancel button.
     */
    public static void showCommonDialog3(Context context,String title, String subTitle, String confirmStr, String cancelStr,boolean isCancel ,CallBack confirmCallBack, CallBack cancelCallBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tip3, null);
        final MLAlertDialog finalDialog = new MLAlertDialog.Builder(context).setView(view,0,0,0,0, true).setCancelable(isCancel).show();
        // TextUtils.isEmpty treats null and "" alike, so either value hides the row with GONE,
        // which also removes the row's space from the layout.
        if (TextUtils.isEmpty(title)){
            view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        }else {
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);}
        if (TextUtils.isEmpty(subTitle)){
            view.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
        }else {
            ((TextView) view.findViewById(R.id.tv_sub_title)).setText(subTitle);
        }
        ((TextView)view.findViewById(R.id.tv_cancel)).setText(cancelStr);
        ((TextView)view.findViewById(R.id.tv_confirm)).setText(confirmStr);
        view.findViewById(R.id.tv_cancel).setOnClickListener((v) -> {
            if (finalDialog != null) {
                finalDialog.dismiss();
            }
            if (cancelCallBack != null) {
                cancelCallBack.call(null);
            }

        });
        view.findViewById(R.id.tv_confirm).setOnClickListener((v) -> {
            if (finalDialog != null) {
                finalDialog.dismiss();
            }
            if (confirmCallBack != null) {
                confirmCallBack.call(null);
            }

        });
    }

    /**
     * Single-method callback. Every caller in this class passes null, so the type parameter
     * carries no data here.
     */
    public interface CallBack<T> {
        void call(T obj);
    }

}
