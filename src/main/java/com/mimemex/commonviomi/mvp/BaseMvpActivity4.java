package com.mimemex.commonviomi.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.mvp.inter.IBasePresenter;

/**
 * Plain screen (it sets its own content view after onCreate) with one presenter: the presenter
 * class named as P is created (no-argument constructor) and subscribed to this screen at the start
 * of onCreate, and is unsubscribed when the screen is destroyed.
 */
public abstract class BaseMvpActivity4<P extends IBasePresenter> extends BaseActivity {
    public P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = (P) MvpPresenters.create(getClass(), BaseMvpActivity4.class, 0);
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
