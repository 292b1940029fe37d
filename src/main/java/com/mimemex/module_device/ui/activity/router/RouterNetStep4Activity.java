/*
 * Shows the Wi‑Fi names a router broadcasts, sends the user to the system Wi‑Fi settings, and,
 * when the user comes back, asks the router at the gateway address whether it is ready to bind.
 * actionStart puts the two names into extras, and initView reads them. onRestart starts
 * checkingNet, which replaces the single disposable field on each check; onDestroy releases it. A
 * ready, wired router leads to RouterBindActivity; any other result shows a toast that names the
 * expected network. Backing out asks for confirmation before going to the main screen's device
 * tab.
 */
package com.mimemex.module_device.ui.activity.router;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.commondevice.util.DeviceGlobalParams;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.module_device.R;
import com.mimemex.module_device.api.retrofit.ApiRetrofit;
import com.mimemex.module_device.databinding.ActivityNetRouterNetStep4Binding;
import com.mimemex.module_device.util.RouterConnectUtil;
import com.mimemex.vlog.Vlog;
import com.mimemex.vmui.Dialog.VDialog;
import com.mimemex.vmui.VToast;

import io.reactivex.disposables.Disposable;

public class RouterNetStep4Activity extends BaseTitleBarActivity {

    private ActivityNetRouterNetStep4Binding binding;
    private static final String TAG = "RouterNetStep4Activity";
    /**
     * Main Wi‑Fi name from the "name" extra. It is used in the labels and in the wrong-network
     * toasts.
     */
    String name;
    /**
     * May be null. In that case name + "-5G" is shown, so "Home" gives "Home-5G".
     */
    String name5g;
    /**
     * Kept so onBackPressed can tell whether the exit confirmation is already on screen.
     */
    VDialog mVDialog;
    /**
     * Holds only the latest status check. checkingNet replaces it and onDestroy releases it.
     */
    Disposable disposable;

    /**
     * name5g may be null; initView then derives the 5G name from name.
     */
    public static void actionStart(Context context, String name, String name5g) {
        Intent intent = new Intent(context, RouterNetStep4Activity.class);
        intent.putExtra("name", name);
        intent.putExtra("name5g", name5g);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        // No layout resource id is returned here; the view comes from the binding built in
        // getTargetView.
        return 0;
    }

    @Override
    protected View getTargetView() {
        binding = ActivityNetRouterNetStep4Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        initBaseTitleBar("连接Wi-Fi");
        name = getIntent().getStringExtra("name");
        name5g = getIntent().getStringExtra("name5g");
        binding.tvRouterName.setText(name);
        binding.tvRouterName5g.setText(name5g == null ? name + "-5G" : name5g);
        // The "viot.cpe.v1" model gets its own no-Wi‑Fi text and info string. Both info strings
        // take the main name first and the 5G name second.
        if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1")) {
            binding.tvNoWifi.setText(R.string.not_found_cpe_router);
            binding.tvWifiInfo.setText(String.format(getString(R.string.router_step3_wifi_info), name, name5g == null ? name + "-5G" : name5g));
        } else {
            binding.tvWifiInfo.setText(String.format(getString(R.string.router_step34_wifi_info), name, name5g == null ? name + "-5G" : name5g));
        }
        binding.tvNoWifi.setOnClickListener(v -> {
            if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1")) {
                InfoActivity.actionStart(RouterNetStep4Activity.this, getString(R.string.text_not_found_router_cpe), getString(R.string.text_router_cpe_no_device_info));
            } else {
                InfoActivity.actionStart(RouterNetStep4Activity.this, getString(R.string.text_not_found_router), getString(R.string.text_router_no_device_info));
            }
        });
        // Returning from the Wi‑Fi settings restarts this activity, and onRestart then runs the
        // status check.
        binding.vBtn.setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The check runs only on restart, not on first launch, so it happens after the user has
        // left and come back.
        checkingNet();
    }

    public void checkingNet() {
        // Disposing the previous request means repeated restarts keep at most one check running.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = ApiRetrofit.getInstance(RouterConnectUtil.getGateWayIp(mContext)).getService()
                .checkRouterStatus(MimemexUserManager.INSTANCE.getUser(RouterNetStep4Activity.this).getUserId())
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(res -> {
                    // Binding goes ahead only when code is 100, bindingStatus is 0 and
                    // configStatus is 1. Any other combination falls through to the wrong-network
                    // toast.
                    if (res.getCode() == 100 && res.getResult().getBindingStatus() == 0 && res.getResult().getConfigStatus() == 1) {
                        // If the status is otherwise ready but is_wire is false, the no-internet
                        // toast appears and the user stays on this screen.
                        if (res.getResult().isIs_wire()) {
                            RouterBindActivity.actionStart(mContext, res.getResult().getDevice_public_key());
                            // finish removes this step, so pressing back from the bind screen does
                            // not return here.
                            finish();
                        } else {
                            VToast.makeText(RouterNetStep4Activity.this, "无法连接互联网，请正常联网后，重新绑定", 0).show();
                        }
                    } else {
                        if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1")) {
                            VToast.makeText(RouterNetStep4Activity.this, String.format(getResources().getString(R.string.select_router_err_cpe), name), 0).show();
                        } else {
                            VToast.makeText(RouterNetStep4Activity.this, String.format(getResources().getString(R.string.select_router_err), name), 0).show();
                        }
                    }
                }, throwable -> {
                    // A failed request is handled like a wrong network: it shows the same toast
                    // and also logs the error.
                    if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1")) {
                        VToast.makeText(RouterNetStep4Activity.this, String.format(getResources().getString(R.string.select_router_err_cpe), name), 0).show();
                    } else {
                        VToast.makeText(RouterNetStep4Activity.this, String.format(getResources().getString(R.string.select_router_err), name), 0).show();
                    }

                    Vlog.e(TAG, throwable.getMessage());
                });
    }

    @Override
    protected void leftIconClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The first back press builds and shows the confirmation. A back press while it is showing
        // falls through to the default behaviour.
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
                        // Confirming opens the main activity with the "device" fragment and closes
                        // this step.
                        ARouter.getInstance()
                                .build("/app/MainActivity")
                                .withString("fragment", "device")
                                .navigation();
                        finish();
                    }).setTitle(getString(R.string.tip))
                    .setMessage("现在退出将无法使用云米商城APP管理您的路由器，请确认是否退出？")
                    .showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a check that is still running, so its callbacks cannot show toasts or start
        // activities after the screen is gone.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
