package com.mimemex.mimemex_videocall_lib.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.mimemex.mimemex_videocall_lib.ui.BaseVideoCallActivity;
import com.mimemex.mimemex_videocall_lib.ui.CallDialogUIListener;

/**
 * Incoming-call screen of the fridge: hosts FridgeCallDialogFragment, handing it the caller
 * extras that CallService put in the intent, and closes when the fragment asks to exit.
 */
public class FridgeCallDialogAcvitity extends BaseVideoCallActivity implements FridgeCallDialogFragment.OnFragmentCallback {

    private static final String FRAGMENT_TAG = "FridgeCallDialogFragment";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            FridgeCallDialogFragment fragment = new FridgeCallDialogFragment();
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public void OnCallStart() {
    }

    @Override
    public void OnCallEnd(CallDialogUIListener.CallEndType callEndType) {
    }

    @Override
    public void fragmentExit() {
        finish();
    }
}
