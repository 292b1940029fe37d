/*
 * Collects the Wi-Fi name and password for the device passed in "wifiDevice", then hands the
 * device, SSID and password to WifiConnectActivity and finishes. The name starts as the phone's
 * current network. Tapping the name field opens WifiListActivity for a result, and a returned
 * network replaces the name, clearing the password when the SSID differs. A password watcher
 * enables or disables the next button, and page-show and connect-click events are logged with the
 * model and network source.
 */
package com.mimemex.iot.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mimemex.iot.R;
import com.mimemex.iot.bean.ViotWifiDevice;
import com.mimemex.iot.retrofit.MParams;
import com.mimemex.iot.utils.StatisticsUtils;

public class WifiSelectActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView mNextButton;
    /**
     * Toggle state for the password visibility view; flipped after every tap on it.
     */
    private boolean      mShowPassWord = false;
    private EditText     mWifiPswEdit;// Wifi密码
    private EditText     mWifiNameEdit;// Wifi名称
    TextView             mPasswordShowView;//文本框-显示密码
    private ScanResult   mScanResult; // wifi
    private ViotWifiDevice viotWifiDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_select);
        super.onCreate(savedInstanceState);
        init();
    }


    /**
     * Request code matched against the WifiListActivity reply in onActivityResult.
     */
    private static final int REQUEST_CODE_WIFI = 100;
    private void init() {
        // Must be non-null: the show event at the end of init and the connect click both read its
        // model.
        viotWifiDevice = getIntent().getParcelableExtra("wifiDevice");
        mNextButton = findViewById(R.id.next_button);
        mPasswordShowView = findViewById(R.id.show_psw_view);
        mWifiNameEdit = findViewById(R.id.wifi_ssid_edit);
        mWifiPswEdit = findViewById(R.id.wifi_psw_edit);
        mPasswordShowView.setOnClickListener(this);
        mWifiNameEdit.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        // Prefilled with the current connection's SSID with surrounding quotes stripped, or empty
        // if there is none.
        mWifiNameEdit.setText(getCurentWifiSSID(this));
        mWifiPswEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end of the text after each change.
                mWifiPswEdit.setSelection(s.length());


            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs only on password edits. When both fields have text, next is enabled with a
                // blue background and a click listener; otherwise it is disabled with a gray
                // background and no listener, so taps on it are ignored.
                if(s.length()>0&&mWifiNameEdit.getText().length()>0){
                    mNextButton.setOnClickListener(WifiSelectActivity.this);
                    mNextButton.setEnabled(true);
                    mNextButton.setBackground(getResources().getDrawable(R.drawable.button_blue_fill));
                }else{
                    mNextButton.setOnClickListener(null);
                    mNextButton.setBackground(getResources().getDrawable(R.drawable.button_gray_fill));
                    mNextButton.setEnabled(false);
                }
            }
        });

        StatisticsUtils.writeShowStatistics("show_devpub_networkpage",null,new MParams()
                .add("netwifi_source",StatisticsUtils.getInstance().getNetwifi_source())
                .add("model",viotWifiDevice.getModel()).getJsonObject());
    }

    @Override
    public void onClick(View view) {
        if(R.id.next_button==view.getId()){
            Intent intent=new Intent(this, WifiConnectActivity.class);
            intent.putExtra("wifiDevice",viotWifiDevice);
            intent.putExtra("ssid",mWifiNameEdit.getText().toString());
            intent.putExtra("pwd",mWifiPswEdit.getText().toString());
            startActivity(intent);
            StatisticsUtils.writeClickStatistics("click_devpub_networkpage_connect",null,new MParams()
                    .add("netwifi_source",StatisticsUtils.getInstance().getNetwifi_source())
                    .add("model",viotWifiDevice.getModel()).getJsonObject());
            finish();
        }else if(R.id.show_psw_view==view.getId()){
            // Each tap takes one branch to set the label and input type, then flips the flag so
            // the next tap takes the other.
            if(mShowPassWord){
                mPasswordShowView.setText("隐藏密码");
                mWifiPswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }else{
                mPasswordShowView.setText("显示密码");
                mWifiPswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            mShowPassWord=!mShowPassWord;
        }else if(R.id.wifi_ssid_edit==view.getId()){
            updateWifiName();
        }
    }


    private void updateWifiName() {
        Intent intent = new Intent(this, WifiListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_WIFI);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WIFI && RESULT_OK == resultCode) {
            // Only a RESULT_OK reply to this request carries the "wifi" extra, which
            // WifiListActivity fills from the tapped ScanResult.
            mScanResult = data.getParcelableExtra("wifi");
            // Choosing a different network empties the password, so a password typed for one SSID
            // is not sent with another; choosing the same SSID keeps it.
            if (mScanResult.SSID != null
                    && (!mScanResult.SSID.equals(mWifiNameEdit.getText().toString()))) {
                mWifiPswEdit.setText("");
            }
            mWifiNameEdit.setText( mScanResult.SSID);
        }
    }


    /**
     * 获取当前的wifi名
     */
    public static String getCurentWifiSSID(Context context) {
        String ssid = "";
        if (context == null) {
            return ssid;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // WifiInfo.getSSID returns UTF-8 names wrapped in double quotes, for example "\"Home\"",
        // which the check below trims to Home; names without both quotes are returned as is.
        ssid = info.getSSID();

        if (TextUtils.isEmpty(ssid)) {
            return "";
        } else if (ssid.substring(0, 1).equals("\"") && ssid.substring(ssid.length() - 1).equals("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }

        return ssid;
    }

}
