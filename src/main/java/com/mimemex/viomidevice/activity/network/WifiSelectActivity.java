/*
 * Collects the SSID and password a device will be configured with, then starts one of three
 * connect activities chosen by the model in the optional "deviceAddInfo" extra. init runs only
 * once Wi-Fi is on and location permission is held; getPermission otherwise prompts for either and
 * finishes the activity when the user declines. The fields are prefilled from DeviceGlobalParams
 * or from the current network, and tapping the SSID field opens WifiListActivity, whose result
 * replaces the SSID and capabilities. Next gains its click listener and blue background together
 * and loses both together.
 */
package com.mimemex.viomidevice.activity.network;

import android.Manifest;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.commonviomi.util.NetUtils;
import com.mimemex.confignetwork.util.ConnectDeviceUtil;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.GateWayProConnectActivity;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.xiaomi.smarthome.common.ui.adapter.DefaultTextWatcher;
import com.xiaomi.smarthome.common.ui.dialog.DialogUtils;

/**
 * wifi 设置
 */

public class WifiSelectActivity extends BaseActivity implements View.OnClickListener {
    private TextView mNextButton;
    TextView mPasswordShowView;
    private EditText mWifiNameEdit;
    private EditText mWifiPswEdit;
    private boolean mShowPassWord = false;
    private ScanResult mScanResult;
    private DeviceAddInfo currDeviceAddInfo;
    private String mWifiCapabilities;
    private static final int REQUEST_CODE_WIFI = 100;
    private static final String[] PERMS_LOCATE = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_select);
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        mTitleView.setText(R.string.text_wifi_setting);
        // With Wi-Fi on and both location permissions granted, the fields are set up at once;
        // otherwise getPermission decides.
        if (NetworkUtils.getWifiEnabled() && MPermissions.isGranted(getActivity(), PERMS_LOCATE)) {
            init();
        } else {
            getPermission();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen, such as the system Wi-Fi settings, rechecks both
        // conditions.
        getPermission();
    }

    private void getPermission() {
        //配网时需要启动wifi，未开启时提示开启
        if (!NetworkUtils.getWifiEnabled()) {
            // When Wi-Fi is off, one dialog action opens the Wi-Fi connection flow through
            // ConnectDeviceUtil and the other finishes the activity; nothing else runs until
            // onRestart checks again.
            DialogUtils.showCommonDialog(getActivity(), "温馨提示", "配置WIFI信息需要先开启WIFI功能", getString(R.string.cancel), getString(R.string.autoscan_dialog_to_open), (o) -> ConnectDeviceUtil.goConnectWifiDirect(getActivity()), (o) -> getActivity().finish());
            return;
        }
        //配网需要位置权限
        if (!MPermissions.isGranted(getActivity(), PERMS_LOCATE)) {
            // Runtime permission requests exist only from Android M; below it init runs directly.
            // From M on, the first callback runs init on a grant and the second finishes on a
            // refusal.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ConnectDeviceUtil.reqLocation(getActivity(), (b) -> {
                    if (b) {
                        init();
                    }
                }, (b) -> {
                    if (!b) {
                        getActivity().finish();
                    }
                });
            } else {
                init();
            }
        } else if (mNextButton == null) {
            init();
        }
    }

    private void init() {
        // "deviceAddInfo" is optional. When it is null, Next always goes to
        // TalletroLockCameraConnectAcitivity.
        currDeviceAddInfo = (DeviceAddInfo) getIntent().getSerializableExtra("deviceAddInfo");
        mNextButton = (TextView) findViewById(R.id.next_button);
        mPasswordShowView = (TextView) findViewById(R.id.show_psw_view);
        mWifiNameEdit = (EditText) findViewById(R.id.wifi_ssid_edit);
        mWifiPswEdit = (EditText) findViewById(R.id.wifi_psw_edit);
        mPasswordShowView.setOnClickListener(this);
        mWifiNameEdit.setOnClickListener(this);

        //填入上一次的ssid或密码
        if (!DeviceGlobalParams.getInstance().getWifiSSID().equals(DeviceGlobalParams.Value_WIFI_SSID)) {
            mWifiNameEdit.setText(DeviceGlobalParams.getInstance().getWifiSSID());
            mWifiPswEdit.setText(DeviceGlobalParams.getInstance().getWifiPassword());
            // The cursor is moved only when a saved password exists.
            if (!TextUtils.isEmpty(DeviceGlobalParams.getInstance().getWifiPassword()))
                mWifiPswEdit.setSelection(DeviceGlobalParams.getInstance().getWifiPassword().length());
            mWifiCapabilities = DeviceGlobalParams.getInstance().getWifiCapabilities();
            mNextButton.setOnClickListener(this);
            mNextButton.setBackground(getResources().getDrawable(R.drawable.button_blue_fill));
        } else {
            mWifiNameEdit.setText(NetUtils.getCurentWifiSSID(this));
        }

        mWifiPswEdit.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mWifiPswEdit.setSelection(charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only password edits run this check: with SSID "Home" and an empty password, Next
                // turns gray and loses its listener.
                if (editable.length() > 0 && mWifiNameEdit.getText().length() > 0) {
                    mNextButton.setOnClickListener(WifiSelectActivity.this);
                    mNextButton.setBackground(getResources().getDrawable(R.drawable.button_blue_fill));
                } else {
                    mNextButton.setOnClickListener(null);
                    mNextButton.setBackground(getResources().getDrawable(R.drawable.button_gray_fill));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (R.id.next_button == view.getId()) {

            // The g1 gateway path passes deviceAddInfo but no capabilities; the other two paths
            // pass mWifiCapabilities, set only from saved values or a list pick.
            if (currDeviceAddInfo != null && "viot.gateway.g1".equals(currDeviceAddInfo.getModelName())) {
                Intent intent = new Intent(this, GateWayProConnectActivity.class);
                intent.putExtra("ssid", mWifiNameEdit.getText().toString());
                intent.putExtra("password", mWifiPswEdit.getText().toString());
                intent.putExtra("deviceAddInfo", currDeviceAddInfo);
                startActivity(intent);
            } else if (currDeviceAddInfo != null && "mimemex.fb.gateway_modile1".equals(currDeviceAddInfo.getModelName())) {
                Intent intent = new Intent(this, WifiWirelessGateWayConnectActivity.class);
                intent.putExtra("ssid", mWifiNameEdit.getText().toString());
                intent.putExtra("password", mWifiPswEdit.getText().toString());
                intent.putExtra("capabilities", mWifiCapabilities);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, TalletroLockCameraConnectAcitivity.class);
                intent.putExtra("ssid", mWifiNameEdit.getText().toString());
                intent.putExtra("password", mWifiPswEdit.getText().toString());
                intent.putExtra("capabilities", mWifiCapabilities);
                startActivity(intent);
            }

        } else if (R.id.show_psw_view == view.getId()) {
            // The flag flips after each tap, so from the initial false the first tap sets the
            // hidden password type and the show label, and the second makes the text visible.
            if (mShowPassWord) {
                mPasswordShowView.setText(R.string.text_hide_password);
                mWifiPswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPasswordShowView.setText(R.string.text_show_password);
                mWifiPswEdit.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            mShowPassWord = !mShowPassWord;
        } else if (R.id.wifi_ssid_edit == view.getId()) {
            startActivityForResult(new Intent(getActivity(), WifiListActivity.class), REQUEST_CODE_WIFI);
        }
    }

    @Override
    protected void processMsg(Message message) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WIFI && RESULT_OK == resultCode) {
            // The "wifi" extra is the ScanResult WifiListActivity returns; the password is cleared
            // only when a different SSID is picked.
            mScanResult = (ScanResult) data.getParcelableExtra("wifi");
            if (mScanResult.SSID != null && !mScanResult.SSID.equals(mWifiNameEdit.getText().toString())) {
                mWifiPswEdit.setText("");
            }
            mWifiNameEdit.setText(mScanResult.SSID);
            // Capabilities from the picked network replace any saved ones.
            mWifiCapabilities = mScanResult.capabilities;
        }
    }
}
