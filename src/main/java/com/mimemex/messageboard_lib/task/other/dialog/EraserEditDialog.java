package com.mimemex.messageboard_lib.task.other.dialog;

import android.view.View;
import android.widget.SeekBar;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.task.other.CommonDialog;

/**
 * Dialog with one bar for the eraser size; the size is handed to the listener when the dialog
 * goes away.
 */
public class EraserEditDialog extends CommonDialog {
    /**
     * Size reported when the bar is not moved, and the smallest size.
     */
    private static final int MIN_SIZE = 10;
    private int mSize = 30;
    private OnEraserEditDismissListener onEraserEditDismissListener;

    @Override
    protected void initWithOnCreate() {
        layoutId = R.layout.msgboard_lib_dialog_eraser_edit;
    }

    @Override
    protected void initWithOnCreateDialog(View mView) {
        SeekBar sizeBar = mView.findViewById(R.id.eraser_edit_size);
        sizeBar.setProgress(mSize - MIN_SIZE);
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSize = progress + MIN_SIZE;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (onEraserEditDismissListener != null) {
            onEraserEditDismissListener.onEraserEditDismiss(mSize);
        }
        super.onDestroyView();
    }

    public void setOnEraserEditDismissListener(OnEraserEditDismissListener listener) {
        this.onEraserEditDismissListener = listener;
    }

    public interface OnEraserEditDismissListener {
        void onEraserEditDismiss(int value);
    }
}
