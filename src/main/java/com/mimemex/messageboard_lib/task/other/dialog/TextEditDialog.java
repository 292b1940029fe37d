/*
 * Dialog holding a single EditText that is prefilled from the "text" argument, opens the soft
 * keyboard and reports the edited text when the dialog is destroyed. A TextWatcher keeps mContent
 * in step with every edit, and onDestroy passes it to the listener registered through
 * setOnDismissListener.
 */
package com.mimemex.messageboard_lib.task.other.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.task.other.CommonDialog;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;

public class TextEditDialog extends CommonDialog {
    private static final String TAG = TextEditDialog.class.getSimpleName();

    EditText mEditText;
    private OnDismissListener onDismissListener;

    /**
     * Latest text in the field; it is what onDestroy delivers.
     */
    private String mContent = "";

    @Override
    protected void initWithOnCreate() {
        layoutId = R.layout.msgboard_lib_dialog_text_edit;
    }

    @Override
    protected void initWithOnCreateDialog(View mView) {
        mEditText = mView.findViewById(R.id.text_edit_input);
        // Cleared on each view creation so an earlier session's text does not leak in when no
        // arguments are set.
        mContent = "";
        if (getArguments() != null) {
            // Falls back to an empty string when the "text" key is absent.
            mContent = getArguments().getString("text","");
            mEditText.setText(mContent);
        }

        // 弹出软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) ImConfig.getInstance().getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so it shows the keyboard only if it is
        // currently hidden.
        if (inputMethodManager != null) {
            //强制打开或关闭键盘
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, so mContent always matches the field's text.
                mContent = s.toString();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The text is delivered even when unchanged or empty; without a listener it is dropped.
        if (onDismissListener != null) {
            MsgBoardLogUtils.d(TAG, mContent);
            onDismissListener.onDismiss(mContent);
        }
        super.onDestroy();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss(String text);
    }
}
