/*
 * Start-up screen that holds back app initialisation until the privacy protocols are accepted,
 * refreshes the stored login token and routes launch links. initView rebuilds the intent from
 * saved link fields and runs the local protocol check at once when consent was stored before.
 * startInit then compares server protocol versions with the saved ones and either shows the
 * consent dialog or falls back to the local check. Consent leads to initApp, which starts the SDKs
 * and refreshUser; a token refresh reports back through processMsg, which sets isTokenHandled and
 * calls tryEntry. The flags hasCheckLoaclProcal and isTokenHandled decide which steps may run and
 * how often.
 */
package activity.block.main;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.ResultData;
import api.ResultHandler;
import api.http.HttpConnect;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.core.CommonCallback;
import com.mimemex.base.utils.L;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.baselib.data.UserInfo;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.ChannelInfo;
import com.mimemex.commonviomi.util.PackageInfoUtil;
import com.mimemex.commonviomi.util.PhoneMsgUtil;
import com.mimemex.confignetwork.util.ConnectDeviceUtil;
import com.mimemex.iot.R;
import com.mimemex.iot.api.DeviceProductManager;
import com.mimemex.iot.device.report.ConfigDeviceEventReport;
import com.mimemex.lib_base_mimemex.api.SkuHelper;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.model.bean.ProtocolMessage;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.renmelio.water.databinding.ActivityStartBinding;

import data.LaunchAppBean;
import data.LaunchAppParams;
import data.enums.LaunchAppAction;

import device.AppStartInit;
import device.WaterApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

import manager.AccountManager;
import manager.H5UrlManager;
import manager.LicenseManager;

import okhttp3.Call;

import utils.ToolUtils;

@Route(path = "/app/MainActivity")
public class MainActivity extends BaseMainActivity {

    private ActivityStartBinding binding;

    /**
     * Fifteen days in milliseconds: 15 × 24 × 60 × 60 × 1000 = 1,296,000,000, kept in long by the
     * 15L literal. refreshUser requests a new token only after more than this has passed since the
     * last saved refresh.
     */
    private static final long REFRESH_TOKEN_TIME = 15L * 24 * 60 * 60 * 1000;
    /**
     * Set once initView has run the local check. After that, checkLocalProtocol returns at once
     * and onAgree skips afterAgree, so initApp is not started a second time.
     */
    private boolean hasCheckLoaclProcal = false;
    /**
     * Gates handleExtra and lets handleShortUrl and putLaunchApp call tryEntry. It is set in
     * startInit, refreshUser and processMsg.
     */
    private boolean isTokenHandled = false;
    /**
     * Message what value for the token refresh result; refreshToken passes it to ResultHandler and
     * processMsg matches it.
     */
    private static final byte MSG_WHAT_REFRESH_TOKEN = 6;

    /**
     * Kept so onDestroy can cancel a refresh request that is still in flight.
     */
    private Call mRefreshTokenCall;

    @Override
    protected View getContentView() {
        binding = ActivityStartBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        L.i("主页 onCreate");
        super.onCreate(savedInstanceState);
        //设置配网事件上报clientId
        ConfigDeviceEventReport.getInstance().setClientId(PhoneMsgUtil.getPseudo(this));
    }

    @Override
    public void onResume() {
        L.i("主页 onResume start");
        super.onResume();
        // Resets the show name to null each time this screen resumes, before pending configuration
        // events are reported.
        ConnectDeviceUtil.Companion.setShowName(null);
        //处理暂未上报的配网事件的上报
        ConfigDeviceEventReport.getInstance().reportAll();
    }

    @Override
    protected void onStart() {
        L.i("主页 onStart");
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void fastInitView() {
        L.i("fastInitView start");
    }

    @Override
    protected void beforeInitView() {
        L.i("beforeInitView start");
        super.beforeInitView();
    }

    @Override
    protected void initView() {
        L.i("initView start");
        //初始化启动页
        initMainPage();
        //非第一次，先检查本地协议
        if (!TextUtils.isEmpty(DeviceGlobalParams.getInstance().getProtocolMessage())) {
            // This runs while hasCheckLoaclProcal is still false, so the full local path (initApp,
            // push message, extras) executes now. The flag is set right after, so later calls made
            // from startInit's result return at once.
            checkLocalProtocol();
            hasCheckLoaclProcal = true;
        }
        // startInit still fetches the server versions; with consent already stored, a newer
        // version reopens the dialog in its update wording.
        startInit();
    }

    private void initMainPage() {
        L.i("initMainPage start");
        // The intent is rebuilt with saved push and link fields first, and only then does the base
        // initView run.
        initIntentData();
        super.initView();
    }

    private void startInit() {
        L.i("startInit start");
        // Set before the request, so handleExtra is not skipped when it is reached through
        // checkLocalProtocol or afterAgree, whatever the request outcome.
        isTokenHandled = true;
        //获取协议
        final List<ProtocolMessage> protocolData = LicenseManager.getProtocolData();
        // The four protocol types are requested in one call as a comma-joined list.
        String type = ProtocolMessage.PRIVATE_PRO + "," + ProtocolMessage.USER_PRO
                + "," + ProtocolMessage.THIRD_PARTY_SHARE_PRO + "," + ProtocolMessage.PERSONAL_INFORMATION_COLLECTION_PRO;
        L.d("检查隐私协议 start");
        // Five-second timeout. A timeout or any other error goes to checkLocalProtocol, the same
        // as a null list.
        addDisposable(DeviceApi.getService().protocolUpdateMessage(type)
                .timeout(5000, TimeUnit.MILLISECONDS)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(protocolMessages -> {
                    if (protocolMessages != null && protocolData != null) {
                        boolean showDialog = false;
                        // The dialog is needed when a server protocol has no saved entry of the
                        // same type, or has one with a different versionId. Example: saved A v3
                        // and B v5, server A v3 and B v6; A matches, B differs, so showDialog
                        // becomes true and both loops stop.
                        for (ProtocolMessage protocolMessage : protocolMessages) {
                            boolean hasSame = false;
                            for (ProtocolMessage message : protocolData) {
                                if (protocolMessage.getType() == message.getType()) {
                                    hasSame = true;
                                    if (protocolMessage.getVersionId() != message.getVersionId()) {
                                        showDialog = true;
                                        break;
                                    }
                                }
                            }
                            if (!hasSame) {
                                showDialog = true;
                            }
                            if (showDialog) {
                                break;
                            }
                        }
                        if (showDialog) {
                            //弹隐私协议
                            LicenseManager.updateProtocolData(protocolMessages);
                            // The update wording is chosen when consent text was stored before.
                            showProtocolDialog(protocolMessages, !TextUtils.isEmpty(DeviceGlobalParams.getInstance().getProtocolMessage()));
                        } else {
                            // Versions match. With hasCheckLoaclProcal already set this returns at
                            // once; otherwise it runs the local path.
                            checkLocalProtocol();
                        }
                    } else {
                        checkLocalProtocol();
                    }
                }, throwable -> checkLocalProtocol()));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // consume is false here, so the clipboard is not read; handleExtra still returns early
        // until isTokenHandled is set.
        handleExtra(false);
    }

    private void checkLocalProtocol() {
        if (hasCheckLoaclProcal) {
            L.i("hasCheckLoaclProcal");
            return;
        }
        final List<ProtocolMessage> protocolData = LicenseManager.getProtocolData();
        // The saved data is passed back through updateProtocolData before the stored-consent
        // check.
        LicenseManager.updateProtocolData(protocolData);
        String protocolMessage = DeviceGlobalParams.getInstance().getProtocolMessage();
        // No stored consent text means the user never agreed, so the dialog opens with the saved
        // data and the first-time wording. Otherwise initialisation proceeds without asking.
        if (protocolMessage == null || protocolMessage.isEmpty()) {
            showProtocolDialog(protocolData, false);
        } else {
            L.d("检查隐私协议 end");
            initApp();
            handPushMessage();
            handleExtra(false);
        }
    }

    private void checkRn() {
        L.i("checkRn " + RnInitManager.isFinishCheckRnVersion);
        // The version check starts only while the finished flag is false; its completion callback
        // calls notifyCheckRnVersionCompletely and logs the calling thread's name.
        if (!RnInitManager.isFinishCheckRnVersion) {
            RnInitManager.getInstance().checkVmallRNVersion(this, () -> {
                L.i("notifyCheckRnVersionCompletely " + Thread.currentThread().getName());
                notifyCheckRnVersionCompletely();
            });
        }
    }

    private void initApp() {
        L.i("初始化App initApp");
        AppStartInit appStartInit = AppStartInit.getInstance();
        // hasLicense is set before any SDK starts. The initAllSdk result is moved to the UI
        // thread; tabs change only when it is true, and checkRn runs either way.
        appStartInit.setHasLicense(true);
        WaterApplication.getInstance().initProxy();
        L.i("initAllSdk start");
        appStartInit.initAllSdk(WaterApplication.getInstance(), aBoolean -> {
            L.i("initAllSdk end");
            runOnUiThread(() -> {
                if (aBoolean) {
                    L.i("刷新主页下边栏图标 end");
                    changeTab();
                }
                checkRn();
            });
        });
        // Token handling starts alongside SDK start-up. This callback does nothing; when a refresh
        // is made, its result reaches processMsg instead.
        refreshUser(aBoolean -> {

        });
        appStartInit.afterActivityStarted(this);
        appStartInit.afterActivityResumed(this);
        StatisticsUtil2.writePopStatistics("show-app-openapp-real");

    }

    private void showProtocolDialog(final List<ProtocolMessage> protocolData, boolean update) {
        String content = getString(R.string.user_protocol_popup_view_content);
        if (update) {
            content = getString(R.string.user_protocol_popup_view_content_update);
        }
        LicenseManager.showLicenseDialog(getActivity(), content, new LicenseManager.LicenseCallback() {
            @Override
            public void onAgree() {
                // afterAgree runs only when the local check has not already initialised the app,
                // so consent to an updated protocol just records data.
                if (!hasCheckLoaclProcal) {
                    // true lets handleExtra read the clipboard on first consent.
                    afterAgree(true);
                }
                LicenseManager.saveProtocolData(protocolData);
                getPopManager().userAgreementRecord(protocolData);
                /**记录系统版本更新信息**/
                DeviceGlobalParams deviceGlobalParams = DeviceGlobalParams.getInstance();
                //记录用户协议app版本
                String pkgVersion = PackageInfoUtil.getVersion(getActivity());
                // Stores the app version and the H5 map version current at the moment of consent.
                deviceGlobalParams.setUpgradeVersionCode(pkgVersion);
                int homeMapVersion = H5UrlManager.getInstance().getVersion();
                deviceGlobalParams.setHomeMapUpgradeVersionCode(String.valueOf(homeMapVersion));
            }

            @Override
            public void onRefuseExit() {
                // Refusal closes the welcome screen as well as this one.
                ActivityUtils.finishActivity(WelComeActivity.class);
                getActivity().finish();
            }
        });
    }

    @Override
    protected void processMsg(Message msg) {
        super.processMsg(msg);
        switch (msg.what) {
            case MSG_WHAT_REFRESH_TOKEN:
                L.i("refresh token finish");
                // data.object carries the new token string. Success with a null or empty value is
                // treated like failure and logs the user out.
                ResultData data = (ResultData) msg.obj;
                if (data.isSuccess) {
                    if (data.object != null && !data.object.equals("")) {
                        MimemexUser user = AccountManager.getMimemexUser(this);
                        // 重新获取到新token  存储
                        user.setAccess_token((String) data.object);
                        L.i("刷新token成功");
                        AccountManager.saveMimemexUser(getActivity(), user);
                        WaterApplication.getInstance().setLoginStatus(true);
                    } else {
                        // token已经失效，退出登录
                        logout();
                    }
                } else {
                    logout();
                }
                //token处理完毕
                isTokenHandled = true;
                // isTokenHandled is set whatever the outcome, so entry continues even after a
                // logout.
                tryEntry();
                break;
        }
    }

    private void logout() {
        AccountManager.logout();
    }

    private void refreshUser(CommonCallback<Boolean> commonCallback) {
        long lastRefreshTokenTime = GlobalParams.getInstance().getLastRefreshTokenTime();
        long time = System.currentTimeMillis() - lastRefreshTokenTime;
        L.i("刷新token时间间隔:" + time);
        MimemexUser mimemexUser = AccountManager.getMimemexUser(this);
        // A refresh needs a stored token and an interval over 15 days. Example: a last refresh 16
        // days ago gives time ≈ 1,382,400,000 ms > 1,296,000,000, so refreshToken runs and the
        // callback fires from its result.
        if (mimemexUser != null && !TextUtils.isEmpty(mimemexUser.getAccess_token()) && time > REFRESH_TOKEN_TIME) {
            refreshToken(mimemexUser.getAccess_token(), commonCallback);
        } else {
            // Otherwise a stored user is treated as logged in with the saved token, and
            // isTokenHandled is set without waiting.
            if (mimemexUser != null) {
                //曾经登录过
                WaterApplication.getInstance().setLoginStatus(true);
                VIotConfigManager.getINSTANCE().setUserInfo(new UserInfo(mimemexUser.getUserId(), mimemexUser.getAccess_token()));

            }
            isTokenHandled = true;
            if (commonCallback != null) {
                commonCallback.onNext(true);
            }
        }
        //初始化
        DeviceProductManager.init(deviceProductList -> {
            // The product list loads whichever token branch ran; a null or empty list leaves SKU
            // info untouched.
            if (deviceProductList != null && !deviceProductList.isEmpty()) {
                SkuHelper.refreshDeviceInfo(deviceProductList);
            }
            return null;
        });
    }

    private void refreshToken(String token, CommonCallback<Boolean> commonCallback) {
        L.i("refreshToken");
        // Both outcomes call commonCallback with true. The refresh time is saved on error, but on
        // a response only while mHandler exists.
        mRefreshTokenCall = HttpConnect.refreshToken(token, new OkHttpClientManager.ResultCallback<MimemexHttpResponse<String>>() {
            @Override
            public void onError(Call request, Exception e) {
                // Saving the time on failure restarts the 15-day wait before the next attempt.
                GlobalParams.getInstance().saveLastRefreshTokenTime(System.currentTimeMillis());
                L.i("refresh token failure, message-->" + e.getMessage());
                if (null != mHandler) {
                    // The posted failure makes processMsg log the user out.
                    ResultHandler.onFail(mHandler, MSG_WHAT_REFRESH_TOKEN, -1, e.getMessage());
                }
                StatisticsUtil2.writeTokenFailStatistics(WaterApplication.getContext(),
                        new MParams().add("url", "https://api.example/user-web/services/login/refresh.json")
                                .add("result", e.getMessage()).getJson());
                if (commonCallback != null) {
                    commonCallback.onNext(true);
                }
            }

            @Override
            public void onResponse(MimemexHttpResponse<String> response) {
                L.i("refresh token success, response-->" + response.getMobBaseRes());
                if (null != mHandler) {
                    GlobalParams.getInstance().saveLastRefreshTokenTime(System.currentTimeMillis());
                    // Result code 919 logs out through backToHomePageAndlogout and posts no
                    // message, so processMsg does not run for this response.
                    if (response.getMobBaseRes() != null && 919 == response.getMobBaseRes().getCode()) {
                        L.i("refreshToken: 进入919");
                        AccountManager.backToHomePageAndlogout();
                    } else {
                        ResultHandler.onSuccess(mHandler, MSG_WHAT_REFRESH_TOKEN,
                                response.getMobBaseRes() != null ? response.getMobBaseRes().getResult() : null);
                    }
                    // An empty result is still posted as a success, which processMsg turns into a
                    // logout, and it is also recorded as a token failure statistic.
                    if (response.getMobBaseRes() != null && TextUtils.isEmpty(response.getMobBaseRes().getResult())) {
                        StatisticsUtil2.writeTokenFailStatistics(WaterApplication.getContext(),
                                new MParams().add("url", "https://api.example/user-web/services/login/refresh.json")
                                        .add("result", response.toString()).getJson());
                    }
                }
                if (commonCallback != null) {
                    commonCallback.onNext(true);
                }
            }
        });
    }

    private void afterAgree(boolean consume) {
        // The progress dialog is shown and dismissed within this call, around initApp and
        // handPushMessage.
        ProgressDialog mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle("正在初始化，请稍后");
        mProgressDialog.show();
        initApp();
        handPushMessage();
        mProgressDialog.dismiss();
        handleExtra(consume);
    }

    private void tryEntry() {
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);//移除list中的所有消息与回调
        }
        // This can run more than once, from processMsg, putLaunchApp and handleShortUrl, each time
        // only once the token step is handled.
        toMainPage();
        handleShortUrl();
    }

    /**
     * 从欢迎页跳转到主页
     */
    private void toMainPage() {
        L.i("welcome animation end");
        showMainPage();
    }

    private void showMainPage() {
        initPopManager();
    }

    @Override
    protected void fullScreen() {
        super.fullScreen();

        // On API 28 and up, content extends into the display cutout's short edges. Older versions
        // request no title and set fullscreen flags; Android requires requestFeature before
        // content is added to the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        } else {
            //set it to be no title
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        L.i("Dpi=" + ScreenUtil.getDpi(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a refresh still in flight so its callbacks do not run after destruction.
        if (mRefreshTokenCall != null) {
            mRefreshTokenCall.cancel();
        }
    }

    @Override
    public void initIntentData() {
        // A null intent is replaced so extras can be written. Push and short-link extras are added
        // only when non-empty; the jump fields always are, even when null.
        Intent initDataintent = getIntent();
        if (initDataintent == null) {
            initDataintent = new Intent();
        }
        if (!TextUtils.isEmpty(mPushMessage)) {
            //推送数据
            initDataintent.putExtra("push_message", mPushMessage);
        }
        if (!TextUtils.isEmpty(mShortMessage)) {
            //短链接id
            initDataintent.putExtra("short_message", mShortMessage);
        }
        if (!TextUtils.isEmpty(mShortEntity)) {
            //短链接数据
            initDataintent.putExtra("short_entity", mShortEntity);
        }
        initDataintent.putExtra("jump_link", mJumpLink);
        initDataintent.putExtra("jump_type", mShortLinkType);
        initDataintent.putExtra("advert_skip_content", mAdvertContent);
        // setIntent makes the rebuilt intent the one getIntent returns later, including in
        // handleExtra.
        setIntent(initDataintent);
        super.initIntentData();
    }

    private void handleExtra(boolean consume) {
        // Nothing is routed until the token step is marked handled.
        if (!isTokenHandled) {
            return;
        }
        long startTime = System.currentTimeMillis();
        Intent shortUrlIntent = getIntent();
        // mPushMessage is overwritten from the intent, possibly with null.
        mPushMessage = shortUrlIntent.getStringExtra("push_message");
        L.i("intent data pushMessage = " + mPushMessage);
        Uri shortLink = shortUrlIntent.getData();
        L.i("intent data shortLink = " + (shortLink == null ? "" : shortLink.toString()));
        String wechatLink = shortUrlIntent.getStringExtra("ObreVo");
        String clipText = "";
        if (consume) {
            clipText = ToolUtils.getClipboardContent();
            L.i("clip data = " + clipText);
        }
        // Clipboard text is used only when consume is set, it contains the marker and the intent
        // has no data. Otherwise a ObreVo extra replaces the intent data.
        if (!TextUtils.isEmpty(clipText) && clipText.contains("examplemallapp")
                && shortLink == null) {
            // Example: clipboard text containing the marker, with consume true and no intent data,
            // is parsed as the link.
            shortLink = Uri.parse(clipText);
        } else if (!TextUtils.isEmpty(wechatLink)) {
            shortLink = Uri.parse(wechatLink);
        }
        if (shortLink != null) {
            L.i("final shortLink = " + shortLink);
        }
        L.i("handle intent data = " + (System.currentTimeMillis() - startTime));
        if (null != shortLink) {
            // The host picks the route. For the mall host the last path segment is the short id,
            // so a path /s/ab12 gives ab12. openapp reads its code query, and control and connect
            // build a launch request; any other host is ignored.
            if ("mall.example".equals(shortLink.getHost())) {
                List<String> pathList = shortLink.getPathSegments();
                if (null != pathList && pathList.size() > 0) {
                    //短链接id
                    handleShortUrl(pathList.get(pathList.size() - 1));
                }
            } else if ("openapp".equals(shortLink.getHost())) {
                String random = shortLink.getQueryParameter("code");
                if (!TextUtils.isEmpty(random)) {
                    handleShortUrl(random);
                }
            } else if ("control".equals(shortLink.getHost())) {
                String did = shortLink.getQueryParameter("did");
                String source = shortLink.getQueryParameter("source");
                // control supplies a did and connect supplies a model; the unused one is an empty
                // string.
                putLaunchApp(LaunchAppAction.PAGE_DEVICE_PLUGIN.ordinal(), did, "", source);
            } else if ("connect".equals(shortLink.getHost())) {
                String model = shortLink.getQueryParameter("model");
                String source = shortLink.getQueryParameter("source");
                putLaunchApp(LaunchAppAction.PAGE_ADD_DEVICE.ordinal(), "", model, source);
            }
        }
    }

    /**
     * action is an enum ordinal, so reordering LaunchAppAction changes the stored value. The bean
     * goes into the current intent as JSON under launchApp, then tryEntry runs once the token step
     * is handled.
     */
    private void putLaunchApp(int action, String did, String model, String source) {
        LaunchAppParams launchAppParams = new LaunchAppParams(did, model);
        LaunchAppBean launchAppBean = new LaunchAppBean(action, source, launchAppParams);
        VAppLog.d("putLaunchApp", launchAppBean.toString());
        getIntent().putExtra("launchApp", GsonUtils.toJson(launchAppBean));
        if (isTokenHandled) {
            L.i("handleShortUrl tryEntry");
            tryEntry();
        }
    }


    /**
     * 外部用户跳转到域名，域名再跳到app
     */
    private void handleShortUrl(String random) {
        L.i("handleShortUrl random=" + random);
        // Server lookup by short id. A null result is ignored and a failure is only logged.
        addDisposable(DeviceApi.getService().getInitInfoByRandom(random)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result -> {
                    if (result == null) {
                        return;
                    }
                    L.i("handleShortUrl response=" + result);
                    handleShortUrl(result, random);
                }, throwable -> L.i("handleShortUrl fail:" + throwable.getMessage())));
    }

    private void handleShortUrl(JsonObject obj, String random) {
        // Acts only when the response has data; type and random are then read as strings as well.
        if (obj.has("data")) {
            // The jump fields stored here reach the intent the next time initIntentData runs.
            mJumpLink = obj.get("data").getAsString();
            mShortLinkType = obj.get("type").getAsString();
            if (!TextUtils.isEmpty(obj.get("random").getAsString())) {
                StatisticsUtil2.randomId.setRandomId(obj.get("random").getAsString());
            }
            //渠道
            String channel = "";
            // channel is optional; only a non-empty value updates ChannelInfo.
            if (obj.has("channel") && obj.get("channel") != null) {
                channel = obj.get("channel").getAsString();
            }
            if (!TextUtils.isEmpty(channel)) {
                ChannelInfo.channel.setChannel(channel);
            }
            //短链接id
            mShortMessage = random;
            //短连接数据
            mShortEntity = obj.toString();
            if (isTokenHandled) {    //如果已经执行完startInit()
                L.i("handleShortUrl tryEntry");
                tryEntry();
            }
        }
    }
}
