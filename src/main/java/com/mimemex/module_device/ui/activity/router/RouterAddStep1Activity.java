/*
 * Runs the first step of binding a router. initView stores the model and product name from the
 * intent in DeviceGlobalParams for the later steps, picks the guide text and image for that model,
 * and calls checkingNet once. checkingNet queries the router's status over ApiRetrofit using the
 * current user's id. A matching reply either opens a bind-or-retry dialog or, on a retry, goes
 * straight to RouterBindActivity. The agree checkbox controls the button that opens step 2, and
 * onDestroy disposes the pending request.
 */
package com.mimemex.module_device.ui.activity.router;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.commondevice.util.DeviceGlobalParams;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.module_device.R;
import com.mimemex.module_device.api.retrofit.ApiRetrofit;
import com.mimemex.module_device.data.entity.RouterStatus;
import com.mimemex.module_device.databinding.ActivityNetRouterAddStep1Binding;
import com.mimemex.module_device.util.RouterConnectUtil;
import com.mimemex.vlog.Vlog;
import com.mimemex.vmui.Dialog.VDialog;
import com.mimemex.vmui.VDialogToast;
import com.mimemex.vmui.VToast;

import io.reactivex.disposables.Disposable;

import libs.espressif.net.NetUtil;

/**
 * 小V路由器特殊绑定第一步
 */
public class RouterAddStep1Activity extends BaseTitleBarActivity {
    private static final String TAG = "RouterAddStep1Activity";
    private ActivityNetRouterAddStep1Binding binding;
    /**
     * This is the prompt built by the first check, so a later retry can close it before opening
     * the bind page. Its dismiss listener sets the field back to null.
     */
    private VDialog mVDialog;

    /**
     * 入口
     *
     * @param context
     * @param productName
     * @param model
     */
    public static void actionStart(Context context, String productName, String model) {
        // The extra keys must match the ones initView reads, "productName" and "model".
        Intent intent = new Intent(context, RouterAddStep1Activity.class);
        intent.putExtra("productName", productName);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected View getTargetView() {
        binding = ActivityNetRouterAddStep1Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        String model = getIntent().getStringExtra("model");
        String productName = getIntent().getStringExtra("productName");
        // The values are stored globally because RouterAddStep2Activity branches on routerModel.
        // If the "model" extra is missing, the equals call below throws.
        DeviceGlobalParams.routerModel = model;
        DeviceGlobalParams.routerName = productName;
        // Images for the models: viot.cpe.v1 and viot.router.r3 get icon_router_3000, and every
        // other model gets icon_router_1800. Only viot.cpe.v1 also changes the first guide text.
        if (model.equals("viot.cpe.v1")) {
            binding.tvFirstGuide.setText(R.string.text_route_cpe_step1);
            binding.imgRouter.setImageResource(R.mipmap.icon_router_3000);
        } else
            binding.imgRouter.setImageResource(model.equals("viot.router.r3") ? R.mipmap.icon_router_3000 : R.mipmap.icon_router_1800);
        initBaseTitleBar(productName);

        // Checking or unchecking the box enables or disables the next button to match.
        binding.tvCheck.setOnCheckedChangeListener((buttonView, isChecked) -> binding.vBtn.setEnabled(isChecked));
        binding.vBtn.setOnClickListener(v -> startActivity(RouterAddStep2Activity.class, false));

        //检查是否已经被人绑定
        checkingNet(false);
    }

    /**
     * Each call to checkingNet overwrites this field, so onDestroy disposes only the most recent
     * request.
     */
    private Disposable disposable;

    public void checkingNet(boolean isRetry) {
        // The service is built for the address returned by RouterConnectUtil.getGateWayIp, and the
        // current user's id goes with the status query.
        disposable = ApiRetrofit.getInstance(RouterConnectUtil.getGateWayIp(mContext))
                .getService()
                .checkRouterStatus(MimemexUserManager.INSTANCE.getUser(this).getUserId())
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(res -> {
                    // The code acts only when the code is 100, bindingStatus is 0 and configStatus
                    // is 1. Any other reply leaves the screen as it is.
                    if (res.getCode() == 100 && res.getResult().getBindingStatus() == 0
                            && res.getResult().getConfigStatus() == 1) {
                        boolean is_wire = res.getResult().isIs_wire();
                        String routerModel = res.getResult().getModel();
                        VDialogToast.dismiss();
                        // isRetry is true only when the dialog's retry button makes the call. In
                        // that case no new dialog is built. A wired result closes the old dialog
                        // and opens binding, and an unwired result only shows a short toast.
                        if (isRetry) {
                            if (is_wire) {
                                if (mVDialog != null && mVDialog.isShowing()) {
                                    mVDialog.dismiss();
                                }
                                RouterBindActivity.actionStart(mContext, res.getResult().getDevice_public_key());
                            } else {
                                VToast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Worked case: routerModel viot.cpe.v1 with is_wire false selects
                            // find_router_cpe_bind_no_wire. The current SSID is then formatted
                            // into whichever string is picked.
                            int tipId = "viot.cpe.v1".equals(routerModel) ? R.string.find_router_cpe_bind : R.string.find_router_bind;
                            int tipId_unwifi = "viot.cpe.v1".equals(routerModel) ? R.string.find_router_cpe_bind_no_wire : R.string.find_router_bind_no_wire;
                            int mid = is_wire ? tipId : tipId_unwifi;
                            mVDialog = ((VDialog.MessageDialogBuilder) new VDialog.MessageDialogBuilder(RouterAddStep1Activity.this)
                                    .setActionContainerOrientation(0)
                                    .setActionContainerMargin(26, 26, 0, 33)
                                    .setActionHeight(48)
                                    .addAction(getString(R.string.cancel), 10, 2, (dialog, index) -> {
                                        dialog.dismiss();
                                    })
                                    .addAction(getString(is_wire ? R.string.to_bind : R.string.retry), 3, 1, (dialog, index) -> {
                                        if (is_wire) {
                                            dialog.dismiss();
                                            RouterBindActivity.actionStart(mContext, res.getResult().getDevice_public_key());
                                        } else {
                                            VDialogToast.makeLoadingToast(mContext, getString(R.string.config_network_checking_router_connect_state), 30000).show();
                                            checkingNet(true);
                                        }

                                    })).setTitle(getString(R.string.tip))
                                    .setMessage(String.format(getResources().getString(mid), NetUtil.getCurrentConnectSSID(mContext)))
                                    .showDialog();
                            // Clearing the field on dismiss means the retry path sees null and
                            // does not dismiss a dialog that is already closed.
                            mVDialog.setOnDismissListener(dialog -> mVDialog = null);

                        }

                    }
                }, (Throwable throwable) -> {
                    // On a failure the loading toast is closed and the message is logged. Nothing
                    // else changes on screen.
                    VDialogToast.dismiss();
                    Vlog.e(TAG, throwable.getMessage());
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request is disposed so its callback cannot reach dialogs or mContext after the
        // screen is destroyed.
        if (disposable != null) {
            if (!disposable.isDisposed())
                disposable.dispose();
        }
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }
}
