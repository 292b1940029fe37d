/*
 * Collects the router's 2.4 GHz and 5 GHz Wi-Fi names, the Wi-Fi password and, on newer firmware,
 * an admin password, then asks whether automatic upgrades should be on. initView reads the RSA
 * key, firmware version and bind flag from the intent and pre-fills the names from
 * DeviceGlobalParams.routerWifiSiid. It also installs watchers that keep the submit button enabled
 * only while every input is valid. isNewVer decides which fields are shown and whether the 5G name
 * and admin password are sent at all. Either dialog button calls httpSetAutoUpgrade, which posts
 * the choice to the gateway and then opens step 3 whatever the outcome.
 */
package com.mimemex.module_device.ui.activity.router;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mimemex.commondevice.util.DeviceGlobalParams;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.module_device.R;
import com.mimemex.module_device.api.retrofit.ApiRetrofit;
import com.mimemex.module_device.databinding.ActivityNetRouterNetStep2Binding;
import com.mimemex.module_device.util.RouterConnectUtil;
import com.mimemex.vlog.Vlog;
import com.mimemex.vmui.Dialog.VDialog;
import com.mimemex.vmui.VToast;
import com.mimemex.vmui.utils.VInputUtil;

import io.reactivex.disposables.Disposable;

public class RouterNetStep2Activity extends BaseTitleBarActivity {
    private static final String TAG = "RouterNetStep2Activity";
    private ActivityNetRouterNetStep2Binding binding;
    /**
     * Firmware version string passed in by the caller; isNewVer parses it, and null counts as new
     * firmware for the three known models.
     */
    private String fw_ver;
    /**
     * Key used by RouterConnectUtil.RSAencrypt for every password handed to step 3.
     */
    String key;
    boolean haveBinded;
    /**
     * Holds the pending auto-upgrade request so a second tap or onDestroy can cancel it.
     */
    Disposable disposable;

    /**
     * The extra keys here must match the ones initView reads back.
     */
    public static void actionStart(Context mContext, String key, String fw_ver, boolean haveBinded) {
        Intent intent = new Intent(mContext, RouterNetStep2Activity.class);
        intent.putExtra("key", key);
        intent.putExtra("haveBinded", haveBinded);
        intent.putExtra("fw_ver", fw_ver);
        mContext.startActivity(intent);
    }

    @Override
    protected View getTargetView() {
        binding = ActivityNetRouterNetStep2Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected int getContentViewId() {
        // The layout comes from view binding in getTargetView, so no resource id is given here.
        return 0;
    }

    @Override
    protected void initView() {
        initBaseTitleBar("网络设置");
        key = getIntent().getStringExtra("key");
        fw_ver = getIntent().getStringExtra("fw_ver");
        haveBinded = getIntent().getBooleanExtra("haveBinded", false);
        binding.vInputName.setText(DeviceGlobalParams.routerWifiSiid);
        binding.vInputName.setFilters(new InputFilter[]{VInputUtil.Utf8InputFilter(20)});
        // The 5G name starts as the 2.4 GHz name plus "-5G", for example "Home" gives "Home-5G".
        binding.vInput5gName.setText(DeviceGlobalParams.routerWifiSiid+"-5G");
        binding.vInputName.setOnTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when three things hold. Both names must be non-blank
                // after trimming. The Wi-Fi password needs at least 8 trimmed characters. On new
                // firmware, the switch must be on or the admin password must have
                // at least 8 trimmed characters. The other watchers repeat this rule for their own
                // field.
                boolean mResult = s.toString().trim().length() >= 1
                        && binding.vInput5gName.getText().trim().length() >= 1
                        && binding.vInputPwd.getText().trim().length() >= 8
                        && (!isNewVer() || (binding.vSwitch.isCheck() || binding.vInputManagerPwd.getText().trim().length() >= 8));

                binding.vBtn.setEnabled(mResult);
                // On older firmware the 5G name is not editable in practice: it is rewritten to
                // follow the main name with a "-5G" suffix on every edit.
                if(!isNewVer()){
                    binding.vInput5gName.setText(s.toString()+"-5G");
                }
            }
        });
        binding.vInput5gName.setOnTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the main-name watcher, with this field's text taken from the change
                // event.
                boolean mResult = s.toString().trim().length() >= 1
                        && binding.vInputName.getText().trim().length() >= 1
                        && binding.vInputPwd.getText().trim().length() >= 8
                        && (!isNewVer() || (binding.vSwitch.isCheck() || binding.vInputManagerPwd.getText().trim().length() >= 8));
                binding.vBtn.setEnabled(mResult);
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
                boolean mResult = s.toString().trim().length() >= 8 && binding.vInputName.getText().trim().length() >= 1
                        && binding.vInput5gName.getText().trim().length() >= 1
                        && (!isNewVer() || (binding.vSwitch.isCheck() || binding.vInputManagerPwd.getText().trim().length() >= 8));
                binding.vBtn.setEnabled(mResult);
            }
        });

        binding.vInputManagerPwd.setOnTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean mResult=false;
                // Unlike the other watchers this one does not check isNewVer; it relies on the
                // field being shown only on new firmware.
                if (binding.vSwitch.isCheck()||s.toString().trim().length() >= 8) {
                    mResult = binding.vInput5gName.getText().trim().length() >= 1
                            && binding.vInputName.getText().trim().length() >= 1
                            && binding.vInputPwd.getText().trim().length() >= 8;
                }
                binding.vBtn.setEnabled(mResult);
            }
        });

        // With the switch on, the admin password field is hidden and httpSetAutoUpgrade sends the
        // Wi-Fi password as the admin password instead.
        binding.vSwitch.setOnSwitchStateChangeListener((isCheck) -> {
            if (isCheck) {
                binding.vInputManagerPwd.setVisibility(View.GONE);
                boolean mResult = binding.vInputName.getText().trim().length() >= 1
                        && binding.vInput5gName.getText().trim().length() >= 1
                        && binding.vInputPwd.getText().trim().length() >= 8;
                binding.vBtn.setEnabled(mResult);
            } else {
                binding.vInputManagerPwd.setVisibility(View.VISIBLE);
                // Switching off clears the admin password, so the user must type a fresh one of at
                // least 8 characters.
                binding.vInputManagerPwd.setText("");
            }
        });
        // New firmware shows the admin-password group and hides the warning text; older firmware
        // does the reverse.
        binding.gManager.setVisibility(isNewVer()?View.VISIBLE:View.GONE);
        binding.tvWarn.setVisibility(isNewVer()?View.GONE:View.VISIBLE);
        binding.vInputManagerPwd.setVisibility(isNewVer()?View.VISIBLE:View.GONE);
        binding.vBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CPE model gets its own upgrade message; both dialog buttons continue to step
                // 3, and only the flag sent differs.
                String info= getString(R.string.auto_upgrade_info);
                if(DeviceGlobalParams.routerModel.equals("viot.cpe.v1")){
                    info= getString(R.string.auto_upgrade_info_cpe);
                }
                new VDialog.MessageDialogBuilder(RouterNetStep2Activity.this)
                        .setActionContainerOrientation(LinearLayout.HORIZONTAL)
                        .setActionContainerMargin(26, 26, 0, 33)
                        .setActionHeight(48)
                        .addAction(getString(R.string.cancel), 10, 2, (dialog, index) -> {
                            dialog.dismiss();
                            // Cancel still proceeds, sending false so automatic upgrade is turned
                            // off.
                            httpSetAutoUpgrade(false);
                        })
                        .addAction(getString(R.string.confirm), 3, 1, (dialog, index) -> {
                            dialog.dismiss();
                            httpSetAutoUpgrade(true);
                        })
                        .setTitle("自动升级提示")
                        .setMessage(info)
                        .showDialog();


            }
        });
    }

    // True when fw_ver is not below the minimum firmware version for the current router model
    private boolean isNewVer() {
        boolean flag=false;
        // Each known model has its own minimum version: cpe.v1 needs 2.2.1, router.r3 needs 1.0.38
        // and router.r1 needs 2.0.4. Any other model gets false.
        if(DeviceGlobalParams.routerModel.equals("viot.cpe.v1")||DeviceGlobalParams.routerModel.equals("viot.router.r3")){
            String fw;
            if(DeviceGlobalParams.routerModel.equals("viot.cpe.v1")){
                fw="2.2.1";
            }else{
                fw="1.0.38";
            }
            String[] version =fw.split("\\.");
        try {
            // A null fw_ver, or one not made of exactly five dot parts, counts as new. Only the
            // first three parts are compared, in order, and the first part that differs decides.
            // For example, "1.0.40.1.2" against 1.0.38 gives 1=1, 0=0 and 40>38, so the result is
            // true.
            if (version.length == 3&&fw_ver!=null) {
                String[] versions = fw_ver.split("\\.");
                if (versions.length == 5) {
                    for (int i = 0; i < 3; i++) {
                        if (Integer.parseInt(versions[i]) != Integer.parseInt(version[i])) {
                            return Integer.parseInt(versions[i]) > Integer.parseInt(version[i]);
                        }
                    }
                    return true;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            // A part that is not a number makes parseInt throw, and the method then falls through
            // to return false.
            e.printStackTrace();
        }
}else if(DeviceGlobalParams.routerModel.equals("viot.router.r1")){
            // For router.r1 the firmware string must have exactly three parts. For example,
            // "2.0.3" against 2.0.4 gives 2=2, 0=0 and 3<4, so the result is false. Any other part
            // count, or a null fw_ver, returns true.
            String[] version ="2.0.4".split("\\.");
        try {
            if (version.length == 3&&fw_ver!=null) {
                String[] versions = fw_ver.split("\\.");
                if (versions.length == 3) {
                    for (int i = 0; i < 3; i++) {
                        if (Integer.parseInt(versions[i]) != Integer.parseInt(version[i])) {
                            return Integer.parseInt(versions[i]) > Integer.parseInt(version[i]);
                        }
                    }
                    return true;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
        return flag;
    }

    private void httpSetAutoUpgrade(boolean flag) {
        // Cancels an earlier request still in flight, so only the latest auto-upgrade choice leads
        // to step 3.
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        VToast.makeText(mContext, "正在设置...", Toast.LENGTH_SHORT).show();
        // The request goes to the phone's current gateway address, which is the router the phone
        // is joined to.
        String ip = RouterConnectUtil.getGateWayIp(mContext);
        // On older firmware both values stay null; step 3 then derives the 5G name from the main
        // name and sends no admin password.
        String sysPwd=null,name5g=null;
        if(isNewVer()){
            if(binding.vSwitch.isCheck()){
                sysPwd= RouterConnectUtil.RSAencrypt(binding.vInputPwd.getText().trim(),key);
            }else{
                sysPwd= RouterConnectUtil.RSAencrypt(binding.vInputManagerPwd.getText().trim(),key);
            }
            name5g=binding.vInput5gName.getText().trim();
        }
        // Copies into effectively final locals so the lambdas below can capture them.
        String finalSysPwd = sysPwd;
        String finalName5g = name5g;
        disposable=ApiRetrofit.getInstance(ip)
                .getService()
                .setAutoUpgrade(flag)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe((res) -> {
                            // Step 3 gets the trimmed main name and the Wi-Fi password encrypted
                            // with key. The admin password, when present, was encrypted the same
                            // way above.
                            RouterNetStep3Activity.actionStart(mContext, binding.vInputName.getText().trim(), finalName5g, RouterConnectUtil.RSAencrypt(binding.vInputPwd.getText().trim(), key), finalSysPwd, haveBinded);
                        },
                        (error) -> {
                            // A failed auto-upgrade call is only logged; setup still moves on to
                            // step 3 with the same arguments.
                            RouterNetStep3Activity.actionStart(mContext, binding.vInputName.getText().trim(), finalName5g, RouterConnectUtil.RSAencrypt(binding.vInputPwd.getText().trim(), key), finalSysPwd, haveBinded);
                            Vlog.e(TAG, error.getMessage());

                        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the in-flight request so its callbacks cannot open step 3 after this screen is
        // gone.
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        super.onDestroy();
    }

}
