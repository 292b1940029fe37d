/*
 * Lets the user bind the router or CPE the phone is currently connected to by entering its admin
 * password. initView reads the user id and the key passed through actionStart, then picks the
 * title, hint and image from DeviceGlobalParams.routerModel. It also enables the bind button only
 * while the password field has text. bindRouter encrypts the password with that key and posts it
 * to the current gateway; code 100 opens RouterBindSuccessActivity and closes this screen. Back
 * navigation asks for confirmation before returning to the main activity's home map.
 */
package com.mimemex.module_device.ui.activity.router;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.commondevice.util.DeviceGlobalParams;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.iot.utils.RSAUtils;
import com.mimemex.module_device.R;
import com.mimemex.module_device.api.retrofit.ApiRetrofit;
import com.mimemex.module_device.data.entity.RouterBindResult;
import com.mimemex.module_device.databinding.ActivityNetRouterBindBinding;
import com.mimemex.module_device.util.RouterConnectUtil;
import com.mimemex.vlog.Vlog;
import com.mimemex.vmui.Dialog.VDialog;
import com.mimemex.vmui.VToast;

import io.reactivex.disposables.Disposable;

import libs.espressif.net.NetUtil;

public class RouterBindActivity extends BaseTitleBarActivity {
    private static final String TAG = "RouterBindActivity";
    VDialog mVDialog;
    private ActivityNetRouterBindBinding binding;

    /**
     * The key string travels as the "key" extra and is later handed to RSAUtils.RSAEncode together
     * with the password in bindRouter.
     */
    public static void actionStart(Context context, String key) {
        Intent intent = new Intent(context, RouterBindActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected View getTargetView() {
        binding = ActivityNetRouterBindBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Both are filled in initView and then read by every bind request.
     */
    String mimemexUserId = "";
    String key = "";

    @Override
    protected void initView() {

        mimemexUserId = MimemexUserManager.INSTANCE.getUser(this).getUserId();
        key = getIntent().getStringExtra("key");
        // Only model "viot.cpe.v1" gets the CPE wording; every other model, including unknown
        // ones, gets the router wording.
        initBaseTitleBar(getString(!DeviceGlobalParams.routerModel.equals("viot.cpe.v1") ? R.string.config_network_bind_router : R.string.config_network_bind_cpe));
        binding.vInputPwd.setHint(getString(!DeviceGlobalParams.routerModel.equals("viot.cpe.v1") ? R.string.config_network_input_router_password : R.string.config_network_input_cpe_password));
        binding.vBtn.setText_content(getString(!DeviceGlobalParams.routerModel.equals("viot.cpe.v1") ? R.string.config_network_bind_router : R.string.config_network_bind_cpe));
        binding.tvConnectInfo.setText(getString(R.string.device_connecting_already) + NetUtil.getCurrentConnectSSID(mContext));
        // r1 shows the AX1800 picture, while r3 or the CPE show the AX3000 picture; any other
        // model hides both.
        binding.imgAx1800.setVisibility(DeviceGlobalParams.routerModel.equals("viot.router.r1") ? View.VISIBLE : View.GONE);
        binding.imgAx3000.setVisibility(DeviceGlobalParams.routerModel.equals("viot.router.r3") || DeviceGlobalParams.routerModel.equals("viot.cpe.v1") ? View.VISIBLE : View.GONE);

        binding.vInputPwd.setOnTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password itself is kept out of the log
                Vlog.w(TAG, "afterTextChanged:" + s.length());
                // Re-evaluated on each edit, so the bind button is disabled whenever the field
                // becomes empty.
                binding.vBtn.setEnabled(s.toString().length() > 0);
            }
        });
        binding.vBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindRouter();

            }
        });
        binding.tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1")) {
                    InfoActivity.actionStart(RouterBindActivity.this, getString(R.string.text_forget_admin_pwd), getString(R.string.text_forget_admin_pwd_info_cpe));
                } else
                    InfoActivity.actionStart(mContext, getString(R.string.text_forget_admin_pwd), getString(R.string.text_forget_admin_pwd_info));
            }
        });
    }

    private Disposable disposable;

    /**
     * Sends one bind request and routes the outcome: code 100 opens the success screen with the
     * returned device id and finishes, any other code shows the server's description, and a stream
     * error is logged and shown as a generic failure.
     */
    private void bindRouter() {
        VToast.makeLoadingToast(this, getString(R.string.config_network_binding), Toast.LENGTH_SHORT).show();
        try {
            // Drops a request still in flight, so after repeated taps only the latest subscription
            // can react.
            if (disposable != null) {
                disposable.dispose();
            }
            // The request is addressed to the current network's gateway IP, and the password is
            // encrypted with the intent's key before being sent.
            disposable = ApiRetrofit.getInstance(RouterConnectUtil.getGateWayIp(mContext))
                    .getService()
                    .bindRouter(mimemexUserId, RSAUtils.RSAEncode(binding.vInputPwd.getText(), key))
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(res -> {
                        // The result is cast to RouterBindResult only on this success path, to
                        // read the device id.
                        if (res.getCode() == 100) {
                            RouterBindSuccessActivity.actionStart(mContext, ((RouterBindResult) res.getResult()).getDid());
                            VToast.makeText(mContext, "", Toast.LENGTH_SHORT);
                            finish();
                        } else
                            VToast.makeText(this, res.getDesc(), Toast.LENGTH_SHORT).show();
                    }, e -> {
                        Vlog.e(TAG, e.getMessage());
                        VToast.makeText(this, getString(R.string.config_network_bind_failed), Toast.LENGTH_SHORT).show();
                    });
        } catch (Exception e) {
            // Reached when building or subscribing to the request throws synchronously, for
            // example during encryption; errors emitted by the stream go to the error callback
            // instead.
            VToast.makeErrorText(this, getString(R.string.config_network_bind_failed), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void leftIconClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The first back press shows a confirmation dialog instead of leaving; a back press while
        // that dialog is showing falls through to the default handling.
        if (mVDialog != null && mVDialog.isShowing())
            super.onBackPressed();
        else
            mVDialog = ((VDialog.MessageDialogBuilder) new VDialog.MessageDialogBuilder(this)
                    .setActionContainerOrientation(LinearLayout.HORIZONTAL)
                    .setActionContainerMargin(
                            26, 26, 0, 33
                    )
                    .setActionHeight(48)
                    .addAction(getString(R.string.cancel), 10, 2, (dialog, index) -> {
                        dialog.dismiss();
                    })
                    .addAction(getString(R.string.confirm), 3, 1, (dialog, index) -> {
                        // Confirming opens the main activity on its home map fragment and then
                        // closes this screen.
                        ARouter.getInstance()
                                .build("/app/MainActivity")
                                .withString("fragment", "homeMap")
                                .navigation();
                        finish();
                    }))
                    .setTitle(R.string.tip)
                    .setMessage(getString(R.string.config_network_tip_bind_router_exit))
                    .showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending bind, so its callbacks cannot start activities or show toasts after
        // this screen is gone.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
