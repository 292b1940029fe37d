/*
 * Base activity with shared screen helpers: a transparent status bar, a single progress dialog
 * held in mDialog, fragment lookup and replacement, activity launch shortcuts, and toasts.
 * showProgressDialog and cancelProgressDialog share the mDialog reference. onDestroy cancels the
 * dialog, runs the framework teardown, then removes the activity from ActivityManager.
 */
package com.mimemex.commonviomi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog;

public class CommonActivity extends AppCompatActivity {
    private XQProgressDialog mDialog;

    /**
     * The window changes run only on API 21 and above, while the StatusBarUtil light-mode call
     * runs on every version.
     */
    protected void setStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Layout-fullscreen plus layout-stable lets the content extend behind the status bar
            // without shifting when the system bars change.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //  允许设置状态栏背景色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // On devices whose brand equals xiaomi, ignoring case, the translucent-status flag
            // cleared above is added back.
            if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        StatusBarUtil.StatusBarLightMode(this, true);
    }


    /**
     * 显示等待
     */
    public void showProgressDialog(String message, boolean cancelable) {
        // Each call dismisses any dialog still showing before creating a new one.
        cancelProgressDialog();
        // A finishing activity gets no new dialog, which leaves mDialog null after the cancel
        // above.
        if (!isFinishing()) {
            mDialog = new XQProgressDialog(getActivity());
            mDialog.setMessage(message);
            mDialog.setCancelable(cancelable);
            mDialog.show();
        }
    }

    /**
     * 取消进度
     */
    public void cancelProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            // Clearing the field makes repeated cancels do nothing and marks that no dialog is
            // showing.
            mDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to the
        // departing window.
        cancelProgressDialog();
        super.onDestroy();
        ActivityManager.removeActivity(CommonActivity.this);
    }


    public Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }


    /**
     * 替换加载Fragment
     */
    public void setupFragment(int id, Fragment fragment, String tag) {
        // commit schedules the replacement asynchronously, so findFragment with the same tag may
        // not see the new fragment until the transaction runs.
        getSupportFragmentManager().beginTransaction().replace(id, fragment, tag).commit();
    }


    public void startActivity(Class cls, boolean isFinish) {
        startActivity(new Intent(this, cls));
        // The new activity is started before this one finishes, so passing isFinish true swaps one
        // screen for the other.
        if (isFinish) {
            finish();
        }
    }

    public void startActivity(Class cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    public void startActivityForResult(Class cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void startActivityForResult(Class cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * type is passed as the Toast duration, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public void showToast(String msg, int type) {
        Toast.makeText(this, msg, type).show();
    }

    /**
     * The int overloads take a string resource id, not a number to display.
     */
    public void showToast(int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int msg, int type) {
        Toast.makeText(this, msg, type).show();
    }

    public boolean isActFinish() {
        // True once the activity is destroyed or finishing.
        if (getActivity().isDestroyed() || getActivity().isFinishing()) {
            return true;
        }

        return false;
    }

    public AppCompatActivity getActivity(){
        return this;
    }

}
