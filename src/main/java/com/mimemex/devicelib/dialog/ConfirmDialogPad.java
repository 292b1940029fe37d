/*
 * Shows a full-screen confirmation dialog at the bottom of the window with a message and cancel
 * and confirm buttons. The constructor stores the message and both listeners. onCreate inflates
 * the layout and wires the listeners to the buttons. show then resizes the window after the base
 * show has created it. Pressing confirm hides the button, shows and spins a loading view, then
 * forwards the click. Nothing in this class dismisses the dialog, so the caller's listeners decide
 * when it closes.
 */
package com.mimemex.devicelib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mimemex.devicelib.R;

public class ConfirmDialogPad extends Dialog {

    View.OnClickListener cancelListener;
    View.OnClickListener confirmListener;
    View pbLoading;
    private String content;

    public ConfirmDialogPad(@NonNull Context context, String content, View.OnClickListener cancelListener, View.OnClickListener confirmLister) {
        // The theme style given here is reused as the window animation in show.
        super(context, R.style.DeviceGalleryDialogStyleV);
        this.cancelListener = cancelListener;
        this.confirmListener = confirmLister;
        this.content = content;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_pad);
        // Touching outside the dialog cannot close it, so only the two buttons give the caller a
        // way to respond.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_cancel).setOnClickListener(cancelListener);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        pbLoading = findViewById(R.id.pb_loading);
        // The button becomes INVISIBLE rather than GONE, so the layout keeps its space. An
        // invisible view gets no clicks, which blocks a second confirm while the loading view
        // spins.
        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            pbLoading.setVisibility(View.VISIBLE);
            view.setVisibility(View.INVISIBLE);
            pbLoading.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim));
            // A null confirm listener still leaves the loading view spinning with the button
            // hidden.
            if (confirmListener!=null)confirmListener.onClick(view);
        });
    }

    @Override
    public void show() {
        super.show();
        // These attributes are changed after super.show so that they apply to the window now
        // shown. Full width and height with zero decor padding make the dialog cover the screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        layoutParams.windowAnimations = R.style.DeviceGalleryDialogStyleV;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
