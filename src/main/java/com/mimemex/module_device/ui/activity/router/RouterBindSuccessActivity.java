/*
 * Confirmation screen shown after a router or CPE bind succeeds. initView reads the user id and
 * the device id passed through actionStart, chooses the title, text and image from
 * DeviceGlobalParams.routerModel, and wires the button to finish. finish is overridden, so leaving
 * the screen through it also opens the main activity on its home map fragment.
 */
package com.mimemex.module_device.ui.activity.router;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.commondevice.util.DeviceGlobalParams;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.module_device.R;
import com.mimemex.module_device.databinding.ActivityNetRouterBindSuccessBinding;

import io.reactivex.disposables.Disposable;

public class RouterBindSuccessActivity extends BaseTitleBarActivity {
    private ActivityNetRouterBindSuccessBinding binding;
    String mimemexUserId = "";
    String did = "";

    public static void actionStart(Context context, String did) {
        Intent intent = new Intent(context, RouterBindSuccessActivity.class);
        intent.putExtra("did", did);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected View getTargetView() {
        binding = ActivityNetRouterBindSuccessBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {

        mimemexUserId = MimemexUserManager.INSTANCE.getUser(this).getUserId();
        did = getIntent().getStringExtra("did");
        // Model "viot.cpe.v1" gets the CPE texts; any other model gets the router texts.
        initBaseTitleBar(getString(!DeviceGlobalParams.routerModel.equals("viot.cpe.v1") ? R.string.config_network_bind_router : R.string.config_network_bind_cpe));
        binding.tvContentTitle.setText(getString(!DeviceGlobalParams.routerModel.equals("viot.cpe.v1") ? R.string.config_network_bind_router_success : R.string.config_network_bind_cpe_success));
        binding.tvContentDesc.setText(getString(!DeviceGlobalParams.routerModel.equals("viot.cpe.v1") ? R.string.config_network_tip_connect_router : R.string.config_network_tip_connect_cpe));
        // r3 and the CPE share the AX3000 picture and r1 uses the AX1800 picture; other models
        // keep whatever image the layout sets.
        if (DeviceGlobalParams.routerModel.equals("viot.router.r3") || DeviceGlobalParams.routerModel.equals("viot.cpe.v1"))
            binding.imgBindSuccess.setImageResource(R.mipmap.icon_bind_success_ax3000);
        else if (DeviceGlobalParams.routerModel.equals("viot.router.r1"))
            binding.imgBindSuccess.setImageResource(R.mipmap.icon_bind_success_ax1800);
        binding.vBtn.setOnClickListener(view -> {
            int i = view.getId();
            if (i == R.id.vBtn) {
                finish();
            }
        });
    }


    private Disposable disposable;

    @Override
    public void finish() {
        // Runs on every finish call, including the button's, so the user lands on the main
        // activity's home map rather than on whatever screen lies beneath.
        ARouter.getInstance()
                .build("/app/MainActivity")
                .withString("fragment", "homeMap")
                .navigation();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any subscription still held when the screen is destroyed.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
