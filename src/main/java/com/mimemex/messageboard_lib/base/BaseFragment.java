/*
 * Fragment counterpart of the base screen: onCreateView inflates through initBinding and returns
 * its root. onViewCreated then runs initView, initListener, initPresenter and init in that order.
 * onDestroy releases the presenter and disposes the subscriptions collected through add. Toasts
 * and permission requests go through the host activity and are skipped when the fragment is not
 * attached.
 */
package com.mimemex.messageboard_lib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.mimemex.messageboard_lib.impl.IPermissionCallback;
import com.mimemex.messageboard_lib.utils.PermissionUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BaseFragment<A extends ViewDataBinding, V extends IBaseView, P extends IBasePresenter<V>>
        extends Fragment implements IBaseView {

    protected A mBinding;
    private P mPresenter;
    private CompositeDisposable mCompositeDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initBinding must return a non-null binding, because its root becomes the fragment's
        // view.
        mBinding = initBinding(inflater, container);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        // The presenter is created after initView and initListener, so getPresenter returns null
        // inside those hooks.
        mPresenter = initPresenter();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }

    }

    protected abstract A initBinding(LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract P initPresenter();

    protected abstract void init();

    public P getPresenter() {
        return mPresenter;
    }

    /**
     * Lazily creates the composite; subscriptions added here are disposed in onDestroy.
     */
    protected void add(Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    @Override
    public void showToast(String text) {
        // getActivity is null when the fragment is detached, and the toast is then dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void requestPermission(String[] permissions, String showTip) {
        // Without an attached activity no request is made and neither callback runs.
        if (getActivity() != null) {
            PermissionUtil.requestPermission(getActivity(), new IPermissionCallback() {
                @Override
                public void onGranted(boolean permissionAlreadyGranted) {
                    // Same rule as the activity version: only an already-granted result reaches
                    // onPermissionSuccess.
                    if (permissionAlreadyGranted) {
                        onPermissionSuccess();
                    } else {
                        showToast(showTip);
                    }
                }

                @Override
                public void onDenied() {
                    showToast(showTip);
                }
            }, permissions);
        }
    }

    protected void onPermissionSuccess() {
    }
}
