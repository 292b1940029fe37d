/*
 * Lets the user pick one day's log file and upload it. onViewCreated loads the available dates
 * from Vlog and selects today's date if it is listed, otherwise the first entry. Tapping the date
 * row opens a single-choice dialog that replaces mCurrent. Tapping upload shows a progress dialog
 * and, if uploadSystem() allows, starts the system log upload through ApiManager. It then sends
 * mCurrent through Vlog.send, and the callback closes the dialog and shows a toast based on the
 * server's status code.
 */
package com.mimemex.vlog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dianping.logan.Util;
import com.mimemex.vlog.http.ApiManager;
import com.mimemex.vmui.Dialog.VDialog;
import com.mimemex.vmui.Dialog.VDialogAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * log上传
 */
public class LogUpLoadFragment extends Fragment {

    /**
     * 存放所有日志文件日期
     */
    protected List<String> mDates = new ArrayList<>();
    /**
     * 当前选择的日期
     */
    protected String mCurrent;

    protected View vDateContainer;
    protected Button vLogUpload;
    protected TextView vDateTime;
    protected ProgressDialog vDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vlog_upload_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vDateContainer = view.findViewById(R.id.date_choose);
        vDateTime = (TextView) view.findViewById(R.id.choose_text);
        vLogUpload = (Button) view.findViewById(R.id.upload);

        vDateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateChoose();
            }
        });
        // The list is replaced by whatever Vlog returns. It may be null or empty, and every later
        // use checks for both before reading it.
        mDates = Vlog.getExitLogFileDate();
        if (mDates != null && mDates.size() > 0) {
            // If today's date string is not in the list, index 0 is used. For example, with two
            // stored dates that are both older, the first one returned becomes mCurrent.
            String today = Util.getDateStr(System.currentTimeMillis());
            if (mDates.indexOf(today) < 0) {
                mCurrent = mDates.get(0);
            } else {
                mCurrent = today;
            }
            vDateTime.setText(mCurrent);
        } else {
            // mCurrent stays null in this case, but upload() and showDateChoose() both return
            // early on an empty or null list, so it is never sent.
            vDateTime.setText(getString(R.string.log_none));
        }
        vLogUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upload();
            }
        });
    }

    /**
     * 上传当前选择日期的日志
     */
    protected void upload() {
        // With no dates there is nothing to send, so no dialog is shown and no request starts.
        if (mDates == null || mDates.isEmpty()) {
            return;
        }
        // The dialog is cancelable, so the user can dismiss it early; the send callback still runs
        // afterwards and calls cancelProgressDialog().
        showProgressDialog(getString(R.string.log_uploading), true);
        // The system log upload runs on its own. Its outcome does not affect the toast below,
        // which reflects only Vlog.send.
        if (uploadSystem()) {
            Log.i("Vlog", "upload 上传系统日志");
            ApiManager.get().updateSystemLog();
        }
        Vlog.send(new String[]{mCurrent}, new SendCallback() {
            @Override
            public void onSendFinish(int code, String result) {
                // The callback can arrive after the screen has gone; getActivity() is then null or
                // finishing, and touching the UI is skipped.
                if (LogUpLoadFragment.isFinishing(getActivity())) {
                    return;
                }
                cancelProgressDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    // Integer division keeps the hundreds digit: 200 or 204 gives 2 (success), 404
                    // gives 4. A non-JSON result or a missing "code" throws, is caught, and falls
                    // through to the failure toast.
                    int statusCode = object.getInt("code") / 100;
                    if (statusCode == 2) {
                        Toast.makeText(getActivity(), getString(R.string.upload_successful), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(getActivity(), getString(R.string.log_upload_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void showProgressDialog(String message, boolean cancelable) {
        // Each call builds a new dialog and overwrites the field, so only the latest one is
        // reachable by cancelProgressDialog().
        vDialog = new ProgressDialog(getActivity());
        vDialog.setMessage(message);
        vDialog.setCanceledOnTouchOutside(false);
        vDialog.setCancelable(cancelable);
        vDialog.show();
    }

    protected void cancelProgressDialog() {
        // The field is cleared after dismissal, so repeated calls do nothing.
        if (vDialog != null) {
            vDialog.dismiss();
            vDialog = null;
        }
    }

    protected void showDateChoose() {
        if (mDates == null || mDates.isEmpty()) {
            return;
        }

        final VDialog.SingleCheckableDialogBuilder builder = new VDialog.SingleCheckableDialogBuilder(getActivity());
        builder.setTitle(getString(R.string.select_date))
                .setData(mDates)
                .addAction(getString(R.string.confirm), 0, new VDialogAction.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, int index) {
                        // The builder's current selection becomes the date to upload. The picker
                        // view is destroyed before the dialog closes.
                        mCurrent = builder.getSelected();
                        vDateTime.setText(mCurrent);
                        builder.getPickerView().onDestroy();
                        dialog.dismiss();
                    }
                });

        builder.createDialog().show();
    }

    /**
     * Returns true for a null context, or for an Activity that is finishing or, on API 17 and
     * above, destroyed. Any other context, including a non-Activity one, returns false.
     */
    public static boolean isFinishing(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否上传系统日志
     * <p>
     * 其他设备可override此方法
     */
    protected boolean uploadSystem() {
        // Defaults to true. A subclass returns false to skip ApiManager.updateSystemLog() in
        // upload().
        return true;
    }
}
