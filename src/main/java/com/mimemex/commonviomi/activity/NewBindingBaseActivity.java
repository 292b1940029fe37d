/*
 * Title-bar activity for data-binding layouts. After the base onCreate has set the normal content,
 * beforeInitView swaps in the view from getDataBindingView. It rebuilds the title-bar template
 * around that view and re-points each title-bar field at the new views. initData runs last, after
 * the whole base onCreate including initView. A touch outside the focused EditText hides the soft
 * keyboard.
 */
package com.mimemex.commonviomi.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.mimemex.commonviomi.R;

public abstract class NewBindingBaseActivity extends BaseTitleBarActivity {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    public final String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void beforeInitView() {
        // A null binding view keeps the content built from getContentViewId.
        View bindingView = getDataBindingView();
        if (bindingView != null) {
            setTitlebarContentView(bindingView);
        }
    }

    /**
     * 重新设置View
     */
    protected void setTitlebarContentView(View contentView) {
        // When isTitleBar is false the binding view is ignored and nothing is replaced.
        if (isTitleBar()) {
            // Clears the content that onCreate set, discarding the first template instance and its
            // views.
            ViewGroup rootView = findViewById(android.R.id.content);
            rootView.removeAllViews();
            LinearLayout rootll = new LinearLayout(this);
            rootll.setOrientation(LinearLayout.VERTICAL);
            rootView.addView(rootll);

            // 初始化titlebar
            LayoutInflater.from(this).inflate(getBaseContentViewId(), rootll, true);
            //主布局
            centerRootView = rootll.findViewById(R.id.ll_center_view);
            centerRootView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Each title-bar field is looked up again because the earlier ones belong to the
            // discarded template; the click listeners are attached anew for the same reason.
            mParentViewGroup = rootll.findViewById(R.id.parent_view_group);
            rlTitleBar = rootll.findViewById(R.id.rl_title_bar);
            tvBaseBarTitle = rootll.findViewById(R.id.tv_title);
            ivBaseBarLeft = rootll.findViewById(R.id.iv_left);
            tvBaseBarLeft = rootll.findViewById(R.id.tv_left);
            tvBaseBarRight = rootll.findViewById(R.id.tv_right);
            ivBaseBarRight = rootll.findViewById(R.id.iv_right);
            divider = rootll.findViewById(R.id.divider);
            vShadow = rootll.findViewById(R.id.v_shadow);

            ivBaseBarLeft.setOnClickListener(this::leftIconClick);
            tvBaseBarLeft.setOnClickListener(this::leftTextClick);
            tvBaseBarRight.setOnClickListener(this::rightTextClick);
            ivBaseBarRight.setOnClickListener(this::rightIconClick);
        }
    }

    protected abstract void initData();

    protected abstract View getDataBindingView();


    /**
     * 显示或隐藏软键盘
     */
    public void showOrHideKeyboard(Context context, View view, boolean show) {
        // A null context or view does nothing.
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        //显示软键盘
        if (show) {

            // Showing toggles the keyboard, so calling it while the keyboard is already up can
            // hide it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        } else {
            // Hiding needs the view's window token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * 触摸点在输入框之外时返回true
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            // Example: an EditText at window position (100, 200), 300 wide and 80 high, covers x
            // strictly between 100 and 400 and y strictly between 200 and 280. A touch at (50,
            // 250) falls outside, so the method returns true.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null view, or any view that is not an EditText, never triggers hiding.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial down of a gesture is checked, and every event is still passed on to
        // super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                v.clearFocus();
                showOrHideKeyboard(this, v, false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
