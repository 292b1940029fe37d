/*
 * Collects a PPPoE account and password and sends them to the router at the current gateway
 * address. When the router reports success, or a wired connection, the flow moves on to
 * RouterNetStep2Activity with the same key and fw_ver. The password is RSA-encrypted with the key
 * extra. For "viot.router.r1", a rejected or failed setting switches to polling checkRouterStatus,
 * bounded by a 120 s timer that reports failure; other models show the error at once. Requests go
 * through addDisposable and end with clearDisposable on success or skip, and with dispose in
 * onDestroy.
 */
package com.mimemex.module_device.ui.activity.router;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.commondevice.util.DeviceGlobalParams;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.module_device.R;
import com.mimemex.module_device.api.retrofit.ApiRetrofit;
import com.mimemex.module_device.databinding.ActivityNetRouterSetPppoeBinding;
import com.mimemex.module_device.util.RouterConnectUtil;
import com.mimemex.vlog.Vlog;
import com.mimemex.vmui.VDialogToast;
import com.mimemex.vmui.VToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 路由器PPPoE拨号上网设置
 */
public class RouterSetPppoeActivity extends BaseTitleBarActivity {
    private static final String TAG = "RouterSetPppoeActivity";
    private ActivityNetRouterSetPppoeBinding binding;
    /**
     * Used as the RSA key for the password and passed on to the next step.
     */
    private String key = "";
    private String fw_ver = "";
    /**
     * Counts every reply to httpcheckNet, whether it succeeded or failed. It is never reset.
     */
    private int countFlag = 0;

    /**
     * key and fw_ver are forwarded unchanged to RouterNetStep2Activity.
     */
    public static void actionStart(Context context, String key, String fw_ver) {
        Intent intent = new Intent(context, RouterSetPppoeActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("fw_ver", fw_ver);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected View getTargetView() {
        binding = ActivityNetRouterSetPppoeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        key = getIntent().getStringExtra("key");
        fw_ver = getIntent().getStringExtra("fw_ver");

        initTitleBar();

        binding.vInputAcount.setOnTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own field untrimmed and the other field trimmed. For
                // example, an account of only spaces enables the button if it is typed last, but
                // not if the password is typed last.
                binding.vBtn.setEnabled(s.length() >= 1 && binding.vInputPwd.getText().trim().length() >= 1);
            }
        });
        binding.vInputPwd.setOnTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.vBtn.setEnabled(binding.vInputAcount.getText().trim().length() >= 1 && s.length() >= 1);
            }
        });
        binding.vBtn.setOnClickListener(v -> {
            // 5 * 60 * 1000 = 300000 ms, so the loading toast can outlast the 120 s r1 timer.
            // Every path that ends the flow dismisses it explicitly.
            VDialogToast.makeLoadingToast(mContext, "正在设置", 5 * 60 * 1000).show();
            setNetWay(RouterConnectUtil.getGateWayIp(mContext));
            // The timer is set only for r1, the one model whose failures lead to polling.
            if (DeviceGlobalParams.routerModel.equals("viot.router.r1")) {
                //超时后停止等待并提示拨号失败
                addDisposable(Observable.timer(120L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // Clearing mCompositeDisposable here is what ends the polling chain
                            // that setNetWay started, before the failure is shown.
                            if (mCompositeDisposable != null) {
                                mCompositeDisposable.clear();

                                VDialogToast.dismiss();
                                VToast.makeText(mContext, "PPPoE拨号失败", 0).show();
                            }
                        }, Throwable::printStackTrace));
            }
        });
    }

    private void initTitleBar() {
        initBaseTitleBar("拨号上网");
        // The right-hand title text becomes a skip button; rightTextClick handles taps on it.
        tvBaseBarRight.setVisibility(View.VISIBLE);
        tvBaseBarRight.setText(getString(R.string.skip));
        tvBaseBarRight.setTextColor(ContextCompat.getColor(RouterSetPppoeActivity.this, R.color.main_green));
        tvBaseBarRight.setBackground(ContextCompat.getDrawable(RouterSetPppoeActivity.this, R.drawable.bg_corner3_green_trans));
        tvBaseBarRight.setPadding(9, 9, 9, 9);
        //设置文字垂直居中
        RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) tvBaseBarRight.getLayoutParams();
        laParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        laParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvBaseBarRight.setLayoutParams(laParams);
    }

    /**
     * 设置PPPoE拨号上网
     */
    private void setNetWay(String url) {
        // Logging timestamps in seconds here and again on the response gives the round-trip time
        // of the setting request.
        Vlog.w(TAG, "setNetWay start:" + System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("protocol", "pppoe");
        params.put("username", binding.vInputAcount.getText().trim());
        // Both fields are trimmed, as in the button check. Only the password is encrypted, with
        // key.
        params.put("password", RouterConnectUtil.RSAencrypt(binding.vInputPwd.getText().trim(), key));
        params.put("need_pppoe_result", "true");

        addDisposable(ApiRetrofit.getInstance(url).getService()
                .setRouterNetWay(params)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(res -> {
                    Vlog.w(TAG, "setNetWay response:" + System.currentTimeMillis() / 1000);
                    // A code of 100 is treated as success. Any other code goes to polling on r1 or
                    // to a toast of res.getDesc() on other models.
                    if (res.getCode() == 100) {
                        VDialogToast.dismiss();
                        // This is the same call that the polling success path and the skip button
                        // make.
                        RouterNetStep2Activity.actionStart(mContext, key, fw_ver, false);
                        // Clearing also cancels the r1 timer, so its failure toast cannot follow a
                        // success.
                        clearDisposable();
                    } else if (DeviceGlobalParams.routerModel.equals("viot.router.r1")) {
                        //改为轮询路由器联网状态
                        httpcheckNet(url);
                    } else {
                        VDialogToast.dismiss();
                        VToast.makeText(mContext, res.getDesc(), 0).show();
                    }
                }, throwable -> {
                    // On r1, a request error leads to polling just as a non-100 code does.
                    if (DeviceGlobalParams.routerModel.equals("viot.router.r1")) {
                        //改为轮询路由器联网状态
                        httpcheckNet(url);
                    } else {
                        VDialogToast.dismiss();
                        Vlog.e(TAG, throwable.getMessage() + " setNetWay throwable:" + System.currentTimeMillis() / 1000);
                        VToast.makeText(mContext, "PPPoE拨号失败", 0).show();
                    }
                }));
    }

    /**
     * Polls the router status until code is 100 and is_wire is true. Each non-matching reply
     * starts the next request at once, while each error waits 1 s first. Polling stops only
     * through clearDisposable, the r1 timer or dispose in onDestroy.
     */
    public void httpcheckNet(String url) {
        addDisposable(ApiRetrofit.getInstance(url).getService()
                .checkRouterStatus(MimemexUserManager.INSTANCE.getUser(this).getUserId())
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(res -> {
                    // Replies that succeed are counted too. So an error that follows one
                    // non-matching reply sees countFlag 2 and is logged.
                    countFlag++;
                    if (res.getCode() == 100) {
                        if (res.getResult().isIs_wire()) {
                            VDialogToast.dismiss();
                            RouterNetStep2Activity.actionStart(mContext, key, fw_ver, false);
                            clearDisposable();
                        } else {
                            httpcheckNet(url);
                        }
                    } else {
                        httpcheckNet(url);
                    }
                }, throwable -> {
                    countFlag++;
                    // Errors after the first reply counted are logged. Polling goes on, 1 s after
                    // an error, until the timer or onDestroy stops it.
                    if (countFlag > 1) {
                        Vlog.e(TAG, throwable.getMessage());
                    }
                    // The retry timer is registered as well, so clearing the composite also
                    // cancels a pending retry.
                    addDisposable(Observable.timer(1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> httpcheckNet(url), Throwable::printStackTrace));
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dispose is called after super.onDestroy to end the requests and timers still running.
        dispose();
    }

    @Override
    protected void rightTextClick(View view) {
        // Skip moves on without setting up PPPoE and stops any polling or timer in progress.
        RouterNetStep2Activity.actionStart(mContext, key, fw_ver, false);
        clearDisposable();
    }

    private void clearDisposable() {
        // clear, unlike dispose, leaves the RxJava CompositeDisposable usable, so a later button
        // tap can add new requests.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

}
