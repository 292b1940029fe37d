/*
 * Extends NewBaseFragment with an optional common title bar. When isTitleBar is overridden to
 * return true, getContentView inflates the base layout, inflates the subclass layout at full size
 * into its ll_center_view, caches the bar's views in fields and wires their clicks to overridable
 * handlers; otherwise only the subclass layout is inflated and the bar fields stay null. The
 * initBaseTitleBar overloads and showDivider and showShadow then act on those cached views.
 */
package com.mimemex.commonviomi.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mimemex.commonviomi.R;

/**
 * @description: 自定义标题栏的BaseFragment
 */
public abstract class BaseTitleBarFragment extends NewBaseFragment {

    protected ViewGroup centerRootView;
    protected View divider;
    protected View vShadow;
    protected TextView tvBaseBarTitle;
    protected ImageView ivBaseBarLeft, ivBaseBarRight;
    protected TextView tvBaseBarLeft, tvBaseBarRight;
    protected View rootView;

    @Override
    protected View getContentView(ViewGroup parent) {
        // isTitleBar returns false unless overridden, so the bar is off by default.
        if (isTitleBar()) {
            return getTitlebarContentView(parent);
        } else {
            return getNormalContentView(parent);
        }
    }

    /**
     * 由fragment提供
     */
    @NonNull
    protected View getTitlebarContentView(ViewGroup container) {
        int contentViewId = getContentViewId();
        rootView = getLayoutInflater().inflate(getBaseContentViewId(),
                container, false);
        View contentView = getLayoutInflater().inflate(contentViewId,
                container, false);
        // The content gets MATCH_PARENT params in both directions before it is added to the center
        // container.
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // These lookups need the layout from getBaseContentViewId to contain all these ids; a
        // subclass returning another layout must keep them, or the listener calls below throw.
        centerRootView = rootView.findViewById(R.id.ll_center_view);
        centerRootView.addView(contentView);
        tvBaseBarTitle = (TextView) rootView.findViewById(R.id.tv_title);
        ivBaseBarLeft = (ImageView) rootView.findViewById(R.id.iv_left);
        tvBaseBarLeft = (TextView) rootView.findViewById(R.id.tv_left);
        tvBaseBarRight = (TextView) rootView.findViewById(R.id.tv_right);
        ivBaseBarRight = (ImageView) rootView.findViewById(R.id.iv_right);
        divider = rootView.findViewById(R.id.divider);
        vShadow = rootView.findViewById(R.id.v_shadow);


        // The left icon finishes the host activity; the other three forward to leftTextClick,
        // rightTextClick and rightIconClick, which do nothing unless overridden.
        ivBaseBarLeft.setOnClickListener(v -> getActivity().finish());
        tvBaseBarLeft.setOnClickListener(this::leftTextClick);
        tvBaseBarRight.setOnClickListener(this::rightTextClick);
        ivBaseBarRight.setOnClickListener(this::rightIconClick);
        return rootView;
    }

    private View getNormalContentView(ViewGroup container) {
        return getLayoutInflater().inflate(getContentViewId(), container, false);
    }

    /**
     * showDivider and showShadow use the cached bar views, so they work only when isTitleBar
     * returned true.
     */
    protected void showDivider() {
        divider.setVisibility(View.VISIBLE);
    }

    protected void showShadow() {
        vShadow.setVisibility(View.VISIBLE);
    }

    protected int getBaseContentViewId() {
        return R.layout.title_bar_common_base;
    }

    protected void leftTextClick(View v) {

    }

    protected void rightTextClick(View v) {

    }

    protected void rightIconClick(View v) {

    }

    private void setBaseTitle(String text) {
        tvBaseBarTitle.setText(text);
    }

    /**
     * The right text is always made visible, even when text is null; the icon view is made visible
     * only when a drawable is given and is never hidden here.
     */
    private void setBaseRight(Drawable icon, String text) {
        tvBaseBarRight.setVisibility(View.VISIBLE);
        tvBaseBarRight.setText(text);
        if (icon != null) {
            ivBaseBarRight.setVisibility(View.VISIBLE);
            ivBaseBarRight.setImageDrawable(icon);
        }
    }

    public void initBaseTitleBar(int titleId) {
        initBaseTitleBar(getString(titleId));
    }

    public void initBaseTitleBar(String title) {
        setBaseTitle(title);
    }

    protected void initBaseTitleBar(int titleId, String rightText) {
        initBaseTitleBar(titleId);
        setBaseRight(null, rightText);
    }

    protected void initBaseTitleBar(int titleId, String rightText, int rightDrawableId) {
        initBaseTitleBar(titleId);
        setBaseRight(getResources().getDrawable(rightDrawableId), rightText);
    }

    /**
     * 是否使用自定义的titleBar
     */
    protected boolean isTitleBar() {
        return false;
    }
}
