package com.mimemex.messageboard_lib.task.fridge;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.config.ImConfig;

/**
 * Tip screen. Tapping the background opens the message board and closes this screen. The cancel
 * icon or fl_layout only close it.
 */
public class FridgeMessageTipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fridge_message_tip);
        findViewById(R.id.viewBg).setOnClickListener(view -> {
            startActivity(new Intent(FridgeMessageTipActivity.this, ImConfig.getInstance().getMessageBoardClass()));
            finish();
        });

        findViewById(R.id.ivCancel).setOnClickListener(view -> {
            finish();
        });

        findViewById(R.id.fl_layout).setOnClickListener(view -> {
            finish();
        });
    }
}
