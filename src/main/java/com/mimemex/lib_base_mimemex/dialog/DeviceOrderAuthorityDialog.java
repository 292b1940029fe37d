/*
 * Shows a prompt about device order permission with a confirm and a cancel button, and reports the
 * choice to an optional EditCallback before dismissing. The public constructor stores the context,
 * callback and flag and turns off dismissal by touching outside. onCreate then inflates the layout
 * and wires the two buttons to onClick.
 */
package com.mimemex.lib_base_mimemex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.mimemex.base.core.EditCallback;
import com.mimemex.lib_base.ui.dialog.MLAlertDialog;
import com.mimemex.lib_base_mimemex.R;
import com.mimemex.lib_base_mimemex.databinding.DialogDeviceOrderAuthorityBinding;

/**
 * Des：设备订单权限提示
 */
public class DeviceOrderAuthorityDialog extends MLAlertDialog implements View.OnClickListener {

    /**
     * May be null; onClick then only dismisses.
     */
    private EditCallback callback;
    /**
     * When false, onCreate replaces the cancel button's layout text with the general cancel
     * string; when true, the layout text stays.
     */
    private boolean isNeedCancleAuth = false;//是否展示取消提示否则显示取消
    private Context mContext;

    protected DeviceOrderAuthorityDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DeviceOrderAuthorityDialog(Context context, boolean isNeedCancleAuth, EditCallback callback) {
        this(context, R.style.V5_AlertDialog);
        mContext = context;
        this.callback = callback;
        this.isNeedCancleAuth = isNeedCancleAuth;
        // Touches outside the dialog do not close it, so that path cannot close it without the
        // callback.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_order_authority, null);
        setView(view, 0, 0, 0, 0);
        // Binds the view inflated just above, so the listeners set below are on the same view tree
        // that becomes the content.
        DialogDeviceOrderAuthorityBinding mBinding = DataBindingUtil.bind(view);
        setContentView(mBinding.getRoot());
        mBinding.tvOrderAuthorityConfirm.setOnClickListener(this);
        mBinding.tvOrderAuthorityCancle.setOnClickListener(this);
        if (!isNeedCancleAuth) {
            mBinding.tvOrderAuthorityCancle.setText(mContext.getString(R.string.cancel));
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches tell the callback first and then dismiss; clicks on any other view do
        // nothing.
        if (v.getId() == R.id.tv_order_authority_cancle) {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_order_authority_confirm) {
            if (callback != null) {
                callback.onConfirm();
            }
            dismiss();
        }
    }
}
