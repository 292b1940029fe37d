package com.mimemex.commonviomi.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.mimemex.commonviomi.activity.NewBindingBaseActivity;
import com.mimemex.commonviomi.mvp.inter.IBasePresenter;

/**
 * Data-binding screen under the shared title bar, with two presenters: the classes named as P1
 * and P2 are created (no-argument constructors) and subscribed to this screen before
 * getDataBindingView, initView and initData run, and are unsubscribed when the screen is destroyed.
 */
public abstract class BaseMvpActivity5<P1 extends IBasePresenter, P2 extends IBasePresenter> extends NewBindingBaseActivity {
    public P1 mPresenter1;
    public P2 mPresenter2;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter1 = (P1) MvpPresenters.create(getClass(), BaseMvpActivity5.class, 0);
        mPresenter2 = (P2) MvpPresenters.create(getClass(), BaseMvpActivity5.class, 1);
        if (mPresenter1 != null) {
            mPresenter1.subscribe(this);
        }
        if (mPresenter2 != null) {
            mPresenter2.subscribe(this);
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
        if (mPresenter1 != null) {
            mPresenter1.unSubscribe();
        }
        if (mPresenter2 != null) {
            mPresenter2.unSubscribe();
        }
        super.onDestroy();
    }
}
