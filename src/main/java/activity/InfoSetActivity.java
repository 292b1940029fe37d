/*
 * Shows and edits the user's push-notification preferences. On creation, init() loads the server's
 * on/off status for each message type into the shared PushSetInfo store, or uploads the local
 * store when the server has none, and also asks for the Wx template subscription status.
 * notifyView() draws the switches from PushSetInfo and the system notification permission, and it
 * runs again on every resume. Each category switch sends its one type through setPushSetting. Only
 * a confirmed success updates and saves PushSetInfo; a failure flips the switch back. The request
 * handlers rely on the user field, which stays null until init() finds a logged-in account.
 */
package activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ClickUtils;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.core.CommonCallback;
import com.mimemex.base.core.RouterUtil;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.lib_base_mimemex.bean.SubWeChatTemplateBean;
import com.mimemex.lib_base_mimemex.bean.enums.SubWeChatType;
import com.mimemex.lib_base_mimemex.data.http.MimemexApiRequest;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.push.helper.PushMsgTypeEnums;
import com.mimemex.push.manager.PushSetManager;
import com.mimemex.push.message.PushSetInfo;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.MsgSettingBean;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.mimemex.vmui.VSwitch;
import com.renmelio.water.R;
import com.renmelio.water.databinding.ActivityInfoSettingBinding;

import device.AppStartInit;

import java.util.concurrent.TimeUnit;

import manager.AccountManager;

import okhttp3.RequestBody;

import org.json.JSONArray;

import utils.ToolUtils;

/**
 * 通知中心
 */
@Route(path = "/app/InfoSetActivity")
public class InfoSetActivity extends BaseTitleBarActivity {
    private static final String TAG = "InfoSetActivity";
    /**
     * Account loaded in init(). While it is null, setPushSetting and setPushSubscribe return at
     * once and notifyView disables the four category switches.
     */
    private MimemexUser user;
    private ActivityInfoSettingBinding mBinding;
    /**
     * Latest result of checkSubWeChatTemplate. It stays null until that request returns, so taps
     * on the subscribe row are ignored until then.
     */
    private SubWeChatTemplateBean mWxBean;

    @Override
    protected View getTargetView() {
        // Inflates the layout into mBinding, which every other method uses to reach its views.
        mBinding = ActivityInfoSettingBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initView() {
        initBaseTitleBar(R.string.title_info_center_set);
        initBaseTitleBarColor(getColor(com.mimemex.push.R.color.color_f5f7fa));

        //点击可跳转到手机设置的app消息设置页
        ClickUtils.applySingleDebouncing(mBinding.clGotoSet, view -> goSetting());

        // All four category rows share one handler. It only shows a hint when the user is logged
        // out or system notifications are off; saving is done by the switches.
        ClickUtils.applySingleDebouncing(mBinding.layoutAdvertise, view -> onClickAppMsg());
        ClickUtils.applySingleDebouncing(mBinding.layoutService, view -> onClickAppMsg());
        ClickUtils.applySingleDebouncing(mBinding.layoutDevice, view -> onClickAppMsg());
        ClickUtils.applySingleDebouncing(mBinding.layoutIntelligent, view -> onClickAppMsg());

        //跳转微信订阅消息页
        ClickUtils.applySingleDebouncing(mBinding.clGotoSubscribe, view -> {
            // Taps made before the subscription status has arrived are dropped.
            if (mWxBean == null) return;
            StatisticsUtil2.writeClickStatistics("click_news_wechat_set", new MParams().add("type", mWxBean.getSubStatus()).getJson());
            goSubscribe(mWxBean.getPage());
        });
        // Market switch. The server is asked first. On success, the local PushSetInfo is written
        // only if it differs, and a broadcast reports the change. On failure, the switch is set
        // back to its previous value.
        mBinding.advertInfoSwitch.setOnSwitchStateChangeListener(isCheck ->
                setPushSetting(false, PushMsgTypeEnums.PUSH_TYPE_MARKET.getType(), isCheck, aBoolean -> {
            if(aBoolean) {
                PushSetInfo pushSetInfo = PushSetManager.getPushSetInfo();
                if(pushSetInfo.isAdvertEnable() != isCheck){
                    pushSetInfo.setAdvertEnable(isCheck);
                    PushSetManager.savePushSetInfo(pushSetInfo);
                }
//                报告开关变化
                sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_ADVERT"));
            } else {
                // The server refused or the request failed, so the switch is restored to the state
                // the user toggled away from.
                mBinding.advertInfoSwitch.setCheck(!isCheck);
            }
        }));

        // Same pattern as the market switch for the user-notification type, but without a
        // broadcast.
        mBinding.advertUserSwitch.setOnSwitchStateChangeListener(isCheck ->
                setPushSetting(false, PushMsgTypeEnums.PUSH_TYPE_NOTIFY.getType(), isCheck, aBoolean -> {
            if(aBoolean) {
                PushSetInfo pushSetInfo = PushSetManager.getPushSetInfo();
                if(pushSetInfo.isUserEnable() != isCheck){
                    pushSetInfo.setUserEnable(isCheck);
                    PushSetManager.savePushSetInfo(pushSetInfo);
                }
            } else {
                mBinding.advertUserSwitch.setCheck(!isCheck);
            }
        }));

        //设备消息开关监听
        mBinding.advertDeviceSwitch.setOnSwitchStateChangeListener(isCheck ->
                setPushSetting(false, PushMsgTypeEnums.PUSH_TYPE_DEVICE.getType(), isCheck, aBoolean -> {
            if(aBoolean) {
                PushSetInfo pushSetInfo = PushSetManager.getPushSetInfo();
                if(pushSetInfo.isDeviceEnable() != isCheck){
                    pushSetInfo.setDeviceEnable(isCheck);
                    PushSetManager.savePushSetInfo(pushSetInfo);
                }
//                报告设备开关变化
                Intent intent=new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_DEVICE");
                intent.putExtra("EXTRA_MESSAGE", DeviceRouter.getInstance().getMiUserId());
                sendBroadcast(intent);
            } else {
                mBinding.advertDeviceSwitch.setCheck(!isCheck);
            }
        }));

        // Logs a click statistic on every toggle, then follows the device switch pattern,
        // including the user-id broadcast.
        mBinding.advertIntelligentSwitch.setOnSwitchStateChangeListener(isCheck -> {
            StatisticsUtil2.writeClickStatistics("click_weekly_set");
            setPushSetting(false, PushMsgTypeEnums.PUSH_TYPE_INTELLIGENT_LIFE.getType(), isCheck, aBoolean -> {
                if(aBoolean) {
                    PushSetInfo pushSetInfo = PushSetManager.getPushSetInfo();
                    if(pushSetInfo.isIntelligentEnable() != isCheck){
                        pushSetInfo.setIntelligentEnable(isCheck);
                        PushSetManager.savePushSetInfo(pushSetInfo);
                    }
//                报告开关变化
                    Intent intent=new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_INTELLIGENT");
                    intent.putExtra("EXTRA_MESSAGE", DeviceRouter.getInstance().getMiUserId());
                    sendBroadcast(intent);
                } else {
                    mBinding.advertIntelligentSwitch.setCheck(!isCheck);
                }
            });
        });

        //微信开关监听
        mBinding.vsWxSwitch.setOnSwitchStateChangeListener(isCheck -> setPushSubscribe(isCheck));
        // Runs after every listener is attached and after mBinding exists, since its callbacks
        // write to the views.
        init();
        StatisticsUtil2.writeShowStatistics("show-viomimall-msg-setting");

    }

    private void init() {
        // If the SDK is not initialised, this navigates to MainActivity and skips every request,
        // so user stays null and the screen keeps its logged-out look.
        if(!AppStartInit.getInstance().isInitSdk()){
            RouterUtil.navigation("/app/MainActivity");
            return;
        }
        user = AccountManager.getMimemexUser(InfoSetActivity.this);
        // With no logged-in account no request is made, and notifyView on resume shows the
        // logged-out state.
        if (user == null)
            return;

        //获取通知状态
        showProgressDialog("获取状态中", false);
        addDisposable(DeviceApi.getService().getPushSetting(user.getAccess_token())
                .compose(SchedulerProvider.SchedulersTransformer1())
                .compose(ResponseTransformer2.handleListResult())
                .subscribe(list -> {
                    // An empty server list means nothing is stored yet, so the four local values
                    // are uploaded. The progress dialog stays open until that upload completes.
                    if (list.size() == 0) {//若空，则上传本地设置
                        setPushSetting(true, 0 , false, null);
                        return;
                    }
                    cancelProgressDialog();
                    PushSetInfo pushSetInfo = PushSetManager.getPushSetInfo();
                    for (MsgSettingBean b : list) {//1为消息打开
                        long type = b.getPushType();
                        Integer status = b.getStatus();
                        // A null status counts as 0, and only exactly 1 means enabled. A status of
                        // 2, for example, stores false.
                        int pushStatus = status == null ? 0 : b.getStatus();
                        if (type == PushMsgTypeEnums.PUSH_TYPE_MARKET.getType()) {//市场活动
                            pushSetInfo.setAdvertEnable(pushStatus == 1);
                        } else if (type == PushMsgTypeEnums.PUSH_TYPE_NOTIFY.getType()) {//用户通知
                            pushSetInfo.setUserEnable(pushStatus == 1);
                        } else if (type == PushMsgTypeEnums.PUSH_TYPE_DEVICE.getType()) {//设备消息
                            pushSetInfo.setDeviceEnable(pushStatus == 1);
                        } else if (type == PushMsgTypeEnums.PUSH_TYPE_INTELLIGENT_LIFE.getType()) {//智能生活
                            pushSetInfo.setIntelligentEnable(pushStatus == 1);
                        }else if (type == PushMsgTypeEnums.PUSH_TYPE_APPLET_DEVICE_SUBSCRIBE.getType()) {//小程序设备订阅
                            pushSetInfo.setAppletDeviceSubscribe(pushStatus == 1);
                        }
                    }
                    // Saving before notifyView lets the repaint read the merged values back from
                    // PushSetManager.
                    PushSetManager.savePushSetInfo(pushSetInfo);
                    notifyView();
                }, throwable -> {
                    cancelProgressDialog();
                    throwable.printStackTrace();
                    VAppLog.e(TAG, throwable.getMessage());
                    showToast(throwable.getMessage());
                }));

//        微信订阅开关
        MimemexApiRequest request = new MimemexApiRequest();
//        调用是否订阅接口
        addDisposable(request.checkSubWeChatTemplate(DeviceCentre.getInstance().getFamilyManager()
                .getCurrentFamily().getFamilyId(), Long.valueOf(MimemexUserManager.getUserId()))
                .subscribe(bean -> {
                    mWxBean = bean;
                    // A null bean leaves the subscribe row's text and enabled state as the layout
                    // sets them.
                    if (mWxBean != null) {
                        updateSubscribeTip(mWxBean.getSubStatus());
                    }
                }, throwable -> VAppLog.e(TAG, throwable.getMessage())));
    }

    /**
     * Maps a subscription status to the row text and decides whether a tap may open the subscribe
     * page. Not subscribed and partly subscribed keep the row enabled, each with its own text. All
     * subscribed disables it. Any other value also disables it and keeps the default no_subscribe
     * text. Each call also logs a show statistic with the status.
     */
    private void updateSubscribeTip(int subStatus) {
        StatisticsUtil2.writeShowStatistics("show_news_wechat_set", new MParams().add("type", subStatus).getJson());
        String text = getString(com.mimemex.base.R.string.no_subscribe);
        //全部订阅或未知状态时不可再跳转订阅
        boolean canSubscribe = true;
        if (subStatus == SubWeChatType.ALL_SUBSCRIBED.getType()) {
            canSubscribe = false;
            text = getString(com.mimemex.base.R.string.all_subscribed);
        } else if (subStatus == SubWeChatType.PART_SUBSCRIBED.getType()) {
            text = getString(com.mimemex.base.R.string.part_subscribed);

        } else if (subStatus == SubWeChatType.NOT_SUBSCRIBED.getType()) {
            text = getString(com.mimemex.base.R.string.not_subscribed);
        } else {
            canSubscribe = false;
        }
        updateSubscribe(canSubscribe, text);
    }

    /**
     * The arrow and the click-enabled state always change together, so a disabled row never shows
     * an arrow.
     */
    private void updateSubscribe(boolean isEnable, String text) {
        if (isEnable){
            mBinding.ivArrowSubscribe.setVisibility(View.VISIBLE);
            mBinding.clGotoSubscribe.setEnabled(true);
        } else {
            mBinding.ivArrowSubscribe.setVisibility(View.GONE);
            mBinding.clGotoSubscribe.setEnabled(false);
        }
        mBinding.tvGotoSubscribe.setText(text);
    }

    /**
     * Sends push settings to the server. With init true, pushType and state are ignored: all four
     * category values are uploaded from PushSetInfo with no dialog or toast, and notifyView
     * repaints on success or error. With init false, the single given type is sent, with a
     * progress dialog and a result toast. callback receives the server's result, or false on
     * error; the toggle listeners use false to revert their switch.
     */
    private void setPushSetting(boolean init, long pushType, boolean state, CommonCallback<Boolean> callback) {
        if (user == null)
            return;
        if (!init){
            showProgressDialog(getString(com.mimemex.base.R.string.setting), false);
        }

        PushSetInfo pushSetInfo = PushSetManager.getPushSetInfo();
        JSONArray array = new JSONArray();
        // For example, if only the device type is enabled locally, the list sends status 0, 0, 1,
        // 0 for market, notify, device and intelligent-life. The applet subscribe type is not part
        // of this upload.
        if (init){

            array.put(
                    new MParams()
                            .add("status", pushSetInfo.isAdvertEnable() ? 1: 0)
                            .add("pushType", PushMsgTypeEnums.PUSH_TYPE_MARKET.getType())
                            .getJson());
            array.put(
                    new MParams()
                            .add("status", pushSetInfo.isUserEnable() ? 1: 0)
                            .add("pushType", PushMsgTypeEnums.PUSH_TYPE_NOTIFY.getType())
                            .getJson());
            array.put(
                    new MParams()
                            .add("status", pushSetInfo.isDeviceEnable() ? 1: 0)
                            .add("pushType", PushMsgTypeEnums.PUSH_TYPE_DEVICE.getType())
                            .getJson());
            array.put(
                    new MParams()
                            .add("status", pushSetInfo.isIntelligentEnable() ? 1: 0)
                            .add("pushType", PushMsgTypeEnums.PUSH_TYPE_INTELLIGENT_LIFE.getType())
                            .getJson());
        } else {
            array.put(
                    new MParams()
                            .add("status", state ? 1: 0)
                            .add("pushType", pushType)
                            .getJson());
        }
        addDisposable(DeviceApi.getService()
                .setPushSetting(user.getAccess_token(), new MParams().add("list", array).getJsonRequestBody())
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .compose(ResponseTransformer2.handleResult())
                .subscribe(isSuccess -> {
                    if (!init) {
                        showToast(isSuccess ? com.mimemex.base.R.string.setting_successful : com.mimemex.base.R.string.setting_failed);
                    }
                    else
                        notifyView();
                    // The callback runs before the dialog closes, so a reverting switch is reset
                    // while the dialog is still visible.
                    if (callback != null)
                        callback.onNext(isSuccess);
                    cancelProgressDialog();

                }, throwable -> {
                    cancelProgressDialog();
                    VAppLog.e(TAG, "" + throwable.getMessage());
                    // The error toast depends on there being a callback. An init upload failure
                    // therefore shows nothing beyond the log and the repaint.
                    if (callback != null) {
                        showToast("" + throwable.getMessage());
                        callback.onNext(false);
                    }
                    if (init) notifyView();
                }));
    }

    /**
     * Sends the applet subscribe flag as a single status and pushType body, not as the list used
     * by setPushSetting. On success, only the in-memory PushSetInfo is changed. On a false result
     * or an error, the switch is inverted from its current position, which undoes the user's
     * toggle.
     */
    private void setPushSubscribe(boolean isCheck) {
        if (user == null)
            return;
        StatisticsUtil2.writeClickStatistics("click_news_wechat_switch", new MParams().add("source", isCheck? 1 : 0).getJson());
        RequestBody body = new MParams().add("status", isCheck ? 1 : 0).add("pushType", PushMsgTypeEnums.PUSH_TYPE_APPLET_DEVICE_SUBSCRIBE.getType()).getJsonRequestBody();
        addDisposable(DeviceApi.getService()
                .setPushSubscribe(user.getAccess_token(), body)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .compose(ResponseTransformer2.handleResult())
                .subscribe(isSuccess -> {
                    showToast(isSuccess ? com.mimemex.base.R.string.setting_successful : com.mimemex.base.R.string.setting_failed);
                    PushSetInfo pushSetInfo = PushSetManager.getPushSetInfo();
                    if(isSuccess){
                        pushSetInfo.setAppletDeviceSubscribe(isCheck);
                    } else {
                        mBinding.vsWxSwitch.setCheck(!mBinding.vsWxSwitch.isCheck());
                    }
                }, throwable -> {
                    VAppLog.e(TAG, "" + throwable.getMessage());
                    showToast(com.mimemex.base.R.string.setting_failed);
                    mBinding.vsWxSwitch.setCheck(!mBinding.vsWxSwitch.isCheck());
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints on every resume, so a permission change made in the system settings opened by
        // goSetting appears when the user comes back.
        notifyView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only after the activity was stopped, such as on return from the system settings
        // page, and reports the user setting through a broadcast.
        sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_USER"));
    }

    /**
     * Builds the switch states from two sources: the system notification permission from ToolUtils
     * and the stored PushSetInfo. With a user and the permission on, the four category switches
     * are enabled and show the stored values. Otherwise they are disabled and forced off, while
     * the stored values stay untouched. The Wx switch is always enabled and mirrors its stored
     * flag, whatever the login or permission state.
     */
    private void notifyView() {

        // The description text is replaced only when no user is logged in.
        if (user == null) {
            mBinding.tvNotificationDesc.setText(getString(R.string.text_notification_no_login));
        }
        boolean enabled = ToolUtils.isNotificationEnabled(this);
        if( enabled )
            mBinding.tvGotoSet.setText(com.mimemex.base.R.string.turned_on);
        else
            mBinding.tvGotoSet.setText(com.mimemex.base.R.string.not_turned_on);
        PushSetInfo pushSetInfo = PushSetManager.getPushSetInfo();


        if (user != null && enabled) {

            changeSwitchButtonState(mBinding.advertInfoSwitch, true, pushSetInfo.isAdvertEnable());
            changeSwitchButtonState(mBinding.advertUserSwitch, true, pushSetInfo.isUserEnable());
            changeSwitchButtonState(mBinding.advertDeviceSwitch, true, pushSetInfo.isDeviceEnable());
            changeSwitchButtonState(mBinding.advertIntelligentSwitch, true, pushSetInfo.isIntelligentEnable());
        } else {
            changeSwitchButtonState(mBinding.advertInfoSwitch, false);
            changeSwitchButtonState(mBinding.advertUserSwitch, false);
            changeSwitchButtonState(mBinding.advertDeviceSwitch, false);
            changeSwitchButtonState(mBinding.advertIntelligentSwitch, false);
        }
        changeSwitchButtonState(mBinding.vsWxSwitch, true, pushSetInfo.isAppletDeviceSubscribe());
    }

    /**
     * Disabling also unchecks, so a disabled switch never shows as on. Enabling keeps whatever
     * check state the switch already has.
     */
    private void changeSwitchButtonState(VSwitch vSwitch, boolean enabled) {
        vSwitch.setEnabled(enabled);
        if (!enabled) {
            vSwitch.setCheck(false);
        }
    }

    /**
     * Sets both the enabled state and the check state at once, overwriting whatever the user last
     * toggled.
     */
    private void changeSwitchButtonState(VSwitch vSwitch, boolean enabled, boolean isCheck) {
        vSwitch.setEnabled(enabled);
        vSwitch.setCheck(isCheck);
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatisticsUtil2.writeHideStatistics("hide-viomimall-msg-setting");
    }

    /**
     * Returning from the settings page runs onRestart and then onResume, which report and repaint
     * the new permission state.
     */
    private void goSetting() {
        StatisticsUtil2.writeClickStatistics("click-viomimall-msg-setting-turnon");
        DeviceGlobalParams.getInstance().setShowGotoNotificationSettingDialog(true);
        ToolUtils.gotoSet(this);
    }

    /**
     * Only shows a hint and changes no setting. The logged-out hint takes priority over the
     * permission hint.
     */
    private void onClickAppMsg() {
        if(user == null){
            Toast.makeText(this, getString(R.string.text_notification_no_login), Toast.LENGTH_SHORT).show();
            return;
        }
        if(!ToolUtils.isNotificationEnabled(this)){
            //未开启通知权限hint!
            Toast.makeText(this, "请先开启新消息系统通知", Toast.LENGTH_SHORT).show();
        }

    }

    private void onClickWxMsg() {
        if(user == null){
            Toast.makeText(this, getString(R.string.text_notification_no_login), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * An empty page path or a missing router service makes the tap do nothing.
     */
    private void goSubscribe(String page) {
        if(TextUtils.isEmpty(page)) return;
        IMimemexDeviceRouterService deviceService = (IMimemexDeviceRouterService) RouterUtils.getService("/viomidevice/service");
        if(deviceService != null)
            deviceService.goWxSubscribe(page);
    }

}
