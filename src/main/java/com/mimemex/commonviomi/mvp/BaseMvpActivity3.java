package com.mimemex.commonviomi.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.mimemex.commonviomi.activity.NewBindingBaseActivity;
import com.mimemex.commonviomi.mvp.inter.IBasePresenter;

/**
 * Data-binding screen under the shared title bar, with one presenter: the presenter class named
 * as P is created (no-argument constructor) and subscribed to this screen before getDataBindingView,
 * initView and initData run, and is unsubscribed when the screen is destroyed. The content comes
 * only from getDataBindingView.
 */
public abstract class BaseMvpActivity3<P extends IBasePresenter> extends NewBindingBaseActivity {
    public P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = (P) MvpPresenters.create(getClass(), BaseMvpActivity3.class, 0);
        if (mPresenter != null) {
            mPresenter.subscribe(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
