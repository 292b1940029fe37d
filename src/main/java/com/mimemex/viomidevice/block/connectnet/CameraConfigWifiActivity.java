/*
 * Collects the Wi-Fi name and password the camera should join. It forwards them to
 * CameraConfigGuide3Activity along with the deviceName and did extras it was started with. The
 * SSID field is filled with the current Wi-Fi name when the screen opens. A receiver registered in
 * initView and unregistered in onDestroy refreshes it. The next button gets its click listener
 * only after the password text changes while both fields are non-empty. Show and next events are
 * recorded through StatisticsUtil2.
 */
package com.mimemex.viomidevice.block.connectnet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.util.NetUtils;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.util.StatisticsUtil2;

/**
 * @desc : 相机填写wifi账号密码
 */
public class CameraConfigWifiActivity extends BaseTitleBarActivity implements View.OnClickListener{

    private static final String TAG = "CameraConfigWifiActivity";
    @BindView(R.id.wifi_ssid_edit)
    EditText mWifiNameEdit;
    @BindView(R.id.wifi_psw_edit)
    EditText mWifiPswEdit;
    @BindView(R.id.show_psw_view)
    TextView mPasswordShowView;
    @BindView(R.id.next_button)
    TextView mNextButton;
    /**
     * Starts false and is flipped after every tap on the show/hide view.
     */
    private boolean mShowPassWord =false;

    private ScanResult mScanResult;
    private String mWifiCapabilities;

    //用广播接受wifi变化
    NetworkConnectChangedReceiver receiver;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_wifi_select2;
    }

    @Override
    protected void initView() {
        initBaseTitleBar(R.string.text_wifi_setting);
        IntentFilter filter =new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver= new NetworkConnectChangedReceiver();
        // Registered here and unregistered in onDestroy. unregisterReceiver throws
        // IllegalArgumentException if this registration never ran.
        registerReceiver(receiver,filter);

        // Fills the SSID field once at startup; later changes come from the receiver.
        mWifiNameEdit.setText(NetUtils.getCurentWifiSSID(getApplicationContext()));
        mPasswordShowView.setOnClickListener(this);
        mWifiPswEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluated only when the password text changes. For example, typing "a" while
                // the SSID is empty removes the listener and dims the button to 0.4.
                if (editable.length()>0 && mWifiNameEdit.getText().length()>0){
                    mNextButton.setOnClickListener(CameraConfigWifiActivity.this);
                    mNextButton.setAlpha(1f);
                }else {
                    // Removing the listener makes taps do nothing; the button stays enabled but
                    // dimmed.
                    mNextButton.setOnClickListener(null);
                    mNextButton.setAlpha(0.4f);
                }
            }
        });
        StatisticsUtil2.writeShowStatistics(this, "show_devpub_netselwifipage",null,
                new MParams().add("model","mimemex.hy.camera_hd1").getJson());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private static final int REQUEST_CODE_WIFI = 100;

    @Override
    public void onClick(View view) {
        // The next button and the show/hide view both use this activity as their listener and are
        // told apart by id.
        if (R.id.next_button == view.getId()) {

            Bundle bundle = new Bundle();
            bundle.putString("ssid",mWifiNameEdit.getText().toString());
            bundle.putString("password",mWifiPswEdit.getText().toString());
            bundle.putString("capabilities",mWifiCapabilities);
            // getStringExtra returns null when an extra is absent, so a missing deviceName or did
            // is forwarded as null.
            bundle.putString("deviceName",getIntent().getStringExtra("deviceName"));
                    bundle.putString("did",getIntent().getStringExtra("did"));
            startActivity(CameraConfigGuide3Activity.class,bundle,false);
            StatisticsUtil2.writeClickStatistics(this,"click_devpub_netselwifipage_next",null,
                    new MParams().add("model","mimemex.hy.camera_hd1").getJson());
        } else if (R.id.show_psw_view == view.getId()) {
            // The first tap takes the else branch and sets masked input; the next tap shows the
            // text, and they alternate after that.
            if (mShowPassWord) {
                mPasswordShowView.setText(R.string.text_hide_password);
                mWifiPswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Puts the cursor back at the end of the text after the input type changes.
                mWifiPswEdit.setSelection(mWifiPswEdit.length());
            } else {
                mPasswordShowView.setText(R.string.text_show_password);
                mWifiPswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mWifiPswEdit.setSelection(mWifiPswEdit.length());
            }
            mShowPassWord = !mShowPassWord;
        }
    }

    /**
     * An inner, non-static class, so it can write to the activity's SSID field.
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity broadcasts are acted on. The two Wi-Fi actions also registered in
            // initView arrive here but fall through.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                VAppLog.d(TAG, "receive netinfo--->" + info.getState() + "    " + info.getType());
                if (info.getState() == NetworkInfo.State.CONNECTED && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    //wifi名称获取
                    mWifiNameEdit.setText(NetUtils.getCurentWifiSSID(CameraConfigWifiActivity.this));
                } else {
                    // Any other state, such as a connected mobile network, clears the field.
                    // Clearing it does not re-run the password watcher, so the button keeps its
                    // current state.
                    mWifiNameEdit.setText("");
                }
            }
        }
    }

}
