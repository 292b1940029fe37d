package com.mimemex.devicelib.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the home pad screens: sets the layout from onBindLayout, then runs initView,
 * initListener and initData in that order; requests added with addDisposable end with the screen.
 */
public abstract class BaseHomePadActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public abstract int onBindLayout();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onBindLayout());
        initView();
        initListener();
        initData();
    }

    public Context getContext() {
        return this;
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
