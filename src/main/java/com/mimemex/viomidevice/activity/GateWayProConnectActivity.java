/*
 * Sends the Wi-Fi name, password, user id and gateway account to a gateway as sound.
 * SoundAuthentication encodes the text to 16-bit PCM, and an AudioTrack plays it once. Meanwhile a
 * 3-second poll asks TalletroDeviceManager for gateways and advances a progress wheel. A local
 * gateway-update broadcast makes the screen check whether a gateway with this device's FBee
 * account now exists. Success stops the poll, stores the credentials in DeviceGlobalParams and
 * offers a button that closes the setup screens. A failed encode or a full progress bar shows the
 * retry state. onDestroy releases the audio track, both subscriptions and the receiver.
 */
package com.mimemex.viomidevice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.aw.SoundAuthentication;
import com.blankj.utilcode.util.ActivityUtils;
import com.mimemex.commonviomi.activity.NewBaseActivity;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.widget.ProgressWheel;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.R2;
import com.mimemex.viomidevice.activity.network.WifiSelectActivity;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.device.TalletroDeviceManager;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class GateWayProConnectActivity extends NewBaseActivity {
    private static final String TAG = "GateWayProConnectActivity";

    @BindView(R2.id.ble_connectct_tip)
    TextView bleConnectctTip;

    @BindView(R2.id.connect_progress_view)
    ProgressWheel connectProgressView;

    @BindView(R2.id.result_image)
    ImageView resultImage;

    @BindView(R2.id.button_cancel)
    TextView buttonCancel;

    @BindView(R2.id.button_next_tips)
    CheckBox buttonNextTips;

    @BindView(R2.id.button_next_tips2)
    CheckBox buttonNextTips2;

    @BindView(R2.id.button_next)
    TextView buttonNext;

    @BindView(R2.id.button_retry)
    TextView buttonRetry;

    private LocalBroadcastManager mBroadcastManager;

    DeviceAddInfo currDeviceAddInfo;

    SoundAuthentication mSoundAuthentication;
    Disposable mDisposable;
    Disposable mTimeDisposabel;
    /**
     * ssid and passwrod come from the intent extras ssid and password. They are used both in the
     * sound payload and, on success, in DeviceGlobalParams.
     */
    String ssid;
    String passwrod;

    /**
     * These six values are passed unchanged, in this order, to setEnDecoderParameters before the
     * encode.
     */
    private int mMaxStrLen = 128;
    /**
     * mSampleRate also sets the AudioTrack rate in playPcm, so the PCM is played at the rate it
     * was encoded for.
     */
    private int mSampleRate = 16000;
    private int mFreqType = 0;
    private int mErrorCorrect = 1;
    private int mErrorCorrectNum = 4;
    private int mGroupSymbolNum = 10;
    private AudioTrack mAudioTrack;
    /**
     * Progress rises by 2 on each poll tick, and reaching exactly 100 is treated as the timeout.
     */
    int progress = 0;
    int time = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.acitivity_wifi_connectting;
    }

    private void registerReceiver() {
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("con.renmelio.water.action.ACTION_UPDATE_TALLETRO_GATEWAY_SUCCEED");
        mBroadcastManager.registerReceiver(mReceiver, filter);
    }

    private void unRegisterReceiver() {
        if (mBroadcastManager != null) {
            mBroadcastManager.unregisterReceiver(mReceiver);
        }
    }

    /**
     * Success depends on the manager's current gateway list, not on the broadcast itself. If no
     * gateway matches the account, the broadcast is ignored and polling goes on.
     */
    private void parseResult() {
        if (TalletroDeviceManager.getInstance().getTalletroGatewayDevice(currDeviceAddInfo.getAccountFBee()) != null) {
            showSucc();
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "con.renmelio.water.action.ACTION_UPDATE_TALLETRO_GATEWAY_SUCCEED":
                    parseResult();
                    break;
            }
        }
    };

    @Override
    protected void initView() {

        registerReceiver();

        // All buttons start hidden; only showSucc reveals the next button and only showFail
        // reveals the retry button.
        buttonNextTips.setVisibility(View.GONE);
        buttonNextTips2.setVisibility(View.GONE);
        buttonNext.setVisibility(View.GONE);
        buttonRetry.setVisibility(View.GONE);
        buttonCancel.setVisibility(View.GONE);
        bleConnectctTip.setText(R.string.text_talletro_wifi_connectting2);

        ssid = getIntent().getStringExtra("ssid");
        passwrod = getIntent().getStringExtra("password");
        currDeviceAddInfo = (DeviceAddInfo) getIntent().getSerializableExtra("deviceAddInfo");

        mSoundAuthentication = new SoundAuthentication();
        // Observable.just emits once, so the encode and playback below run a single time per
        // screen creation. Errors from it are only printed.
        mDisposable = Observable.just("")
                .compose(SchedulerProvider.applySchedulers2())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Payload layout is ssid::div::password::MIMEMEX-userId-account. For
                        // example, "Home", "pw123", user "42" and account "A1" give
                        // "Home::div::pw123::MIMEMEX-42-A1", 29 chars.
                        String allWifiStr = ssid + "::div::" + passwrod + "::MIMEMEX-" + DeviceRouter.getInstance().getMimemexUserId() + "-" + currDeviceAddInfo.getAccountFBee();
                        Vlog.e(TAG,"allWifiStr length:"+allWifiStr.length()+",mMaxStrLen:"+mMaxStrLen+",mSampleRate:"+mSampleRate+",mFreqType:"+mFreqType+",mErrorCorrect:"+mErrorCorrect+
                                ",mErrorCorrectNum:"+mErrorCorrectNum+",mGroupSymbolNum:"+mGroupSymbolNum);
                        mSoundAuthentication.setEnDecoderParameters(mMaxStrLen, mSampleRate, mFreqType, mErrorCorrect, mErrorCorrectNum, mGroupSymbolNum);
                        // A null result counts as an encode failure and ends this step without
                        // playing anything. The timeout poll keeps running.
                        short[] pcm_data = mSoundAuthentication.nativeEncodeStrToPcm(allWifiStr);
                        if (pcm_data == null) {
                            Vlog.e(TAG,"encode error");
                            showFail("encode error");
                            return;
                        } else {
                            Vlog.d(TAG,"pcm_data len = " + pcm_data.length);
                            // The sound is played once. stopPcm then releases the track and clears
                            // mAudioTrack, so a later playPcm would build a new one.
                            playPcm(pcm_data);
                            stopPcm();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

        // The first tick comes after 3 seconds, and each tick requests a gateway refresh. At 2 per
        // tick, progress hits 100 on the 50th tick, about 150 seconds after start.
        mTimeDisposabel = Observable.interval(3, TimeUnit.SECONDS)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        TalletroDeviceManager.getInstance().getWiulianGateways();
                        progress += 2;
                        // The equality check relies on progress starting at 0 and stepping by 2.
                        // The subscription is disposed here so no further ticks run.
                        if (progress == 100) {
                            showFail("timeout");
                            if (mTimeDisposabel != null) {
                                mTimeDisposabel.dispose();
                                mTimeDisposabel = null;
                            }
                        } else {
                            connectProgressView.setProgress(progress);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Writes the samples in chunks sized to the track's minimum buffer, counted in shorts.
     * tenInByte is minBufSizeInByte / 2 because each 16-bit mono sample takes two bytes.
     */
    private void playPcm(final short[] pcmdata) {
        // 获得构建对象的最小缓冲区大小
        int minBufSizeInByte = AudioTrack.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        Vlog.d("llh>>>","minBufSizeInByte = " + minBufSizeInByte);
        /*
         * 参数说明：
         * ①音频流类型     streamType
         * ②采样率，采样率越高，音质越好  sampleRateInHz
         * ③声音通道，CHANNEL_OUT_MONO为单通道   channelConfig
         * ④指定采样的格式      audioFormat
         * ⑤AudioTrack中内部的缓冲区长度，要播放的音频数据就从这个buffer中读出
         *   STREAM : 表示数据是被stream,通过write一点点写入。
         */
        //实例化AudioTrack
        if (mAudioTrack == null) {
            // A track is created only when none exists; stopPcm sets mAudioTrack back to null
            // after each play.
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufSizeInByte, AudioTrack.MODE_STREAM);

        }

        int tenInByte = minBufSizeInByte / 2;
        final int len = pcmdata.length;
        mAudioTrack.play();//开始播放
        // For example, a minimum buffer of 1280 bytes gives 640 samples per chunk, so 1500 samples
        // are written as 640, 640 and 220. The else branch writes that shorter tail.
        for (int i = 0; (i * tenInByte) < len; i++) {
            if (len - (i * tenInByte) >= tenInByte) {
                mAudioTrack.write(pcmdata, i * tenInByte, tenInByte);
            } else {
                mAudioTrack.write(pcmdata, i * tenInByte, len - (i * tenInByte));
            }
        }
    }

    /**
     * Does nothing when no track exists, so the call from onDestroy after a finished play changes
     * nothing.
     */
    private void stopPcm() {
        if (mAudioTrack != null) {
            mAudioTrack.flush();
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the audio, both subscriptions and the receiver, so no tick or broadcast
        // reaches the views of a destroyed screen.
        super.onDestroy();
        stopPcm();
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mTimeDisposabel != null) {
            mTimeDisposabel.dispose();
            mTimeDisposabel = null;
        }
        unRegisterReceiver();
    }

    private void showSucc() {
        // Stopping the poll first keeps a later tick from reaching 100 and showing the failure
        // state over the success state.
        if (mTimeDisposabel != null) {
            mTimeDisposabel.dispose();
            mTimeDisposabel = null;
        }
        DeviceGlobalParams.getInstance().setWifiSSID(ssid);
        DeviceGlobalParams.getInstance().setWifiPassword(passwrod);

        connectProgressView.setProgress(100);
        bleConnectctTip.setText(R.string.text_connect_finish);
        buttonNext.setVisibility(View.VISIBLE);

        // Closes the three guide screens and the Wi-Fi selection screen, then finishes this one.
        buttonNext.setOnClickListener(v -> {
            ActivityUtils.finishActivity(DeviceWirelessGateWayGuideFirstActivity.class);
            ActivityUtils.finishActivity(DeviceWirelessGateWayGuideSecondActivity.class);
            ActivityUtils.finishActivity(DeviceWirelessGateWayGuideActivity.class);
            ActivityUtils.finishActivity(WifiSelectActivity.class);
            finish();
        });
    }

    private void showFail(String msg) {
        // The reason is appended directly to the failure text, for example the toast_connect_fail
        // string immediately followed by timeout.
        bleConnectctTip.setText(getResources().getString(R.string.toast_connect_fail) + msg);
        buttonRetry.setVisibility(View.VISIBLE);
        // Unlike the success path, retry closes the Wi-Fi selection screen and the first and
        // second guide screens but not DeviceWirelessGateWayGuideActivity.
        buttonRetry.setOnClickListener(v -> {
            ActivityUtils.finishActivity(WifiSelectActivity.class);
            ActivityUtils.finishActivity(DeviceWirelessGateWayGuideFirstActivity.class);
            ActivityUtils.finishActivity(DeviceWirelessGateWayGuideSecondActivity.class);
            finish();
        });
        connectProgressView.setVisibility(View.GONE);
        resultImage.setImageResource(R.drawable.image_fail);
        resultImage.setVisibility(View.VISIBLE);

    }
}
