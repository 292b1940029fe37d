package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mimemex.commonviomi.util.StatusBarUtil;
import com.mimemex.viomidevice.model.bean.WebBaseModel;

import mall.web.UMWebActivity;
import manager.H5UrlManager;

/**
 * Screen helpers of the app: sizes, soft keyboard, password rule and opening a web page.
 */
public class UMUtil {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Status bar height in px.
     */
    public static int getStatusBarHeightInPX(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    /**
     * Status bar height in dp (what web pages lay out with).
     */
    public static int getStatusBarHeight(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (getStatusBarHeightInPX(context) / density + 0.5f);
    }

    /**
     * A password holds at least one letter and one digit.
     */
    public static boolean isPWRight(String pw) {
        if (TextUtils.isEmpty(pw)) {
            return false;
        }
        boolean hasDigit = false;
        boolean hasLetter = false;
        for (int i = 0; i < pw.length(); i++) {
            char c = pw.charAt(i);
            if (Character.isDigit(c)) {
                hasDigit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            }
        }
        return hasDigit && hasLetter;
    }

    /**
     * True when a touch falls outside the focused EditText v, so the keyboard should go.
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public static void showOrHideKeyboard(Context context, View view, boolean show) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens url (a shop page path such as "/detail.html?skuId=1", or a full http address) in
     * {@link UMWebActivity} under the given title; isFullScreen hides the native title bar.
     */
    public static void onWebPageJump(Context context, String title, String url, boolean isFullScreen) {
        WebBaseModel bean = new WebBaseModel();
        bean.name = title;
        bean.url = H5UrlManager.getInstance().getCommonUrl(url);
        bean.isFullScreen = isFullScreen;
        Bundle bundle = new Bundle();
        bundle.putParcelable("webdata", bean);
        Intent intent = new Intent(context, UMWebActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
