/*
 * Final camera setup step: waits up to sixty seconds for the camera to appear on the local
 * network, then registers it through the presenter and shows success or failure. initView starts
 * the countdown and a LAN search through the camera P2P library and its callback service, re-sent
 * every five seconds. onLANSearch matches each response's DID against the expected id and, on a
 * match, stops searching and asks the presenter to bind. The presenter's callbacks or the
 * countdown running out switch to a result view whose button closes the setup flow or restarts it
 * from scanning.
 */
package com.mimemex.viomidevice.block.connectnet;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.SEARCH_RESP;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.commonviomi.mvp.BaseMvpActivity;
import com.mimemex.module_device.ui.activity.AddDeviceListActivity;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.CameraActivity;
import com.mimemex.viomidevice.activity.CameraControlActivity;
import com.mimemex.viomidevice.activity.DeviceSettingActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 添加摄像头
 */

public class CameraConfigGuide4Activity extends BaseMvpActivity<CameraConfigGuide4Presenter> implements CallbackService.ILANSearch, CameraConfigGuide4Contract.View {
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.rl_connecting)
    RelativeLayout rlConnecting;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.next_step)
    TextView nextStep;

    /**
     * Sixty one-second ticks; integer division shows whole seconds left, e.g. 45300 ms remaining
     * shows "(45)". Reaching zero with no result shows the generic failure.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            tvCountDown.setText(getString(R.string.text_connecting) + "(" + l / 1000 + ")");
        }

        @Override
        public void onFinish() {
            showFail(null);
        }
    };

    String mDid;
    Disposable disposable;
    /**
     * Decides what the result button does; false until bindCameraSuccCallBack runs.
     */
    boolean isSuccess;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_camera_guide4;
    }

    @Override
    protected void initView() {
        initBaseTitleBar(getIntent().getStringExtra("deviceName"));
        // Must be non-null, since onLANSearch calls equals on it.
        mDid = getIntent().getStringExtra("did");
        mCountDownTimer.start();
        search();
    }

    public void search() {
        // The library is initialised and this activity registered as the search callback before
        // the service starts and the first search is sent, so early responses have a receiver.
        CamObj.initAPI(this.getPackageName());
        CallbackService.setLANSearchInterface(this);
        Intent intent = new Intent();
        intent.setClass(this, CallbackService.class);
        startService(intent);
        CamObj.startSearchInLAN();

        // interval first fires after five seconds, so the immediate search above covers the first
        // round; re-sends run on RxJava's computation thread, and an error is only printed and
        // ends the repeats.
        disposable = Observable.interval(5, TimeUnit.SECONDS).subscribe(aLong -> CamObj.startSearchInLAN(), e -> e.printStackTrace());
    }

    /**
     * Both the timeout and the presenter's failure path use this; a null message selects the
     * generic failure text, and disposing the subscription stops the five-second re-sends.
     */
    private void showFail(String msg) {
        isSuccess = false;
        rlConnecting.setVisibility(View.GONE);
        tvResult.setVisibility(View.VISIBLE);
        nextStep.setVisibility(View.VISIBLE);

        if (disposable != null) {
            disposable.dispose();
        }

        if (msg == null) {
            tvResult.setText(R.string.text_camera_add_fail);
        } else {
            tvResult.setText(msg);
        }

        tvResult.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_circle_fail, 0, 0);
        nextStep.setText(R.string.retry);

    }

    private void showSuccess() {
        // Cancelling the countdown here keeps its onFinish from replacing the success view with a
        // failure.
        mCountDownTimer.cancel();
        isSuccess = true;
        rlConnecting.setVisibility(View.GONE);
        tvResult.setVisibility(View.VISIBLE);
        nextStep.setVisibility(View.VISIBLE);
        tvResult.setText(R.string.text_camera_add_succ);
        tvResult.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_circle_succ, 0, 0);
        nextStep.setText(R.string.done);
    }

    @Override
    protected void onDestroy() {
        // The timer and the repeat subscription stop first so neither touches views during
        // teardown; then search, library and service shut down and the callback is cleared so the
        // service no longer reaches this activity.
        mCountDownTimer.cancel();
        if (null != disposable)
            disposable.dispose();
        CamObj.stopSearchInLAN();
        CamObj.deinitAPI();

        Intent intent = new Intent();
        intent.setClass(this, CallbackService.class);
        stopService(intent);
        CallbackService.setLANSearchInterface(null);


        super.onDestroy();
    }


    @Override
    public void onLANSearch(byte[] pData, int nDataCount) {
        // Responses arrive as raw bytes and are parsed into a search response; any camera on the
        // network may answer, so each is logged and only the expected DID goes on.
        SEARCH_RESP resp = new SEARCH_RESP(pData);
        logd("Searched: DID=" + resp.getDID() + ", ip=" + resp.getIpAddr());

        if (mDid.equals(resp.getDID())) {

            if (null != disposable)
                disposable.dispose();

            CamObj.stopSearchInLAN();
            // Searching stops before binding so it does not keep running while the presenter
            // works; the name, user and password passed to the presenter are fixed values.
            mPresenter.bindCamera(getString(R.string.text_mimemex_camera), mDid, "admin", "123456");

        }

    }

    @OnClick(R.id.next_step)
    public void next_stepClick() {
        // On success, closes each activity of the add-camera flow and the related camera screens,
        // sends a local broadcast announcing the found device, then finishes; on failure it opens
        // the scanning step again.
        if (isSuccess) {
            ActivityManager.finishActivity(CameraConfigGuide1Activity.class);
            ActivityManager.finishActivity(CameraConfigGuide2Activity.class);
            ActivityManager.finishActivity(CameraConfigGuide3Activity.class);
            ActivityManager.finishActivity(CameraConfigWifiActivity.class);
            ActivityManager.finishActivity(AddDeviceListActivity.class);
            ActivityManager.finishActivity(CameraActivity.class);
            ActivityManager.finishActivity(CameraControlActivity.class);
            ActivityManager.finishActivity(DeviceSettingActivity.class);
            Intent intent = new Intent("con.renmelio.water.action.ACTION_DISCOVERY_TALLETRO_DEVICE_SUCCEED");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        } else {
            startActivity(CameraConfigGuide1Activity.class, true);
        }
    }

    @Override
    public void bindCameraSuccCallBack() {
        showSuccess();
    }

    @Override
    public void bindCameraFailCallBack(@Nullable String msg) {
        // Cancelling first keeps the timer's later onFinish from replacing this message with the
        // generic one.
        mCountDownTimer.cancel();
        showFail(msg);
    }
}
