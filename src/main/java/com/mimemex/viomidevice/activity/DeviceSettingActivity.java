/*
 * Runs the settings screen for one camera device. It reads the device from the launching Intent,
 * shows cached camera state from the shared camObj, and asks the camera for fresh version,
 * parameter, SD card and alarm data each time the screen resumes. Camera callbacks arrive in
 * updateMsg, which copies the message type and payload into a Message on mHandler, and processMsg
 * reads that same what/obj pair to update camObj fields and the switches. Switch toggles send new
 * settings back through camObj and keep some of them in SharedPreferences named after the device
 * id. Renaming and deleting go to the server through DeviceApi, and onBackPressed returns the
 * device and a deletion flag to the caller.
 */
package com.mimemex.viomidevice.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.p2p.AlarmBean;
import com.p2p.MSG_GET_ALARM_INFO_RESP;
import com.p2p.MSG_GET_CAMERA_PARAM_RESP;
import com.p2p.MSG_GET_SDCARD_REC_PARAM_RESP;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.log;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.block.connectnet.CameraConfigGuide1Activity;
import com.mimemex.viomidevice.common.DeviceRouter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备设置  这个只做摄像机
 * 不适用于其他家电
 */
public class DeviceSettingActivity extends BaseActivity implements View.OnClickListener, IAVListener {
    /**
     * Holds whichever dialog was shown last. Each show method replaces it, so onDestroy can
     * dismiss only the most recent one.
     */
    Dialog dialog;
    /**
     * Device parceled in under the "device" extra. Its id becomes mDid, and onBackPressed hands it
     * back to the caller.
     */
    AbstractDevice mDevice;
    String mDid;
    /**
     * Shared CamObj instance. Its public fields (mFlip, mTimeMask, mAlerm, the SD card values and
     * sdFormating) act as state that init and refreshView read and that the listeners and
     * processMsg write.
     */
    CamObj camObj;
    /**
     * Preferences file named after the device id, so each camera keeps its own "eVideoReso",
     * "nFlip" and "alerm" values. It stays null when no device was passed.
     */
    SharedPreferences sharedPreferences;
    String username = "admin", pwd = "123456", name = "abcd";

    @BindView(11463)
    RelativeLayout layoutTitle;
    @BindView(11144)
    ImageView idBack;
    @BindView(11164)
    TextView idTitle;
    @BindView(11937)
    Button rightIcon;
    @BindView(11454)
    LinearLayout layoutName;
    @BindView(12490)
    TextView tvName;
    @BindView(11465)
    LinearLayout layoutWifi;
    @BindView(12431)
    TextView tvFerVer;
    @BindView(12657)
    TextView tvWifi;
    @BindView(12189)
    Switch tvFlid;
    @BindView(12359)
    TextView tvAlbum;
    @BindView(11462)
    LinearLayout layoutStorge;
    @BindView(12190)
    Switch tvTime;
    @BindView(12398)
    TextView tvDelete;
    @BindView(12186)
    Switch switchAlerm;
    @BindView(11441)
    LinearLayout layoutAlerm;
    /**
     * Views of the rename dialog, kept as fields because onClick compares the clicked view against
     * them. They are null until showRenameDialog first runs.
     */
    TextView tvCancel, tvOk;
    EditText edtRename;
    ImageView ivDelete;
    @BindView(11448)
    LinearLayout layoutFerVer;
    @BindView(11938)
    ImageView rightIconImage;
    @BindView(12603)
    TextView tvStorage;

    /**
     * One listener shared by the flip, time and alarm switches. processMsg detaches and reattaches
     * it around setChecked so that state reported by the camera is not echoed back as a new
     * command.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Created in init and refilled by setAlermBean from each alarm reply before being passed to
     * camObj.
     */
    AlarmBean alermBean;
    @BindView(10822)
    View devideTop;
    BroadcastReceiver receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView so that the annotated views exist when they are
        // looked up.
        ButterKnife.bind(this);
        camObj = CamObj.getInstance();
        if (getIntent() != null) {
            mDevice = getIntent().getParcelableExtra("device");
            if (mDevice != null) {
                mDid = mDevice.getDeviceId();
                tvName.setText(mDevice.getName());
                sharedPreferences = getSharedPreferences(mDid, MODE_PRIVATE);
            } else {
                // The device is required; without it the activity finishes.
                finish();
            }

        }

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means camera replies are delivered only
        // while the screen is in the foreground. The four requests below are answered
        // asynchronously through updateMsg.
        camObj.regAVListener(this);
        camObj.getVersionInfo();
        camObj.getCameraParam();
        camObj.getSDCardInfo();
        camObj.getAlarmInfo();

    }

    @Override
    public void onPause() {
        super.onPause();
        camObj.unregAVListener(this);
    }

    void init() {
        idBack.setOnClickListener(this);
        layoutName.setOnClickListener(this);
        layoutWifi.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvFlid.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        layoutStorge.setOnClickListener(this);
        // Without SD card space the alarm switch is disabled and dimmed. Its checked state is
        // restored only once space is known, either here or later in processMsg.
        if (camObj.mSDTotalSpace <= 0) {
            switchAlerm.setEnabled(false);
            layoutAlerm.setAlpha(0.5f);
        } else {
            switchAlerm.setChecked(camObj.mAlerm);
        }
        // These setChecked calls run before the shared listener is attached at the end of init, so
        // they only show cached state and send nothing to the camera.
        tvFlid.setChecked(camObj.mFlip > 0);
        tvTime.setChecked(camObj.mTimeMask > 0);
        layoutTitle.setBackgroundColor(Color.WHITE);
        idTitle.setText(getString(R.string.setting_setting));
        registerReceiver();
        idBack.setImageResource(R.mipmap.camera_back_black);
        alermBean = new AlarmBean();
        camObj.setDid(mDid);
        camObj.regAVListener(this);
        refreshView();
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tvFlid == buttonView) {
                    // The resolution saved under "eVideoReso" (2 when never saved) is resent with
                    // the flip value, so a flip change keeps the stored resolution. The flip value
                    // is saved under "nFlip" and mirrored in camObj.mFlip; the two calls differ
                    // only in the seventh argument, 1 for on and 0 for off.
                    int resolution = sharedPreferences.getInt("eVideoReso", 2);
                    if (isChecked) {
                        camObj.setCameraParam(resolution, 100, 0, 0, 0, 0, 1, 0, 100, 70, 128);
                        sharedPreferences.edit().putInt("nFlip", 1).apply();
                        camObj.mFlip = 1;
                    } else {
                        camObj.setCameraParam(resolution, 100, 0, 0, 0, 0, 0, 0, 100, 70, 128);
                        sharedPreferences.edit().putInt("nFlip", 0).apply();
                        camObj.mFlip = 0;
                    }
                } else if (tvTime == buttonView) {
                    // Time mask changes go only to camObj.mTimeMask and the camera, not to
                    // SharedPreferences. The two calls differ only in the fifth argument.
                    if (isChecked) {
                        camObj.setCameraParam(6, 0, 0, 0, 1, 0, 0, 0, 0, 0, 32);
                        camObj.mTimeMask = 1;
                    } else {
                        camObj.setCameraParam(6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32);
                        camObj.mTimeMask = 0;
                    }
                } else if (switchAlerm == buttonView) {
                    if (isChecked) {
                        enableAlerm();
                    } else {
                        disenableAlerm();
                    }
                }

                // Redraws the firmware and storage text after any toggle, whichever switch fired.
                refreshView();
            }
        };
        tvFlid.setOnCheckedChangeListener(onCheckedChangeListener);
        tvTime.setOnCheckedChangeListener(onCheckedChangeListener);
        switchAlerm.setOnCheckedChangeListener(onCheckedChangeListener);
    }


    /**
     * Sends a fixed alarm configuration, then records the on state both in camObj.mAlerm and in
     * the "alerm" preference. It relies on sharedPreferences having been created in onCreate.
     */
    void enableAlerm() {
        camObj.setAlarmInfo(
                new byte[]{1, 1, 1, 1},
                new byte[]{8, 8, 8, 8}, 0, 0, 0, 0, 0, 0, 1, 0, 0, (byte) 0, null, null, null, null);
        camObj.mAlerm = true;
        sharedPreferences.edit().putBoolean("alerm", true).apply();
    }

    /**
     * Counterpart of enableAlerm with the other fixed argument set. It stores false in
     * camObj.mAlerm and under "alerm".
     */
    void disenableAlerm() {
        camObj.setAlarmInfo(
                new byte[]{0, 0, 0, 0},
                new byte[]{5, 5, 5, 5}, 0, 0, 0, 0, 0, 1, 0, 0, 0, (byte) 0, null, null, null, null);
        camObj.mAlerm = false;
        sharedPreferences.edit().putBoolean("alerm", false).apply();
    }


    /**
     * Shows the firmware text and picks one storage message by priority: formatting in progress,
     * then no card (status 0), then free space when total space is positive, else the unformatted
     * text. For example, mSDFreeSpace 3072 gives 3072 / 1024.0 = 3.0, shown as "3.0G" followed by
     * the available-space string. String.format uses the default locale, so the decimal separator
     * can differ.
     */
    void refreshView() {
        tvFerVer.setText(camObj.getFWDdnsAppVer());
        if (camObj.sdFormating) {
            tvStorage.setText(getString(R.string.text_formating));
        } else if (camObj.mSDCardStatus == 0) {
            tvStorage.setText(getString(R.string.text_no_sdcard));
        } else if (camObj.mSDTotalSpace > 0) {
            tvStorage.setText(String.format("%.1f", (camObj.mSDFreeSpace / 1024.0f)) + "G" + getString(R.string.text_storage_available));
        } else {
            tvStorage.setText(getString(R.string.text_no_format));
        }
    }

    /**
     * The receiver listens only on the app's LocalBroadcastManager, so only in-process senders can
     * change the firmware text. onDestroy unregisters it.
     */
    void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tvFerVer.setText(intent.getStringExtra("ferver"));
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.mimemex.water.action.GET_FRR_VER"));
    }

    @Override
    protected void processMsg(Message msg) {
        System.out.println("processMsg   " + msg.what);
        // Every case that parses a reply expects msg.obj to be the byte payload that updateMsg
        // stored.
        byte[] data = (byte[]) msg.obj;
        // message types reported by the camera SDK
        switch (msg.what) {
            // Parses the camera parameter reply into camObj, then updates both switches with their
            // listener detached so that no setCameraParam is sent back. Both switches stay enabled
            // from this point on.
            case 289:
                MSG_GET_CAMERA_PARAM_RESP msg_get_camera_param_resp = new MSG_GET_CAMERA_PARAM_RESP(data);
                camObj.mFlip = msg_get_camera_param_resp.getnFlip();
                camObj.mTimeMask = msg_get_camera_param_resp.getbOSDTime();
                tvFlid.setOnCheckedChangeListener(null);
                tvFlid.setChecked(camObj.mFlip > 0);
                tvFlid.setOnCheckedChangeListener(onCheckedChangeListener);
                tvTime.setOnCheckedChangeListener(null);
                tvTime.setChecked(camObj.mTimeMask > 0);
                tvTime.setOnCheckedChangeListener(onCheckedChangeListener);
                tvFlid.setEnabled(true);
                tvTime.setEnabled(true);
                refreshView();
                break;
            // Cases 291, 387 and 403 carry no parsed data; each only issues a fresh request for
            // camera parameters, alarm info or SD card info.
            case 291:
                camObj.getCameraParam();
                break;
            case 387:
                camObj.getAlarmInfo();
                break;
            case 385:
                // Area 0's motion alarm flag becomes camObj.mAlerm, and the whole reply is copied
                // into alermBean. The switch is enabled and checked only when the card has space;
                // otherwise it keeps its disabled state while the listener is detached and
                // reattached.
                MSG_GET_ALARM_INFO_RESP msg_get_alarm_info_resp = new MSG_GET_ALARM_INFO_RESP();

                msg_get_alarm_info_resp.setData(data);
                camObj.mAlerm = msg_get_alarm_info_resp.get_md_alarm(0);
                alermBean.setDid(mDid);
                setAlermBean(msg_get_alarm_info_resp);
                switchAlerm.setOnCheckedChangeListener(null);
                if (camObj.mSDTotalSpace > 0) {
                    switchAlerm.setEnabled(true);
                    switchAlerm.setChecked(camObj.mAlerm);
                }
                switchAlerm.setOnCheckedChangeListener(onCheckedChangeListener);
                refreshView();
                break;
            case 403:
                camObj.getSDCardInfo();
                break;
            case 401:
                MSG_GET_SDCARD_REC_PARAM_RESP msg_get_sdcard_rec_param_resp = new MSG_GET_SDCARD_REC_PARAM_RESP(data);
                camObj.mSDCardStatus = msg_get_sdcard_rec_param_resp.getnSDCardStatus();
                camObj.mSDTotalSpace = msg_get_sdcard_rec_param_resp.getnSDTotalSpace();
                camObj.mSDFreeSpace = msg_get_sdcard_rec_param_resp.getnSDFreeSpace();
                // While a format is pending, the flag clears only when both status and total space
                // are positive; otherwise another getSDCardInfo is sent, so the screen keeps
                // polling. Example: status 1 with total 0 keeps polling, while status 1 with total
                // 8192 ends it.
                if (camObj.sdFormating) {
                    if (camObj.mSDCardStatus > 0 && camObj.mSDTotalSpace > 0) {
                        camObj.sdFormating = false;
                    }
                }
                if (camObj.sdFormating)
                    camObj.getSDCardInfo();
                // Alarm switch availability follows total space on every SD reply, and the row is
                // dimmed to 0.5 alpha when there is none.
                switchAlerm.setEnabled(camObj.mSDTotalSpace > 0);
                if (camObj.mSDTotalSpace > 0) {
                    switchAlerm.setOnCheckedChangeListener(null);
                    switchAlerm.setChecked(camObj.mAlerm);
                    switchAlerm.setOnCheckedChangeListener(onCheckedChangeListener);
                }
                layoutAlerm.setAlpha(camObj.mSDTotalSpace > 0 ? 1.0f : 0.5f);
                refreshView();
                break;
            case 417:
                // This message type only triggers a redraw from the values already in camObj.
                refreshView();
                break;
        }
    }

    /**
     * Copies four motion areas by index 0 to 3, so the reply's arrays must hold at least four
     * entries. Booleans become 1 or 0. The preset position is kept only when the preset alarm is
     * on and is 0 otherwise. The upload interval is always set to 15 before the bean is handed to
     * camObj.
     */
    void setAlermBean(MSG_GET_ALARM_INFO_RESP msg_get_alarm_info_resp) {
        logd(msg_get_alarm_info_resp.toString());
        alermBean.setMotion_armed0((byte) (msg_get_alarm_info_resp.get_md_alarm(0) ? 1 : 0));
        alermBean.setMotion_armed1((byte) (msg_get_alarm_info_resp.get_md_alarm(1) ? 1 : 0));
        alermBean.setMotion_armed2((byte) (msg_get_alarm_info_resp.get_md_alarm(2) ? 1 : 0));
        alermBean.setMotion_armed3((byte) (msg_get_alarm_info_resp.get_md_alarm(3) ? 1 : 0));
        alermBean.setMotion_sensitivity0((byte) msg_get_alarm_info_resp.get_md_level(0));
        alermBean.setMotion_sensitivity1((byte) msg_get_alarm_info_resp.get_md_level(1));
        alermBean.setMotion_sensitivity2((byte) msg_get_alarm_info_resp.get_md_level(2));
        alermBean.setMotion_sensitivity3((byte) msg_get_alarm_info_resp.get_md_level(3));
        int[] mdXs = msg_get_alarm_info_resp.getmd_x();
        int[] mdYs = msg_get_alarm_info_resp.getmd_y();
        int[] mdWs = msg_get_alarm_info_resp.getmd_width();
        int[] mdHs = msg_get_alarm_info_resp.getmd_height();
        alermBean.setmd_x(mdXs[0], mdXs[1], mdXs[2], mdXs[3]);
        alermBean.setmd_y(mdYs[0], mdYs[1], mdYs[2], mdYs[3]);
        alermBean.setmd_w(mdWs[0], mdWs[1], mdWs[2], mdWs[3]);
        alermBean.setmd_h(mdHs[0], mdHs[1], mdHs[2], mdHs[3]);
        alermBean.setInput_armed(msg_get_alarm_info_resp.is_io_in_alarm() ? 1 : 0);
        alermBean.setIoin_level(msg_get_alarm_info_resp.is_io_in_level() ? 1 : 0);
        alermBean.setIolinkage(msg_get_alarm_info_resp.is_io_out() ? 1 : 0);
        if (msg_get_alarm_info_resp.is_presetbit_alarm())
            alermBean.setAlermpresetsit(msg_get_alarm_info_resp.get_presetbit());
        else alermBean.setAlermpresetsit(0);
        alermBean.setMail(msg_get_alarm_info_resp.is_pic_to_email() ? 1 : 0);
        alermBean.setSnapshot(msg_get_alarm_info_resp.is_pic_to_sd() ? 1 : 0);
        alermBean.setRecord(msg_get_alarm_info_resp.is_record_to_sd() ? 1 : 0);
        alermBean.setFtpsnapshot(msg_get_alarm_info_resp.is_pic_to_ftp() ? 1 : 0);
        alermBean.setFtprecord(msg_get_alarm_info_resp.is_record_to_ftp() ? 1 : 0);
        alermBean.setnAudioAlarmSensitivity(msg_get_alarm_info_resp.get_audio_level());
        alermBean.setUpload_interval(15);
        camObj.setAlermBean(alermBean);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction avoids leaking the dialog's window. The unregister call
        // pairs with registerReceiver in init.
        if (dialog != null)
            dialog.dismiss();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Uses the shared onClick for its buttons, which is why its views are stored in fields. The
     * dialog sits at the bottom and is 30dp narrower than the screen; for example, a 1080 px
     * screen at density 3 gives 1080 - 90 = 990 px.
     */
    void showRenameDialog() {
        dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.setting_rename);

        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int dialogWidth = (int) (screenWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                getResources().getDisplayMetrics()));
        dialog.getWindow().getAttributes().width = dialogWidth;

        tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        edtRename = (EditText) dialog.findViewById(R.id.edt_rename);
        // The keyboard is forced visible so the name can be typed at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Prefills the current name with the cursor at its end. An empty name leaves the field
        // blank.
        if (mDevice != null && !TextUtils.isEmpty(mDevice.getName())) {
            try {
                edtRename.setText(mDevice.getName());
                edtRename.setSelection(mDevice.getName().length());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        ivDelete = (ImageView) dialog.findViewById(R.id.iv_delete);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        dialog.show();
    }


    /**
     * Unlike the rename dialog, its buttons use local views and lambdas, so they never reach
     * onClick. Confirming dismisses first and then starts deleteDevice.
     */
    void showDeleteDialog() {
        dialog = new Dialog(DeviceSettingActivity.this, R.style.DialogStyle);
        dialog.setContentView(R.layout.layout_dialog_1);
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int dialogWidth = (int) (screenWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                getResources().getDisplayMetrics()));
        window.getAttributes().width = dialogWidth;

        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            deleteDevice();
        });

        dialog.show();
    }

    /**
     * Confirm sends the format command, shows the formatting text at once, sets sdFormating and
     * requests SD info. processMsg then keeps requesting until the card reports status and space,
     * and refreshView shows the formatting text until then.
     */
    void showFormatDialog() {
        dialog = new Dialog(DeviceSettingActivity.this, R.style.DialogStyle);
        dialog.setContentView(R.layout.layout_dialog_2);
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int dialogWidth = (int) (screenWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                getResources().getDisplayMetrics()));
        window.getAttributes().width = dialogWidth;

        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            camObj.formatSDcard();
            tvStorage.setText(getString(R.string.text_formating));
            camObj.sdFormating = true;
            camObj.getSDCardInfo();
        });

        dialog.show();
    }


    /**
     * Set only after a successful delete; onBackPressed returns it to the caller.
     */
    boolean isDelete;

    @Override
    public void onClick(View v) {
        if (v == idBack) {
            onBackPressed();
        } else if (v == layoutName) {
            showRenameDialog();
        } else if (v == layoutWifi) {
            if (mDevice == null)
                return;
            Bundle bundle = new Bundle();
            bundle.putString("deviceName", mDevice.getName());
            startActivity(CameraConfigGuide1Activity.class, bundle, false);
        } else if (v == tvDelete) {
            showDeleteDialog();
        } else if (v == tvCancel) {
            dialog.dismiss();
        } else if (v == tvOk) {
            reName();
        } else if (v == ivDelete) {
            edtRename.setText("");
        } else if (v == tvAlbum) {
            startActivity(new Intent(this, AlbumActivity.class));
        } else if (v == layoutStorge) {
            // No format dialog is offered when no card is reported (status 0).
            if (camObj.mSDCardStatus == 0) return;
            showFormatDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK. The device and isDelete extras are added only when a
        // device exists, so callers must handle an Intent without them.
        Intent intent = new Intent();
        if (mDevice != null) {
            intent.putExtra("device", mDevice);
            intent.putExtra("isDelete", isDelete);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    //重命名
    void reName() {
        String name = edtRename.getText().toString().trim();
        // Blank or whitespace-only names are rejected with a toast before any request is made.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.connect_distroom_edit_device_name_placeholder), Toast.LENGTH_SHORT).show();
            return;
        }

        // The new name is applied to mDevice before the request and rolled back to oldName on
        // failure. tvOk stays disabled and dimmed until the request fails or the dialog closes, so
        // a second tap cannot resend while one is in flight.
        String oldName = mDevice.getName();
        mDevice.setName(name);
        tvOk.setClickable(false);
        tvOk.setAlpha(0.5f);
        // The body is JSON {"cameraId": id, "cameraName": name}, sent with the stored token.
        // Results pass through the shared scheduler and result transformers before reaching the
        // two callbacks.
        JSONObject object = new JSONObject();
        try {
            object.put("cameraId", mDevice.getDeviceId());
            object.put("cameraName", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        DeviceApi.getService().deviceRename(DeviceRouter.getInstance().getMimemexToken(), body)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    //发送刷新
                    Intent intent = new Intent("con.renmelio.water.action.ACTION_DISCOVERY_TALLETRO_DEVICE_SUCCEED");
                    // On success a refresh broadcast goes out, the title text is updated and the
                    // rename dialog closes. The null checks allow for views that are no longer
                    // bound.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    if (mDevice != null)
                        mDevice.setName(name);
                    if (tvName != null)
                        tvName.setText(name);
                    if (dialog != null) dialog.dismiss();
                }, e -> {
                    e.printStackTrace();
                    log.myE(TAG, e.getMessage());
                    if (mDevice != null)
                        mDevice.setName(oldName);
                    if (tvOk == null) return;
                    tvOk.setClickable(true);
                    tvOk.setAlpha(1f);
                });
    }

    void deleteDevice() {
        // tvDelete is disabled during the request and restored only on error. On success two local
        // broadcasts go out, isDelete is set, and onBackPressed returns the result and finishes.
        tvDelete.setClickable(false);
        tvDelete.setAlpha(0.5f);
        DeviceApi.getService().deviceDelete(mDevice.getDeviceId(), DeviceRouter.getInstance().getMimemexToken())
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    //发送刷新
                    Intent intent = new Intent("con.renmelio.water.action.ACTION_DISCOVERY_TALLETRO_DEVICE_SUCCEED");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                    Intent intent1 = new Intent("com.mimemex.water.action.ACTION_DEVICE_DELETE");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);

                    isDelete = true;
                    onBackPressed();
                }, e -> {
                    e.printStackTrace();
                    log.myE(TAG, e.getMessage());
                    if (tvDelete == null) return;
                    tvDelete.setClickable(true);
                    tvDelete.setAlpha(1f);
                });
    }

    @Override
    public void updateMsg(Object obj, int nMsgType, byte[] pMsg, int nMsgSize, int pUserData) {
        // Bridges the SDK callback to mHandler: the message type goes into what and the raw
        // payload into obj, which processMsg casts back to byte[].
        Message message = mHandler.obtainMessage();
        message.what = nMsgType;
        message.obj = pMsg;
        Bundle bundle = new Bundle();
        bundle.putInt("nMsgSize", nMsgSize);
        bundle.putInt("pUserData", pUserData);
        mHandler.sendMessage(message);
    }

    @Override
    public void updateBmpFrame(Object guid, byte[] rawVideoData, Bitmap bmp) {

    }

    @Override
    public void updateFrameInfo(Object guid, int nWidth, int nHeigh) {

    }
}
