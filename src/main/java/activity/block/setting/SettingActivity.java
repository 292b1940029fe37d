/*
 * Builds the settings screen: it shows the current user's avatar, name and account, a two-row
 * account list and a main menu, and sends taps on them to other screens, dialogs and actions.
 * initView reads the current user, cache size and push settings and fills the views, and onResume
 * calls it again, so coming back to this screen refreshes them. The main menu is filled only after
 * a background task has built the version string, because the menu's last row shows it. Two
 * broadcast receivers keep the page-update version and progress views in step with GlobalParams,
 * and onDestroy unregisters them. Other handlers clear the cache behind a spinning icon, check for
 * an app upgrade, share a page through the WX share API and log out after a confirmation dialog.
 */
package activity.block.setting;

import activity.InfoSetActivity;
import activity.TestActivity;
import activity.UserInfoActivity;
import activity.auth.LoginMainActivity;
import activity.block.account.AccountSecurityActivity;
import activity.block.main.PopManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.utils.ChannelUtil;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.BitmapUtil;
import com.mimemex.commonviomi.util.PackageInfoUtil;
import com.mimemex.commonviomi.util.ShareUtils;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.push.manager.PushSetManager;
import com.mimemex.push.message.PushSetInfo;
import com.mimemex.shoprnmanager.ShopRNManager;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.mimemex.vlog.Vlog;
import com.obrevo.ocau_mobile_verification_android.logic.ObreVoAuthHelper;
import com.obrevo.ocau_mobile_verification_android.service.PreMobileResultListener;
import com.xiaomi.smarthome.common.ui.adapter.ItemModelAdapter;
import com.xiaomi.smarthome.common.ui.bean.ItemModel;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;
import com.renmelio.water.R;

import device.WaterApplication;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import manager.AccountManager;
import manager.H5UrlManager;

import model.bean.LanguageTag;

import org.json.JSONObject;

import react.VmallRNParams;

import utils.CacheUtils;
import utils.MimemexSpeechUtils;

/**
 * 设置界面
 */

public class SettingActivity extends BaseTitleBarActivity {
    @BindView(R.id.iv_head_icon)
    ImageView ivHeadIcon;

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_user_id)
    TextView mTvUserId;
    @BindView(R.id.lv_setting)
    ListView lvSetting;

    //清理缓存图标旋转
    @BindView(com.mimemex.base.R.id.iv_loading)
    ImageView ivLoading;
    /**
     * Shown only when GlobalParams.HTTP_DEBUG is set, and tapping it opens TestActivity.
     */
    @BindView(R.id.dev_page)
    View vDevPage;


    /**
     * initView makes this row visible only when HTTP_DEBUG is set and never hides it.
     */
    @BindView(R.id.rl_h5_version)
    View h5VersionLayout;
    @BindView(R.id.tv_latest_h5_version)
    TextView tvLatestH5Version;
    @BindView(com.mimemex.base.R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.pb_update)
    ProgressBar pbUpdate;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.rl_language)
    View rlLanguage;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting2;
    }

    /**
     * Stays null until the background version task succeeds; initMenu reads it for the last menu
     * row.
     */
    String versionStr;
    /**
     * A snapshot from AccountManager taken in each initView call; null means no one is logged in.
     * It decides the avatar, the logout button, the user id row and where the user info row leads.
     */
    MimemexUser mimemexUser;
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.st_send_msg)
    Switch stSendMsg;
    @BindView(R.id.iv_arrow1)
    ImageView ivArrow1;
    @BindView(R.id.rv_user_info2)
    ListView rvUserInfo2;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    /**
     * Called from onResume as well, so every step here must be safe to repeat. Views are reset to
     * the current login, cache and push state each time the screen comes back.
     */
    @Override
    protected void initView() {
        initBaseTitleBar(R.string.setting_setting);
        initBaseTitleBarColor(Color.parseColor("#FFF7F8F8"));

        mimemexUser = AccountManager.getMimemexUser(this);
        initSecurity();
        if (mimemexUser != null) {
            // Glide skips both its memory cache and its disk cache, so each call fetches the
            // avatar afresh and a changed picture at the same URL still shows.
            Glide.with(this).load(mimemexUser.getHeadImg()).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_user_default_avatar)
                            .error(R.mipmap.icon_user_default_avatar)
                            .circleCrop())
                    .into(ivHeadIcon);
            tvLogout.setVisibility(View.VISIBLE);
            tvNickName.setText(mimemexUser.getNickname());
            tvNickName.setTextColor(Color.parseColor("#2c2c2c"));
        } else {
            tvLogout.setVisibility(View.GONE);
            ivHeadIcon.setImageResource(R.mipmap.user_img_head_portrait_s);
            tvNickName.setTextColor(Color.parseColor("#999999"));
            tvNickName.setText(getString(R.string.devicelist_not_login));
        }
        // Only makes the debug rows visible; when the flag is off they keep whatever visibility
        // the layout gives them.
        if (GlobalParams.HTTP_DEBUG) {
            vDevPage.setVisibility(View.VISIBLE);
            h5VersionLayout.setVisibility(View.VISIBLE);
        }
        vDevPage.setOnClickListener(v -> {
            startActivity(TestActivity.class, false);
        });
        // Cache size is read again here, so the label matches after coming back from other
        // screens.
        tvCache.setText(CacheUtils.getCacheSize(getApplicationContext()));
        initLanguageText();


        if(mimemexUser!=null) {
            mTvUserId.setVisibility(View.VISIBLE);
            mTvUserId.setText(getString(R.string.user_info_user_id)+"："+mimemexUser.getAccount());
        }else{
            mTvUserId.setVisibility(View.GONE);
        }
        // The change listener is attached further down, so on the first run this restore does not
        // save settings or send the report broadcast.
        PushSetInfo pushSetInfo = PushSetManager.getPushSetInfo();
        stSendMsg.setChecked(pushSetInfo.isAdvertEnable());

        // Runs on the io scheduler. The shop bundle version goes through parseInt, so "012"
        // becomes "12", and is joined to the page version with an underscore, for example "12" and
        // "3.1" give "12_3.1".
        Single.create((SingleEmitter<String> subscriber) -> {
            String version = Integer.parseInt(ShopRNManager.get().getCurrentRNVersion()) + "_" + H5UrlManager.getInstance().getVersion();
            subscriber.onSuccess(version);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String bundleVersion) {
                        // Continuing the example, app version 1.2.0 and channel "store" give
                        // "V1.2.0_12_3.1_store", with the hotfix and feature versions added
                        // straight after it with no separator.
                        versionStr = "V" + PackageInfoUtil.getVersion(getApplicationContext()) +
                                "_" + bundleVersion + "_" + ChannelUtil.getChannel() + GlobalParams.HOTFIX_VERSION + GlobalParams.FEATURE_VERSION;
                        if (GlobalParams.HTTP_DEBUG) {
                            versionStr += "_202507011532";
                        }
                        // The menu is built here, on the main thread, because its last row needs
                        // the finished versionStr.
                        initMenu();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

        // Both receivers ignore the intent's extras and read the values again from GlobalParams
        // when the action arrives.
        registerReceiver(brLatestH5Version, new IntentFilter("com.mimemex.fridge.action.ACTION_LATEST_H5_VERSION"));
        registerReceiver(brUpdateProgress, new IntentFilter("com.mimemex.fridge.action.ACTION_H5_UPDATE_PROGRESS"));
        // Sets the starting values from GlobalParams so the views are right before any broadcast
        // comes in.
        tvLatestH5Version.setText(GlobalParams.getInstance().getHomeMapH5VersionCode() + "");
        tvProgress.setText(GlobalParams.getInstance().getH5UpdateProgress() + "%");
        pbUpdate.setProgress(GlobalParams.getInstance().getH5UpdateProgress());
        // A single switch drives three flags at once: advert, user and device push are all set to
        // the new state. The settings are saved first, and then the report broadcast carries the
        // user id from DeviceRouter as EXTRA_MESSAGE.
        stSendMsg.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PushSetInfo pushSetInfoa = PushSetManager.getPushSetInfo();

            pushSetInfoa.setAdvertEnable(isChecked);
            pushSetInfoa.setUserEnable(isChecked);
            pushSetInfoa.setDeviceEnable(isChecked);
            PushSetManager.savePushSetInfo(pushSetInfoa);
            Intent intent = new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_ALL");
            intent.putExtra("EXTRA_MESSAGE", DeviceRouter.getInstance().getMiUserId());
            sendBroadcast(intent);
        });


    }


    /**
     * Always shows the description of LanguageTag.ZH_CN and does not read a stored language
     * choice.
     */
    private void initLanguageText() {
        String language = LanguageTag.ZH_CN.getDesc();
        tvLanguage.setText(language);
    }

    /**
     * Paired with onStop so that each visible period writes one show record and one hide record.
     */
    @Override
    protected void onStart() {
        super.onStart();
        StatisticsUtil2.writeMallShowStatistics("show-viomimall-me-site");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtil2.writeMallHideStatistics("hide-viomimall-me-site");
    }

    /**
     * The two rows are in a fixed order: rv_user_info2OnItemClick treats position 0 as the
     * shipping address and any other position as account security.
     */
    public void initSecurity() {
        List<ItemModel> modelList = new ArrayList<>();
        modelList.add(new ItemModel(getString(R.string.setting_shopping_address), "", true));
        modelList.add(new ItemModel(getString(R.string.setting_account_safe), "", true));
        rvUserInfo2.setAdapter(new ItemModelAdapter(modelList));
        rvUserInfo2.setDivider(null);

    }

    /**
     * Calling initView here refreshes the login state, avatar, cache size and switch each time the
     * user returns from a screen opened from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    /**
     * onItemClick matches rows by their title text, so any row added here needs a branch there
     * whose string resource is exactly the same. The last row shows versionStr and passes
     * GlobalParams.App_Version_New as its fourth argument.
     */
    private void initMenu() {
        List<ItemModel> modelList = new ArrayList<>();
        modelList.add(new ItemModel(getString(R.string.settting_voice_func), "", true, false));
        modelList.add(new ItemModel(getString(R.string.setting_message_notification), "", true, false));
        modelList.add(new ItemModel(getString(R.string.setting_func_introduction), "", true));
        modelList.add(new ItemModel(getString(R.string.setting_about_us), "", true, false));
        modelList.add(new ItemModel(getString(R.string.setting_share_app), "", true, false));
        modelList.add(new ItemModel(getString(R.string.setting_upload_log), "", true));


        modelList.add(new ItemModel(getString(R.string.setting_app_current_version), versionStr, false, GlobalParams.App_Version_New));

        ItemModelAdapter menuAdapter = new ItemModelAdapter(modelList);
        lvSetting.setAdapter(menuAdapter);
    }

    @OnItemClick(R.id.lv_setting)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The title is read back from the adapter's data, so a tap works out which row it was by
        // text and not by position.
        String title = ((ItemModelAdapter) (lvSetting.getAdapter())).getmData().get(position).getTitle();
        if (getString(R.string.setting_recommend).equals(title)) {
            startActivity(IndividualizationSettingActivity.class, false);

        } else if (getString(R.string.setting_func_introduction).equals(title)) {

            StatisticsUtil2.writeMallClickStatistics("click_update_introducepage", new MParams().add("source", 1).getJson());
            DeviceRouter.getInstance().goAppVersionInfo(getActivity());
        } else if (getString(R.string.setting_about_us).equals(title)) {
            startActivity(AboutActivity.class, false);
            StatisticsUtil.writeMallClickStatistics(this, "comp_setting_page_about", "page_setting_about_preview", null);
        } else if (getString(R.string.setting_share_app).equals(title)) {
            View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_share_app, null);
            MLAlertDialog alertDialog = new MLAlertDialog.Builder(this).setView(shareView, 0, 0, 0, 0, true).show();
            shareView.findViewById(R.id.tv_wechat_friends).setOnClickListener(v -> {
                alertDialog.dismiss();
                sendToWxChat(0);
                StatisticsUtil.writeMallClickStatistics(this, "comp_setting_share_page_wechat", "page_setting_share_wechat_preview", null);
            });
            shareView.findViewById(R.id.tv_wechat_circle).setOnClickListener(v -> {
                alertDialog.dismiss();
                sendToWxChat(1);
                StatisticsUtil.writeMallClickStatistics(this, "comp_setting_share_page_friends", "page_setting_share_friends_preview", null);
            });
            StatisticsUtil.writeMallClickStatistics(this, "comp_setting_page_share", "page_setting_share_preview", null);
            StatisticsUtil.writeMallShowStatistics(this, "comp_setting_share_page_show", null, null);
        } else if (getString(R.string.setting_upload_log).equals(title)) {
            startActivity(LogUploadActivity.class, false);
        } else if (getString(R.string.setting_app_current_version).equals(title)) {
            checkAppUpgrade();
        } else if (getString(R.string.settting_voice_func).equals(title)) {
            // Speech setup finishes in a callback, and the speech settings open only if a non-null
            // router service comes back.
            MimemexSpeechUtils.INSTANCE.initSpeech(this, (ISpeechRouterService service) -> {
                if (service != null){
                    toSpeechSetting();
                }
                return null;
            });
        } else if (getString(R.string.setting_message_notification).equals(title)) {
            startActivity(new Intent(this, InfoSetActivity.class));
        }

    }

    /**
     * intoSpeechSetting is called statically on RouterUtils, and the click is recorded with
     * "setting" as the source.
     */
    private void toSpeechSetting(){
        RouterUtils routerUtils = RouterUtils.INSTANCE;
        RouterUtils.intoSpeechSetting();
        StatisticsUtil2.writeVoiceClickStatistics("vui_onset", new MParams().add("vui_enter_source", "setting").getJson());
    }

    /**
     * Stops a second upgrade check from starting while one is running. It is set before appUpdate
     * and cleared only when appUpdate calls back.
     */
    private boolean inChecking = false;
    /**
     * Created on the first upgrade check and reused by later ones.
     */
    private PopManager mPopManager;

    /**
     * A second tap during a check only shows a toast. Otherwise the check runs with true as
     * appUpdate's first argument, and its callback clears inChecking.
     */
    public void checkAppUpgrade() {
        if (inChecking) {
            Toast.makeText(getActivity(), "正在获取更新信息，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mPopManager == null) {
            mPopManager = new PopManager(getActivity());
        }
        inChecking = true;
        mPopManager.appUpdate(true, updateBean -> inChecking = false);
    }

    @OnClick(R.id.rl_user_info)
    public void rl_user_infoClick() {
        // mimemexUser is the value read during the last initView, so logging in or out elsewhere
        // takes effect here after the next resume.
        if (mimemexUser != null) {
            startActivity(UserInfoActivity.class, false);
        } else {
            Intent intent = new Intent(this, LoginMainActivity.class);
            intent.putExtra("stayActivity", getClass().getName());
            startActivity(intent);
        }
        // Recorded on every tap, whether it leads to user info or to login.
        StatisticsUtil.writeMallClickStatistics(this, "comp_setting_page_account", "page_setting_account_preview", null);
    }

    /**
     * The actual logout runs only from the confirm button; cancel just closes the dialog.
     */
    @OnClick(R.id.tv_logout)
    public void tv_logoutClick() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null);
        MLAlertDialog dialog = new MLAlertDialog.Builder(this).setView(view, 0, 0, 0, 0, true).show();
        view.findViewById(com.mimemex.base.R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(com.mimemex.base.R.id.tv_confirm).setOnClickListener((v) -> {
            dialog.dismiss();
            logout();
        });
        // This runs as soon as the dialog opens, before the user confirms or cancels.
        WaterApplication.getInstance().LoginOutWithPreMobile(this);
        StatisticsUtil.writeMallClickStatistics(this, "comp_setting_page_logout",
                "page_setting_logout_preview'", null);
    }

    @OnClick(R.id.rl_language)
    public void intoLanguagePage() {
        startActivity(LanguageSettingActivity.class, false);
    }

    /**
     * If logoutMi returns false, a toast is shown and the local account stays signed in. The local
     * session is cleared and the screen closed only after that call succeeds.
     */
    private void logout() {
        if (!DeviceRouter.getInstance().logoutMi(this)) {
            Toast.makeText(this, R.string.toast_logout_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        AccountManager.logout();
        finish();
    }

    private BroadcastReceiver brLatestH5Version = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 最新的version
            tvLatestH5Version.setText(GlobalParams.getInstance().getHomeMapH5VersionCode() + "");
        }
    };

    /**
     * Text and bar both take the same progress value from GlobalParams, for example 40 shows "40%"
     * and fills the bar to 40.
     */
    private BroadcastReceiver brUpdateProgress = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            tvProgress.setText(GlobalParams.getInstance().getH5UpdateProgress() + "%");
            pbUpdate.setProgress(GlobalParams.getInstance().getH5UpdateProgress());
        }
    };


    /**
     * Unregisters the two receivers registered in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(brLatestH5Version);
        unregisterReceiver(brUpdateProgress);
    }


    /**
     * Asks the verification helper to prefetch the phone number, passing 3000. Any completed
     * result marks success in GlobalParams, even one without a "mobile" key; that key only changes
     * whether the success line is logged.
     */
    private void preMobile() {
        ObreVoAuthHelper.getInstance(WaterApplication.getContext()).preMobile(3000, new PreMobileResultListener() {

            @Override
            public void onComplateResult(JSONObject jsonObject) {
                GlobalParams.getInstance().setPreMobileSuccess(true);
                if (jsonObject.has("mobile"))
                    Vlog.d(TAG, "preMobile: 预取号成功！");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                GlobalParams.getInstance().setPreMobileSuccess(false);
                Vlog.d(TAG, "preMobile: 预取号失败！" + errorCode + ";" + errorMessage);
            }
        });
    }

    @OnItemClick(R.id.rv_user_info2)
    public void rv_user_info2OnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens the address page through VmallRNParams with page code 108001, and any
        // other position goes to account security.
        if (position == 0) {
            VmallRNParams.toRN(108001, this, true, this.getClass().getName());
            StatisticsUtil.writeMallClickStatistics(this, "comp_account_page_addr", "page_account_addr_preview", null);
        } else {
            // Login state is read fresh here rather than from mimemexUser, which is only refreshed
            // when initView runs.
            if(AccountManager.getMimemexUser(this) == null){
                Intent intent = new Intent(this, LoginMainActivity.class);
                intent.putExtra("stayActivity", getClass().getName());
                startActivity(intent);
            }else {
                startActivity(AccountSecurityActivity.class, false);
                StatisticsUtil.writeMallClickStatistics(this, "comp_account_page_security", "page_account_security_preview", null);
            }
        }

    }

    private static final String TAG = "SettingActivity";

    @OnClick(R.id.rl_clear_cache)
    public void rl_clear_cacheClick() {
        // One full turn around the icon's centre takes 300 ms and repeats until the success
        // handler clears it.
        Animation rotateAnim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setRepeatMode(Animation.RESTART);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setDuration(300);
        ivLoading.setVisibility(View.VISIBLE);
        ivLoading.startAnimation(rotateAnim);

        // The 1000 ms timer keeps the spinner visible for at least a second. The map step runs on
        // the thread the timer emits on, which by default is RxJava's computation scheduler.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .map(aLong -> {
                    CacheUtils.clearCache(getBaseContext());
                    StatisticsUtil.writeMallClickStatistics(this, "comp_setting_page_clear", "page_setting_clear_preview'", null);
                    // The emitted value is never read; the subscriber only uses it as a signal
                    // that clearing has finished.
                    return Observable.just("");
                })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(observable -> {
                    // After clearing, the spinner stops, the icon is hidden and the cache size is
                    // read again into the label.
                    showToast(R.string.clear_succ);
                    ivLoading.clearAnimation();
                    ivLoading.setVisibility(View.INVISIBLE);
                    tvCache.setText(CacheUtils.getCacheSize(getApplicationContext()));
                }, e -> {
                    e.printStackTrace();
                });


    }

    /**
     * chatType 0 shares the first link to a single chat (WXSceneSession); any other value shares
     * the second link to the timeline. Nothing is sent if ShareUtils has no API instance.
     */
    public void sendToWxChat(int chatType) {
        if (ShareUtils.getIwxapi() == null) return;
        WXWebpageObject webpage = new WXWebpageObject();
        if (chatType == 0) {
            webpage.webpageUrl = "https://www.vendor.example/c/dhLtlzoa";
        } else {
            webpage.webpageUrl = "https://www.vendor.example/c/uwnkt0ho";
        }

        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "示例官方App | 一站式全屋智能解决方案";
        msg.description = "下载示例App，开启全屋智能生活，新用户注册领取新人大礼包";
        // The thumbnail is made from the app icon resource and turned into bytes, and its size is
        // logged on the next line.
        msg.thumbData = BitmapUtil.bmpToByteArray(BitmapFactory.decodeResource(getResources(), com.mimemex.push.R.mipmap.app_icon_mimemex), true);
        Vlog.d(TAG, "thumb size=" + msg.thumbData.length);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives the request a transaction id of "webpage" followed by the current time in
        // milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (chatType == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        ShareUtils.getIwxapi().sendReq(req);

    }

    /**
     * A null type returns just the millisecond timestamp; otherwise the type is put before it with
     * no separator.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
