/*
 * Checks, through an HTTP call to the current gateway address, whether a router or CPE can reach
 * the internet and which account it is bound to. It then shows one of twelve result screens and
 * sends the user on. initView picks the device image, shows the checking state and schedules the
 * first check 2 seconds later. httpcheckNet maps the reply fields to a TYPE, and showNetStatus
 * copies that TYPE's texts and visibility values onto the layout. The bottom button, the skip text
 * and the jump text read the stored netStatus, key, firmware version and bindingStatus to choose
 * the next screen, and every subscription sits in one CompositeDisposable that onDestroy releases.
 */
package com.mimemex.module_device.ui.activity.router;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.commondevice.util.DeviceGlobalParams;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.module_device.R;
import com.mimemex.module_device.api.retrofit.ApiRetrofit;
import com.mimemex.module_device.databinding.ActivityNetRouterNetStep1Binding;
import com.mimemex.module_device.util.RouterConnectUtil;
import com.mimemex.vlog.Vlog;
import com.mimemex.vmui.VToast;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RouterNetStep1Activity extends BaseTitleBarActivity {
    /**
     * Each constant carries the texts and layout visibilities of one result screen, and its
     * constructor fills them by switching on the numeric value. Enum constants are built when TYPE
     * is first initialized, so the top activity's strings and the routerModel read below are taken
     * once at that moment and kept afterwards.
     */
    public enum TYPE {
        TYPE_OK(0),
        TYPE_NO_WIRE(1),
        TYPE_CHECKING(2),
        TYPE_BINDED_SELF(3),
        TYPE_BINDED_OTHER(4),
        TYPE_ROUTER_ERR(5),
        TYPE_ROUTER_CONFIGED_NOBIND(6),
        TYPE_ROUTER_CONFIGED_BIND_SELF(7),
        TYPE_BINDED_SELF_NEED_DAIL(8),
        TYPE_NOT_SIM_WAN(9),
        TYPE_NOT_WIRE_NEED_DAIL(10),
        TYPE_NOT_WIRE_NO_WAN_NOT_CON(11);//无网线，且没有联过网

        public int value;
        public String checkStatus;
        public String checkInfo;
        public String btnStr;
        public String jump;

        /**
         * All visibility fields start as GONE, and each case switches on only the layouts its
         * screen needs.
         */
        public int netSuccessVisible = View.GONE;
        public int netConnectingVisible = View.GONE;
        public int netErrVisible = View.GONE;
        public int netWayChange = View.GONE;

        public int jumpOutVisible = View.GONE;

        TYPE(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    checkStatus = "经检测，路由器可以访问互联网\n(无需拨号)";
                    checkInfo = "";
                    // Needs a top activity at the time TYPE is first initialized, because the
                    // string resource is read from it.
                    btnStr = ActivityUtils.getTopActivity().getString(R.string.next_step);
                    jump = "";

                    netWayChange = View.VISIBLE;
                    netSuccessVisible = View.VISIBLE;
                    break;
                case 1:
                    checkStatus = "无法连接互联网";
                    checkInfo =
                        "1.请确认是否插入网线，若没有插入，请插入网线，再重新检测；\n" +
                            "2.请确认是否需要使用宽带运营商提供的帐号密码上网，若需要，请选择拨号上网。";

                    btnStr = "已插入网线，重试";
                    jump = "";

                    jumpOutVisible = View.VISIBLE;
                    netWayChange = View.VISIBLE;

                    netErrVisible = View.VISIBLE;
                    break;
                case 2:
                    checkStatus = "正在检测网络连接情况,请稍候...";
                    checkInfo = "";
                    btnStr = "";
                    jump = "";

                    netConnectingVisible = View.VISIBLE;
                    break;
                case 3:
                case 8:
                    // Cases 3 and 8 share one screen; the model "viot.cpe.v1" only changes the
                    // wording, and equals requires routerModel to be non-null.
                    if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1")) {
                        checkStatus = "该CPE已被您绑定";
                    } else {
                        checkStatus = "该路由器已被您绑定";
                    }
                    checkInfo = "初始化后无需再次绑定";
                    btnStr = ActivityUtils.getTopActivity().getString(R.string.confirm);
                    jump = "";

                    netWayChange = View.VISIBLE;
                    netSuccessVisible = View.VISIBLE;
                    break;
                case 4:
                    if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1")) {
                        checkStatus = "该CPE已被别的用户绑定";
                    } else {
                        checkStatus = "该路由器已被别的用户绑定";
                    }
                    // The other-user case shows only the error layout and offers a back button,
                    // which ends in the overridden finish.
                    checkInfo = "请长按Reset键10秒后，再次进入初始化流程";
                    btnStr = "返回";
                    jump = "";

                    netErrVisible = View.VISIBLE;
                    break;
                case 5:
                    if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1")) {
                        checkStatus = "未连接到云米CPE";
                        checkInfo = "请检查CPE状态或连接的Wi-Fi是否正确";
                    } else {
                        checkStatus = "未连接到云米路由器";
                        checkInfo = "请检查路由器状态或连接的Wi-Fi是否正确";
                    }
                    btnStr = "返回";
                    jump = "";

                    netErrVisible = View.VISIBLE;
                    break;
                case 6:
                    if (DeviceGlobalParams.routerModel.equals("viot.cpe.v1")) {
                        checkStatus = "CPE尚未绑定，请确认是否绑定？";
                    } else {
                        checkStatus = "路由器尚未绑定,请确认是否绑定";
                    }
                    checkInfo = "";
                    btnStr = "去绑定";
                    jump = "";

                    netSuccessVisible = View.VISIBLE;
                    break;
                case 7:
                    checkStatus = "该路由器已初始化并被您绑定";
                    checkInfo = "";
                    btnStr = ActivityUtils.getTopActivity().getString(R.string.confirm);
                    jump = "";

                    netSuccessVisible = View.VISIBLE;
                    break;
                case 9:
                    checkStatus = "无法连接互联网";
                    checkInfo =
                        "1、请插入网线或SIM卡（SIM卡不支持热拔插，请断电后再插入SIM卡，然后再给设备通电）；\n" +
                            "2、稍后插入网线或SIM卡，请点击“继续配置”，初始化完成后须登录设备管理页设置上网方式。";
                    btnStr = "继续配置";
                    jump = "";

                    netErrVisible = View.VISIBLE;
                    break;
                case 10:
                    checkStatus = "无法连接互联网";
                    checkInfo =
                        "1.请确认是否插入网线，若没有插入，请插入网线，再重新检测；\n" +
                            "2.请确认是否需要使用宽带运营商提供的帐号密码上网，若需要，请选择拨号上网。";

                    btnStr = "去拨号";
                    jump = "";

                    // Unlike case 1, the skip text stays hidden here. showNetStatus also opens the
                    // dial screen at once for this type, so these texts show only briefly.
                    jumpOutVisible = View.GONE;
                    netErrVisible = View.VISIBLE;
                    break;
                case 11:
                    checkStatus = "无法连接互联网";
                    checkInfo =
                        "1、请插入网线；\n" +
                            "2、稍后插入网线，请点击“继续配置”，初始化完成后须登录设备管理页设置上网方式。";

                    btnStr = "继续配置";
                    jump = "";

                    netErrVisible = View.VISIBLE;
                    break;
                default:
                    break;
            }
        }
    }

    private final static String TAG = "RouterNetStep1Activity";
    private ActivityNetRouterNetStep1Binding binding;

    AnimationDrawable animationDrawable;
    /**
     * disposable holds the latest status request, disposableFirstCheck holds the delayed first
     * check, and all of them are also added to compositeDisposable.
     */
    private Disposable disposable, disposableFirstCheck, disposableDhcp;
    private CompositeDisposable compositeDisposable;
    String gateWayIp;
    /**
     * Counts both replies and errors over the activity's whole life and is never reset, so only an
     * error on the very first request is retried automatically.
     */
    int countFlag = 0;//检测次数计数

    //当前检测结果
    TYPE netStatus = TYPE.TYPE_CHECKING;

    //设备绑定状态
    int bindingStatus;
    /**
     * These hold values from the last reply with code 100. Before any reply they are empty
     * strings, or 0 and false, and a skip passes them on as they are.
     */
    String device_public_key = "";
    String did = "";
    String protocol = "";
    String fw_ver = "";
    int configStatus;//是否联过网
    boolean wan_plugged;
    boolean sim_plugged;

    @Override
    protected int getContentViewId() {
        // The layout comes from the view binding returned by getTargetView, so no resource id is
        // given here.
        return 0;
    }

    @Override
    protected View getTargetView() {
        // binding is assigned only here, and initView and showNetStatus dereference it.
        binding = ActivityNetRouterNetStep1Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        initBaseTitleBar(getString(R.string.config_network_check_state_device));
        tvBaseBarRight.setText(getString(R.string.skip));

        // The loading image's background must be an AnimationDrawable or this cast throws;
        // showNetStatus starts it while checking.
        animationDrawable = (AnimationDrawable) binding.imgLoading.getBackground();

        // Models r3 and cpe.v1 share one device image; every other model gets the other one, in
        // all three states.
        if(DeviceGlobalParams.routerModel.equals("viot.router.r3") || DeviceGlobalParams.routerModel.equals("viot.cpe.v1")){
            binding.imgRouterConnecting.setImageResource(R.mipmap.icon_router_3000);
            binding.imgRouterErr.setImageResource(R.mipmap.icon_router_3000);
            binding.imgRouterSuccess.setImageResource(R.mipmap.icon_router_3000);
        }else{
            binding.imgRouterConnecting.setImageResource(R.mipmap.icon_router_1800);
            binding.imgRouterErr.setImageResource(R.mipmap.icon_router_1800);
            binding.imgRouterSuccess.setImageResource(R.mipmap.icon_router_1800);
        }

        //检测中
        showNetStatus(TYPE.TYPE_CHECKING);
        // The gateway address is read here and read again before each request in httpcheckNet.
        gateWayIp = RouterConnectUtil.getGateWayIp(mContext);
        // The first check waits 2000 ms before running on the scheduler from
        // SchedulersTransformer1.
        disposableFirstCheck = Observable.timer(2000, TimeUnit.MILLISECONDS)
            .compose(SchedulerProvider.SchedulersTransformer1())
            .subscribe(aLong -> httpcheckNet());
        // Must exist before httpcheckNet runs, since that method adds its request here; the
        // 2-second delay ensures this for the first check.
        compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposableFirstCheck);

        // Acts on the stored netStatus. Types without a branch, such as TYPE_CHECKING (button
        // hidden) and TYPE_NOT_WIRE_NEED_DAIL, do nothing on a click.
        binding.vBtn.setOnClickListener(view -> {
            if (netStatus == TYPE.TYPE_OK) {//联网OK
                //去配wifi
                Vlog.e(TAG, "device_public_key = " + device_public_key);
                // The last argument is the flag other paths compute as bindingStatus == 1: false
                // here, true for TYPE_BINDED_SELF.
                RouterNetStep2Activity.actionStart(mContext, device_public_key, fw_ver, false);
            } else if (netStatus == TYPE.TYPE_NO_WIRE) {//无网重试
                httpcheckNet();
            } else if (netStatus == TYPE.TYPE_BINDED_SELF) {//路由器被当前账户绑定，无需拨号
                RouterNetStep2Activity.actionStart(mContext, device_public_key, fw_ver, true);
            } else if (netStatus == TYPE.TYPE_ROUTER_CONFIGED_BIND_SELF) {//已联过网且被当前账户绑定，回到首页设备页
                ARouter.getInstance()
                    .build("/app/MainActivity")
                    .withString("fragment", "device")
                    .navigation();
            } else if (netStatus == TYPE.TYPE_BINDED_OTHER) {//返回
                // Goes through the overridden finish, which in this state opens the add-device
                // screen instead of closing.
                finish();
            } else if (netStatus == TYPE.TYPE_ROUTER_ERR) {
                finish();
            } else if (netStatus == TYPE.TYPE_ROUTER_CONFIGED_NOBIND) {//联过网但没绑定，去绑定
                RouterBindActivity.actionStart(mContext, device_public_key);
            } else if (netStatus == TYPE.TYPE_BINDED_SELF_NEED_DAIL) {//路由器被当前账户绑定，需要拨号
                RouterSetPppoeActivity.actionStart(mContext, device_public_key, fw_ver);
            } else if (netStatus == TYPE.TYPE_NOT_SIM_WAN || netStatus == TYPE.TYPE_NOT_WIRE_NO_WAN_NOT_CON) {
                //继续配置
                RouterNetStep2Activity.actionStart(mContext, device_public_key, fw_ver, bindingStatus == 1);
            }
        });


        // tvJump is made visible only for TYPE_NOT_SIM_WAN, so this path is reached only from that
        // screen.
        binding.tvJump.setOnClickListener(view -> {
            //继续配置
            RouterNetStep2Activity.actionStart(mContext, device_public_key, fw_ver, bindingStatus == 1);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Checks again each time the user comes back to this screen, so the result reflects any
        // dialing or binding done meanwhile.
        httpcheckNet();
    }

    //检测网络
    public void httpcheckNet() {
        protocol = "";
        showNetStatus(TYPE.TYPE_CHECKING);

        gateWayIp = RouterConnectUtil.getGateWayIp(mContext);
        // Asks the router at the gateway address for its status, sending the current user's id.
        disposable = ApiRetrofit.getInstance(gateWayIp).getService().checkRouterStatus(
            MimemexUserManager.INSTANCE.getUser(this).getUserId())
            .compose(SchedulerProvider.SchedulersTransformer1())
            .onTerminateDetach()
            .subscribe(res -> {
                // Also counted on success, so once any reply has arrived, a later error goes
                // straight to TYPE_ROUTER_ERR without a retry.
                countFlag++;

                // Any other code shows a toast and then the router error result.
                if (res.getCode() == 100) {
                    device_public_key = res.getResult().getDevice_public_key();
                    did = res.getResult().getDid();
                    fw_ver = res.getResult().getFw_ver();
                    protocol = res.getResult().getProtocol();
                    bindingStatus = res.getResult().getBindingStatus();
                    configStatus = res.getResult().getConfigStatus();
                    wan_plugged = res.getResult().isWan_plugged();
                    sim_plugged = res.getResult().isSim_plugged();
                    // These are written to global params for later screens to use.
                    DeviceGlobalParams.routerWifiSiid=  res.getResult().getWifi_ssid();
                    DeviceGlobalParams.set_wifi_no_reboot=  res.getResult().isSet_wifi_no_reboot();

                    // Checks run in a fixed order. First a CPE with neither WAN nor SIM, then a
                    // wireless setup with WAN plugged, which goes to dialing automatically, and
                    // only then the binding status.
                    if(!wan_plugged && !sim_plugged && DeviceGlobalParams.routerModel.equals("viot.cpe.v1")){
                        showNetStatus(TYPE.TYPE_NOT_SIM_WAN);
                        return;
                    }

                    if (!res.getResult().isIs_wire() && wan_plugged) {
                        showNetStatus(TYPE.TYPE_NOT_WIRE_NEED_DAIL);
                        return;
                    }

                    // bindingStatus 0 means unbound and 1 means bound by this user; any other
                    // value falls through to TYPE_BINDED_OTHER.
                    if (res.getResult().getBindingStatus() == 0) {
                        if (res.getResult().isIs_wire()) {//有线
                            if (res.getResult().getConfigStatus() == 0) {//并且没有联过网，进入去配置流程（不用打开拨号页面）
                                showNetStatus(TYPE.TYPE_OK);
                            } else {//联过网，但没绑定,提示绑定
                                showNetStatus(TYPE.TYPE_ROUTER_CONFIGED_NOBIND);
                            }
                        } else {//无线
                            // Getting here with is_wire false means wan_plugged is false, since
                            // the check above returned otherwise. The result therefore rests on
                            // configStatus alone: 0 gives TYPE_NOT_WIRE_NO_WAN_NOT_CON, and any
                            // other value gives TYPE_NO_WIRE.
                            if(!wan_plugged && configStatus == 0){
                                showNetStatus(TYPE.TYPE_NOT_WIRE_NO_WAN_NOT_CON);
                            }else {
                                showNetStatus(TYPE.TYPE_NO_WIRE);
                            }
                        }
                    } else if (res.getResult().getBindingStatus() == 1) {//当前用户绑定了该路由器
                        if (res.getResult().isIs_wire()) {//有线是否拨号
                            showNetStatus(res.getResult().getConfigStatus() == 0 ? TYPE.TYPE_BINDED_SELF : TYPE.TYPE_ROUTER_CONFIGED_BIND_SELF);
                        } else {//无线是否需要拨号
                            // When dialing is not needed, wan_plugged is again false here, so
                            // configStatus decides as in the unbound branch.
                            if (res.getResult().isIs_need_dail()) {
                                showNetStatus(TYPE.TYPE_BINDED_SELF_NEED_DAIL);
                            } else {
                                if(!wan_plugged && configStatus == 0){
                                    showNetStatus(TYPE.TYPE_NOT_WIRE_NO_WAN_NOT_CON);
                                }else {
                                    showNetStatus(TYPE.TYPE_NO_WIRE);
                                }
                            }
                        }
                    } else {//路由器被别的用户绑定
                        showNetStatus(TYPE.TYPE_BINDED_OTHER);
                    }
                } else {
                    // Shows the reply's desc text as a toast before switching to the router error
                    // screen.
                    VToast.makeErrorText(this, res.getDesc(), 0).show();
                    showNetStatus(TYPE.TYPE_ROUTER_ERR);
                }
            }, throwable -> {
                countFlag++;
                // Example: the first request fails, so countFlag becomes 1 and the request is
                // repeated at once with no delay; if that also fails, countFlag becomes 2 and the
                // error screen is shown.
                if (countFlag > 1) {
                    showNetStatus(TYPE.TYPE_ROUTER_ERR);
                    Vlog.e(TAG, throwable.getMessage());
                } else {
                    httpcheckNet();
                }
            });
        // Each call adds its new request, so earlier requests stay in the composite until
        // onDestroy disposes them all.
        compositeDisposable.add(disposable);
    }

    //一般布局显示
    public void showNetStatus(TYPE netStatus) {
        // Stored before the layout update because the button listener, finish and the checks below
        // read it.
        this.netStatus = netStatus;

        // Finds the matching constant among TYPE's values and copies its fields onto the views.
        for (TYPE type : TYPE.values()) {
            if (netStatus == type) {
                binding.tvCheckStatus.setText(type.checkStatus);

                binding.tvCheckInfo.setText(type.checkInfo);

                binding.vBtn.setText_content(type.btnStr);
                // The button is hidden whenever the type's text is empty, as it is for
                // TYPE_CHECKING.
                binding.vBtn.setVisibility(StringUtils.isEmpty(type.btnStr)  ? View.GONE : View.VISIBLE);

                binding.llNetSuccess.setVisibility(type.netSuccessVisible);
                binding.llNetConnecting.setVisibility(type.netConnectingVisible);
                binding.llNetErr.setVisibility(type.netErrVisible);
                tvBaseBarRight.setVisibility(type.jumpOutVisible);

                // tvJump is hidden for every type here; only TYPE_NOT_SIM_WAN shows it again
                // below.
                binding.tvJump.setVisibility(View.GONE);
                binding.tvJump.setText(type.jump);
            }
        }

        if (this.netStatus == TYPE.TYPE_CHECKING) {//连网检测中
            // The animation is started only when not already running, so repeated checks do not
            // restart it.
            if (!animationDrawable.isRunning())
                animationDrawable.start();

            binding.llNetConnecting.setVisibility(View.VISIBLE);
        }

        if(this.netStatus == TYPE.TYPE_NOT_SIM_WAN){
            binding.tvJump.setVisibility(View.VISIBLE);
        }

        // These two types leave this screen right away: TYPE_OK goes to the Wi-Fi step and
        // TYPE_NOT_WIRE_NEED_DAIL to the dialing page, and this activity closes.
        if (this.netStatus == TYPE.TYPE_OK) {//上网OK
            RouterNetStep2Activity.actionStart(mContext, device_public_key, fw_ver, false);
            finish();
        } else if (this.netStatus == TYPE.TYPE_NOT_WIRE_NEED_DAIL) {//自动拨号
            RouterSetPppoeActivity.actionStart(mContext, device_public_key, fw_ver);
            finish();
        }
    }


    @Override
    protected void rightTextClick(View view) {
        // Reached from the title bar's right text, which TYPE_NO_WIRE alone makes visible; the
        // stored values are passed on unchanged.
        super.rightTextClick(view);
        //跳过检测，继续配置
        RouterNetStep2Activity.actionStart(mContext, device_public_key, fw_ver, bindingStatus == 1);
    }

    @Override
    public void finish() {
        // With another user's binding, closing opens the add-device screen for the global router
        // name and model and keeps this activity open.
        if(netStatus==TYPE.TYPE_BINDED_OTHER){
            RouterAddStep1Activity.actionStart(mContext, DeviceGlobalParams.routerName, DeviceGlobalParams.routerModel);
        }else {
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the delayed first check and all status requests so their callbacks no longer
        // run after the activity is destroyed.
        compositeDisposable.dispose();
    }
}
