/*
 * Base fragment that routes main-thread messages to processMsg, offers one progress dialog at a
 * time and a toast helper, and reports visibility through onAppear. The fragment counts as shown
 * only while resumed and while its last visible hint or hidden change says visible; appear
 * compares this with the last reported value, so onAppear fires only on a change. onDestroy clears
 * and drops the handler, leaving mHandler null.
 */
package com.mimemex.commonviomi.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog;

/**
 * Fragment 基类，有handler 对象
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Runs on the main looper; any exception from processMsg is printed and swallowed so one bad
     * message does not stop the handler.
     */
    protected Handler mHandler= new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                processMsg(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private boolean isCallResume;
    private boolean isVisibleToUser;
    private boolean isFinalVisible;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Passing null removes every pending callback and message.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    protected abstract void processMsg(Message msg);

    private XQProgressDialog mDialog;
    public void showProgressDialog(String message, boolean canBack){
        // Each call dismisses any earlier dialog before creating a new one, so only the
        // latest dialog is shown and can be dismissed through cancelProgressDialog.
        cancelProgressDialog();
        mDialog= new XQProgressDialog(getActivity());
        mDialog.setMessage(message);
        mDialog.setCancelable(canBack);
        mDialog.show();
    }
    public void cancelProgressDialog(){
        if(mDialog!=null){
            mDialog.dismiss();
            mDialog=null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag keeps repeated onResume calls from running appear again.
        if (!isCallResume) {
            isCallResume = true;
            appear(isVisibleToUser);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isCallResume = false;
        // Pausing always makes the computed visibility false, so a shown fragment reports
        // onAppear(false).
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

    public void showToast(String massage){
        ToastUtils.showShort(massage);
    }

    /**
     * Example: resumed with hint true sets isFinalVisible and calls onAppear(true); a second
     * setUserVisibleHint(true) computes the same value and calls nothing; onPause then computes
     * false and calls onAppear(false).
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

    /**
     * Starts cls with an explicit Intent built from the host activity.
     */
    public void startActivity(Class cls){
        Intent intent = new Intent(getActivity(),cls);
        startActivity(intent);
    }
}
