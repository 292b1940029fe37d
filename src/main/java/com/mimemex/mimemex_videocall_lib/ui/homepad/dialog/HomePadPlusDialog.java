/*
 * Shows a two-button confirmation dialog with a title and a message. initView inflates
 * homepadplus_dialog into a full-size container and keeps the text and button views. Either button
 * first dismisses the dialog, then calls the matching listener method if a listener is set. The
 * title and message setters use views found in initView, so they need the dialog to have been
 * created first.
 */
package com.mimemex.mimemex_videocall_lib.ui.homepad.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mimemex.mimemex_videocall_lib.R;

public class HomePadPlusDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "HomePadPlusDialog";
    TextView mTvCancel;
    TextView tvTitle, tvMessage;
    TextView mTvSure;
    OnCancelPositiveListener onCancelPositiveListener;

    public HomePadPlusDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    public void initView() {
        FrameLayout layout = createContainer();
        // Inflating with a root attaches the layout and returns that root, so view is the
        // container and the lookups below search inside it.
        View view = getLayoutInflater().inflate(R.layout.homepadplus_dialog, layout);
        setContentView(layout);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMessage = view.findViewById(R.id.tvMessage);
        mTvCancel = view.findViewById(R.id.cancel_btn);
        mTvSure = view.findViewById(R.id.sure_btn);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }

    /**
     * 设置标题内容
     *
     * @param title 标题内容
     */
    public void setTvTitle(String title) {
        this.tvTitle.setText(title);
    }

    /**
     * 设置提示内容
     *
     * @param message 提示内容
     */
    public void setTvMessage(String message) {
        this.tvMessage.setText(message);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The button is identified by view id. Any other id does nothing.
        int i = view.getId();
        if (i == R.id.cancel_btn) {
            dismiss();
            // The listener is optional. Without one, the buttons only dismiss the dialog.
            if (onCancelPositiveListener != null)
                onCancelPositiveListener.onCancel();
        } else if (i == R.id.sure_btn) {
            dismiss();
            if (onCancelPositiveListener != null)
                onCancelPositiveListener.onPositive();

        }
    }

    /**
     * 设置取消或确定的监听器
     *
     * @param onCancelPositiveListener 取消或确定的监听器
     */
    public void setOnCancelPositiveListener(OnCancelPositiveListener onCancelPositiveListener) {
        // Only one listener is kept. A later call replaces it, and null removes it.
        this.onCancelPositiveListener = onCancelPositiveListener;
    }

    /**
     * 取消或确定接口
     */
    public interface OnCancelPositiveListener {
        void onCancel();

        void onPositive();
    }
}
