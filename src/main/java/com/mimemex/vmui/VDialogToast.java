/*
 * Builds a borderless, non-cancelable Dialog for each toast. Its content is a rounded box holding
 * a spinner and a text. makeLoadingToast first closes the previous toast and then records the new
 * one in a static slot. show() displays the dialog and, for a positive duration, posts a timeout
 * on a main-looper Handler. close() is the single exit path: it cancels the timeout, clears the
 * static slot when it still points at this toast, and dismisses the dialog. Callers must call
 * show() on the returned object, because creating the toast alone displays nothing.
 */
package com.mimemex.vmui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimemex.vmui.utils.VDisplayHelper;

/**
 * 加载提示框: a small dark box with a spinner and a text that closes itself after the given time.
 * At most one is shown; the static dismiss() closes it.
 */
public class VDialogToast {

    /**
     * This holds the toast last made by makeLoadingToast, whether or not it has been shown yet.
     */
    private static VDialogToast sCurrent;
    /**
     * The Handler is bound to the main looper, so the timeout always runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Dialog mDialog;
    private final long mDuration;
    /**
     * A single Runnable instance lets removeCallbacks cancel exactly this toast's pending
     * timeouts.
     */
    private final Runnable mTimeout = this::close;

    private VDialogToast(Context context, CharSequence text, long duration) {
        mDuration = duration;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = VDisplayHelper.dp2px(context, 20);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(VDisplayHelper.dp2px(context, 12));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(0, VDisplayHelper.dp2px(context, 12), 0, 0);
        box.addView(tv);
        mDialog.setContentView(box);
        if (mDialog.getWindow() != null) {
            // A transparent window background lets the rounded corners of the box show, instead of
            // the default dialog frame.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Back presses and outside taps do nothing, so only the timeout or dismiss() can close the
        // toast.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * @param duration 最长显示时间(ms), after which it closes itself; 0 or less keeps it open
     */
    public static VDialogToast makeLoadingToast(Context context, CharSequence text, long duration) {
        dismiss();
        VDialogToast toast = new VDialogToast(context, text, duration);
        sCurrent = toast;
        return toast;
    }

    public VDialogToast show() {
        mDialog.show();
        // A duration of 2000 closes the toast 2 s after show(). A duration of 0 or less posts
        // nothing.
        if (mDuration > 0) {
            mHandler.postDelayed(mTimeout, mDuration);
        }
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    private void close() {
        mHandler.removeCallbacks(mTimeout);
        // The guard stops an older toast that closes late from clearing the slot that now holds a
        // newer toast.
        if (sCurrent == this) {
            sCurrent = null;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 关闭当前的加载提示
     */
    public static void dismiss() {
        VDialogToast current = sCurrent;
        // The slot is cleared before close() runs, so the static reference is gone even while the
        // dismiss callbacks run.
        sCurrent = null;
        if (current != null) {
            current.close();
        }
    }
}
