/*
 * Base fragment that builds its view from getContentViewId, binds ButterKnife fields and then
 * calls initView once the view exists. Like BaseFragment it routes main-thread messages to
 * processMsg, keeps one progress dialog, and turns resume, pause, hidden and visible-hint changes
 * into onAppear calls that fire only when the combined visibility flips. It adds a
 * CompositeDisposable, created on the first addDisposable and disposed in onDestroy, plus helpers
 * for starting activities with an optional finish of the host and for toasts from text or resource
 * ids.
 */
package com.mimemex.commonviomi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment 基类，有handler 对象
 */
public abstract class NewBaseFragment extends Fragment {
    /**
     * Exceptions from processMsg are printed and dropped so the handler keeps running; processMsg
     * does nothing unless overridden.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                processMsg(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    protected CompositeDisposable mCompositeDisposable;
    private boolean isCallResume;
    private boolean isVisibleToUser;
    private boolean isFinalVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When inflation fails getContentView returns null, the fragment then has no view, and
        // onViewCreated is not called.
        return getContentView(container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife binds before initView so subclasses can use the bound fields inside it.
        ButterKnife.bind(this, view);
        initView();
    }

    protected abstract void initView();

    protected abstract int getContentViewId();


    protected View getContentView(ViewGroup container) {
        View contentView = null;
        // Any Throwable from inflation, errors included, is printed and null is returned instead.
        try {
            contentView = getLayoutInflater().inflate(getContentViewId(),
                    container, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return contentView;
    }

    protected void processMsg(Message msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against a second onResume without a pause running appear twice.
        if (!isCallResume) {
            isCallResume = true;
            appear(isVisibleToUser);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isCallResume = false;
        appear(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the resume flag is reset. The visibility flag keeps the last hint or hidden change,
        // so a view recreated from the back stack appears again when it resumes.
        isCallResume = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
        appear(isVisibleToUser);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        appear(isVisibleToUser);
    }

    /**
     * onAppear runs only on a change: hidden false while resumed gives visible true and
     * onAppear(true); onPause then gives false and onAppear(false); a repeat with the same state
     * calls nothing.
     */
    private void appear(boolean isVisibleToUser) {
        boolean visible = isCallResume && isVisibleToUser;
        if (!isFinalVisible) {
            if (visible) {
                isFinalVisible = true;
                onAppear(true);
            }
        } else {
            if (!visible) {
                isFinalVisible = false;
                onAppear(false);
            }
        }

    }

    protected void onAppear(boolean visible) {

    }

    public void startActivity(Class cls, boolean finish) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
        // finish is called on the host right after the start request; getActivity() must be
        // non-null for both.
        if (finish) {
            getActivity().finish();
        }
    }

    public void startActivity(Class cls, Bundle bundle, boolean finish) {
        Intent intent = new Intent(getActivity(), cls);
        // The bundle's entries are copied into the Intent as extras for the started activity.
        intent.putExtras(bundle);
        startActivity(intent);
        if (finish) {
            getActivity().finish();
        }
    }

    public void startActivityForResult(Class cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Class cls, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String massage) {
        Toast.makeText(getActivity(), massage, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message, int duration) {
        Toast.makeText(getActivity(), message, duration).show();
    }

    public void showToast(int resId) {
        Toast.makeText(getActivity(),resId,Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId,int duration){
        Toast.makeText(getActivity(),resId,duration).show();
    }

    private XQProgressDialog mDialog;

    public void showProgressDialog(String message, boolean canBack) {
        // Each call dismisses any earlier dialog before creating a new one. Only the latest
        // dialog can then be dismissed through cancelProgressDialog.
        cancelProgressDialog();
        mDialog = new XQProgressDialog(getActivity());
        mDialog.setMessage(message);
        mDialog.setCancelable(canBack);
        mDialog.show();
    }

    public void cancelProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The composite is disposed, not cleared, so any Disposable added to it afterwards is
        // disposed at once.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void addDisposable(Disposable disposable) {
        // Created lazily, so a fragment that never adds a Disposable never allocates the
        // composite.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        mCompositeDisposable.add(disposable);
    }
}
