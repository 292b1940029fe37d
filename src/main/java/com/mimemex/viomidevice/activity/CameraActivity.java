/*
 * Shows a camera's live P2P video full-screen and lets the user listen to device audio, talk back,
 * record MP4, take JPEG snapshots and switch between two resolutions, all through the shared
 * CamObj singleton. The activity registers as CamObj's AV listener in onResume and unregisters in
 * onStop. Device replies arrive through updateMsg, which posts them to mHandler keyed by SDK
 * message type, and processMsg then acts on each type. processMsg also runs a self-rescheduling
 * one-second tick that shows talk and record durations, while an RxJava interval writes a
 * receive-rate figure into the subtitle every two seconds. The resolution choice is kept per
 * device in SharedPreferences under "eVideoReso".
 */
package com.mimemex.viomidevice.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.example.samplesep2p_appsdk.TouchedView;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.p2p.AlarmBean;
import com.p2p.MSG_GET_ALARM_INFO_RESP;
import com.p2p.MSG_GET_CAMERA_PARAM_RESP;
import com.p2p.MSG_GET_CURRENT_WIFI_RESP;
import com.p2p.MSG_GET_REMOTE_REC_DAY_BY_MONTH_RESP;
import com.p2p.MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP;
import com.p2p.MSG_START_PLAY_REC_FILE_RESP;
import com.p2p.REC_FILE_INFO;
import com.p2p.SEP2P_RESULT_WIFI_INFO;
import com.p2p.WifiBean;
import com.p2p.WifiScanBean;
import com.utility.Convert;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.R2;
import com.mimemex.viomidevice.util.StrorageUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Implements IAVListener so CamObj can deliver decoded frames and device messages here, and serves
 * as the single click listener for every control view bound in init.
 */
public class CameraActivity extends BaseActivity implements IAVListener, View.OnClickListener {
    @BindView(R2.id.iv_small_image)
    ImageView ivSmallImage;
    @BindView(R2.id.layout_small_image)
    View layoutSmallImage;
    @BindView(R2.id.view_live1)
    TouchedView viewLive1;
    /**
     * Request code for the settings screen; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int REQUEST_SETTING = 7;
    @BindView(R2.id.id_back)
    ImageView idBack;
    @BindView(R2.id.id_title)
    TextView idTitle;
    @BindView(R2.id.id_subtitle)
    TextView idSubtitle;
    @BindView(R2.id.right_icon)
    Button rightIcon;
    @BindView(R2.id.right_icon_image)
    ImageView rightIconImage;
    @BindView(R2.id.iv_audio)
    ImageView ivAudio;
    AbstractDevice mDevice;

    @BindView(R2.id.tv_px)
    TextView tvPx;
    @BindView(R2.id.btn_audio)
    ImageView btnAudio;
    @BindView(R2.id.btn_record)
    ImageView btnRecord;
    @BindView(R2.id.btn_capture)
    View btnCapture;
    @BindView(R2.id.btn_smallscreen)
    View btnSmallscreen;
    @BindView(R2.id.tv_toast)
    TextView tvToast;
    @BindView(R2.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R2.id.device_diver_top)
    View devideTop;
    @BindView(R2.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R2.id.tv_thumbnail_time)
    TextView tvThumbnailTime;
    @BindView(R2.id.tv_talking_time)
    TextView tvTalkingTime;
    @BindView(R2.id.layout_cantrol)
    LinearLayout layoutCantrol;
    @BindView(R2.id.layout_recording)
    LinearLayout layoutRecording;
    @BindView(R2.id.v_record_divide)
    View vRecordDivide;
    /**
     * Set to the path of the last entry listed in a 425 recording-file reply.
     */
    private String m_strFilePlayback = null;
    /**
     * Microphone permission requested before talk-back starts; requestPermission uses it.
     */
    private static final String[] mPermissions = {Manifest.permission.RECORD_AUDIO};

    /**
     * Local handler codes posted after device replies are parsed; WHAT_REFRESH_STATUSTIME is the
     * one that drives the duration tick in processMsg.
     */
    private static final int WHAT_WIFIPARAMS = 0x01;
    private static final int WHAT_SCANPARAMS = 0x02;
    private static final int WHAT_ALERMPARAMS = 0x03;
    private static final int WHAT_OVER = 0x04;
    private static final int WHAT_TIMEOUT = 0x05;
    private static final int WHAT_SEARCH_ON_LAN = 0x06;
    private static final int WHAT_SET_ALARM_SUCCESS = 0x01;
    private static final int WHAT_SET_ALARM_FAIL = 0x00;
    private static final int WHAT_REFRESH_STATUSTIME = 0x08;
    /**
     * Connection identity handed to CamObj by connect(); init replaces mDid with the device id
     * whenever a device is supplied.
     */
    String mDid = "VIEW-1368230-LLDLU";
    String username = "admin";
    String pwd = "123456";
    String name = "abcd";
    /**
     * Resolution code: 6 is shown as high and recorded at 1920x1080, and any other value is shown
     * as standard and recorded at 640x480.
     */
    int eVideoReso;
    /**
     * Taken from the settings result and handed back to the caller in onBackPressed.
     */
    boolean isDelete;
    SharedPreferences sharedPreferences;
    String mediaDirectory;

    /**
     * Names media files to the second, so two captures in the same second map to the same file.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Formats millisecond durations as minutes:seconds once init sets UTC; for example 75000 ms
     * prints as 01:15.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);

    AlarmBean alermBean;
    CamObj camObj;
    BroadcastReceiver receiver;
    int retryConnect;
    /**
     * Remembers whether device audio was playing, so onResume and the end of a talk session can
     * restore it.
     */
    boolean lastAudio;
    /**
     * Starts true, is cleared on connection errors and set again on a successful login;
     * checkConnect gates most controls on it.
     */
    boolean isconnect = true;

    /**
     * Snapshot state: 0 idle, 1 requested and waiting for a frame, 2 saving.
     */
    int captureStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // already fullscreen when the layout is installed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        // Snapshots and recordings both go in this directory; the trailing separator is harmless
        // because File joins the name itself.
        mediaDirectory = StrorageUtil.getExternalStorageDirectory(this) + File.separator + "mimemexCamera" + File.separator;
        // A device restored from saved state takes precedence over the launch intent, so a name
        // changed in settings survives recreation.
        if (savedInstanceState != null) {
            mDevice = savedInstanceState.getParcelable("device");
        }
        init();
    }

    private void init() {
        if (mDevice == null) {
            mDevice = getIntent().getParcelableExtra("device");
        }
        // The camera shown is the device's, so connect and the preferences use its id.
        if (mDevice != null) {
            mDid = mDevice.getDeviceId();
        }
        // The preferences file is named after mDid, so it must be opened after the device id is
        // resolved above; each camera keeps its own resolution choice.
        sharedPreferences = getSharedPreferences(mDid, MODE_PRIVATE);
        eVideoReso = sharedPreferences.getInt("eVideoReso", 2);
        // UTC keeps the duration formatter from adding the local zone offset; in a +08:00 zone,
        // 75000 ms would otherwise print with the offset's minutes added.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        camObj = CamObj.getInstance();
        // Seeds the audio flag from the shared singleton, so the first onResume restores whatever
        // audio state CamObj already had.
        lastAudio = camObj.isAudio;
        alermBean = new AlarmBean();

        idBack.setImageDrawable(getResources().getDrawable(R.mipmap.camera_back));
        idBack.setOnClickListener(v-> {onBackPressed();});

        idTitle.setTextColor(0xffffffff);
        devideTop.setVisibility(View.GONE);
        rightIconImage.setVisibility(View.VISIBLE);
        rightIconImage.setImageDrawable(getResources().getDrawable(R.mipmap.camera_more));
        layoutTitle.setBackgroundResource(R.drawable.camera_title_bg);

        rightIconImage.setOnClickListener(this);
        viewLive1.setOnClickListener(this);
        tvPx.setOnClickListener(this);
        btnRecord.setOnClickListener(this);
        btnCapture.setOnClickListener(this);
        btnSmallscreen.setOnClickListener(this);
        ivAudio.setOnClickListener(this);
        btnAudio.setOnClickListener(this);
        // Cleared here; it later shows connection status or the net speed.
        idSubtitle.setText("");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so onCreate can restore the current device, including any update from the settings
        // screen.
        outState.putParcelable("device", mDevice);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDevice != null)
            idTitle.setText(mDevice.getName());

        // The listener is registered and the view attached before video starts, so the first
        // frames and messages reach this activity; the simple class name is what onStop compares
        // against.
        camObj.regAVListener(this);
        viewLive1.attachCamera(camObj);
        camObj.currentResumedActivity = this.getClass().getSimpleName();

        // Starts video only when no play thread exists, so coming back while video is still
        // running does not start a second thread.
        if (camObj.m_threadPlayVideo == null) {
            camObj.startVideo();
        }
        if (lastAudio) {
            startAudio();
        }

        refreshView();
    }

    /**
     * Syncs every control icon and label with CamObj's current state, which another screen may
     * have changed while this one was hidden.
     */
    void refreshView() {
        if (camObj.bSpeaking) {
            btnAudio.setImageResource(R.mipmap.camer_audio_call_off);
        } else {
            btnAudio.setImageResource(R.mipmap.camer_audio_call_land);
        }
        if (camObj.isRecording()) {
            btnRecord.setImageResource(R.mipmap.camer_record_off);
        } else {
            btnRecord.setImageResource(R.mipmap.camer_record_land);
        }
        if (camObj.isAudio) {
            ivAudio.setImageDrawable(getResources()
                    .getDrawable(R.mipmap.camera_audio));
        } else {
            ivAudio.setImageDrawable(getResources()
                    .getDrawable(R.mipmap.camera_mute));
        }
        // Re-reads the stored resolution on each resume, with 6 as the default when nothing is
        // stored.
        eVideoReso = sharedPreferences.getInt("eVideoReso", 6);

        if (eVideoReso == 6)
            tvPx.setText(getString(R.string.text_high_px));
        else
            tvPx.setText(getString(R.string.text_standard_px));

        // Removing the pending tick before sending a new one keeps a single chain; without it each
        // call would add another self-rescheduling loop.
        mHandler.removeMessages(WHAT_REFRESH_STATUSTIME);
        mHandler.sendEmptyMessage(WHAT_REFRESH_STATUSTIME);

        // Starts the speed indicator unless its subscription is already running.
        showNetSpeed();
    }


    @Override
    protected void onStop() {

        // Android resumes the next activity before stopping this one, so the name checked is the
        // one the next screen wrote; video keeps running only when that name is
        // CameraControlActivity.
        if (!"CameraControlActivity".equals(camObj.currentResumedActivity))
            camObj.stopVideo();
        camObj.unregAVListener(this);
        viewLive1.deattachCamera();
        if (netSpeedDisposable != null) netSpeedDisposable.dispose();
        netSpeedDisposable = null;

        // Captured before stopAudio so the next onResume can turn listening back on.
        lastAudio = camObj.isAudio;
        camObj.stopAudio();
        super.onStop();
    }

    /**
     * Pushes the identity into CamObj and starts connecting; the return code is only logged, and
     * the outcome arrives later as message 256.
     */
    void connect() {
        camObj.setDid(mDid);
        camObj.setUser(username);
        camObj.setPwd(pwd);
        camObj.setName(name);
        int iRet = camObj.connectDev();

        System.out.println("camObj.connectDev()="+iRet);
        idSubtitle.setText(getString(R.string.text_camera_connecting));
    }

    /**
     * Re-attaches the live view after a successful login.
     */
    void play() {
        viewLive1.attachCamera(camObj);
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK; the device and delete flag are included only when a
        // device exists.
        Intent intent = new Intent();
        if (mDevice != null) {
            intent.putExtra("device", mDevice);
            intent.putExtra("isDelete", isDelete);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void processMsg(Message msg) {
        System.out.println("processMsg   " + msg.what);
        switch (msg.what) {
            case WHAT_REFRESH_STATUSTIME:
                /********************* 刷新状态时间 ****************************/
                boolean isSpeak = camObj.m_threadSpeak != null ? camObj.bSpeaking : false;
                boolean isRecord = camObj.m_bRecording;

                // The status bar shows while either talk or recording is active, and the divider
                // only when both are.
                if (isSpeak || isRecord) {
                    layoutRecording.setVisibility(View.VISIBLE);
                } else {
                    layoutRecording.setVisibility(View.GONE);
                }

                if (isSpeak && isRecord) {
                    vRecordDivide.setVisibility(View.VISIBLE);
                } else {
                    vRecordDivide.setVisibility(View.GONE);
                }

                if (isSpeak) {

                    tvTalkingTime.setVisibility(View.VISIBLE);
                    long duration = 0;
                    if (camObj.m_threadSpeak != null)
                        duration = camObj.m_threadSpeak.bSpeakingDuration;

                    tvTalkingTime.setText(simpleDateFormat.format(new Date(duration)));
                } else {
                    tvTalkingTime.setVisibility(View.GONE);
                }
                if (isRecord) {

                    tvRecordTime.setVisibility(View.VISIBLE);
                    long duration = 0;
                    if (camObj.m_threadPlayVideo != null)
                        duration = camObj.m_threadPlayVideo.recordDuration;

                    tvRecordTime.setText(simpleDateFormat.format(new Date(duration)));
                } else {
                    tvRecordTime.setVisibility(View.GONE);
                }
                // Reschedules itself every second whether or not anything is active; onDestroy
                // clearing the handler ends the chain.
                mHandler.sendEmptyMessageDelayed(WHAT_REFRESH_STATUSTIME, 1000);

                break;

            case 256:// connection status changed
                int status = camObj.getStatus();
                camObj.getDid();
                switch (status) {
                    // Statuses 5 and 8 disconnect without retrying and show the invalid-device
                    // message.
                    case 5:
                    case 8:// invalid device id
                        camObj.disconnectDev();
                        showToastThis(getString(R.string.text_camera_invalid));
                        idSubtitle.setText(getString(R.string.offline));
                        break;
                    // These statuses disable the controls through isconnect and reconnect at once,
                    // with no delay or retry count.
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 10:// 连接相关错误
                        isconnect = false;
                        camObj.disconnectDev();
                        connect();
                        idSubtitle.setText(getString(R.string.offline));
                        break;
                    // Status 11 attaches the view, marks the camera online and reveals the control
                    // bar.
                    case 11:// 连接并登陆成功
                        isconnect = true;
                        play();
                        idSubtitle.setText(getString(R.string.online));
                        layoutCantrol.setVisibility(View.VISIBLE);
                        break;
                }
                break;

            // Camera parameters: if the device's resolution differs from the stored choice, the
            // stored choice is pushed back; for example, a device reporting 2 with 6 stored gets
            // the high label and setCameraParam(6, ...).
            case 289:
                byte[] data = (byte[]) msg.obj;
                camObj.camera_param_resp = new MSG_GET_CAMERA_PARAM_RESP(data);
                int nResolution = camObj.camera_param_resp.nResolution;
                int rseValue = sharedPreferences.getInt("eVideoReso", 6);
                if (nResolution != rseValue) {
                    if (rseValue == 6)
                        tvPx.setText(getString(R.string.text_high_px));
                    else
                        tvPx.setText(getString(R.string.text_standard_px));
                    camObj.setCameraParam(rseValue, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
                    sharedPreferences.edit().putInt("eVideoReso", rseValue).apply();
                }
                break;

            // Payload layout is a 4-byte little-endian count followed by fixed-size records; the
            // count is clamped to the whole records actually present, so a header saying 10 with
            // bytes for 2.5 records yields 2.
            case 309:// wifi scan result
                if (msg.obj == null) {
                    return;
                }
                byte[] data1 = (byte[]) msg.obj;
                if (data1.length < 4) {
                    return;
                }
                byte[] tmp = new byte[4];
                int MY_LEN = SEP2P_RESULT_WIFI_INFO.MY_LEN;
                byte[] info = new byte[MY_LEN];
                System.arraycopy(data1, 0, tmp, 0, 4);
                int count = Convert.byteArrayToInt_Little(tmp);
                count = Math.min(count, (data1.length - 4) / MY_LEN);
                for (int i = 0; i < count; ++i) {
                    // The same info buffer is refilled for each record at offset 4 + i * MY_LEN.
                    System.arraycopy(data1, 4 + i * MY_LEN, info, 0, MY_LEN);
                    SEP2P_RESULT_WIFI_INFO wifi = new SEP2P_RESULT_WIFI_INFO(info);
                    WifiScanBean wb = new WifiScanBean();
                    wb.setDid(mDid);
                    wb.setSsid(wifi.getSSID());
                    wb.setSecurity(wifi.getAuthType());
                    // Integer.parseInt throws NumberFormatException if the signal strings are not
                    // plain integers.
                    wb.setDbm0(Integer.parseInt(wifi.getdbmo()));
                    wb.setMac(wifi.getMac());
                    wb.setMode(wifi.getMode());
                    wb.setDbm1(Integer.parseInt(wifi.getdbm1()));
                    System.out.println("obtain wifilist" + " did=" + mDid + ",ssid,[" + wifi.getSSID() + "],authType,[" + wifi.getAuthType() + "],mac,[" + wifi.getMac() + "],mode,[" + wifi.getMode() + "],dbmo,[" + wifi.getdbmo() + "],dbm1,[" + wifi.getdbm1() + "]");
                }
                mHandler.sendEmptyMessage(WHAT_SCANPARAMS);
                break;
            case 305:// current wifi
                if (msg.obj == null) {
                    return;
                }
                byte[] data2 = (byte[]) msg.obj;
                // Fields the reply does not carry get fixed defaults: enabled, channel and mode 0,
                // and empty or zero-length extra keys.
                WifiBean wb = new WifiBean();
                MSG_GET_CURRENT_WIFI_RESP current = new MSG_GET_CURRENT_WIFI_RESP(data2);
                wb.setDid(mDid);
                wb.setEnable(1);
                wb.setSsid(current.getChSSID());
                wb.setChannel(0);
                wb.setMode(0);
                wb.setAuthtype(current.getnAuthtype());
                wb.setEncryp(0);
                wb.setKeyformat(0);
                wb.setDefkey(0);
                wb.setKey1(current.getChWEPKey1());
                wb.setKey2("");
                wb.setKey3("");
                wb.setKey4("");
                wb.setKey1_bits(0);
                wb.setKey2_bits(0);
                wb.setKey3_bits(0);
                wb.setKey4_bits(0);
                wb.setWpa_psk(current.getChWPAPsk());
                // The log masks the WEP key and WPA passphrase.
                System.out.println("get currentwifi did=" + mDid + ",ssid,[" + current.getChSSID() + "],nAuthtype[" + current.getnAuthtype() + "],WepKey[***],wpa psk[***]");
                mHandler.sendEmptyMessage(WHAT_WIFIPARAMS);
                break;
            case 307:
                if (msg.obj == null) {
                    return;
                }
                byte[] data5 = (byte[]) msg.obj;
                if (data5 != null) {
                    // A first byte of 0 maps to WHAT_OVER and any other value to WHAT_TIMEOUT.
                    if (data5[0] == 0) {
                        mHandler.sendEmptyMessage(WHAT_OVER);
                    } else {
                        mHandler.sendEmptyMessage(WHAT_TIMEOUT);
                    }
                }
                break;
            // Copies four motion-detection areas (indexes 0 to 3), IO and action flags into the
            // shared alarm bean, then stores it on CamObj.
            case 385:// alarm info
                if (msg.obj == null) {
                    return;
                }
                byte[] data3 = (byte[]) msg.obj;
                MSG_GET_ALARM_INFO_RESP resp = new MSG_GET_ALARM_INFO_RESP();
                resp.setData(data3);
                alermBean.setDid(mDid);
                logd(resp.toString());
                alermBean.setMotion_armed0(resp.get_md_alarm(0) ? (byte) 1 : (byte) 0);
                alermBean.setMotion_armed1(resp.get_md_alarm(1) ? (byte) 1 : (byte) 0);
                alermBean.setMotion_armed2(resp.get_md_alarm(2) ? (byte) 1 : (byte) 0);
                alermBean.setMotion_armed3(resp.get_md_alarm(3) ? (byte) 1 : (byte) 0);
                alermBean.setMotion_sensitivity0((byte) resp.get_md_level(0));
                alermBean.setMotion_sensitivity1((byte) resp.get_md_level(1));
                alermBean.setMotion_sensitivity2((byte) resp.get_md_level(2));
                alermBean.setMotion_sensitivity3((byte) resp.get_md_level(3));
                // Each coordinate array must hold at least four entries, or the indexing below
                // throws.
                int[] x = resp.getmd_x();
                int[] y = resp.getmd_y();
                int[] w = resp.getmd_width();
                int[] h = resp.getmd_height();
                alermBean.setmd_x(x[0], x[1], x[2], x[3]);
                alermBean.setmd_y(y[0], y[1], y[2], y[3]);
                alermBean.setmd_w(w[0], w[1], w[2], w[3]);
                alermBean.setmd_h(h[0], h[1], h[2], h[3]);
                alermBean.setInput_armed(resp.is_io_in_alarm() ? 1 : 0);
                alermBean.setIoin_level(resp.is_io_in_level() ? 1 : 0);
                alermBean.setIolinkage(resp.is_io_out() ? 1 : 0);
                // The preset position is kept only when the preset alarm flag is set, otherwise 0;
                // the upload interval is always set to 15.
                if (resp.is_presetbit_alarm()) {
                    alermBean.setAlermpresetsit(resp.get_presetbit());
                } else {
                    alermBean.setAlermpresetsit(0);
                }
                alermBean.setMail(resp.is_pic_to_email() ? 1 : 0);
                alermBean.setSnapshot(resp.is_pic_to_sd() ? 1 : 0);
                alermBean.setRecord(resp.is_record_to_sd() ? 1 : 0);
                alermBean.setFtpsnapshot(resp.is_pic_to_ftp() ? 1 : 0);
                alermBean.setFtprecord(resp.is_record_to_ftp() ? 1 : 0);
                alermBean.setnAudioAlarmSensitivity(resp.get_audio_level());
                alermBean.setUpload_interval(15);
                camObj.setAlermBean(alermBean);
                mHandler.sendEmptyMessage(WHAT_ALERMPARAMS);
                break;
            case 387:// set alarm result
                if (msg.obj == null) {
                    return;
                }
                byte[] data4 = (byte[]) msg.obj;
                if (data4 != null) {
                    // A first byte of 0 posts WHAT_SET_ALARM_SUCCESS, anything else
                    // WHAT_SET_ALARM_FAIL.
                    if (data4[0] == 0) {
                        mHandler.sendEmptyMessage(WHAT_SET_ALARM_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(WHAT_SET_ALARM_FAIL);
                    }
                }
                break;
            // Recording-day reply: parsed and logged only.
            case 423:
                byte[] datarec = (byte[]) msg.obj;
                if (datarec == null) {
                    return;
                }

                MSG_GET_REMOTE_REC_DAY_BY_MONTH_RESP recDayResp = new MSG_GET_REMOTE_REC_DAY_BY_MONTH_RESP(datarec);
                System.out.println("MainActivity GetRecDay] " + recDayResp.getnChDay());
                break;

            case 425:
                byte[] gremoteRecordRec = (byte[]) msg.obj;
                if (gremoteRecordRec == null) {
                    return;
                }

                MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP recFileResp = new MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP(gremoteRecordRec);
                int result = recFileResp.getnResult();
                int total = recFileResp.getnFileTotalNum();
                System.out.println("result=" + recFileResp.getnResult() + ",TotalNum=" + recFileResp.getnFileTotalNum() + ",[" + recFileResp.getnBeginNoOfThisTime() + "," + recFileResp.getnEndNoOfThisTime() + "]");
                REC_FILE_INFO recinfo = null;
                // Entry count is inclusive of both ends: begin 0 and end 9 gives 10; it is then
                // clamped to the records that fit after the header, and Math.max(0) keeps a short
                // buffer at 0 rather than negative.
                int total_rec = recFileResp.getnEndNoOfThisTime() - recFileResp.getnBeginNoOfThisTime() + 1;
                int rec_len = REC_FILE_INFO.MY_LEN;
                total_rec = Math.min(total_rec, Math.max(0, (gremoteRecordRec.length - MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP.MY_LEN) / rec_len));
                int i = 0;
                for (i = 0; i < total_rec; ++i) {
                    recinfo = new REC_FILE_INFO(gremoteRecordRec, MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP.MY_LEN + rec_len * i);
                    String sss = String.format("%d, %d %dsec %dKB, %s", i, recinfo.getchnRecType(), recinfo.getnTimeLen_sec(), recinfo.getnFileSize_KB(), recinfo.getchFilePath());
                    System.out.println(sss);
                }
                // After the loop i equals total_rec, so i > 0 guarantees recinfo holds the last
                // entry.
                if (i > 0) {
                    m_strFilePlayback = recinfo.getchFilePath();
                }
                break;

            // Playback-start reply: parsed and logged only.
            case 427:
                byte[] gstartrecord = (byte[]) msg.obj;
                if (gstartrecord == null) {
                    return;
                }
                MSG_START_PLAY_REC_FILE_RESP recFileStart = new MSG_START_PLAY_REC_FILE_RESP(gstartrecord);
                String ssd = String.format("result=%d aparam=%d file=%s", recFileStart.getnResult(), recFileStart.getnAudioParam(), recFileStart.getchFilePath());
                System.out.println(ssd);
                break;

            // Relays the P2P app version to local receivers under the "ferver" extra.
            case 417:
                Intent intent = new Intent("com.mimemex.water.action.GET_FRR_VER");
                intent.putExtra("ferver", camObj.getP2pAppVer());
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                break;

            // Posted by savePic; a message without the result key is ignored.
            case 297:// snapshot result
                Bundle mBundle = msg.getData();
                if (!mBundle.containsKey("result")) {
                    return;
                }
                mBundle.getBoolean("result", false);
                mBundle.getString("path");
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Dropping every pending message also stops the one-second tick from rescheduling after
        // the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (netSpeedDisposable != null) netSpeedDisposable.dispose();
        netSpeedDisposable = null;
        super.onDestroy();
    }

    /**
     * Full teardown: stops LAN search, recording, talk, audio and video before disconnecting and
     * deinitialising the SDK.
     */
    protected void doDestroy() {
        CamObj.stopSearchInLAN();
        camObj.stopRecord();
        camObj.stopTalk();
        camObj.stopAudio();
        camObj.stopVideo();
        camObj.disconnectDev();
        CamObj.deinitAPI();

        if (netSpeedDisposable != null) netSpeedDisposable.dispose();
    }

    @Override
    public void updateFrameInfo(Object obj, int nWidth, int nHeigh) {

    }

    /**
     * Acts only when a snapshot is pending; switching to 2 first makes later frames skip while
     * this one is written.
     */
    @Override
    public void updateBmpFrame(Object obj, byte[] rawVideoData, Bitmap bmp) {
        if (captureStatus == 1) {
            captureStatus = 2;
            File dstFile = getMediaFilePath("jpg");
            // The ARGB_8888 copy is what both the preview and the saved file use.
            Bitmap bmpNew = bmp.copy(Bitmap.Config.ARGB_8888, false);
            capture(bmpNew, dstFile);
            savePic(bmpNew, dstFile);
        }
    }

    /**
     * UI work is posted with runOnUiThread because the caller may be off the main thread; the
     * preview opens the image on tap and hides after three seconds.
     */
    void capture(Bitmap bmp, File file) {
        logd("capture>>>>>>" + file.getAbsolutePath());
        runOnUiThread(() -> {
            showToastThis(getString(R.string.text_saved));
            ivSmallImage.setImageBitmap(bmp);
            layoutSmallImage.setVisibility(View.VISIBLE);
            layoutSmallImage.setOnClickListener(view -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(this
                            , "com.renmelio.water.fileprovider", file), "image/*");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                startActivity(intent);
            });
            layoutSmallImage.postDelayed(() -> {
                // Guards the delayed hide if the bound view has been cleared.
                if (layoutSmallImage == null) {
                    return;
                }
                layoutSmallImage.setVisibility(View.GONE);
            }, 3000);
        });
    }

    /**
     * Shows an in-layout message; cancelling the pending hide before reposting gives each new
     * message a full three seconds.
     */
    void showToastThis(String str) {

        tvToast.setVisibility(View.VISIBLE);

        tvToast.setText(str);

        tvToast.removeCallbacks(hideToastRunnable);

        tvToast.postDelayed(hideToastRunnable, 3000);
    }

    private final Runnable hideToastRunnable = () -> tvToast.setVisibility(View.GONE);

    /**
     * Writes a full-quality JPEG on the calling thread; the finally block resets captureStatus to
     * 0 on success or failure, so capture is possible again. It then posts 297 with the outcome.
     */
    private synchronized void savePic(final Bitmap bmp, File file) {
        boolean result = false;
        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(file);

            if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            captureStatus = 0;
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        final Message msg = new Message();
        msg.what = 297;
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("result", result);
        mBundle.putString("path", file.getAbsolutePath());

        msg.setData(mBundle);
        mHandler.sendMessage(msg);

    }

    /**
     * Hands every SDK message to mHandler with its type as what and the raw bytes as obj, so
     * processMsg runs on the handler's thread.
     */
    @Override
    public void updateMsg(Object obj, int nMsgType, byte[] pMsg, int nMsgSize, int pUserData) {
        Message mes = mHandler.obtainMessage();
        mes.what = nMsgType;
        mes.obj = pMsg;
        Bundle mData = new Bundle();
        mData.putInt("nMsgSize", nMsgSize);
        mData.putInt("pUserData", pUserData);
        mHandler.sendMessage(mes);
    }

    /**
     * Returns the connection flag and shows a toast when the camera is offline.
     */
    boolean checkConnect() {
        if (!isconnect) {
            Toast.makeText(this, getString(R.string.text_album_noconnect), Toast.LENGTH_SHORT).show();
        }
        return isconnect;
    }

    @Override
    public void onClick(View v) {
        if (v == rightIconImage) {
            if (!checkConnect()) return;
            Intent intent = new Intent(this, DeviceSettingActivity.class);
            intent.putExtra("device", mDevice);
            intent.putExtra("ferver", camObj.getP2pAppVer());
            startActivityForResult(intent, REQUEST_SETTING);
        } else if (v == ivAudio) {
            if (!checkConnect()) return;
            if (camObj.isAudio) {
                stopAudio();
            } else {
                stopTalk();
                startAudio();
            }
        } else if (v == btnAudio) {
            if (!checkConnect()) return;
            if (camObj.bSpeaking) {
                stopTalk();
                if (lastAudio) {
                    startAudio();
                }
            } else {
                lastAudio = camObj.isAudio;
                requestPermission();
            }
        } else if (v == btnRecord) {
            if (!checkConnect()) return;
            if (camObj.isRecording()) {
                stopRecord();
            } else {
                startRecord();
            }
        } else if (v == btnCapture) {
            if (!checkConnect()) return;
            // Clicks are ignored while a snapshot is pending or saving; the next decoded frame
            // does the actual capture.
            if (captureStatus != 0) return;
            captureStatus = 1;
        } else if (v == btnSmallscreen) {
            onBackPressed();
        } else if (v == tvPx) {
            if (!checkConnect()) return;
            // Toggles between 6 and 2: with 6 stored, the label becomes standard and 2 is sent,
            // saved and cached in eVideoReso.
            int id = sharedPreferences.getInt("eVideoReso", 6);
            if (id == 6) {
                tvPx.setText(getString(R.string.text_standard_px));
                id = 2;
            } else {
                tvPx.setText(getString(R.string.text_high_px));
                id = 6;
            }
            camObj.setCameraParam(id, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            sharedPreferences.edit().putInt("eVideoReso", id).apply();
            eVideoReso = id;
        }
    }

    Disposable netSpeedDisposable;    // 网络速度指示器刷新任务

    long lastTimeStamp;    // 上次时间戳(ms)
    /**
     * Holds kilobytes, not bytes, despite the name, because the sampler divides by 1024.
     */
    long lastTotalRxBytes;  // 上次总接收字节流量(KB)

    /**
     * Keeps at most one subscription, disposed in onStop and onDestroy. Speed is the KB delta
     * times 1000 over elapsed ms, for example 512 KB over 2000 ms gives 256.
     */
    void showNetSpeed() {
        if (netSpeedDisposable != null) return;

        netSpeedDisposable = Observable.interval(0, 2, TimeUnit.SECONDS) // 每隔2s 执行一次
                .subscribeOn(Schedulers.computation())        // 在计算线程调度
                .map(new Function<Long, String>() {           // 将 Long 型转换为 String 字符串，表示网速
                    @Override
                    public String apply(Long aLong) throws Exception {
                        // Uses 0 when per-UID stats are unsupported, otherwise the device-wide
                        // received total in KB.
                        long nowTotalRxBytes = TrafficStats.getUidRxBytes(activity.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
                        long nowTimeStamp = System.currentTimeMillis();
                        long interval = nowTimeStamp - lastTimeStamp;
                        long speed = interval != 0 ? ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / interval) : 0;//毫秒转换

                        lastTimeStamp = nowTimeStamp;
                        lastTotalRxBytes = nowTotalRxBytes;
                        return speed + " kb/s";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())    // 切换到主线程刷新UI
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String netSpeed) throws Exception {
                        // Overwrites the subtitle, replacing the online and offline text every two
                        // seconds.
                        if (!TextUtils.isEmpty(netSpeed))
                            idSubtitle.setText(netSpeed);
                    }
                });
    }

    /**
     * Builds a timestamped file in the media directory, removing any file of the same name and
     * creating parent directories; a failure to create the file is only logged and the File is
     * still returned.
     */
    File getMediaFilePath(String ext) {
        File dstFile = new File(mediaDirectory, dateFormat.format(new Date()) + "." + ext);
        if (dstFile.exists()) dstFile.delete();
        dstFile.getParentFile().mkdirs();

        try {
            dstFile.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return dstFile;
    }

    /**
     * Reads the recorded duration before resetting it to 0, so the thumbnail shows the clip's
     * length; this depends on m_threadPlayVideo being non-null.
     */
    void stopRecord() {
        btnRecord.setImageResource(R.mipmap.camer_record_land);
        camObj.stopRecord();
        showToastThis(getString(R.string.text_saved));
        ivSmallImage.setImageBitmap(camObj.lastRecordThumbnail);
        String durationStr = simpleDateFormat.format(new Date(camObj.m_threadPlayVideo.recordDuration));
        tvThumbnailTime.setText(durationStr);
        camObj.m_threadPlayVideo.recordDuration = 0;
        layoutSmallImage.setVisibility(View.VISIBLE);
        tvThumbnailTime.setVisibility(View.VISIBLE);
        layoutSmallImage.setOnClickListener(view -> {
            File file = new File(camObj.lastRecordFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(this
                        , "com.renmelio.water.fileprovider", file), "video/mp4");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "video/mp4");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent);
        });

        layoutSmallImage.postDelayed(() -> {
            if (layoutSmallImage == null) {
                return;
            }
            layoutSmallImage.setVisibility(View.GONE);
            tvThumbnailTime.setVisibility(View.GONE);
        }, 3000);
    }

    /**
     * Output size follows the stored resolution code; the tick is restarted so the record timer
     * appears at once.
     */
    void startRecord() {
        btnRecord.setImageResource(R.mipmap.camer_record_off);
        int width = 640;
        int height = 480;
        if (eVideoReso == 6) {
            width = 1920;
            height = 1080;
        } else {
            width = 640;
            height = 480;
        }

        if (camObj.startRecord(getMediaFilePath("mp4").getAbsolutePath(), width, height) == 0) {
            logd("startRecord sucess!");
        }
        mHandler.removeMessages(WHAT_REFRESH_STATUSTIME);
        mHandler.sendEmptyMessage(WHAT_REFRESH_STATUSTIME);
    }

    void startAudio() {
        ivAudio.setImageDrawable(getResources().getDrawable(R.mipmap.camera_audio));
        camObj.startAudio();
    }

    void stopAudio() {
        ivAudio.setImageDrawable(getResources().getDrawable(R.mipmap.camera_mute));
        camObj.stopAudio();
    }

    /**
     * Restarting the tick makes the talk timer appear immediately instead of on the next pending
     * tick.
     */
    void startTalk() {
        btnAudio.setImageResource(R.mipmap.camer_audio_call_off);
        camObj.startTalk();
        mHandler.removeMessages(WHAT_REFRESH_STATUSTIME);
        mHandler.sendEmptyMessage(WHAT_REFRESH_STATUSTIME);
    }

    void stopTalk() {
        btnAudio.setImageResource(R.mipmap.camer_audio_call_land);
        camObj.stopTalk();
    }

    /**
     * On grant, listening is muted before talk starts; no code runs on denial.
     */
    private void requestPermission() {
        MPermissions.with(this)
                .permission(mPermissions)
                .setPermissionsDesc(getString(R.string.mimemex_permission_audio))
                .setPermissionsPurpose(getString(R.string.mimemex_permission_audio_purpose))
                .request(new OnPerCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean isAllGranted) {
                        stopAudio();
                        startTalk();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A delete result is passed straight back to this screen's caller, closing the camera
        // view; otherwise the updated device replaces the current one and the title is refreshed.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SETTING) {
            isDelete = data.getBooleanExtra("isDelete", false);
            if (isDelete) {
                setResult(Activity.RESULT_OK, data);
                finish();
                return;
            }
            mDevice = data.getParcelableExtra("device");
            if (mDevice != null) {
                idTitle.setText(mDevice.getName());
            }
        }
    }
}
