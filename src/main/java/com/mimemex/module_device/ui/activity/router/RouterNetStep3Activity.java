/*
 * Sends the chosen Wi-Fi names and already-encrypted passwords to the router, then counts down
 * while it restarts before moving on. initView shows the names and calls setPair after a 500 ms
 * delay. setPair posts the settings to the gateway; code 100 starts the countdown, while any other
 * code or an error shows a failure state whose button retries setPair. When the countdown
 * finishes, a bound device opens the main screen's device tab and an unbound one opens step 4. If
 * the screen is in the background at that moment, isOnFront and countEnd postpone the jump until
 * onRestart. compositeDisposable holds the request and countdown subscriptions and is disposed on
 * destroy or on a confirmed exit.
 */
package com.mimemex.module_device.ui.activity.router;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mimemex.commondevice.util.DeviceGlobalParams;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.module_device.R;
import com.mimemex.module_device.api.retrofit.ApiRetrofit;
import com.mimemex.module_device.databinding.ActivityNetRouterNetStep3Binding;
import com.mimemex.module_device.util.RouterConnectUtil;
import com.mimemex.vlog.Vlog;
import com.mimemex.vmui.Dialog.VDialog;
import com.mimemex.vmui.VToast;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RouterNetStep3Activity extends BaseTitleBarActivity {
    private static final String TAG = "RouterNetStep3Activity";
    private ActivityNetRouterNetStep3Binding binding;
    String name = "";
    String name5g;
    String pwd = "";
    /**
     * RSA-encrypted admin password from step 2, or null on older firmware.
     */
    String sysPwd;
    AnimationDrawable animationDrawable;
    private CompositeDisposable compositeDisposable;
    private Disposable disposable, disposableCountDown;
    boolean haveBinded;
    /**
     * Exit-confirmation dialog; it is also dismissed when the countdown completes.
     */
    VDialog mVDialog;
    /**
     * Set when the countdown finished while the screen was stopped, so onRestart knows to
     * navigate.
     */
    boolean countEnd = false;
    boolean isOnFront = true;
    /**
     * Read once when the activity is created: 30 seconds when set_wifi_no_reboot is set, otherwise
     * 60.
     */
    private int countDown = DeviceGlobalParams.set_wifi_no_reboot ? 30 : 60;

    public static void actionStart(Context mContext, String name, String name5g, String pwd, String sysPwd, boolean haveBinded) {
        Intent intent = new Intent(mContext, RouterNetStep3Activity.class);
        intent.putExtra("name", name);
        intent.putExtra("name5g", name5g);
        intent.putExtra("pwd", pwd);
        intent.putExtra("sysPwd", sysPwd);
        intent.putExtra("haveBinded", haveBinded);
        mContext.startActivity(intent);
    }

    @Override
    protected View getTargetView() {
        binding = ActivityNetRouterNetStep3Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void initView() {
        initBaseTitleBar("设置生效中");
        name = getIntent().getStringExtra("name");
        name5g = getIntent().getStringExtra("name5g");
        pwd = getIntent().getStringExtra("pwd");
        sysPwd = getIntent().getStringExtra("sysPwd");
        haveBinded = getIntent().getBooleanExtra("haveBinded", false);
        // A null name5g means step 2 ran on older firmware, so the shown 5G name is the main name
        // plus "-5G".
        binding.tvWifiName.setText(String.format(getString(R.string.router_step3_wifi_info), name, name5g == null ? name + "-5G" : name5g));
        animationDrawable = (AnimationDrawable) binding.imgLoading.getBackground();
        if (DeviceGlobalParams.routerModel.equals("viot.router.r3")) {
            // Only router.r3 and router.r1 swap in a model image; other models keep the layout's
            // default.
            binding.imgRouter.setImageResource(R.mipmap.icon_router_3000);
        } else if (DeviceGlobalParams.routerModel.equals("viot.router.r1")) {
            binding.imgRouter.setImageResource(R.mipmap.icon_router_1800);
        }
        compositeDisposable = new CompositeDisposable();

        showSettingStatus();
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .subscribe((res) -> {
                    setPair();
                });
        if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1")) {
            binding.tvName.setText("5G CPE seaLink Wi-Fi网络设置如下：");
        }
        binding.vBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each retry starts a new request and adds its subscription to the same composite.
                setPair();
            }
        });
    }

    public void showSettingStatus() {
        binding.tvSetStatus.setText("配置中");
        binding.vBtn.setText_content("正在设置所有配置，请稍后...");
        binding.vBtn.setIsloading(true);
        binding.vBtn.setEnabled(false);
        binding.imgLoading.setVisibility(View.VISIBLE);
        binding.imgLoadErr.setVisibility(View.GONE);
        // The checks stop start or stop from being called on an animation already in that state.
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    public void showSetFailed() {
        binding.tvSetStatus.setText("配置失败");
        binding.vBtn.setText_content("点击重试");
        binding.vBtn.setIsloading(false);
        binding.vBtn.setEnabled(true);
        binding.imgLoading.setVisibility(View.GONE);
        binding.imgLoadErr.setVisibility(View.VISIBLE);
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    public void setPair() {
        // Puts the screen into the loading state before each attempt, including retries.
        showSettingStatus();
        disposable = ApiRetrofit.getInstance(RouterConnectUtil.getGateWayIp(mContext))
                .getService()
                .setRouterParams(name, name5g, pwd, sysPwd)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(res -> {
                    // Only code 100 counts as success; any other code shows the router's
                    // description text.
                    if (res.getCode() == 100) {
                        // Count down while the router reboots, then move on
                        Disposable disposable1 = disposableCountDown = Flowable.intervalRange(0, countDown, 0L, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1")) {
                                            binding.vBtn.setText_content("正在重启CPE,请稍后(" + (countDown - aLong) + ")");
                                        } else {
                                            binding.vBtn.setText_content("正在重启路由器,请稍后(" + (countDown - aLong) + ")");
                                        }
                                        binding.tvSetStatus.setText("配置完成");
                                    }
                                })
                                .doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        // Records whether navigation must wait for onRestart
                                        // because the screen is not in front.
                                        countEnd = !isOnFront;
                                        if (mVDialog != null && mVDialog.isShowing()) {
                                            mVDialog.dismiss();
                                        }
                                        if (isOnFront) {
                                            // A bound device goes back to the main screen's device
                                            // tab; an unbound one continues to step 4, and this
                                            // screen closes.
                                            if (haveBinded) {
                                                ARouter.getInstance()
                                                        .build("/app/MainActivity")
                                                        .withString("fragment", "device")
                                                        .navigation();
                                            } else {
                                                RouterNetStep4Activity.actionStart(mContext, name, name5g);
                                                finish();
                                            }
                                        }
                                    }
                                })
                                .subscribe();
                        compositeDisposable.add(disposable1);
                    } else {
                        showSetFailed();
                        VToast.makeErrorText(this, res.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    e.printStackTrace();
                    showSetFailed();
                });
        compositeDisposable.add(disposable);
    }

    @Override
    protected void leftIconClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The first back press opens the confirmation dialog. A back press while it is showing
        // takes the normal back action.
        if (mVDialog != null && mVDialog.isShowing()) {
            super.onBackPressed();
        } else {
            mVDialog = new VDialog.MessageDialogBuilder(this)
                    .setActionContainerOrientation(LinearLayout.HORIZONTAL)
                    .setActionContainerMargin(26, 26, 0, 33)
                    .setActionHeight(48)
                    .addAction(getString(R.string.cancel), 10, 2, (dialog, index) -> {
                        dialog.dismiss();
                    })
                    .addAction("确认", 3, 1, (dialog, index) -> {
                        dialog.dismiss();
                        // Stops the request and countdown before restarting setup, so no later
                        // callback navigates away.
                        compositeDisposable.dispose();
                        RouterAddStep1Activity.actionStart(mContext, DeviceGlobalParams.routerName, DeviceGlobalParams.routerModel);
                    })
                    .setTitle(getString(R.string.tip))
                    .setMessage("现在退出将无法使用云米商城APP管理您的路由器，请确认是否退出？")
                    .showDialog();
        }
    }

    @Override
    protected void onRestart() {
        Vlog.d(TAG, "onRestart");
        super.onRestart();
        // Performs the navigation the countdown skipped while the screen was stopped, clearing the
        // flag first so it runs once.
        if (countEnd) {
            countEnd = false;
            if (haveBinded) {
                ARouter.getInstance()
                        .build("/app/MainActivity")
                        .withString("fragment", "device")
                        .navigation();
            } else {
                RouterNetStep4Activity.actionStart(mContext, name, name5g);
                finish();
                Vlog.w(TAG, "fnish");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the screen as in front again, so a countdown that ends now navigates straight
        // away.
        isOnFront = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While stopped, a finished countdown only sets countEnd instead of navigating.
        isOnFront = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
