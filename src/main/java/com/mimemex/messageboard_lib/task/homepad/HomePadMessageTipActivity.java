/*
 * Shows a prompt with two tap targets. Tapping viewBg opens the message board class configured in
 * ImConfig and closes the prompt; tapping fl_layout only closes it.
 */
package com.mimemex.messageboard_lib.task.homepad;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.config.ImConfig;

public class HomePadMessageTipActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pad_message_tip);
        // finish() after startActivity removes the prompt, so going back from the board does not
        // return here.
        findViewById(R.id.viewBg).setOnClickListener(v -> {
            startActivity(new Intent(this, ImConfig.getInstance().getMessageBoardClass()));
            finish();
        });
        findViewById(R.id.fl_layout).setOnClickListener(v -> finish());
    }
}
