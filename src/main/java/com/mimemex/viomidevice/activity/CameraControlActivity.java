/*
 * Shows one camera's live P2P video and lets the user drive it: pan/tilt, snapshots, MP4
 * recording, listening, two-way talk and a resolution toggle. create() picks the device, then
 * init() sets up the shared CamObj and connect() starts connecting, so init must run first. The
 * SDK reports through updateMsg, which forwards each reply to mHandler. processMsg then reacts,
 * and status 11 starts playback and alarm setup. Frames reach updateBmpFrame, which hides the
 * loader and saves a pending capture. Blocking SDK calls run through AsyncTask.execute.
 * Connection, capture and audio state live in fields here and on camObj, which onPause, onStop and
 * onDestroy release in stages.
 */
package com.mimemex.viomidevice.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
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

import com.example.samplesep2p_appsdk.CallbackService;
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
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.R2;
import com.mimemex.viomidevice.util.StrorageUtil;
import com.mimemex.viomidevice.view.RemoteView;
import com.mimemex.vlog.Vlog;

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

public class CameraControlActivity extends BaseActivity implements IAVListener, CallbackService.IEvent, View.OnClickListener {

    /**
     * Runtime permission asked for by requestPermission before talk starts; talk is only started
     * from its granted callback.
     */
    private static final String[] mPermissions = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Views below are filled in by ButterKnife.bind in create(), so none of them may be used
     * before create has run.
     */
    @BindView(R2.id.rv_control)
    RemoteView rvControl;
    @BindView(R2.id.view_live1)
    TouchedView viewLive1;
    @BindView(R2.id.btn_record)
    TextView btnRecord;
    @BindView(R2.id.btn_capture)
    View btnCapture;
    @BindView(R2.id.btn_fullscreen)
    View btnFullscreen;
    @BindView(R2.id.tv_px)
    TextView tvPx;
    @BindView(R2.id.iv_audio)
    ImageView ivAudio;
    @BindView(R2.id.btn_audio)
    TextView btnAudio;
    @BindView(R2.id.iv_small_image)
    ImageView ivSmallImage;
    @BindView(R2.id.layout_small_image)
    View layoutSmallImage;
    @BindView(R2.id.v_record_divide)
    View vRecordDivide;
    @BindView(R2.id.tv_recordTime)
    TextView tvRecordTime;
    @BindView(R2.id.tv_talkingTime)
    TextView tvTalkingTime;
    @BindView(R2.id.v_loading)
    View pbLoading;
    @BindView(R2.id.tv_to)
    TextView tvToast;
    @BindView(R2.id.tv_thumbnail_time)
    TextView tvThumbnailTime;
    @BindView(R2.id.id_back)
    ImageView idBack;
    @BindView(R2.id.id_title)
    TextView idTitle;
    @BindView(R2.id.right_icon_image)
    ImageView rightIconImage;
    @BindView(R2.id.right_icon)
    Button rightIcon;
    @BindView(R2.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R2.id.tv_camera_offline)
    TextView tvCameraOff;
    @BindView(R2.id.tv_status)
    TextView tvCameraStatus;
    @BindView(R2.id.devide_top)
    View devideTop;
    @BindView(R2.id.layout_recording)
    LinearLayout layoutRecording;

    /**
     * Request code shared by the settings screen and the full-screen screen; onActivityResult
     * treats both results the same way.
     */
    private static final int REQUEST_SETTING = 7;
    /*-----------------get parames-----------------------*/
    private final static int WHAT_WIFIPARAMS = 1;
    /**
     * Follow-up codes that processMsg sends to mHandler after parsing wifi, scan and alarm
     * replies; WHAT_OVER and WHAT_TIMEOUT carry the outcome of a set-wifi reply.
     */
    private final static int WHAT_SCANPARAMS = 2;
    private final static int WHAT_ALERMPARAMS = 3;
    private final static int WHAT_OVER = 4;
    private final static int WHAT_TIMEOUT = 5;
    /**
     * Sent after a set-alarm reply: SUCCESS when the reply's first byte is 0, FAIL otherwise.
     */
    private final static int WHAT_SET_ALARM_SUCCESS = 1;
    private final static int WHAT_SET_ALARM_FAIL = 0;
    private static final int WHAT_SEARCH_ON_LAN = 6;
    /**
     * Drives the talk/record timer; processMsg re-sends it every second, so each starter removes
     * pending copies first to keep only one loop running.
     */
    private static final int WHAT_REFRESH_STATUSTIME = 8;
    /**
     * Folder for snapshots and recordings; getMediaFilePath may rewrite it when file creation
     * fails.
     */
    String mediaDirectory;
    /**
     * Opened with mDid as the file name, so resolution, alarm flag and guide flag are stored per
     * device.
     */
    SharedPreferences sharedPreferences;
    AlarmBean alermBean;
    /**
     * Snapshot state machine: 0 idle, 1 requested by the capture button, 2 while the next frame is
     * saved; savePic returns it to 0.
     */
    int captureStatus;
    /**
     * Set only by connect-status messages (256); checkConnect uses it to block every control while
     * offline.
     */
    boolean isconnect;
    /**
     * True from sending a PTZ command until the 295 reply clears it; taps on the direction pad are
     * dropped meanwhile.
     */
    boolean controling;
    /**
     * 6 means high resolution (1920x1080 recordings, "high" label); any other value is treated as
     * standard (640x480).
     */
    int eVideoReso;
    /**
     * Becomes true on the first decoded frame; it gates onPlayStart to one call and keeps the
     * speed text hidden until video shows.
     */
    boolean isStartedplay;
    AbstractDevice mDevice;
    CamObj camObj;
    BroadcastReceiver receiver;
    /**
     * Active net-speed subscription; showNetSpeed starts nothing while this is non-null, so onStop
     * and doDestroy clear it.
     */
    Disposable netSpeedDisposable;
    /**
     * Previous sample time (ms) and received total (KB) used by showNetSpeed to turn two samples
     * into a rate.
     */
    long lastTimeStamp;
    long lastTotalRxBytes;
    /**
     * Holds the path of the last file listed in a 425 reply.
     */
    private String m_strFilePlayback = null;
    /**
     * Replaced by the device's id and name when the launching intent carries a device; mDid is
     * also the prefs name and the filter in onEvent.
     */
    String mDid = "YOUR_DEVICE_DID";
    String username = "admin";
    String pwd = "YOUR_DEVICE_PASSWORD";
    String name = "abcd";

    /**
     * Names media files to the second, so two captures in the same second map to the same file,
     * which getMediaFilePath deletes and re-creates.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);;
    /**
     * Given UTC in init so a millisecond duration prints as elapsed minutes and seconds: 75000 ms
     * gives "01:15"; hours are not shown, so 3660000 ms prints "01:00".
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss",Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout is set before create() so ButterKnife.bind finds the views.
        setContentView(R.layout.activity_camera_control);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        create(savedInstanceState);
    }

    private void create(Bundle savedInstanceState) {
        // Media goes into a "mimemexCamera" folder under the external storage root from
        // StrorageUtil.
        mediaDirectory = StrorageUtil.getExternalStorageDirectory(this)+ File.separator+"mimemexCamera"+File.separator;
        StatusBarUtil.StatusBarLightMode(this, false);
        ButterKnife.bind(this);
        // A restored instance keeps its saved device; the intent is read only when nothing was
        // restored, and only that branch copies the id and name into mDid and name.
        if (savedInstanceState != null) {
            mDevice = savedInstanceState.getParcelable("device");
        }
        if (getIntent() != null && mDevice == null) {
            mDevice = getIntent().getParcelableExtra("device");
            if (mDevice != null) {
                mDid = mDevice.getDeviceId();
                name = mDevice.getName();
            }
        }
        // API version printed as upper-case hex, so the log line reads "0x" followed by hex
        // digits.
        String siVer = String.format("%X", CamObj.getAPIVer());
        System.out.println("SEP2P_AppSDK 0x" + siVer);
        // API initialisation runs on a background thread; nothing in create waits for it.
        AsyncTask.execute(() -> {
            CamObj.initAPI(getPackageName());
        });
        // Called from the UI thread, so runOnUiThread runs init at once; camObj is therefore set
        // before connect() uses it below.
        runOnUiThread(() -> {
            init();
        });
        connect();
        // Routes device events (motion, input, audio) to onEvent; doDestroy clears it again.
        CallbackService.setEventInterface(this);
    }

    /**
     * Both save overloads store the device so a recreated activity gets it back in create() or
     * onRestoreInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        if (mDevice != null) {
            outState.putParcelable("device", mDevice);
        }
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mDevice != null) {
            outState.putParcelable("device", mDevice);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Overwrites the device chosen in create with the saved one; the title is refreshed from
        // it in onResume.
        mDevice = savedInstanceState.getParcelable("device");
    }

    /**
     * One-time setup: loads the stored resolution (default 6), gets the shared CamObj and
     * registers this screen for frames and messages. It starts CallbackService, styles the title
     * bar, wires the click listeners and maps the pan/tilt pad onto PTZ commands.
     */
    private void init() {
        sharedPreferences = getSharedPreferences(mDid, MODE_PRIVATE);
        eVideoReso = sharedPreferences.getInt("eVideoReso", 6);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        camObj = CamObj.getInstance();
        camObj.regAVListener(this);
        alermBean = new AlarmBean();
        Intent intent = new Intent();
        intent.setClass(this, CallbackService.class);
        startService(intent);
        idBack.setImageDrawable(getResources().getDrawable(R.mipmap.camera_back));
        idBack.setOnClickListener((View v) -> {
            finish();
        });
        idTitle.setTextColor(Color.WHITE);
        rightIconImage.setVisibility(View.VISIBLE);
        rightIconImage.setImageDrawable(getResources().getDrawable(R.mipmap.camera_more));
        devideTop.setVisibility(View.GONE);
        rightIconImage.setOnClickListener(this);
        viewLive1.setOnClickListener(this);
        btnRecord.setOnClickListener(this);
        btnCapture.setOnClickListener(this);
        btnFullscreen.setOnClickListener(this);
        tvPx.setOnClickListener(this);
        ivAudio.setOnClickListener(this);
        btnAudio.setOnClickListener(this);
        // Actions 1 to 4 from the pad each map to one PTZCtrol code; after sending, controling
        // stays true until the 295 reply, and taps while offline are refused by checkConnect.
        rvControl.setOnClickListner(new RemoteView.OnClickListner() {
            @Override
            public void onClick(int action) {
                logd("rvControl onClick:" + action);
                if (!checkConnect()) return;
                if (controling) return;
                switch (action) {
                    case 1:
                        camObj.PTZCtrol(3, 0);
                        break;
                    case 2:
                        camObj.PTZCtrol(1, 0);
                        break;
                    case 3:
                        camObj.PTZCtrol(4, 0);
                        break;
                    case 4:
                        camObj.PTZCtrol(2, 0);
                        break;
                }
                controling = true;
            }
        });
    }

    /**
     * Undoes onPause: registers the listener again and re-attaches the video view. Playback
     * restarts only if connected and no play thread exists, which happens after onStop stopped the
     * video.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mDevice != null) {
            idTitle.setText(mDevice.getName());
        }
        if (camObj != null) {
            camObj.regAVListener(this);
            viewLive1.attachCamera(camObj);
            if (isconnect && camObj.m_threadPlayVideo == null) {
                play();
            }
            // Icons, the resolution label and the timer loop are rebuilt from camObj state and
            // prefs, since other screens use the same CamObj while this one is paused.
            refreshView();
            // onStop reads this name to decide whether to keep the video running, so it must be
            // set on each resume.
            camObj.currentResumedActivity = getClass().getSimpleName();
            showNetSpeed();
        }
    }

    /**
     * Syncs the talk, record and listen icons and the resolution label with camObj and prefs, then
     * restarts the one-second status loop.
     */
    void refreshView(){
        if (camObj.bSpeaking) {
            btnAudio.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camer_audio_call_off, 0, 0);
        } else {
            btnAudio.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camer_audio_call, 0, 0);
        }
        if (camObj.isRecording()) {
            btnRecord.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camer_record_off, 0, 0);
        } else {
            btnRecord.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camer_record, 0, 0);
        }
        if (camObj.isAudio) {
            ivAudio.setImageDrawable(getResources().getDrawable(R.mipmap.camera_audio));
        } else {
            ivAudio.setImageDrawable(getResources().getDrawable(R.mipmap.camera_mute));
        }
        eVideoReso = sharedPreferences.getInt("eVideoReso", 6);
        if (eVideoReso == 6) {
            tvPx.setText(getString(R.string.text_high_px));
        } else {
            tvPx.setText(getString(R.string.text_standard_px));
        }
        // Removing first keeps a single refresh chain; processMsg re-posts the message after each
        // run.
        mHandler.removeMessages(WHAT_REFRESH_STATUSTIME);
        mHandler.sendEmptyMessage(WHAT_REFRESH_STATUSTIME);
    }

    /**
     * Stops frame delivery and listening but leaves the connection and video alive; lastAudio
     * remembers whether listening was on so play() can restore it.
     */
    @Override
    public void onPause() {
        super.onPause();
        logd("onPause.....");
        if (camObj != null) {
            camObj.unregAVListener(this);
            viewLive1.deattachCamera();
            lastAudio = camObj.isAudio;
            AsyncTask.execute(() -> {
                if (camObj != null) {
                    camObj.stopAudio();
                }
            });
        }
    }

    /**
     * Credentials must be set on camObj before connectDev; the outcome comes back later as message
     * 256, handled in processMsg.
     */
    void connect() {
        camObj.setDid(mDid);
        camObj.setUser(username);
        camObj.setPwd(pwd);
        camObj.setName(name);
        AsyncTask.execute(() -> {
            int res = camObj.connectDev();
            System.out.println("camObj.connectDev()=" + res);
        });
        // Shows the connecting state at once; a later 256 status replaces it with online or
        // offline text.
        tvCameraStatus.setText(getString(R.string.text_connecting));
        pbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the video stream in the background and restores listening if it was on before; called
     * on going online and on resume.
     */
    void play() {
        AsyncTask.execute(() -> {
            camObj.startVideo();
        });
        if (lastAudio) startAudio();
        boolean isGuide = sharedPreferences.getBoolean("isGuide", false);
    }

    /**
     * Hides the in-page toast; shared so showToastThis can cancel a pending hide.
     */
    private final Runnable hideToastRunnable = () -> {
        tvToast.setVisibility(View.GONE);
    };

    /**
     * Each call cancels the pending hide and posts a new one, so the latest text always stays for
     * a full 3 seconds.
     */
    void showToastThis(String text) {
        tvToast.setVisibility(View.VISIBLE);
        tvToast.setText(text);
        tvToast.removeCallbacks(hideToastRunnable);
        tvToast.postDelayed(hideToastRunnable, 3000);
    }

    /**
     * Video keeps running while the full-screen screen is in front, because
     * camObj.currentResumedActivity then reads "CameraActivity"; otherwise it is stopped in the
     * background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        logd("onStop.....");
        if (camObj != null) {
            if (!"CameraActivity".equals(camObj.currentResumedActivity)) {
                AsyncTask.execute(() -> {
                    if (camObj != null) {
                        camObj.stopVideo();
                    }
                });
            }
            // Speed sampling stops here and restarts from showNetSpeed in onResume, which only
            // works because the field is set to null.
            if (netSpeedDisposable != null) netSpeedDisposable.dispose();
            netSpeedDisposable = null;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Handles every message on mHandler: local WHAT_* codes, SDK reply types forwarded by
     * updateMsg with the raw reply bytes in obj, and 297 from savePic.
     */
    @Override
    protected void processMsg(Message msg) {
        System.out.println("processMsg   " + msg.what);
        switch (msg.what) {
            // Talk state counts only when a speak thread exists; recording state comes straight
            // from m_bRecording.
            case WHAT_REFRESH_STATUSTIME:
                boolean btalk = false;
                if (camObj.m_threadSpeak != null) {
                    btalk = camObj.bSpeaking;
                }
                boolean brecord = camObj.m_bRecording;
                // The recording bar shows if talk or recording is active, and the divider only
                // when both are, so it sits between the two timers.
                if (btalk || brecord) {
                    layoutRecording.setVisibility(View.VISIBLE);
                } else {
                    layoutRecording.setVisibility(View.GONE);
                }
                if (btalk && brecord) {
                    vRecordDivide.setVisibility(View.VISIBLE);
                } else {
                    vRecordDivide.setVisibility(View.GONE);
                }
                if (btalk) {
                    tvTalkingTime.setVisibility(View.VISIBLE);
                    long duration = 0;
                    if(camObj.m_threadSpeak != null){
                        duration = camObj.m_threadSpeak.bSpeakingDuration;
                    }
                    // Duration in ms is shown as mm:ss, e.g. 42000 ms gives "00:42"; it is 0 when
                    // the speak thread is gone.
                    tvTalkingTime.setText(simpleDateFormat.format(new Date(duration)));
                } else {
                    tvTalkingTime.setVisibility(View.GONE);
                }
                if (brecord) {
                    tvRecordTime.setVisibility(View.VISIBLE);
                    long duration = 0;
                    if(camObj.m_threadPlayVideo != null) {
                        duration = camObj.m_threadPlayVideo.recordDuration;
                    }
                    tvRecordTime.setText(simpleDateFormat.format(new Date(duration)));
                } else {
                    tvRecordTime.setVisibility(View.GONE);
                }
                // Re-posts itself every second; the chain ends only when a starter removes it or
                // doDestroy clears the handler.
                mHandler.sendEmptyMessageDelayed(WHAT_REFRESH_STATUSTIME, 1000);
                break;
            case 256: //connect status changed
                int status = camObj.getStatus();
                String did = camObj.getDid();
                switch (status) {
                    // device id expired or invalid
                    case 5:
                    case 8:
                        // An expired or invalid id is reported and disconnected in the background,
                        // with no reconnect attempt.
                        Toast.makeText(this, getString(R.string.text_camera_invalid), Toast.LENGTH_SHORT).show();
                        AsyncTask.execute(() -> {
                            camObj.disconnectDev();
                        });
                        break;
                    // camera not reachable
                    case 7:
                    case 3:
                    case 6:
                    case 4:
                    case 10:
                        // An unreachable camera is disconnected and connect() is called again, so
                        // each such status starts a new attempt. The loader that connect() shows
                        // is hidden right after, and the offline texts replace "connecting".
                        isconnect = false;
                        camObj.disconnectDev();
                        connect();
                        pbLoading.setVisibility(View.GONE);
                        tvCameraStatus.setText(getString(R.string.text_camera_off));
                        tvCameraOff.setText(getString(R.string.text_camera_off_tips));
                        break;
                    // online
                    case 11:
                        // Online: playback starts, then SD-card and alarm info are requested in
                        // the background. Alarms are armed unless the "alerm" pref was saved as
                        // false; the default is true.
                        isconnect = true;
                        tvCameraOff.setText("");
                        if (isconnect) {
                            play();
                            AsyncTask.execute(() -> {
                                camObj.getSDCardInfo();
                                camObj.getAlarmInfo();
                            });
                            boolean isset = sharedPreferences.getBoolean("alerm", true);
                            if (isset) {
                                AsyncTask.execute(() -> {
                                    enableAlerm();
                                });
                            }
                        }
                        break;
                }
                break;
            // If the camera's resolution differs from the locally stored choice, the local one is
            // pushed back to the camera; flip and OSD-time flags are copied onto camObj for other
            // screens.
            case 289: // get camera param resp
                byte[] getCameraParam = (byte[]) msg.obj;
                MSG_GET_CAMERA_PARAM_RESP resp = new MSG_GET_CAMERA_PARAM_RESP(getCameraParam);
                int resolution = resp.nResolution;
                if (resolution != eVideoReso) {
                    if (eVideoReso == 6) {
                        tvPx.setText(getString(R.string.text_high_px));
                    } else {
                        tvPx.setText(getString(R.string.text_standard_px));
                    }
                    camObj.setCameraParam(eVideoReso, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
                }
                camObj.mFlip = resp.getnFlip();
                camObj.mTimeMask = resp.getbOSDTime();
                break;

            case 295: // PTZ control resp
                // Reply to a PTZ command; clearing the flag lets the pad send the next command.
                controling = false;
                System.out.println("processMsg   SEP2P_MSG_PTZ_CONTROL_RESP\uff1a" + msg.obj);
                break;
            case 423: // remote record days of month resp
                // Replies without a body end processing here; the same guard repeats in the cases
                // below.
                if (msg.obj == null) return;
                byte[] msgBody = (byte[]) msg.obj;
                MSG_GET_REMOTE_REC_DAY_BY_MONTH_RESP resp4 = new MSG_GET_REMOTE_REC_DAY_BY_MONTH_RESP(msgBody);
                System.out.println("MainActivity GetRecDay] " + resp4.getnChDay());
                break;
            // Lists recorded files of one day; records start after the fixed header at MY_LEN,
            // each REC_FILE_INFO.MY_LEN bytes long.
            case 425: // remote record files of day resp
                if (msg.obj == null) return;
                byte[] msgBody2 = (byte[]) msg.obj;
                MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP resp2 = new MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP(msgBody2);

                int result2 = resp2.getnResult();
                int nFileTotalNum = resp2.getnFileTotalNum();
                System.out.println("result=" + result2 + ",TotalNum=" + nFileTotalNum + ",[" + resp2.getnBeginNoOfThisTime() + "," + resp2.getnEndNoOfThisTime() + "]");

                REC_FILE_INFO recFileInfo = null;
                // The reported range is clipped to what the body holds: range 0 to 9 claims 10
                // files, but a body with room for only 7 records parses 7.
                int nFileThisCount = resp2.getnEndNoOfThisTime() - resp2.getnBeginNoOfThisTime() + 1;
                int nFileMaxCount = (msgBody2.length - MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP.MY_LEN) / REC_FILE_INFO.MY_LEN;
                if (nFileThisCount > nFileMaxCount) {
                    nFileThisCount = nFileMaxCount;
                }
                int j = 0;
                for (; j < nFileThisCount; j++) {
                    recFileInfo = new REC_FILE_INFO(msgBody2, MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP.MY_LEN + REC_FILE_INFO.MY_LEN * j);
                    String info = String.format("%d, %d %dsec %dKB, %s",
                            j, recFileInfo.getchnRecType(), recFileInfo.getnTimeLen_sec(), recFileInfo.getnFileSize_KB(),
                            recFileInfo.getchFilePath());
                    System.out.println(info);
                }
                // recFileInfo holds the last parsed record after the loop; j > 0 ensures at least
                // one was parsed before its path is kept.
                if (j > 0) {
                    m_strFilePlayback = recFileInfo.getchFilePath();
                }
                break;
            case 427: // start play record file resp
                if (msg.obj == null) return;
                byte[] msgBody3 = (byte[]) msg.obj;
                MSG_START_PLAY_REC_FILE_RESP resp3 = new MSG_START_PLAY_REC_FILE_RESP(msgBody3);
                String info = String.format("result=%d aparam=%d file=%s",
                        resp3.getnResult(), resp3.getnAudioParam(), resp3.getchFilePath());
                System.out.println(info);
                break;
            // Set-wifi result: first byte 0 sends WHAT_OVER, any other value WHAT_TIMEOUT.
            case 307: // set current wifi resp
                if (msg.obj == null) return;
                byte[] msgBodyWifi = (byte[]) msg.obj;
                if (msgBodyWifi != null) {
                    if (msgBodyWifi[0] == 0) {
                        mHandler.sendEmptyMessage(WHAT_OVER);
                    } else {
                        mHandler.sendEmptyMessage(WHAT_TIMEOUT);
                    }
                }
                break;
            // Body is a 4-byte little-endian count followed by fixed-size SEP2P_RESULT_WIFI_INFO
            // records; bodies under 4 bytes are ignored.
            case 309: // wifi scan list resp
                if (msg.obj == null) return;
                byte[] msgBody4 = (byte[]) msg.obj;
                if (msgBody4.length < 4) break;
                byte[] iCntByte = new byte[4];
                byte[] iWifiByte = new byte[SEP2P_RESULT_WIFI_INFO.MY_LEN];
                System.arraycopy(msgBody4, 0, iCntByte, 0, 4);
                int iCnt = Convert.byteArrayToInt_Little(iCntByte);
                // The claimed count is capped by the body size: a count of 5 with room for 3
                // records reads 3, so the copy below never runs past the array.
                int iMaxCnt = (msgBody4.length - 4) / SEP2P_RESULT_WIFI_INFO.MY_LEN;
                if (iCnt > iMaxCnt) {
                    iCnt = iMaxCnt;
                }
                for (int i = 0; i < iCnt; i++) {
                    // Each record is copied into the reused iWifiByte buffer from offset 4 + i *
                    // MY_LEN before parsing; dbm values are parsed from strings with
                    // Integer.parseInt.
                    System.arraycopy(msgBody4, i * SEP2P_RESULT_WIFI_INFO.MY_LEN + 4, iWifiByte, 0, iWifiByte.length);
                    SEP2P_RESULT_WIFI_INFO wifiInfo = new SEP2P_RESULT_WIFI_INFO(iWifiByte);
                    WifiScanBean wifiScanBean = new WifiScanBean();
                    wifiScanBean.setDid(mDid);
                    wifiScanBean.setSsid(wifiInfo.getSSID());
                    wifiScanBean.setSecurity(wifiInfo.getAuthType());
                    wifiScanBean.setDbm0(Integer.parseInt(wifiInfo.getdbmo()));
                    wifiScanBean.setMac(wifiInfo.getMac());
                    wifiScanBean.setMode(wifiInfo.getMode());
                    wifiScanBean.setDbm1(Integer.parseInt(wifiInfo.getdbm1()));
                    System.out.println("obtain wifilist did=" + mDid + ",ssid,[" + wifiInfo.getSSID() + "],authType,[" + wifiInfo.getAuthType() +
                            "],mac,[" + wifiInfo.getMac() + "],mode,[" + wifiInfo.getMode() + "],dbmo,[" + wifiInfo.getdbmo() + "],dbm1,[" + wifiInfo.getdbm1() + "]");
                }
                mHandler.sendEmptyMessage(WHAT_SCANPARAMS);
                break;
            // Builds a WifiBean from the current-wifi reply; fields the reply lacks are filled
            // with zeros or empty keys, and the log masks both keys.
            case 305:// SN_GET_CURRENT_WIFI_RESP
                if (msg.obj == null) return;
                byte[] msgBody5 = (byte[]) msg.obj;
                WifiBean wifiBean = new WifiBean();
                MSG_GET_CURRENT_WIFI_RESP resp6 = new MSG_GET_CURRENT_WIFI_RESP(msgBody5);
                wifiBean.setDid(mDid);
                wifiBean.setEnable(1);
                wifiBean.setSsid(resp6.getChSSID());
                wifiBean.setChannel(0);
                wifiBean.setMode(0);
                wifiBean.setAuthtype(resp6.getnAuthtype());
                wifiBean.setEncryp(0);
                wifiBean.setKeyformat(0);
                wifiBean.setDefkey(0);
                wifiBean.setKey1(resp6.getChWEPKey1());
                wifiBean.setKey2("");
                wifiBean.setKey3("");
                wifiBean.setKey4("");
                wifiBean.setKey1_bits(0);
                wifiBean.setKey2_bits(0);
                wifiBean.setKey3_bits(0);
                wifiBean.setKey4_bits(0);
                wifiBean.setWpa_psk(resp6.getChWPAPsk());
                System.out.println("get currentwifi did=" + mDid + ",ssid,[" + resp6.getChSSID() + "],nAuthtype[" + resp6.getnAuthtype()
                        + "],WepKey[***],wpa psk[***]");
                mHandler.sendEmptyMessage(WHAT_WIFIPARAMS);
                break;
            // Set-alarm result: first byte 0 means success.
            case 387:// MSG_SET_ALARM_INFO_RESP
                if (msg.obj == null) return;
                byte[] msgBody6 = (byte[]) msg.obj;
                if (msgBody6 != null) {
                    if (msgBody6[0] == 0) {
                        mHandler.sendEmptyMessage(WHAT_SET_ALARM_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(WHAT_SET_ALARM_FAIL);
                    }
                }
                break;
            // Copies the camera's alarm setup for four detection areas (armed flag, level, x, y,
            // width, height) plus input, output, preset and action flags into alermBean. It
            // mirrors area 0's armed flag on camObj, then writes the bean back through
            // setAlermBean in the background.
            case 385:// MSG_GET_ALARM_INFO_RESP
                if (msg.obj == null) return;
                byte[] msgBody7 = (byte[]) msg.obj;
                MSG_GET_ALARM_INFO_RESP resp7 = new MSG_GET_ALARM_INFO_RESP();
                resp7.setData(msgBody7);
                alermBean.setDid(mDid);

                camObj.mAlerm = resp7.get_md_alarm(0);
                logd(resp7.toString());

                alermBean.setMotion_armed0(resp7.get_md_alarm(0) ? (byte) 1 : (byte) 0);
                alermBean.setMotion_armed1(resp7.get_md_alarm(1) ? (byte) 1 : (byte) 0);
                alermBean.setMotion_armed2(resp7.get_md_alarm(2) ? (byte) 1 : (byte) 0);
                alermBean.setMotion_armed3(resp7.get_md_alarm(3) ? (byte) 1 : (byte) 0);

                alermBean.setMotion_sensitivity0((byte) resp7.get_md_level(0));
                alermBean.setMotion_sensitivity1((byte) resp7.get_md_level(1));
                alermBean.setMotion_sensitivity2((byte) resp7.get_md_level(2));
                alermBean.setMotion_sensitivity3((byte) resp7.get_md_level(3));

                int[] iAry = resp7.getmd_x();
                int[] iAry1 = resp7.getmd_y();
                int[] iAry2 = resp7.getmd_width();
                int[] iAry3 = resp7.getmd_height();
                alermBean.setmd_x(iAry[0], iAry[1], iAry[2], iAry[3]);
                alermBean.setmd_y(iAry1[0], iAry1[1], iAry1[2], iAry1[3]);
                alermBean.setmd_w(iAry2[0], iAry2[1], iAry2[2], iAry2[3]);
                alermBean.setmd_h(iAry3[0], iAry3[1], iAry3[2], iAry3[3]);

                alermBean.setInput_armed(resp7.is_io_in_alarm() ? 1 : 0);
                alermBean.setIoin_level(resp7.is_io_in_level() ? 1 : 0);
                alermBean.setIolinkage(resp7.is_io_out() ? 1 : 0);

                // The preset position is kept only when preset-on-alarm is enabled; otherwise 0 is
                // stored.
                if (resp7.is_presetbit_alarm()) {
                    alermBean.setAlermpresetsit(resp7.get_presetbit());
                } else {
                    alermBean.setAlermpresetsit(0);
                }
                alermBean.setMail(resp7.is_pic_to_email() ? 1 : 0);
                alermBean.setSnapshot(resp7.is_pic_to_sd() ? 1 : 0);
                alermBean.setRecord(resp7.is_record_to_sd() ? 1 : 0);
                alermBean.setFtpsnapshot(resp7.is_pic_to_ftp() ? 1 : 0);
                alermBean.setFtprecord(resp7.is_record_to_ftp() ? 1 : 0);
                alermBean.setnAudioAlarmSensitivity(resp7.get_audio_level());
                // The upload interval is always sent as 15, whatever the camera reported.
                alermBean.setUpload_interval(15);
                AsyncTask.execute(() -> {
                    camObj.setAlermBean(alermBean);
                });
                mHandler.sendEmptyMessage(WHAT_ALERMPARAMS);
                break;
            // Publishes the P2P firmware version as a local broadcast carrying the "ferver" extra.
            case 417: // p2p firmware version
                Intent intent = new Intent("com.mimemex.water.action.GET_FRR_VER");
                intent.putExtra("ferver", camObj.getP2pAppVer());
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
            // Posted by savePic with a result flag and file path; messages without a "result" key
            // are skipped.
            case 297: // snapshot saved
                Bundle data = msg.getData();
                if (!data.containsKey("result")) {
                    break;
                }
                boolean result = data.getBoolean("result", false);
                String path = data.getString("path");
                break;
        }
    }

    /**
     * Arms all four motion areas at level 8 and records the choice on camObj and in prefs; runs on
     * a background thread from the online branch.
     */
    void enableAlerm() {
        byte[] enable_alarm = {1, 1, 1, 1};
        byte[] alarm_levels = {8, 8, 8, 8};
        camObj.setAlarmInfo(enable_alarm, alarm_levels, 0, 0, 0, 0, 0, 0, 1, 0, 0, (byte) 0, null, null, null, null);
        camObj.mAlerm = true;
        sharedPreferences.edit().putBoolean("alerm", true).apply();
    }


    /**
     * Runs on the UI thread once, for the first decoded frame.
     */
    void onPlayStart() {
        logd("onPlayStart.....");
    }

    /**
     * SDK shutdown runs in the background while handler, service and subscription cleanup run here
     * before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        logd("onDestroy.....");
        AsyncTask.execute(() -> {
            doDestroyAsync();
        });
        doDestroy();
        super.onDestroy();
    }

    /**
     * Clearing all handler messages ends the status timer and drops queued SDK replies, so none
     * reach views after destruction.
     */
    protected void doDestroy() {
        logd("doDestroy...");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        CallbackService.setEventInterface(null);
        Intent intent = new Intent();
        intent.setClass(this, CallbackService.class);
        stopService(intent);
        if (netSpeedDisposable != null) netSpeedDisposable.dispose();
        netSpeedDisposable = null;
    }

    /**
     * Stops LAN search, recording, talk, listening and video, then disconnects, and deinitialises
     * the API last so the calls before it still run against an initialised API.
     */
    public void doDestroyAsync() {
        logd("doDestroyAsync   camObj==null:" + (camObj == null));
        if (camObj != null) {
            CamObj.stopSearchInLAN();
            camObj.stopRecord();
            camObj.stopTalk();
            camObj.stopAudio();
            camObj.stopVideo();
            camObj.disconnectDev();
        }
        CamObj.deinitAPI();
    }

    /**
     * Events for other devices are ignored; types 1, 2 and 3 are only logged.
     */
    @Override
    public void onEvent(String did, int nEventType, int pUserData) {
        if (!mDid.equals(did)) return;
        switch (nEventType) {
            case 1:
                System.out.println("EVENT_TYPE_MOTION_ALARM");
                break;
            case 2:
                System.out.println("EVENT_TYPE_INPUT_ALARM");
                break;
            case 3:
                System.out.println("EVENT_TYPE_AUDIO_ALARM");
                break;
        }
    }

    @Override
    public void updateFrameInfo(Object camObj, int bmpWidth, int bmpHeight) {
    }

    /**
     * Called for each decoded frame; UI changes are posted to the main thread. The first frame
     * hides the loader and fires onPlayStart once.
     */
    @Override
    public void updateBmpFrame(Object camObj, byte[] imgData, Bitmap bmp) {
        pbLoading.post(()->{
            pbLoading.setVisibility(View.GONE);
        });
        if (!isStartedplay) {
            isStartedplay = true;
            runOnUiThread(()->{
                onPlayStart();
            });
        }
        // Moving from 1 to 2 means only one frame is saved per tap; further taps wait until
        // savePic resets the state to 0.
        if (captureStatus == 1) {
            captureStatus = 2;
            File file = getMediaFilePath("jpg");
            // An immutable ARGB_8888 copy is both shown as the thumbnail and written to disk,
            // independent of bmp.
            Bitmap bx = bmp.copy(Bitmap.Config.ARGB_8888, false);
            capture(bx,file);
            savePic(bx, file);
        }
    }

    /**
     * Shows "saved" and the snapshot thumbnail for 3 seconds; tapping it opens the image in a
     * viewer. From Android N a FileProvider content URI with a read grant is used, before that a
     * plain file URI.
     */
    void capture(Bitmap bx, File file){
        logd("capture>>>>>>"+file.getAbsolutePath());
        runOnUiThread(()->{
            showToastThis(getString(R.string.text_saved));
            ivSmallImage.setImageBitmap(bx);
            layoutSmallImage.setVisibility(View.VISIBLE);
            layoutSmallImage.setOnClickListener(view -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(CameraControlActivity.this, "com.renmelio.water.fileprovider", file);
                    intent.setDataAndType(contentUri, "image/*");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(intent);
            });
            layoutSmallImage.postDelayed(() ->{
                if(layoutSmallImage==null) return;
                layoutSmallImage.setVisibility(View.GONE);
            }, 3000);
        });
    }

    /**
     * synchronized so two saves cannot overlap. The file is written as JPEG at quality 100.
     * captureStatus returns to 0 in finally, so a failed save still allows the next capture. The
     * result and path are then posted as message 297.
     */
    private synchronized void savePic(final Bitmap bitMap, File file) {
        FileOutputStream fs = null;
        boolean success = false;
        try {
            fs = new FileOutputStream(file);
            if (bitMap.compress(Bitmap.CompressFormat.JPEG, 100, fs)) {
                fs.flush();
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            captureStatus = 0;
            try {
                if(fs != null) fs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Message msg2 = new Message();
        msg2.what = 297;
        Bundle data = new Bundle();
        data.putBoolean("result",success);
        data.putString("path",file.getAbsolutePath());
        msg2.setData(data);
        mHandler.sendMessage(msg2);
    }

    /**
     * SDK callback: wraps the reply type and bytes in a handler message so processMsg handles it
     * on the handler's thread instead of the SDK's.
     */
    @Override
    public void updateMsg(Object camObj, int nMsgType, byte[] pMsg,
                          int nMsgSize, int pUserData) {
        Message msg = mHandler.obtainMessage();
        msg.what = nMsgType;
        msg.obj = pMsg;
        Bundle b = new Bundle();
        b.putInt("nMsgSize", nMsgSize);
        b.putInt("pUserData", pUserData);
        mHandler.sendMessage(msg);
    }

    /**
     * Every control except capture returns early with a toast when offline. Capture only raises
     * captureStatus to 1; the next frame in updateBmpFrame is saved.
     */
    @Override
    public void onClick(View v) {
        if (v == rightIconImage) {
            if (!checkConnect()) return;
            Intent intent = new Intent(this, DeviceSettingActivity.class);
            intent.putExtra("device", mDevice);
            intent.putExtra("ferver", camObj.getP2pAppVer());
            startActivityForResult(intent, REQUEST_SETTING);
        } else if (v == btnRecord) {
            if (!checkConnect()) return;
            if (camObj.isRecording()) {
                stopRecord();
            } else {
                startRecord();
            }
        } else if (v == btnCapture) {
            if (checkConnect() && captureStatus == 0) {
                captureStatus = 1;
            }
        } else if (v == btnFullscreen) {
            if (!checkConnect()) return;
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("device", mDevice);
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
            // Ending talk restores listening if it was on before talk began; starting talk records
            // the current listening state, then asks for the microphone permission.
            if (camObj.bSpeaking) {
                stopTalk();
                if (lastAudio) startAudio();
            } else {
                lastAudio = camObj.isAudio;
                requestPermission();
            }
        } else if (v == tvPx) {
            if (!checkConnect()) return;
            eVideoReso = sharedPreferences.getInt("eVideoReso", 6);
            if (eVideoReso == 6) {
                eVideoReso = 2;
                tvPx.setText(getString(R.string.text_standard_px));
            } else {
                eVideoReso = 6;
                tvPx.setText(getString(R.string.text_high_px));
            }
            camObj.setCameraParam(eVideoReso, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
            sharedPreferences.edit().putInt("eVideoReso", eVideoReso).apply();
        }
    }

    /**
     * Shows a "not connected" toast when offline and returns the connection flag.
     */
    boolean checkConnect() {
        if (!isconnect) {
            Toast.makeText(this, getString(R.string.text_album_noconnect), Toast.LENGTH_SHORT).show();
        }
        return isconnect;
    }

    /**
     * Starts as true, so the first play() also starts listening.
     */
    boolean lastAudio = true;

    /**
     * Recording size follows the resolution choice: 6 gives 1920x1080, anything else 640x480. The
     * output path is created inside the background task.
     */
    void startRecord() {
        btnRecord.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camer_record_off, 0, 0);
        int width = 1920;
        int height = 1080;
        if (eVideoReso != 6) {
            width = 640;
            height = 480;
        }
        int finalWidth = width;
        int finalHeight = height;
        AsyncTask.execute(() -> {
            int code = camObj.startRecord(getMediaFilePath("mp4").getAbsolutePath(), finalWidth, finalHeight);
            if (code == 0) {
                logd("startRecord sucess!");
            }
        });
        mHandler.removeMessages(WHAT_REFRESH_STATUSTIME);
        mHandler.sendEmptyMessage(WHAT_REFRESH_STATUSTIME);
    }

    /**
     * Stops recording in the background and shows its thumbnail with the duration for 3 seconds.
     * recordDuration is reset to 0 so the next recording's timer starts from zero; a tap opens the
     * file named by camObj.lastRecordFile at tap time.
     */
    void stopRecord() {
        btnRecord.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camer_record, 0, 0);
        AsyncTask.execute(() -> camObj.stopRecord());
        showToastThis(getString(R.string.text_saved));
        ivSmallImage.setImageBitmap(camObj.lastRecordThumbnail);
        String time = simpleDateFormat.format(new Date(camObj.m_threadPlayVideo.recordDuration));
        tvThumbnailTime.setText(time);
        camObj.m_threadPlayVideo.recordDuration = 0;
        layoutSmallImage.setVisibility(View.VISIBLE);
        tvThumbnailTime.setVisibility(View.VISIBLE);
        layoutSmallImage.setOnClickListener(view -> {
            File file = new File(camObj.lastRecordFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(CameraControlActivity.this, "com.renmelio.water.fileprovider", file);
                intent.setDataAndType(contentUri, "video/mp4");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "video/mp4");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        });
        layoutSmallImage.postDelayed(() ->{
            if(ivSmallImage==null) return;
            layoutSmallImage.setVisibility(View.GONE);
            tvThumbnailTime.setVisibility(View.GONE);
        }, 3000);
    }

    /**
     * The icon changes at once; the SDK call runs in the background.
     */
    void startAudio() {
        ivAudio.setImageDrawable(getResources().getDrawable(R.mipmap.camera_audio));
        AsyncTask.execute(() -> {
            camObj.startAudio();
        });
    }

    void stopAudio() {
        ivAudio.setImageDrawable(getResources().getDrawable(R.mipmap.camera_mute));
        AsyncTask.execute(() -> {
            camObj.stopAudio();
        });
    }


    /**
     * Every 2 seconds on a computation thread, received KB are sampled and turned into a rate:
     * 3000 KB more over 2000 ms gives 3000 * 1000 / 2000 = 1500 kb/s. When the per-uid counter is
     * unsupported the sample is 0; otherwise the device-wide total is used. The text appears only
     * once video has started.
     */
    void showNetSpeed() {
        if (netSpeedDisposable != null) return;
        netSpeedDisposable = Observable.interval(0, 2, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).map(new Function<Long, String>() {
            @Override
            public String apply(Long aLong) throws Exception {
                long totalRxBytes = TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//KB
                long nowTimeStamp = System.currentTimeMillis();
                long speed = 0;
                long timeStampDiff = nowTimeStamp - lastTimeStamp;
                if (timeStampDiff != 0) {
                    speed = ((totalRxBytes - lastTotalRxBytes) * 1000 / timeStampDiff);
                }
                lastTimeStamp = nowTimeStamp;
                lastTotalRxBytes = totalRxBytes;
                return speed + " kb/s";
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String str) throws Exception {
                if (!TextUtils.isEmpty(str) && isStartedplay) {
                    tvCameraStatus.setText(str);
                }
            }
        });
    }

    /**
     * Returns a file named by the current second with the given suffix, replacing any existing one
     * and creating parent folders. If creation fails and the folder path contains "emulated",
     * "emulated/0" is swapped for "sdcard0" and the call repeats; otherwise the uncreated file is
     * returned.
     */
    File getMediaFilePath(String suffix) {
        File file = new File(mediaDirectory, dateFormat.format(new Date())+"."+suffix);
        if (file.exists()) {
            file.delete();
        }
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            Vlog.v(TAG, file.getAbsolutePath());
            e.printStackTrace();
            if (mediaDirectory.contains("emulated")) {
                mediaDirectory = mediaDirectory.replace("emulated/0", "sdcard0");
                file = getMediaFilePath(suffix);
            }
        }
        return file;
    }

    /**
     * Switches the talk icon, starts talk in the background and restarts the timer loop so the
     * talk timer appears.
     */
    void startTalk() {
        btnAudio.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camer_audio_call_off, 0, 0);
        AsyncTask.execute(() -> {
            camObj.startTalk();
        });
        mHandler.removeMessages(WHAT_REFRESH_STATUSTIME);
        mHandler.sendEmptyMessage(WHAT_REFRESH_STATUSTIME);
    }

    void stopTalk() {
        btnAudio.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camer_audio_call, 0, 0);
        AsyncTask.execute(() -> {
            camObj.stopTalk();
        });
    }

    /**
     * Asks for the microphone permission with an explanation; once granted, listening is stopped
     * before talk starts.
     */
    private void requestPermission() {
        MPermissions.with(this)
                .permission(mPermissions)
                .setPermissionsDesc(getString(R.string.mimemex_permission_audio))
                .setPermissionsPurpose(getString(R.string.mimemex_permission_audio_purpose))
                .request(new OnPerCallback() {
                    @Override
                    public void onGranted(List<String> permission, boolean isAll) {
                        stopAudio();
                        startTalk();
                    }
                });
    }

    /**
     * Refreshes lastAudio from camObj after returning from settings or full screen. A delete
     * result closes this screen; otherwise the returned device replaces mDevice and its name
     * updates the title.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lastAudio = camObj.isAudio;
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SETTING) {
                boolean isDelete = data.getBooleanExtra("isDelete", false);
                if(isDelete){
                    finish();
                    return;
                }else{
                    AbstractDevice device = data.getParcelableExtra("device");
                    this.mDevice = device;
                    if(device != null) idTitle.setText(device.getName());
                }

            }
        }
    }
}
