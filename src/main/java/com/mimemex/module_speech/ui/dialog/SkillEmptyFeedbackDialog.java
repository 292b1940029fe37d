package com.mimemex.module_speech.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.mimemex.module_speech.R;

/**
 * Feedback dialog of the skill detail page when a device has no voice skills: the user types the
 * skill wanted; confirm hands the trimmed text to the listener and closes (an empty text only
 * closes), cancel just closes.
 */
public class SkillEmptyFeedbackDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(String content);
    }

    private OnConfirmListener onConfirmListener;

    public SkillEmptyFeedbackDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speech_dialog_skill_empty_feedback);
        final EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String content = etContent.getText() == null ? "" : etContent.getText().toString().trim();
            if (!TextUtils.isEmpty(content) && onConfirmListener != null) {
                onConfirmListener.onConfirm(content);
            }
            dismiss();
        });
    }
}
