// Stand-in for the Umeng push SDK (com.umeng.message), not served by any registry: the activity a
// vendor push channel opens when its notification is tapped; hands the opening intent to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent != null) {
            getWindow().getDecorView().post(() -> {
                if (!isFinishing()) {
                    onMessage(intent);
                }
            });
        }
    }

    public void onMessage(Intent intent) {
    }
}
