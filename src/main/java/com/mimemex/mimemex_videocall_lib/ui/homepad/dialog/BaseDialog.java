/*
 * Supplies a Dialog base that builds its content through the subclass's initView, which runs from
 * onCreate. When a volume key is released it re-applies fullscreen and hidden-navigation flags to
 * the dialog window. It also provides helpers that create FrameLayout containers filling their
 * parent, for subclasses to inflate into or to attach to an existing ViewGroup.
 */
package com.mimemex.mimemex_videocall_lib.ui.homepad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 对话框基类
 */

public abstract class BaseDialog extends Dialog {
    private Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected BaseDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate, so subclass views and fields set there exist only
        // once the dialog has been created, usually by the first show().
        initView();
    }

    /**
     * Subclasses must set the content view here; it is invoked once per onCreate.
     */
    public abstract void initView();

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        super.onKeyUp(keyCode, event);
        // Only volume up and down re-apply the hidden bars. For every key, Dialog's handling runs
        // first, and then false is returned regardless.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            hideNavigationBar();
        }
        return false;
    }

    private void hideNavigationBar() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // API 19 and up gets immersive sticky mode, and older versions fall back to low-profile
        // mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4 及以上使用沉浸式粘性模式
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            // 低版本使用低调模式
            flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        Window window = getWindow();
        // Nothing is applied when the dialog has no window.
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(flags);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * The container is built with the dialog's context and is MATCH_PARENT in both directions, so
     * it fills whatever it is attached to.
     */
    protected FrameLayout createContainer() {
        FrameLayout result = new FrameLayout(getContext());
        result.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return result;
    }

    /**
     * The new container is appended as the last child of parentView and then returned.
     */
    protected FrameLayout createFlowViewContainer(ViewGroup parentView) {
        FrameLayout container = createContainer();
        parentView.addView(container);
        return container;
    }


}
