/*
 * Shows a screen that either turns on or turns off the elder care setting for the logged-in user,
 * depending on the boolean "care" extra in the starting intent. Turning it on requires an
 * 11-character phone number. Turning it off sends an empty phone. Both send the same HTTP request
 * with a mode of 1 or 0. The HTTP callbacks only post a message code on mHandler 100 ms later.
 * processMsg shows the matching toast, and on success it returns RESULT_OK with an "oldman_care"
 * extra of 1 or 0 and closes the screen.
 */
package com.mimemex.viomidevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.util.log;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.api.http.HttpConnect;
import com.mimemex.viomidevice.api.http.HttpParser;
import com.mimemex.viomidevice.manager.LoginManager;
import com.mimemex.vlog.Vlog;

import okhttp3.Call;

public class OldManCareActivity extends BaseActivity {

    private static final String TAG = "OldManCareActivity";

    /**
     * Message codes posted from the HTTP callbacks and handled in processMsg. Each request posts
     * exactly one of them: a SET pair for turning care on, an UNSET pair for turning it off.
     */
    private static final int MSG_WHAT_OLDMAN_CARE_SET_FAIL = 0;
    private static final int MSG_WHAT_OLDMAN_CARE_SET_SUCCESS = 1;
    private static final int MSG_WHAT_OLDMAN_CARE_UNSET_FAIL = 2;
    private static final int MSG_WHAT_OLDMAN_CARE_UNSET_SUCCESS = 3;

    private EditText mPhoneEdit;
    private Button mCommitButton;
    private Button mRelieveButton;
    private TextView mTitleView;

    /**
     * Read from LoginManager at the end of init. The click listeners read it only when tapped, so
     * it is filled in before any request is built.
     */
    private String mUserId;

    /**
     * True means care is already on. This screen then shows the close layout and offers only the
     * relieve action. False shows the open layout with phone entry.
     */
    private boolean mCareFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is chosen before super.onCreate and before init. An intent without the extra
        // defaults to false, which opens the phone-entry layout.
        mCareFlag = getIntent().getBooleanExtra("care", false);
        if (mCareFlag) {
            setContentView(R.layout.activity_oldman_care_close);
        } else {
            setContentView(R.layout.activity_oldman_care_open);
        }

        super.onCreate(savedInstanceState);

        // init calls findViewById, so it must run after setContentView above. Otherwise the
        // lookups would find none of the views.
        init();
    }

    protected void init() {
        mTitleView = (TextView) findViewById(R.id.id_title);
        mTitleView.setText(getResources().getString(R.string.title_take_care_old_man));

        mPhoneEdit = (EditText) findViewById(R.id.phone);
        mCommitButton = (Button) findViewById(R.id.commit);
        mRelieveButton = (Button) findViewById(R.id.relieve);

        // Only the button for the current mode gets a click listener. In care mode only relieve
        // does anything; otherwise only commit does.
        if (mCareFlag) {
            mRelieveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning off sends an empty phone string and mode 0. Any network error posts
                    // UNSET_FAIL.
                    HttpConnect.setOldManCareEnable(mUserId, "", 0, new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Call request, Exception e) {
                            Vlog.e(TAG, "setOldManCareEnable error" + e.getMessage());
                            mHandler.sendEmptyMessageDelayed(MSG_WHAT_OLDMAN_CARE_UNSET_FAIL, 100);
                        }

                        @Override
                        public void onResponse(String response) {
                            log.d(TAG, "setOldManCareEnable response=" + response.toString());

                            // A parsed result of 0 counts as success. Any other value, including
                            // other server codes, is reported as a failure.
                            int result = HttpParser.getOldManCareSetResult(response);

                            if (result == 0) {
                                mHandler.sendEmptyMessageDelayed(MSG_WHAT_OLDMAN_CARE_UNSET_SUCCESS, 100);
                            } else {
                                mHandler.sendEmptyMessageDelayed(MSG_WHAT_OLDMAN_CARE_UNSET_FAIL, 100);
                            }
                        }
                    });
                }
            });
        } else {
            mCommitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = mPhoneEdit.getText().toString();

                    // Only the length is checked here, not the characters. For example, a
                    // 10-character entry shows a toast and returns without sending a request,
                    // while any 11-character entry is sent as is.
                    if (phone.length() != 11) {
                        Toast.makeText(OldManCareActivity.this,
                                getString(R.string.toast_please_input_correct_phone), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    HttpConnect.setOldManCareEnable(mUserId, phone, 1, new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Call request, Exception e) {
                            Vlog.e(TAG, "setOldManCareEnable error" + e.getMessage());
                            mHandler.sendEmptyMessageDelayed(MSG_WHAT_OLDMAN_CARE_SET_FAIL, 100);
                        }

                        @Override
                        public void onResponse(String response) {
                            log.d(TAG, "setOldManCareEnable response=" + response.toString());

                            int result = HttpParser.getOldManCareSetResult(response);

                            if (result == 0) {
                                mHandler.sendEmptyMessageDelayed(MSG_WHAT_OLDMAN_CARE_SET_SUCCESS, 100);
                            } else {
                                mHandler.sendEmptyMessageDelayed(MSG_WHAT_OLDMAN_CARE_SET_FAIL, 100);
                            }
                        }
                    });
                }
            });
        }

        mUserId = LoginManager.getInstance().getMiUserId();
    }

    @Override
    protected void processMsg(Message msg) {
        // Both failure cases only show a toast and leave the screen open, so the user can retry.
        // Both success cases set a result and finish.
        switch (msg.what) {
            case MSG_WHAT_OLDMAN_CARE_SET_SUCCESS:
                Toast.makeText(OldManCareActivity.this,
                        OldManCareActivity.this.getString(R.string.toast_set_old_man_care_success),
                        Toast.LENGTH_SHORT).show();

                // The caller receives RESULT_OK with "oldman_care" set to 1 after care is turned
                // on. The unset branch below sends 0.
                Intent intent1 = new Intent();
                intent1.putExtra("oldman_care", 1);
                setResult(RESULT_OK, intent1);
                OldManCareActivity.this.finish();
                break;
            case MSG_WHAT_OLDMAN_CARE_SET_FAIL:
                Toast.makeText(OldManCareActivity.this,
                        OldManCareActivity.this.getString(R.string.toast_set_old_man_care_fail),
                        Toast.LENGTH_SHORT).show();
                break;
            case MSG_WHAT_OLDMAN_CARE_UNSET_SUCCESS:
                Toast.makeText(OldManCareActivity.this,
                        OldManCareActivity.this.getString(R.string.toast_unset_old_man_care_success),
                        Toast.LENGTH_SHORT).show();

                Intent intent2 = new Intent();
                intent2.putExtra("oldman_care", 0);
                setResult(RESULT_OK, intent2);
                OldManCareActivity.this.finish();
                break;
            case MSG_WHAT_OLDMAN_CARE_UNSET_FAIL:
                Toast.makeText(OldManCareActivity.this,
                        OldManCareActivity.this.getString(R.string.toast_unset_old_man_care_fail),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
