/*
 * Shows a title-less dialog fragment whose transparent window fills the screen from the bottom,
 * and subclasses supply the content. A small state holder, returned by getBehavior, dismisses the
 * fragment when set to hidden while it is attached.
 */
package com.mimemex.mimemex_videocall_lib.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment that slides up from the bottom and fills the whole screen: base of the phone
 * number input dialogs. Subclasses supply the content in onCreateView.
 */
public class BaseFullBottomSheetFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be dropped here, before the dialog gets content, because
        // requestWindowFeature fails once content exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then the window setup
        // is skipped.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // Clearing the default dialog background leaves only the subclass content visible, and
        // MATCH_PARENT on both sides then fills the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private final SheetBehavior behavior = new SheetBehavior();

    /**
     * The sheet's state holder: STATE_HIDDEN closes the sheet.
     */
    public SheetBehavior getBehavior() {
        return behavior;
    }

    public class SheetBehavior {
        public static final int STATE_EXPANDED = 3;
        public static final int STATE_HIDDEN = 5;
        private int state = STATE_EXPANDED;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
            // isAdded skips dismissing a detached fragment, and allowing state loss lets this run
            // after the state has been saved.
            if (state == STATE_HIDDEN && isAdded()) {
                dismissAllowingStateLoss();
            }
        }
    }
}
