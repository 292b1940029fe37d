/*
 * Shows a settings screen for one lock device passed in the "device" extra, with name, model,
 * Wi-Fi SSID, camera software and camera number rows, plus rename and delete actions. init fills
 * the rows and wires the clicks. Rename and delete send network requests whose callbacks post
 * messages to the inherited mHandler, and processMsg applies the outcome. The device name is the
 * shared state: processMsg updates both mDevice and the name TextView, and both back paths return
 * that TextView's text in a "name" extra with RESULT_OK.
 */
package com.mimemex.viomidevice.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.commonviomi.util.GsonUtil;
import com.mimemex.commonviomi.util.log;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.network.WifiSelectActivity;
import com.mimemex.viomidevice.api.http.HttpConnect;
import com.mimemex.viomidevice.api.http.HttpParser;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.device.TalletroDeviceManager;
import com.mimemex.viomidevice.model.httpresult.GatewayInfo;
import com.mimemex.viomidevice.model.httpresult.VmallResponseMsg;
import com.mimemex.vlog.Vlog;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;

import okhttp3.Call;

/**
 * 门锁设置 名称 型号 wifi设置 固件显示 摄像头编号 删除设备
 */

public class TalletroLockSetActivity extends BaseActivity {
    private static final String TAG = TalletroLockSetActivity.class.getSimpleName();
    private AbstractDevice mDevice;
    private TextView mCameraSoftwareContentTextView;
    private Call mDeleteCall;
    private AppCallback mDeleteCallback;
    private TextView mCameraNumberTitleTextView;
    private TextView mDeviceNameContentTextView;
    private static final int MSG_WHAT_DELETE_DEVICE_FAIL = 1;
    private static final int MSG_WHAT_DELETE_DEVICE_RESPONSES = 2;
    private static final int MSG_WHAT_RENAME = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first and init runs after super.onCreate, so every findViewById in
        // init resolves against activity_lock_set.
        setContentView(R.layout.activity_lock_set);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The caller must supply a "device" parcelable; mDevice is dereferenced at once with no
        // null check, so a missing extra ends in a NullPointerException.
        mDevice = getIntent().getParcelableExtra("device");
        // A missing "ssid" extra becomes an empty string, so the Wi-Fi row shows blank text.
        String ssid=getIntent().getStringExtra("ssid");
        if (ssid==null)
            ssid="";

        // The description is read as JSON; when GsonUtil returns null, an empty GatewayInfo is
        // used and an error is logged.
        GatewayInfo gatewayInfo = GsonUtil.fromJson(mDevice.getDevice().getDescription(), GatewayInfo.class);
        if (gatewayInfo == null) {
            gatewayInfo = new GatewayInfo();
            Vlog.e(TAG, "gatewayInfo null!");
        }
        mTitleView.setText(R.string.setting_setting);

        // Each row reuses the same child ids, item_name for the label and item_desc for the value,
        // so every lookup is scoped to its own row layout.
        RelativeLayout mDeviceNameLayout = (RelativeLayout) findViewById(R.id.device_name_layout);
        RelativeLayout mDeviceModel = (RelativeLayout) findViewById(R.id.device_model);
        RelativeLayout wifiNsetLayout = (RelativeLayout) findViewById(R.id.wifi_setting);
        RelativeLayout cmsContentLayout = (RelativeLayout) findViewById(R.id.camera_software);
        RelativeLayout cmeraNoLayout = (RelativeLayout) findViewById(R.id.camera_number);
        TextView mDeviceNameTitleTextView = (TextView) mDeviceNameLayout.findViewById(R.id.item_name);
        mDeviceNameContentTextView = (TextView) mDeviceNameLayout.findViewById(R.id.item_desc);
        mDeviceNameTitleTextView.setText(R.string.text_device_name);
        mDeviceNameContentTextView.setText(mDevice.getDevice().getName());
        TextView mModelTitleTextView = (TextView) mDeviceModel.findViewById(R.id.item_name);
        TextView mModelContentTextView = (TextView) mDeviceModel.findViewById(R.id.item_desc);
        mModelTitleTextView.setText(R.string.text_lock_model);
        mModelContentTextView.setText(mDevice.getDevice().getDeviceModel());

        TextView wifiSettingTitleTextView = (TextView) wifiNsetLayout.findViewById(R.id.item_name);
        TextView wifiSettingContentTextView = (TextView) wifiNsetLayout.findViewById(R.id.item_desc);
        wifiSettingTitleTextView.setText(R.string.text_wifi_setting);
        mModelContentTextView.setText(mDevice.getDevice().getDeviceModel());
        wifiSettingTitleTextView.setText(R.string.text_wifi_setting);
        wifiSettingContentTextView.setText(ssid);
        TextView mCameraSoftwareTitleTextView = (TextView) cmsContentLayout.findViewById(R.id.item_name);
        mCameraSoftwareContentTextView = (TextView) cmsContentLayout.findViewById(R.id.item_desc);
        mCameraSoftwareTitleTextView.setText(R.string.text_camera_software);
        // The software row shows a fixed literal, not a value read from the device.
        mCameraSoftwareContentTextView.setText("001");
        TextView mCameraNumberTitleTextView2 = (TextView) cmeraNoLayout.findViewById(R.id.item_name);
        mCameraNumberTitleTextView = (TextView) cmeraNoLayout.findViewById(R.id.item_desc);
        mCameraNumberTitleTextView2.setText(R.string.text_camera_number);
        // The camera id comes from the TalletroDeviceManager singleton, not from mDevice. It may be
        // null; the Wi-Fi row checks for that.
        mCameraNumberTitleTextView.setText(TalletroDeviceManager.getInstance().getCameraId());

        View mBackView = findViewById(R.id.id_back);
        if (mBackView != null) {
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result is the launching intent itself with "name" added, so its other
                    // extras, such as "device", go back to the caller too.
                    Intent intent = getIntent();
                    intent.putExtra("name", mDeviceNameContentTextView.getText().toString());
                    log.d(TAG, "deviceName=" + mDeviceNameContentTextView.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        wifiNsetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WifiSelectActivity is started without a "deviceAddInfo" extra.
                if (TalletroDeviceManager.getInstance().getCameraId() != null) {
                    Intent intent = new Intent(TalletroLockSetActivity.this, WifiSelectActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(TalletroLockSetActivity.this, R.string.text_without_camera_id, Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView deleteButton = (TextView) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the positive button calls deleteDevice, and both buttons dismiss the dialog
                // first.
                new MLAlertDialog.Builder(TalletroLockSetActivity.this).setMessage(R.string.title_delete_devie)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                deleteDevice();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
            }
        });
        mDeviceNameContentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is seeded from mDevice.getName(), which processMsg sets after each
                // successful rename, while the row first shows mDevice.getDevice().getName().
                renameDevice(mDevice.getName());
            }
        });

    }

    /**
     * Sends the delete request with the current Mimemex token. The callback is built once and reused
     * on later taps. Its results are posted to mHandler, so the toast and finish run in
     * processMsg.
     */
    private void deleteDevice() {
        // The token is read on every call, so a retry uses whatever token DeviceRouter holds at
        // that moment.
        String vmallToken = DeviceRouter.getInstance().getMimemexToken();
        if (mDeleteCallback == null) {
            mDeleteCallback = new AppCallback() {
                @Override
                public void onSuccess(Object object) {
                    log.d(TAG, "deleltTalletroDevice success");
                    // When mHandler is null the result is dropped and no toast appears.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_WHAT_DELETE_DEVICE_RESPONSES);
                    }
                }

                @Override
                public void onFail(int errorCode, String error) {
                    Vlog.e(TAG, "deleltTalletroDevice fail,errorcode=" + errorCode + ",msg=" + error);
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        // The error text rides in obj and processMsg appends it to the failure
                        // toast.
                        msg.obj = error;
                        msg.what = MSG_WHAT_DELETE_DEVICE_FAIL;
                        mHandler.sendMessage(msg);
                    }
                }
            };
        }
        // The Call is kept so onDestroy can cancel it; a second delete overwrites it with the
        // newer request.
        mDeleteCall = TalletroDeviceManager.getInstance().deleteDevice(vmallToken, mDevice, mDeleteCallback);
    }

    // 设备重命名
    private void renameDevice(final String name) {
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_rename, null);
        final EditText editText = (EditText) mView.findViewById(R.id.device_name);
        ImageView deleteView = (ImageView) mView.findViewById(R.id.delete);
        // Hint and text both hold the current name, so clearing the field still shows the old name
        // as a hint; setSelection puts the cursor at the end.
        editText.setHint(name);
        editText.setText(name);
        editText.setSelection(editText.getText().length());
        new MLAlertDialog.Builder(this).setTitle(R.string.devicelist_editbar_rename).setView(mView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The new name is whatever the field holds at confirm time; an empty
                        // string is sent as is.
                        HttpConnect.talletroDeviceRenameFBee(DeviceRouter.getInstance().getMimemexToken(), mDevice,
                                editText.getText().toString(), new OkHttpClientManager.ResultCallback<String>() {
                                    @Override
                                    public void onError(Call request, Exception e) {
                                        Vlog.e(TAG, "talletroDeviceRename fail!msg=" + e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        log.d(TAG, "talletroDeviceRename response=" + response);
                                        VmallResponseMsg msg = HttpParser.parserVmallReponse(response);
                                        // Only a parsed reply whose code is 100 counts as success,
                                        // and the broadcast also needs a non-null mHandler; any
                                        // other reply is only logged above.
                                        if (msg != null && msg.code == 100 && mHandler != null) {
                                            if (mHandler != null) {
                                                Message talletroMsg = mHandler.obtainMessage();
                                                // The name is read from the field again when the
                                                // reply arrives, not taken from the value sent.
                                                talletroMsg.obj = editText.getText().toString();
                                                talletroMsg.what = MSG_WHAT_RENAME;
                                                mHandler.sendMessage(talletroMsg);
                                            }
                                            // A local broadcast tells receivers in this app
                                            // registered for this action that the device changed;
                                            // it never leaves the app process.
                                            Intent intent = new Intent("con.renmelio.water.action.ACTION_UPDATE_TALLETRO_DEVICE_SUCCEED");
                                            LocalBroadcastManager.getInstance(TalletroLockSetActivity.this).sendBroadcast(intent);
                                        }

                                    }
                                });
                    }
                }).show();
        // The clear icon is wired after show(); it empties the field, leaving the old name as
        // hint.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    @Override
    protected void processMsg(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_DELETE_DEVICE_FAIL:
                String error = (String) msg.obj;
                // The toast text is the failure string followed directly by the error text, with
                // no separator.
                Toast.makeText(this, getResources().getString(R.string.skillcenter_delete_failed) + error, Toast.LENGTH_SHORT).show();
                break;
            case MSG_WHAT_DELETE_DEVICE_RESPONSES:
                // On success LockVideoCallActivity is finished through ActivityManager as well,
                // then this screen closes without setting a result.
                Toast.makeText(this, R.string.text_cancel_share_success, Toast.LENGTH_SHORT).show();
                ActivityManager.finishActivity(LockVideoCallActivity.class);
                finish();
                break;
            case MSG_WHAT_RENAME:
                String name = (String) msg.obj;
                // Both mDevice and the TextView change, so the name returned on back and the seed
                // of the next rename dialog match.
                mDevice.setName(name);
                mDeviceNameContentTextView.setText(name);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDeleteCall != null) {
            // Cancelling the pending delete keeps its callback from posting after the activity is
            // gone.
            mDeleteCall.cancel();
            mDeleteCallback=null;
        }
        mDeleteCallback=null;
    }

    @Override
    public void onBackPressed() {
        // Same result as the back view: the launching intent with the displayed name under "name".
        Intent intent = getIntent();
        intent.putExtra("name", mDeviceNameContentTextView.getText().toString());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
