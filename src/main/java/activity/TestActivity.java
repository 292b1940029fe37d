/*
 * Builds a developer settings screen that reads switches and text fields from GlobalParams and
 * DeviceGlobalParams, shows their current values, and writes each user edit straight back to those
 * shared instances. initView binds the views first and then runs the setup steps. Each step that
 * installs listeners sets the widgets' initial state before attaching them, so loading values does
 * not write them back. Choosing an environment tab changes several flags at once and flips the
 * three test-environment switches, whose own listeners then save those switches too. The screen
 * also appends account, push and family identifiers to the labels' existing text, and offers a
 * dialog for picking the message channel.
 */
package activity;

import adapter.binder.ChannelItemViewBinder;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.heytap.msp.push.HeytapPushManager;
import com.umeng.message.PushAgent;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MiUserManager;
import com.mimemex.baselib.util.DebouncingClickUtils;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.R;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.oauth.VioOauthResult;
import com.mimemex.viomidevice.util.DeviceClickUtil;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.vmui.VSegment;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.smarthome.common.ui.adapter.DefaultTextWatcher;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;

import java.util.Arrays;

import manager.AccountManager;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 用于配置环境等参数测试的页面
 */
public class TestActivity extends BaseTitleBarActivity {

    /**
     * Model passed to DeviceClickUtil.openPluginDevice when the plugin demo row is tapped, as set
     * up in setOthers.
     */
    private static final String VIOT_PLUGIN_MODEL = "viot.demotest.test88";

    /**
     * 环境切换器
     */
    private VSegment vsEnv;

    /**
     * 商城 RN 白名单开关
     */
    private SwitchCompat mallrnWhitelistSw;

    /**
     * 商城 RN 特殊版本设置
     */
    private EditText mallrnSpecialVer;

    /**
     * 商城 RN debug开关
     */
    private SwitchCompat mallrnDevSw;

    /**
     * H5白名单debug开关
     */
    private SwitchCompat h5DevSw;

    /**
     * 测试H5资源包ver
     */
    private EditText h5DevLocalVer;

    /**
     * 测试H5资源包url
     */
    private EditText h5DevLocalUrl;

    /**
     * 设备 RN debug开关
     */
    private SwitchCompat devicernDevSw;

    /**
     * 设备 RN 包名
     */
    private EditText devicernPkg;

    /**
     * 设备 RN 调试 设备 did
     */
    private EditText devicernDid;

    /**
     * 设备 RN 调试 获取设备 model
     */
    private EditText devicernModel;

    /**
     * 设备 RNPlugin debug开关
     */
    private SwitchCompat devicernPluginDevSw;

    /**
     * 设备 RNPlugin 包名
     */
    private EditText devicernPluginPkg;


    /**
     * 语音日志开关
     */
    private SwitchCompat speechLogSw;

    /**
     * 特殊设备
     */
    private SwitchCompat specSw;

    /**
     * 微信分享设备
     */
    private SwitchCompat wxMiniShareSw;

    /**
     * 灰度测试开关
     */
    private SwitchCompat grayTestSw;

    /**
     * RecyclerList RN 数据 测试环境
     */
    private SwitchCompat testEnvRn;

    /**
     * RecyclerList 设备排序 测试环境
     */
    private SwitchCompat testEnvSort;

    /**
     * RecyclerList 设备列表 测试环境
     */
    private SwitchCompat testEnvModelList;

    /**
     * 下载指定的Plugin  model
     */
    private EditText specialModelPlugin;

    /**
     * 账号
     */
    private TextView account;

    /**
     * 用户id
     */
    private TextView userid;

    /**
     * 电话号码
     */
    private TextView phone;

    /**
     * 米家账号
     */
    private TextView miaccount;

    /**
     * 米家token
     */
    private TextView mitoken;

    /**
     * token
     */
    private TextView token;

    /**
     * 米家pushid
     */
    private TextView mipushregid;

    /**
     * oppo regid
     */
    private TextView oppoRegId;

    /**
     * 友盟推送id
     */
    private TextView uMengToken;

    /**
     * 友盟推送alias
     */
    private TextView uMengAlias;

    /**
     * family
     */
    private TextView family;

    /**
     * Row that opens showChannelDialog when tapped.
     */
    private RelativeLayout rlChannel;

    /**
     * Shows the channel most recently picked in the channel dialog.
     */
    private TextView tvChannel;

    /**
     * Choices listed in the channel dialog, one row each in this order; the tapped string is
     * stored as is through setMessageChannel.
     */
    private String[] channels = {"xiaomi", "huawei", "vivo", "oppo", "honor"};

    /**
     * Row whose tap handler, installed in setOthers, opens the device plugin for
     * VIOT_PLUGIN_MODEL.
     */
    private RelativeLayout rlViotPluginDemo;

    /**
     * Order matters: findViews must fill every field before initData reads and sets them,
     * otherwise each setup step would hit null views.
     */
    @Override
    protected void initView() {
        initBaseTitleBar(getString(R.string.setting_developer_center));
        findViews();
        initData();
    }

    /**
     * Binds each field to its view by id; findViewById returns null for an id missing from the
     * content layout, and that field would then fail on first use in initData.
     */
    private void findViews() {

        vsEnv = findViewById(com.renmelio.water.R.id.vs_env);
        mallrnWhitelistSw = findViewById(com.renmelio.water.R.id.mall_rn_whitelist_sw);
        mallrnSpecialVer = findViewById(com.renmelio.water.R.id.mall_rn_version_edit);
        mallrnDevSw = findViewById(com.renmelio.water.R.id.mall_rn_dev_sw);
        h5DevSw = findViewById(com.renmelio.water.R.id.h5_whitelist_dev_sw);
        h5DevLocalVer = findViewById(com.renmelio.water.R.id.h5_local_dev_ver);
        h5DevLocalUrl = findViewById(com.renmelio.water.R.id.h5_local_dev_url);

        devicernDevSw = findViewById(com.renmelio.water.R.id.device_rn_dev_sw);
        devicernPkg = findViewById(com.renmelio.water.R.id.device_rn_pkg_url);
        devicernDid = findViewById(com.renmelio.water.R.id.device_rn_did_url);
        devicernModel = findViewById(com.renmelio.water.R.id.device_rn_model_url);

        devicernPluginDevSw = findViewById(com.renmelio.water.R.id.device_rn_plugin_dev_sw);
        devicernPluginPkg = findViewById(com.renmelio.water.R.id.device_rn_plugin_pkg_url);

        speechLogSw = findViewById(com.renmelio.water.R.id.speech_log_sw);
        specSw = findViewById(com.renmelio.water.R.id.spec_sw);
        wxMiniShareSw = findViewById(com.renmelio.water.R.id.wx_share_sw);
        grayTestSw = findViewById(com.renmelio.water.R.id.grey_test_sw);

        testEnvRn = findViewById(com.renmelio.water.R.id.sw_test_env_rn);
        testEnvSort = findViewById(com.renmelio.water.R.id.sw_test_env_sort);
        testEnvModelList = findViewById(com.renmelio.water.R.id.sw_test_env_model_list);

        specialModelPlugin = findViewById(com.renmelio.water.R.id.special_model_plugin);

        account = findViewById(com.renmelio.water.R.id.yaccount);
        userid = findViewById(com.renmelio.water.R.id.yuserid);
        phone = findViewById(com.renmelio.water.R.id.yphone);
        token = findViewById(com.renmelio.water.R.id.ytoken);
        family = findViewById(com.renmelio.water.R.id.yfamily);
        miaccount = findViewById(com.renmelio.water.R.id.maccount);
        mitoken = findViewById(com.renmelio.water.R.id.mtoken);
        mipushregid = findViewById(com.renmelio.water.R.id.mpushid);
        oppoRegId = findViewById(com.renmelio.water.R.id.oppoRegId);
        uMengToken = findViewById(com.renmelio.water.R.id.uMengToken);
        uMengAlias = findViewById(com.renmelio.water.R.id.uMengAlias);

        rlChannel = findViewById(com.renmelio.water.R.id.rl_channel);
        tvChannel = findViewById(com.renmelio.water.R.id.tv_channel);

        rlViotPluginDemo = findViewById(com.renmelio.water.R.id.rl_viot_plugin_demo);
    }

    /**
     * setEnv registers its tab listener before setOthers attaches the test-environment switch
     * listeners. A tab click can only be handled after this method returns, so by then setSwEnv's
     * changes reach those listeners. setUserInfo runs last and only fills labels.
     */
    private void initData() {
        setEnv();
        setMallRn();
        setH5();
        setDeviceRn();
        setOthers();

        setUserInfo();
    }

    private void setEnv() {
        // Tab order must match the stored env code: tab index i stands for stored value i + 1, so
        // the second tab is stored as 2 and the fourth as 4.
        vsEnv.addTab(new VSegment.Tab("正式环境"));
        vsEnv.addTab(new VSegment.Tab("测试环境"));
        vsEnv.addTab(new VSegment.Tab("预发布环境"));
        vsEnv.addTab(new VSegment.Tab("开发环境"));
        vsEnv.setDefaultSelectedColor(ContextCompat.getColor(getActivity(), com.mimemex.base.R.color.main_green));
        vsEnv.setDefaultNormalColor(ContextCompat.getColor(getActivity(), com.mimemex.base.R.color.main_green));
        vsEnv.setIndicatorSelectedColor(ContextCompat.getColor(getActivity(), com.mimemex.base.R.color.white));
        vsEnv.setIndicatorDrawable(ContextCompat.getDrawable(getActivity(), com.mimemex.base.R.drawable.segment_indicator));
        // Stored env is 1-based and tabs are 0-based, so a stored value of 2 selects tab 1, the
        // second tab.
        vsEnv.selectTab(GlobalParams.getInstance().getHttpEnv() - 1);
        vsEnv.setOnTabClickListener(position -> {
            // position 从0开始
            GlobalParams.getInstance().setHttpEnv(position + 1);
            // Every branch rewrites GlobalParams' debug and pre-release flags, DeviceGlobalParams'
            // device debug flag and ViotConstants.HTTP_ENV. Only the second tab turns on HTTP
            // debug and the three test-environment switches. Only the third sets pre-release.
            // Device debug is cleared in all four.
            switch (position) {
                case 0: // 正式
                    GlobalParams.getInstance().setHttpDebug(false);
                    DeviceGlobalParams.getInstance().setDeviceDebug(false);
                    GlobalParams.getInstance().setPreRelease(false);
                    ViotConstants.HTTP_ENV = ENV.ENV_RELEASE;
                    // Changing a test-environment switch here fires the listener installed in
                    // setOthers, so DeviceGlobalParams' request flags follow the environment
                    // without a separate write.
                    setSwEnv(false);
                    break;
                case 1: // 测试
                    GlobalParams.getInstance().setHttpDebug(true);
                    DeviceGlobalParams.getInstance().setDeviceDebug(false);
                    GlobalParams.getInstance().setPreRelease(false);
                    ViotConstants.HTTP_ENV = ENV.ENV_DEBUG;
                    setSwEnv(true);
                    break;
                case 2: // 预发布
                    GlobalParams.getInstance().setHttpDebug(false);
                    DeviceGlobalParams.getInstance().setDeviceDebug(false);
                    GlobalParams.getInstance().setPreRelease(true);
                    ViotConstants.HTTP_ENV = ENV.ENV_PRE;
                    setSwEnv(false);
                    break;
                case 3: // 开发
                    GlobalParams.getInstance().setHttpDebug(false);
                    DeviceGlobalParams.getInstance().setDeviceDebug(false);
                    GlobalParams.getInstance().setPreRelease(false);
                    ViotConstants.HTTP_ENV = ENV.ENV_DEV;
                    setSwEnv(false);
                    break;
            }
        });
    }

    /**
     * Sets all three test-environment switches to the same value; CompoundButton calls its
     * listener only when the state actually changes, so a switch already in that state writes
     * nothing.
     */
    private void setSwEnv(boolean isDebug) {
        testEnvRn.setChecked(isDebug);
        testEnvSort.setChecked(isDebug);
        testEnvModelList.setChecked(isDebug);
    }

    /**
     * Loads the mall RN whitelist, version and debug flag from GlobalParams; the version field is
     * shown only while the whitelist switch is on.
     */
    private void setMallRn() {
        GlobalParams globalParams = GlobalParams.getInstance();

        mallrnWhitelistSw.setChecked(globalParams.isMallReactWhitelist()); // 商城rn白名单
        mallrnSpecialVer.setVisibility(mallrnWhitelistSw.isChecked() ? View.VISIBLE : View.GONE);
        mallrnSpecialVer.setText(globalParams.getMallReactDownloadVer()); // 商城rn版本号
        mallrnDevSw.setChecked(globalParams.isReactMallDebug()); // 商城rn debug开关

        // One listener serves both switches and picks the setting by view id. Toggling the
        // whitelist also shows or hides the version field and refills it from the stored value,
        // which stays stored while the field is hidden.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
            int id = buttonView.getId();
            if (id == com.renmelio.water.R.id.mall_rn_whitelist_sw) {
                globalParams.setMallReactWhitelist(isChecked);
                mallrnSpecialVer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Refilling the text triggers the watcher below, which writes the same value back
                // to GlobalParams.
                mallrnSpecialVer.setText(globalParams.getMallReactDownloadVer());
            } else if (id == com.renmelio.water.R.id.mall_rn_dev_sw) {
                globalParams.setReactMallDebug(isChecked);
            }
        };
        mallrnWhitelistSw.setOnCheckedChangeListener(onCheckedChangeListener);
        mallrnDevSw.setOnCheckedChangeListener(onCheckedChangeListener);

        // Added after the initial setText, so loading the stored version does not rewrite it;
        // every later change saves the whole field text, including an empty string when the field
        // is cleared.
        mallrnSpecialVer.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 商城RN特殊版本号
                globalParams.setMallReactDownloadVer(s.toString());
            }
        });
    }

    /**
     * Same pattern as setMallRn for the H5 debug switch: the version and domain fields are visible
     * only while the switch is on, and each saves its text on every change.
     */
    private void setH5() {
        GlobalParams globalParams = GlobalParams.getInstance();

        h5DevSw.setChecked(globalParams.isVmallH5Debug());
        h5DevLocalVer.setVisibility(h5DevSw.isChecked() ? View.VISIBLE : View.GONE);
        h5DevLocalVer.setText(globalParams.getVmallH5DownloadVer());
        h5DevLocalUrl.setVisibility(h5DevSw.isChecked() ? View.VISIBLE : View.GONE);
        h5DevLocalUrl.setText(globalParams.getVmallH5Domain());

        // Toggling refills both fields from GlobalParams; this passes through their watchers and
        // stores the same values again.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (button, b) -> {
            if (button.getId() == com.renmelio.water.R.id.h5_whitelist_dev_sw) {
                globalParams.setVmallH5Debug(b);
                h5DevLocalVer.setVisibility(b ? View.VISIBLE : View.GONE);
                h5DevLocalUrl.setVisibility(b ? View.VISIBLE : View.GONE);
                h5DevLocalVer.setText(globalParams.getVmallH5DownloadVer());
                h5DevLocalUrl.setText(globalParams.getVmallH5Domain());
            }
        };
        h5DevSw.setOnCheckedChangeListener(onCheckedChangeListener);
        h5DevLocalVer.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                globalParams.setVmallH5DownloadVer(s.toString());
            }
        });
        h5DevLocalUrl.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                globalParams.setVmallH5Domain(s.toString());
            }
        });
    }

    /**
     * Handles two independent switches. The RN debug switch controls the package, did and model
     * fields, and the plugin debug switch controls only the plugin package field. Each field saves
     * its text to GlobalParams on every change.
     */
    private void setDeviceRn() {
        GlobalParams globalParams = GlobalParams.getInstance();

        devicernDevSw.setChecked(globalParams.isReactDebug());
        devicernPkg.setVisibility(devicernDevSw.isChecked() ? View.VISIBLE : View.GONE);
        devicernDid.setVisibility(devicernDevSw.isChecked() ? View.VISIBLE : View.GONE);
        devicernModel.setVisibility(devicernDevSw.isChecked() ? View.VISIBLE : View.GONE);
        devicernPkg.setText(globalParams.getReactPackage());
        devicernDid.setText(globalParams.getReactdid());
        devicernModel.setText(globalParams.getReactModel());

        // The id check ties this listener to the RN debug switch only; the plugin switch gets its
        // own listener below.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (button, b) -> {
            if (button.getId() == com.renmelio.water.R.id.device_rn_dev_sw) {
                globalParams.setReactDebug(b);
                devicernPkg.setVisibility(b ? View.VISIBLE : View.GONE);
                devicernDid.setVisibility(b ? View.VISIBLE : View.GONE);
                devicernModel.setVisibility(b ? View.VISIBLE : View.GONE);
                devicernPkg.setText(globalParams.getReactPackage());
                devicernDid.setText(globalParams.getReactdid());
                devicernModel.setText(globalParams.getReactModel());
            }
        };
        devicernDevSw.setOnCheckedChangeListener(onCheckedChangeListener);
        devicernPkg.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                globalParams.setReactPackage(s.toString());
            }
        });
        devicernDid.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                globalParams.setReactdid(s.toString());
            }
        });
        devicernModel.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                globalParams.setReactModel(s.toString());
            }
        });

        // Plugin values are loaded before the plugin listener and watcher exist, so loading them
        // does not write back.
        devicernPluginDevSw.setChecked(globalParams.isReactPluginPDebug());
        devicernPluginPkg.setVisibility(devicernPluginDevSw.isChecked() ? View.VISIBLE : View.GONE);
        devicernPluginPkg.setText(globalParams.getReactPluginPPackage());

        CompoundButton.OnCheckedChangeListener onPluginCheckedChangeListener = (button, b) -> {
            if (button.getId() == com.renmelio.water.R.id.device_rn_plugin_dev_sw) {
                globalParams.setReactPluginPDebug(b);
                devicernPluginPkg.setVisibility(b ? View.VISIBLE : View.GONE);
                devicernPluginPkg.setText(globalParams.getReactPluginPPackage());
            }
        };
        devicernPluginDevSw.setOnCheckedChangeListener(onPluginCheckedChangeListener);
        devicernPluginPkg.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                globalParams.setReactPluginPPackage(s.toString());
            }
        });

    }

    /**
     * These settings live in DeviceGlobalParams, not GlobalParams. All seven switches are loaded
     * before any listener is attached, and then they share one listener that maps the view id to
     * its setter.
     */
    private void setOthers() {
        DeviceGlobalParams globalParams = DeviceGlobalParams.getInstance();

        speechLogSw.setChecked(globalParams.isSpeechLogEnable());
        specSw.setChecked(globalParams.isSpecDevice());
        wxMiniShareSw.setChecked(globalParams.isWxShared());
        grayTestSw.setChecked(globalParams.isGreyTest());
        // These three switches are also set by setSwEnv when an environment tab is chosen.
        testEnvRn.setChecked(globalParams.isRequestTestEnvRn());
        testEnvSort.setChecked(globalParams.isRequestTestEnvDeviceSort());
        testEnvModelList.setChecked(globalParams.isRequestTestEnvModelList());

        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (button, b) -> {
            int id = button.getId();
            if (id == com.renmelio.water.R.id.speech_log_sw) {
                globalParams.setSpeechLogEnable(b);
            } else if (id == com.renmelio.water.R.id.spec_sw) {
                globalParams.setSpecDevice(b);
            } else if (id == com.renmelio.water.R.id.wx_share_sw) {
                globalParams.setWxShared(b); // 是否允许微信分享设备
            } else if (id == com.renmelio.water.R.id.grey_test_sw) {
                globalParams.setGreyTest(b); // 是否开启灰度测试
            } else if (id == com.renmelio.water.R.id.sw_test_env_rn) {
                globalParams.setRequestTestEnvRn(b);
            } else if (id == com.renmelio.water.R.id.sw_test_env_sort) {
                globalParams.setRequestTestEnvDeviceSort(b);
            } else if (id == com.renmelio.water.R.id.sw_test_env_model_list) {
                globalParams.setRequestTestEnvModelList(b);
            }
        };
        speechLogSw.setOnCheckedChangeListener(onCheckedChangeListener);
        specSw.setOnCheckedChangeListener(onCheckedChangeListener);
        wxMiniShareSw.setOnCheckedChangeListener(onCheckedChangeListener);
        grayTestSw.setOnCheckedChangeListener(onCheckedChangeListener);
        testEnvRn.setOnCheckedChangeListener(onCheckedChangeListener);
        testEnvSort.setOnCheckedChangeListener(onCheckedChangeListener);
        testEnvModelList.setOnCheckedChangeListener(onCheckedChangeListener);

        // The plugin model field is filled before its watcher is added; later edits store the raw
        // text, empty included.
        specialModelPlugin.setText(globalParams.getDownPluginModel());
        specialModelPlugin.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                globalParams.setDownPluginModel(s.toString());
            }
        });

        //选择通知渠道
        rlChannel.setOnClickListener(v -> showChannelDialog());

        // The tap goes through DebouncingClickUtils.applySingleDebouncing and always opens the
        // plugin for the fixed VIOT_PLUGIN_MODEL.
        DebouncingClickUtils.applySingleDebouncing(rlViotPluginDemo, v ->
                DeviceClickUtil.openPluginDevice(VIOT_PLUGIN_MODEL));
    }

    /**
     * Builds a fresh dialog on each call: it inflates the channel layout, shows it, then fills its
     * list from the channels array. Picking an item saves it to GlobalParams, shows it in
     * tvChannel and closes the dialog; the cancel view only closes it.
     */
    private void showChannelDialog() {

        View inflate = LayoutInflater.from(this).inflate(com.renmelio.water.R.layout.dialog_channel, null);
        // The dialog is shown before the list is set up; the adapter is attached afterwards to the
        // same inflated view, and the lambdas below use this reference to dismiss it.
        Dialog dialog = new MLAlertDialog.Builder(this)
                .setView(inflate, 0, 0, 0, 0, true)
                .show();

        RecyclerView rvChannel = inflate.findViewById(com.renmelio.water.R.id.rv_channel);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Each item is a plain String, so the binder is registered for String and receives the
        // tapped channel name.
        adapter.register(String.class, new ChannelItemViewBinder(o -> {
            GlobalParams.getInstance().setMessageChannel(o); // 设置默认渠道
            tvChannel.setText(o);
            if (dialog != null) {
                dialog.dismiss();
            }
            // The callback has to return a value, so it returns null after its work is done.
            return null;
        }));
        // Arrays.asList keeps the array's order, so the rows appear in the same order as channels.
        adapter.setItems(Arrays.asList(channels));
        rvChannel.setAdapter(adapter);

        inflate.findViewById(com.mimemex.base.R.id.tv_cancel).setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Appends each value to the label's current text, so the layout text acts as a prefix. Each
     * call appends again; initData is its only caller here.
     */
    private void setUserInfo() {
        // 用户信息
        MimemexUser user = AccountManager.getMimemexUser(this);
        // Without a logged-in user, the account, id, phone, family and token labels keep only
        // their prefix, and the alias below uses an empty account.
        if (user != null) {
            account.setText(account.getText().toString() + user.getAccount());

            userid.setText(userid.getText().toString() + user.getUserId());
            phone.setText(phone.getText().toString() + user.getMobile()); // 手机号

            Family family1 = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
            // With no current family the id is an empty string and the label shows only its
            // prefix; otherwise the numeric id is converted to text.
            String familyId = family1 != null ? String.valueOf(family1.getFamilyId()) : "";
            family.setText(family.getText().toString() + familyId); // familyId

            token.setText(token.getText().toString() + user.getAccess_token()); // token
        }

        // 米家信息
        VioOauthResult result = MiUserManager.INSTANCE.getMiUser(this);
        if (result != null) {
            miaccount.setText(miaccount.getText().toString() + result.mid); // 账号
            mitoken.setText(mitoken.getText().toString() + result.token); // token
        }

        // 米家推送regId
        String regId = MiPushClient.getRegId(getActivity());
        // TextUtils.isEmpty covers both null and empty, and either one leaves the label unchanged.
        if (!TextUtils.isEmpty(regId)) {
            mipushregid.setText(mipushregid.getText().toString() + regId);
        }

        // oppoToken
        String oppoRegIdContent;
        // Devices without support show a fixed message instead of a register id; on a supported
        // device, an empty id leaves the label unchanged.
        if (HeytapPushManager.isSupportPush(this)) {
            oppoRegIdContent = HeytapPushManager.getRegisterID();
        } else {
            oppoRegIdContent = "不支持oppo离线推送";
        }

        if (!TextUtils.isEmpty(oppoRegIdContent)) {
            oppoRegId.setText(oppoRegId.getText().toString() + oppoRegIdContent);
        }

        // 友盟推送
        String uMengTokenContent = PushAgent.getInstance(this).getRegistrationId();
        if (!TextUtils.isEmpty(uMengTokenContent)) {
            uMengToken.setText(uMengToken.getText().toString() + uMengTokenContent);
        }
        String uMengAliasContent;
        // The alias is shown even without a user. For example, pseudo id "abc" and account "42"
        // give "u-android_abc_yid_42", and no user gives "u-android_abc_yid_".
        uMengAliasContent = String.format("u-android_%s_yid_%s", DeviceIdentifier.getPseudoID(),
                user != null ? user.getAccount() : "");
        uMengAlias.setText(uMengAlias.getText().toString() + uMengAliasContent);
    }

    /**
     * Layout resource for this screen; findViews looks up its views by id.
     */
    @Override
    protected int getContentViewId() {
        return com.renmelio.water.R.layout.activity_test;
    }
}
