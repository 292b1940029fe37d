/*
 * Builds activity screens that wrap the subclass layout in a shared title-bar template, and offers
 * helpers to style that bar. When isTitleBar returns true, getContentView inflates the template
 * and puts the subclass content into its centre container. That content comes from
 * getContentViewId, or from getTargetView when the id is 0. It then looks up each title-bar view
 * into the protected fields. Those fields stay null until that inflation runs, and stay null for
 * good when isTitleBar returns false, so the title, colour and right-side setters depend on it.
 * Left clicks finish the activity by default; right clicks do nothing unless overridden.
 */
package com.mimemex.commonviomi.activity;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.mimemex.commonviomi.R;

public abstract class BaseTitleBarActivity extends NewBaseActivity {
    /**
     * mParentViewGroup through vShadow are assigned only when the template is inflated, and are
     * null before that.
     */
    protected RelativeLayout mParentViewGroup;
    protected RelativeLayout rlTitleBar;
    protected TextView tvBaseBarTitle, tvBaseBarLeft, tvBaseBarRight;
    protected ImageView ivBaseBarLeft, ivBaseBarRight;
    protected ViewGroup centerRootView;

    protected View vShadow;
    protected View rootView;
    protected View divider;


    /**
     * 设置titleBar是否可见
     */
    protected void setTitlebarVisibility(int visibility) {
        rlTitleBar.setVisibility(visibility);
    }

    /**
     * A layout id from getContentViewId wins; an id of 0 falls back to getTargetView, which
     * returns null unless overridden.
     */
    private View getNormalContentView() {
        View contentView;
        int normalContentViewId = getContentViewId();
        if (normalContentViewId != 0) {
            // 设置私有的content
            contentView = getLayoutInflater().inflate(normalContentViewId, null);
        } else {
            // 如果没有设置，就获取通过target方式添加的View
            contentView = getTargetView();
        }

        return contentView;
    }

    /**
     * 显示分割线
     */
    protected void showDivider() {
        divider.setVisibility(View.VISIBLE);
    }

    /**
     * 显示阴影
     */
    protected void showShadow() {
        vShadow.setVisibility(View.VISIBLE);
    }

    /**
     * 设置通用模板
     */
    @Override
    protected View getContentView() {
        View view;
        if (isTitleBar()) {
            // 设置有TitleBar的activity
            view = getTitlebarContentView();
        } else {
            // 设置无TitleBar的activity
            view = getNormalContentView();
        }
        return view;
    }

    protected int getBaseContentViewId() {
        return R.layout.title_bar_common_base;
    }

    /**
     * 如果是true 表示使用基础titleBar并会自动填充layout
     * 填充到基础titleBar content部分
     */
    protected boolean isTitleBar() {
        return true;
    }

    /**
     * 通过getContentViewId 设置的view layout填充
     * 设置到titlebar content部分
     *
     * @return View
     */
    protected View getTitlebarContentView() {
        // Inflated without a parent, so the template root's own layout params are dropped; the
        // caller sets the result as the activity content.
        rootView = getLayoutInflater().inflate(getBaseContentViewId(), null);

        //主布局
        View centerView = getNormalContentView();
        // Forces the content to fill the centre container; a null content view (id 0 and no target
        // view) would throw here.
        centerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        centerRootView = rootView.findViewById(R.id.ll_center_view);
        centerRootView.addView(centerView);

        mParentViewGroup = rootView.findViewById(R.id.parent_view_group);
        rlTitleBar = rootView.findViewById(R.id.rl_title_bar);
        tvBaseBarTitle = rootView.findViewById(R.id.tv_title);
        ivBaseBarLeft = rootView.findViewById(R.id.iv_left);
        tvBaseBarLeft = rootView.findViewById(R.id.tv_left);
        tvBaseBarRight = rootView.findViewById(R.id.tv_right);
        ivBaseBarRight = rootView.findViewById(R.id.iv_right);
        divider = rootView.findViewById(R.id.divider);
        vShadow = rootView.findViewById(R.id.v_shadow);

        // Method references route clicks to the overridable handlers, so a subclass changes
        // behaviour by overriding the handler instead of registering its own listener.
        ivBaseBarLeft.setOnClickListener(this::leftIconClick);
        tvBaseBarLeft.setOnClickListener(this::leftTextClick);
        tvBaseBarRight.setOnClickListener(this::rightTextClick);
        ivBaseBarRight.setOnClickListener(this::rightIconClick);
        return rootView;
    }

    /**
     * 设置titlebar标题
     */
    private void setBaseTitle(String title) {
        tvBaseBarTitle.setText(title);
    }

    /**
     * 设置title为粗体
     */
    protected void setBaseTitleBold() {
        tvBaseBarTitle.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 设置标题区域背景色
     */
    private void setBaseTitleBackground(int bgColor) {
        // Colours the whole template parent group, unlike setTitleBackground, which colours only
        // the title bar row.
        mParentViewGroup.setBackgroundColor(bgColor);
    }

    protected void setTitleBackground(int bgColor) {
        rlTitleBar.setBackgroundColor(bgColor);
    }

    /**
     * 设置右边图标
     *
     * @param text 右边文字，为空则隐藏
     */
    protected void setBaseRight(Drawable drawableId, String text) {
        // Empty or null text hides the right text view; a null drawable leaves the right icon's
        // visibility as it already was.
        if (TextUtils.isEmpty(text)) {
            tvBaseBarRight.setVisibility(View.GONE);
        } else {
            tvBaseBarRight.setVisibility(View.VISIBLE);
            tvBaseBarRight.setText(text);
        }
        if (drawableId != null) {
            ivBaseBarRight.setVisibility(View.VISIBLE);
            ivBaseBarRight.setImageDrawable(drawableId);
        }
    }

    /**
     * 设置右边图标
     *
     * @param text 右边文字，为空则隐藏
     */
    protected void setBaseRight(Drawable drawableId, String text, int width, int height) {
        setBaseRight(drawableId, text);
        if (drawableId != null) {
            // The cast relies on the right icon's parent in the template being a RelativeLayout;
            // width and height go straight into the layout params as pixel values.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBaseBarRight.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            ivBaseBarRight.setLayoutParams(layoutParams);
        }
    }

    /**
     * 初始化Titlebar
     *
     * @param titleResId 标题id R.string.xxx
     */
    public void initBaseTitleBar(@StringRes int titleResId) {
        initBaseTitleBar(getString(titleResId));
    }

    public void initBaseTitleBar(String titleStr) {
        setBaseTitle(titleStr);
    }

    /**
     * 初始化Titlebar
     *
     * @param titleResId      标题id R.string.xxx
     * @param rightResText    右边资源文字
     */
    protected void initBaseTitleBar(@StringRes int titleResId, String rightResText) {
        initBaseTitleBar(titleResId);
        // A null drawable leaves the right icon as the template defines it, so only the right text
        // is set or hidden.
        setBaseRight(null, rightResText);
    }

    /**
     * 初始化Titlebar
     *
     * @param titleResId        标题id R.string.xxx
     * @param rightIconResId    右边图标资源id
     */
    protected void initBaseTitleBar(@StringRes int titleResId, String rightText, @DrawableRes int rightIconResId) {
        initBaseTitleBar(titleResId);
        // Resolves the icon resource to a Drawable, then shows it along with the text, or hides
        // the text when it is empty.
        setBaseRight(getResources().getDrawable(rightIconResId), rightText);
    }

    /**
     * 初始化Titlebar
     *
     * @param bgResColorId 背景色
     */
    protected void initBaseTitleBarColor(@ColorInt int bgResColorId) {
        // Colours the parent group through setBaseTitleBackground, so the argument must be a
        // colour int, not a colour resource id.
        setBaseTitleBackground(bgResColorId);
    }

    protected void rightIconClick(View view) {}

    protected void rightTextClick(View view) {}

    /**
     * Default back behaviour: both the left text and the left icon close the activity.
     */
    protected void leftTextClick(View view) {
        finish();
    }

    protected void leftIconClick(View view) {
        finish();
    }

    /**
     * 当前content为空，就获取通过targetView添加的view
     */
    protected View getTargetView() {
        // Consulted only when getContentViewId returns 0.
        return null;
    }

}
