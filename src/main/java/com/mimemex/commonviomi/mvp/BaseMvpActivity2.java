package com.mimemex.commonviomi.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mimemex.commonviomi.activity.NewBaseActivity;
import com.mimemex.commonviomi.mvp.inter.IBasePresenter;

/**
 * Screen with its own full layout (no shared title bar) and one presenter: the presenter class
 * named as P is created (no-argument constructor) and subscribed to this screen before the layout
 * from getContentViewId is bound and initView runs, and is unsubscribed when the screen is
 * destroyed.
 */
public abstract class BaseMvpActivity2<P extends IBasePresenter> extends NewBaseActivity {
    public P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = (P) MvpPresenters.create(getClass(), BaseMvpActivity2.class, 0);
        if (mPresenter != null) {
            mPresenter.subscribe(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
