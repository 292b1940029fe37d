/*
 * Drives the wireless gateway's network setup screen. It reads the Wi-Fi SSID, password and
 * capabilities from the launching intent, sends them out with AirKissUdp and listens for a UDP
 * reply carrying the gateway's account and password. Progress moves to 20 percent when sending
 * starts, 60 when sending finishes, and 80 when a matching reply arrives or the user confirms by
 * hand with both checkboxes. Binding then goes through an HTTP call, and its reply, its failure,
 * or a 120 second timer is posted to mHandler and turned into a result screen in processMsg. The
 * finished and binded flags, the timer and the disposables are shared state that onDestroy tears
 * down.
 */
package com.mimemex.viomidevice.activity.network;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.util.log;
import com.mimemex.commonviomi.widget.ProgressWheel;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.DeviceWirelessGateWayGuideActivity;
import com.mimemex.viomidevice.activity.DeviceWirelessGateWayGuideSecondActivity;
import com.mimemex.viomidevice.api.http.HttpConnect;
import com.mimemex.viomidevice.api.http.HttpParser;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.airkiss.AirKissUdp;
import com.mimemex.viomidevice.model.httpresult.VmallResponseMsg;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.vlog.Vlog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONObject;

public class WifiWirelessGateWayConnectActivity extends BaseActivity {

    /**
     * Two confirmation checkboxes. The next button becomes clickable only while both are checked.
     * They start disabled until a matching UDP reply or the 60 second delay enables them.
     */
    CheckBox mNextTips, mNextTips2;
    private TextView mNextButton;
    private TextView mRetryButton, mCancelButton;
    private static final String TAG = WifiWirelessGateWayConnectActivity.class.getSimpleName();
    private String mSSID, mWifiCapabilities;
    private String mPassword;
    private ImageView mResultView;
    private ProgressWheel mProgressWheel;
    private TextView mConnectcTip;
    /**
     * Message codes for mHandler. CONNECT_SUCCESS only means the bind HTTP call answered; the
     * reply body still decides whether the success or failure layout is shown.
     */
    private static final int MSG_WHAT_CONNECT_SUCCESS = 0;
    private static final int MSG_WHAT_CONNECT_TIMEOUT = 1;
    private static final int MSG_WHAT_CONNECT_PROGRESS = 2;
    private static final int MSG_WHAT_CONNECT_FAIL = 3;

    private static final int MSG_WHAT_GETREALTIME = 4;
    /**
     * Overall timeout in milliseconds: 120 * 1000 = 120000, so two minutes pass between startTimer
     * and the timeout screen.
     */
    private static final int MAX_CONNECT_TIME = 120 * 1000;

    /**
     * Timer and task are created together by startTimer and released together by stopTimer. The
     * task runs on the Timer's own thread, which is why it only posts a message and never touches
     * views.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Holds the UDP send and receive subscriptions so onDestroy can dispose both at once.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.acitivity_wifi_connectting);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mNextTips = findViewById(R.id.button_next_tips);
        mNextTips2 = findViewById(R.id.button_next_tips2);
        mNextButton = findViewById(R.id.button_next);
        mRetryButton = findViewById(R.id.button_retry);
        mCancelButton = findViewById(R.id.button_cancel);
        mProgressWheel = findViewById(R.id.connect_progress_view);
        mResultView = findViewById(R.id.result_image);
        mConnectcTip = findViewById(R.id.ble_connectct_tip);

        // These extras come from the previous screen. A missing extra yields null, which is passed
        // on unchanged to AirKissUdp and later to DeviceGlobalParams.
        Intent intent = getIntent();
        mSSID = intent.getStringExtra("ssid");
        mPassword = intent.getStringExtra("password");
        mWifiCapabilities = intent.getStringExtra("capabilities");
        // Started before the UDP work so the two minute limit covers the whole attempt, including
        // waiting for the reply and the bind call.
        startTimer();


        // 如果60秒还未完成连接, 则启用人工确认选项
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on mHandler after 60 s. The nested checks skip the change when the screen
                // is gone or a result is already shown (finished), since the checkboxes are hidden
                // by then.
                if (!isDestroyed()) {
                    if (!isFinishing()) {
                        if (mNextButton != null) {
                            if (!finished) {
                                mNextTips.setEnabled(true);
                                mNextTips2.setEnabled(true);
                            }
                        }
                    }
                }
            }
        }, 60 * 1000);

        // Initial state: checkboxes are shown but disabled, and the next button is shown with no
        // click listener. Cancel stays hidden until a successful bind turns it into the done
        // button.
        mNextTips.setVisibility(View.VISIBLE);
        mNextTips2.setVisibility(View.VISIBLE);

        mNextTips.setEnabled(false);
        mNextTips2.setEnabled(false);
        mNextButton.setVisibility(View.VISIBLE);
        mCancelButton.setVisibility(View.GONE);

        // Retry and cancel both close this screen plus the Wi-Fi selection screen and both guide
        // screens, ending the whole guide flow.
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(WifiSelectActivity.class);
                ActivityUtils.finishActivity(DeviceWirelessGateWayGuideSecondActivity.class);
                ActivityUtils.finishActivity(DeviceWirelessGateWayGuideActivity.class);
                finish();
            }
        });
        mCancelButton.setOnClickListener(view -> {
            ActivityUtils.finishActivity(WifiSelectActivity.class);
            ActivityUtils.finishActivity(DeviceWirelessGateWayGuideSecondActivity.class);
            ActivityUtils.finishActivity(DeviceWirelessGateWayGuideActivity.class);
            finish();
        });

        // Manual path: sets progress to 80 and binds with the stored gateway account and password
        // without waiting for the UDP reply. bindGateWay turns repeat clicks into no-ops through
        // binded.
        finishClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHandler != null) {
                    // 80%
                    Message message = mHandler.obtainMessage();
                    message.obj = 80;
                    message.what = MSG_WHAT_CONNECT_PROGRESS;
                    mHandler.sendMessage(message);
                }

                bindGateWay(DeviceGlobalParams.getInstance().getGatewayAcount(), DeviceGlobalParams.getInstance().getGatewayPassword());
            }
        };

        // Both listeners apply the same rule. The click listener and blue background are set only
        // when this box and the other are both checked. Otherwise the listener is removed and the
        // button greyed, so taps on next do nothing.
        mNextTips.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && mNextTips2.isChecked()) {
                mNextButton.setOnClickListener(finishClickListener);
                mNextButton.setBackground(getResources().getDrawable(R.drawable.button_blue_fill));
            } else {
                mNextButton.setOnClickListener(null);
                mNextButton.setBackground(getResources().getDrawable(R.drawable.button_gray_fill));
            }
        });
        mNextTips2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && mNextTips.isChecked()) {
                mNextButton.setOnClickListener(finishClickListener);
                mNextButton.setBackground(getResources().getDrawable(R.drawable.button_blue_fill));
            } else {
                mNextButton.setOnClickListener(null);
                mNextButton.setBackground(getResources().getDrawable(R.drawable.button_gray_fill));
            }
        });
        // Created before sendAirKissData, which adds subscriptions to it only while it exists and
        // is not disposed.
        mCompositeDisposable = new CompositeDisposable();

        sendAirKissData();
    }

    View.OnClickListener finishClickListener;

    /**
     * Calling stopTimer first means a second start replaces the old timer instead of leaving two
     * timeouts pending.
     */
    private void startTimer() {
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            // One-shot task: fires once, MAX_CONNECT_TIME after scheduling, and hands the timeout
            // to mHandler so the UI change happens in processMsg.
            @Override
            public void run() {
                if (mHandler != null) {
                    Vlog.e(TAG, "MSG_WHAT_CONNECT_TIMEOUT");
                    mHandler.sendEmptyMessage(MSG_WHAT_CONNECT_TIMEOUT);
                }
            }
        };
        mTimer.schedule(mTimerTask, MAX_CONNECT_TIME);
    }

    /**
     * Cancels both the Timer and its task and nulls them, so repeated calls do nothing further.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

    }

    @Override
    protected void processMsg(Message msg) {

        // Switches on the MSG_WHAT codes the rest of the class posts to mHandler. Timeout, fail
        // and success each set finished and stop the timer, so the timer cannot fire after a
        // result is shown.
        switch (msg.what) {
            case MSG_WHAT_CONNECT_PROGRESS: {
                // obj is an Integer percent, 20, 60 or 80, set by the senders in this class.
                int progress = (int) msg.obj;
                mProgressWheel.setProgress(progress);
                break;
            }
            // Timeout result: shows retry, hides cancel and the manual confirmation controls, and
            // swaps the progress wheel for the failure image.
            case MSG_WHAT_CONNECT_TIMEOUT: {
                finished = true;
                stopTimer();
                mRetryButton.setVisibility(View.VISIBLE);
                mCancelButton.setVisibility(View.GONE);
                mConnectcTip.setText(R.string.text_connect_timeout);
                mResultView.setImageResource(R.drawable.image_fail);
                mProgressWheel.setVisibility(View.GONE);
                mResultView.setVisibility(View.VISIBLE);

                mNextTips.setVisibility(View.GONE);
                mNextTips2.setVisibility(View.GONE);
                mNextButton.setVisibility(View.GONE);
                break;
            }
            case MSG_WHAT_CONNECT_FAIL: {
                finished = true;
                Vlog.e(TAG, "MSG_WHAT_CONNECT_FAIL");
                stopTimer();

                mConnectcTip.setTextColor(getResources().getColor(R.color.red));
                // obj is error text appended to the fail string. For example, a bind error arrives
                // as "bindGateway" followed by the exception message. A null message makes the
                // suffix read "null".
                mConnectcTip.setText(getResources().getString(R.string.toast_connect_fail) + (String) msg.obj);
                mResultView.setImageResource(R.drawable.image_fail);
                mResultView.setVisibility(View.VISIBLE);
                mRetryButton.setVisibility(View.VISIBLE);
                mCancelButton.setVisibility(View.GONE);
                mProgressWheel.setVisibility(View.GONE);

                mNextTips.setVisibility(View.GONE);
                mNextTips2.setVisibility(View.GONE);
                mNextButton.setVisibility(View.GONE);
                break;
            }
            case MSG_WHAT_CONNECT_SUCCESS: {
                finished = true;
                stopTimer();
                // The Wi-Fi settings are saved to DeviceGlobalParams as soon as the bind call
                // answers, before the reply's code is checked, so they are stored for refused
                // bindings too.
                DeviceGlobalParams.getInstance().setWifiSSID(mSSID);
                DeviceGlobalParams.getInstance().setWifiPassword(mPassword);
                DeviceGlobalParams.getInstance().setWifiCapabilities(mWifiCapabilities);

                // Only code 100 in the parsed reply counts as bound. Any other code shows the
                // failure layout with the reply's desc text.
                VmallResponseMsg msgModel = HttpParser.parserVmallJsonObjectReponse((String) msg.obj);
                if (msgModel.code == 100) {
                    Vlog.i(TAG, "bindGateway success!");
                    mNextTips.setVisibility(View.GONE);
                    mNextTips2.setVisibility(View.GONE);
                    mNextButton.setVisibility(View.GONE);
                    mRetryButton.setVisibility(View.GONE);
                    mCancelButton.setVisibility(View.VISIBLE);
                    mCancelButton.setText(R.string.done);
                    mResultView.setImageResource(R.drawable.image_finish);
                    mResultView.setVisibility(View.VISIBLE);
                    mProgressWheel.setVisibility(View.GONE);
                    mConnectcTip.setText(R.string.text_connect_finish);

                    // Tells listeners inside the app that the gateway was bound; their filter must
                    // use this exact action string.
                    Intent intent = new Intent("con.renmelio.water.action.ACTION_BIND_TALLETRO_GATEWAY_SUCCEED");
                    LocalBroadcastManager.getInstance(WifiWirelessGateWayConnectActivity.this).sendBroadcast(intent);

                } else {
                    Vlog.e(TAG, "bindGateway fail!");
                    mConnectcTip.setTextColor(getResources().getColor(R.color.red));
                    mConnectcTip.setText(getResources().getString(R.string.toast_connect_fail) + msgModel.desc);
                    mResultView.setImageResource(R.drawable.image_fail);
                    mResultView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.VISIBLE);
                    mCancelButton.setVisibility(View.GONE);
                    mProgressWheel.setVisibility(View.GONE);

                    mNextTips.setVisibility(View.GONE);
                    mNextTips2.setVisibility(View.GONE);
                    mNextButton.setVisibility(View.GONE);
                }
                break;
            }

            // Re-queries the gateway's online state. getrealtimeRequst posts this code again
            // whenever the gateway is not yet online, forming a polling loop.
            case MSG_WHAT_GETREALTIME:
                Vlog.e(TAG, "MSG_WHAT_GETREALTIME");
                getrealtimeRequst();
                break;
        }
    }


    /**
     * Starts both UDP streams at once: the sender pushes the SSID and password while the receiver
     * waits for the gateway's reply. An error from either stream posts MSG_WHAT_CONNECT_FAIL with
     * the error text.
     */
    private void sendAirKissData() {
        if (mHandler != null) {
            // 20%
            Message message = mHandler.obtainMessage();
            message.obj = 20;
            message.what = MSG_WHAT_CONNECT_PROGRESS;
            mHandler.sendMessage(message);
        }

        // Work runs on the io scheduler and results come back on the main thread.
        // onTerminateDetach drops references to the callbacks once the stream ends, releasing the
        // lambdas that hold this activity.
        Disposable disposable = AirKissUdp.getInstance().sendUdp(mSSID, mPassword)
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(ss -> {
                            Vlog.i(TAG, "subscribe==");
                        },
                        throwable -> {
                            Vlog.e(TAG, "send upd error,msg=" + throwable.getMessage());
                            if (mHandler != null) {
                                Message message = mHandler.obtainMessage();
                                message.what = WifiWirelessGateWayConnectActivity.MSG_WHAT_CONNECT_FAIL;
                                message.obj = throwable.getMessage();
                                mHandler.sendMessage(message);
                            }
                        }, () -> {
                            // Finishing the send only moves progress to 60. The result still
                            // depends on the receiver or on manual confirmation.
                            Vlog.e(TAG, "send udp onComplete");
                            // 60%
                            if (mHandler != null) {
                                Message message = mHandler.obtainMessage();
                                message.obj = 60;
                                message.what = MSG_WHAT_CONNECT_PROGRESS;
                                mHandler.sendMessage(message);
                            }
                        });


        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.add(disposable);
        }


        Disposable disposable2 = AirKissUdp.getInstance().receiveUdp()
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   // Runs on the main thread because of observeOn, which is why
                                   // views are changed directly here. The reply is expected to be
                                   // account and password separated by a carriage return.
                                   logd("udp receive");
                                   String account = null;
                                   String pass = null;
                                   // Replies without "\r" are ignored. Example: "gw01\rpw" splits
                                   // into ["gw01", "pw"]. "gw01\r" splits into just ["gw01"]
                                   // because split drops trailing empty strings, so it reaches the
                                   // else branch and progress is set back to 60.
                                   if (s.contains("\r")) {
                                       String vals[] = s.split("\r");
                                       if (vals != null && vals.length >= 2) {
                                           account = vals[0];
                                           pass = vals[1];
                                           logd("udp receive,account=" + account);
                                           // A match only enables the confirmation checkboxes and
                                           // shows 80 percent; the bind itself still waits for the
                                           // user to check both and press next. A reply with other
                                           // credentials changes nothing.
                                           if (DeviceGlobalParams.getInstance().getGatewayAcount().equals(account)
                                                   && DeviceGlobalParams.getInstance().getGatewayPassword().equals(pass)) {
                                               mNextTips.setEnabled(true);
                                               mNextTips2.setEnabled(true);

                                               if (mHandler != null) {
                                                   // 80%
                                                   Message message = mHandler.obtainMessage();
                                                   message.obj = 80;
                                                   message.what = MSG_WHAT_CONNECT_PROGRESS;
                                                   mHandler.sendMessage(message);
                                               }
                                           }
                                       } else {
                                           Vlog.e(TAG, "receive upd split error!");
                                           if (mHandler != null) {
                                               Message message = mHandler.obtainMessage();
                                               message.obj = 60;
                                               message.what = MSG_WHAT_CONNECT_PROGRESS;
                                               mHandler.sendMessage(message);
                                           }
                                       }
                                   }
                               }
                           },
                        throwable -> {
                            Vlog.e(TAG, "receive upd error,msg=" + throwable.getMessage());
                            if (mHandler != null) {
                                Message message = mHandler.obtainMessage();
                                message.what = WifiWirelessGateWayConnectActivity.MSG_WHAT_CONNECT_FAIL;
                                message.obj = throwable.getMessage();
                                mHandler.sendMessage(message);
                            }

                        }, () -> {
                            Vlog.e(TAG, "receive udp onComplete");
                        });


        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.add(disposable2);
        }

    }


    /**
     * Set by every result branch in processMsg and read by the 60 second runnable, so the
     * checkboxes stay disabled once a result is shown.
     */
    boolean finished = false;
    /**
     * Guard for bindGateWay: set before the request is sent and never cleared. The manual path and
     * the online poll together therefore send at most one bind request per screen instance.
     */
    boolean binded = false;

    private void bindGateWay(String acount, String password) {
        if (binded) {
            return;
        }
        binded = true;
        // Both callbacks only post to mHandler and leave the UI work to processMsg. The literal
        // "fbee" is sent as is, together with the token, the uid and the gateway credentials.
        HttpConnect
                .bindGatewayFBee(
                        DeviceRouter.getInstance().getMimemexToken(),
                        DeviceRouter.getInstance().getMimemexUid(), acount, password,
                        "fbee",
                        new OkHttpClientManager.ResultCallback<String>() {
                            @Override
                            public void onError(Call call, Exception e) {
                                Vlog.e(TAG, "bindGateway Exception="
                                        + e.getMessage());
                                if (mHandler != null) {
                                    Message message = mHandler.obtainMessage();
                                    message.what = WifiWirelessGateWayConnectActivity.MSG_WHAT_CONNECT_FAIL;
                                    // The prefix shows in the fail text that the error came from
                                    // the bind call.
                                    message.obj = "bindGateway" + e.getMessage();
                                    mHandler.sendMessage(message);
                                }

                            }

                            @Override
                            public void onResponse(String response) {
                                log.d(TAG, "bindGateway onResponse=" + response);

                                if (mHandler != null) {
                                    Message message = mHandler.obtainMessage();
                                    message.what = WifiWirelessGateWayConnectActivity.MSG_WHAT_CONNECT_SUCCESS;
                                    message.obj = response;
                                    mHandler.sendMessage(message);
                                }

                            }
                        });

    }

    /**
     * 查询网关在线状态, 在线则绑定, 否则重新查询
     */
    private void getrealtimeRequst() {
        HttpConnect.getRealtimeFBee(DeviceRouter.getInstance().getMimemexToken(),
                DeviceGlobalParams.getInstance().getGatewayAcount(),
                DeviceGlobalParams.getInstance().getGatewayPassword(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Errors re-post MSG_WHAT_GETREALTIME at once, with no delay. The query
                        // repeats until the gateway reports online or onDestroy removes the
                        // pending message.
                        Vlog.e(TAG, "getrealtime Exception="
                                + e.getMessage());
                        // 重试
                        mHandler.sendEmptyMessage(MSG_WHAT_GETREALTIME);

                    }

                    @Override
                    public void onResponse(String response) {
                        log.d(TAG, "getrealtime onResponse=" + response);
                        boolean isBindSuccess = false;
                        try {
                            // Reads mobBaseRes.result.online twice, as an int and as a string, so
                            // either 1 or "1" counts as online. If an object is missing,
                            // optJSONObject returns null and the next call throws; the catch
                            // absorbs this and isBindSuccess stays false.
                            int isonline = new JSONObject(response)
                                    .optJSONObject("mobBaseRes")
                                    .optJSONObject("result").optInt("online");
                            String isonline2 = new JSONObject(response)
                                    .optJSONObject("mobBaseRes")
                                    .optJSONObject("result").optString("online");
                            if (1 == isonline || "1".equals(isonline2)) {
                                isBindSuccess = true;
                                //绑定商城
                                bindGateWay(DeviceGlobalParams.getInstance().getGatewayAcount(), DeviceGlobalParams.getInstance().getGatewayPassword());
                            } else {
                                isBindSuccess = false;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        // Any reply that is not online, and any parse failure, re-posts the query
                        // immediately. Once the gateway is online, bindGateWay runs and the loop
                        // ends.
                        if (!isBindSuccess) {
                            // 重试
                            mHandler.sendEmptyMessage(MSG_WHAT_GETREALTIME);
                        }
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Closes only this screen, unlike retry and cancel, which also close the guide screens.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages ends the online polling loop and any queued timeout. stopTimer
        // keeps a new timeout from being posted after destruction.
        mHandler.removeMessages(MSG_WHAT_GETREALTIME);
        stopTimer();
        mHandler.removeMessages(MSG_WHAT_CONNECT_TIMEOUT);
        super.onDestroy();
        // Closes the shared AirKissUdp instance and disposes both UDP subscriptions. The composite
        // is then nulled, so the null check in sendAirKissData would skip adding to it.
        AirKissUdp.getInstance().close();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
}
