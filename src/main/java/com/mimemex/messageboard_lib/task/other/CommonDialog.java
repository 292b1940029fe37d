package com.mimemex.messageboard_lib.task.other;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the sketch tool dialogs: a subclass names its layout in initWithOnCreate (layoutId) and
 * finds its views in initWithOnCreateDialog; showDialog shows it at a fixed size.
 */
public abstract class CommonDialog extends DialogFragment {
    /**
     * Layout of the dialog, set by the subclass in initWithOnCreate.
     */
    protected int layoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Sets layoutId (and anything else needed before the view exists).
     */
    protected abstract void initWithOnCreate();

    /**
     * Finds and sets up the views of the inflated layout.
     */
    protected abstract void initWithOnCreateDialog(View mView);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWithOnCreate();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        initWithOnCreateDialog(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(mWidth, mHeight);
        }
    }

    /**
     * Shows the dialog with the given window size in pixels.
     */
    public void showDialog(FragmentManager manager, String tag, int width, int height) {
        mWidth = width;
        mHeight = height;
        show(manager, tag);
    }
}
