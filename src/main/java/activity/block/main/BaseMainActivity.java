/*
 * Runs the app's main tab screen, which holds five pages: a home map web page, the device page,
 * and three React Native pages for mall, discover and mine. All five sit in a non-swiping view
 * pager whose fragment list grows as each tab is first opened. initView wires the tabs, the local
 * broadcast receiver, EventBus and the pager adapter. changeTab then picks the start tab and runs
 * a chain of startup popups, each step started from the previous one's callback. Launch intents
 * (launchApp JSON, "fragment", "toLogin", short links, push messages) are turned into tab switches
 * or page jumps. The React Native tabs show a loading view until RnInitManager reports its version
 * check done.
 */
package activity.block.main;

import activity.InprovePersonalInformationActivity;
import activity.auth.LoginMainActivity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.dao.DataHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.utils.L;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.NewBaseActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.statistics.CommonStat;
import com.mimemex.commonviomi.util.SharedPreferencesHelper;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.mimemex.confignetwork.util.PermissionUtils;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.api.DeviceProductManager;
import com.mimemex.lib_base_mimemex.api.SkuHelper;
import com.mimemex.lib_base_mimemex.bean.DevicePluginEvent;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_device.util.ConnectDeviceUtils;
import com.mimemex.push.service.PushService;
import com.mimemex.viomidevice.adapter.DynamicFragmentAdapter;
import com.mimemex.viomidevice.manager.LoginManager;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.react.device.util.DeviceHelper;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.viomidevice.util.ShortcutUtil;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.xiaomi.smarthome.common.plug.utils.DisplayUtils;
import com.renmelio.water.R;

import data.LaunchAppBean;
import data.LaunchAppBean2;
import data.LaunchAppParams;
import data.enums.LaunchAppAction;

import device.WaterApplication;

import devicepage.event.LoginStateChangeEvent;
import devicepage.v2.DevicePageFragmentV2;
import devicepage.v2.utils.PopUtils;

import fragment.DiscoverRNFragment;
import fragment.MineRNFragment;
import fragment.VmallRNFragment;

import java.util.ArrayList;
import java.util.List;

import mall.web.UMBaseFragment;

import manager.AccountManager;
import manager.AppBusinessManager;
import manager.PushSettingHelper;
import manager.QrcodeManager;
import manager.VCoinAutoSignManager;
import manager.VmallContentUpdateManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import utils.MimemexSpeechUtils;

import view.NoScrollViewPager;
import view.RototaLoadinView;
import view.TabView;

/**
 * Abstract, so it runs through a subclass; initView overrides the NewBaseActivity hook, and
 * getIntent() extras drive most navigation below.
 */
public abstract class BaseMainActivity extends NewBaseActivity {
    private static final String TAG = "BaseMainActivity";
    public String mPushMessage;
    /**
     * Start tab returned by mTabManager.prepareMainIcon in changeTab; later tabChange calls do not
     * update it, so getCurrentPage reports the start tab, not the tab on screen.
     */
    private int mInitIndex;
    /**
     * True for 2 seconds after a first back press; a second back press inside that window ends the
     * process in onKeyDown.
     */
    private boolean mIsExit;
    /**
     * Page fragments are created lazily by tabChange the first time their tab is shown and reused
     * afterwards.
     */
    private UMBaseFragment mUmWebFragment;
    private DiscoverRNFragment mDiscoverFragment;
    private VmallRNFragment mVmallFragment;
    private MineRNFragment mUserFragment;
    private DevicePageFragmentV2 mDevicePageFragmentV2;
    private AppBusinessManager mAppBusinessManager;
    private DynamicFragmentAdapter mDynamicFragmentAdapter;
    /**
     * Receives the three local actions added in register and is unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver;
    private MainTabManager mTabManager;

    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.tab1)
    TabView tab1;
    @BindView(R.id.tab2)
    TabView tab2;
    @BindView(R.id.tab3)
    TabView tab3;
    @BindView(R.id.tab4)
    TabView tab4;
    @BindView(R.id.tab5)
    TabView tab5;
    @BindView(com.mimemex.push.R.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * Pager pages in the order they were first opened, not in tab order; indexFragment appends to
     * it and maps a fragment to its pager position. The capacity of 4 is only a starting size, and
     * the list can grow past it.
     */
    private List<Fragment> fragments = new ArrayList<>(4);
    int mServiceCount = 0;
    /**
     * Set when the bind in handPushMessage connects and cleared on disconnect and in onDestroy;
     * while non-null, push messages go straight to the service.
     */
    private PushService pushService = null;
    /**
     * 32 dp converted to pixels in initView.
     */
    int iconSize;
    /**
     * View inflated from the R.id.iv_sign_in ViewStub on the first sign-in animation and kept for
     * reuse.
     */
    View ivSignIn;
    public String mAdvertContent;
    AdvertiseControlView vAdvertiseLayout;

    @BindView(com.mimemex.push.R.id.rl_loading)
    RototaLoadinView mLoadingView;
    /**
     * Created on demand by getPopManager, so callers should use that getter rather than the field.
     */
    private PopManager mPopManager;
    public String mJumpLink;
    public String mShortMessage;
    public String mShortLinkType;
    public String mShortEntity;
    /**
     * Set only when speech initialization finishes in initSpeech; onDestroy stops it if it has
     * initialized.
     */
    private ISpeechRouterService speechController;

    @Override
    protected void initView() {
        // The tab manager must exist before anything calls tabChange or onclick, which both read
        // it.
        mTabManager = new MainTabManager();
        mTabManager.initTable(tab1, tab2, tab3, tab4, tab5);
        iconSize = DisplayUtils.dip2px(this, 32.0f);
        // Registers for broadcasts and EventBus before the adapter is built, so login and
        // tab-visibility events are caught from the start.
        register();
        L.i("nextInitView");
        // Creates the pager adapter; until this runs, indexFragment returns 0 without adding
        // pages.
        nextInitView();
        ShortcutUtil.setupShortcut(BaseMainActivity.this);
        DeviceDataObserver deviceDataObserver = new DeviceDataObserver();
        getLifecycle().addObserver(deviceDataObserver);
    }

    protected void initPopManager(){
        L.i("initPopManager ");
        // Keeps the new-user package popup off until the startup chain reaches subPageActivity,
        // which turns it back on.
        GlobalParams.getInstance().setIsShowNewUserPackage(false);
    }

    private void nextInitView() {
        // fragments is normally still empty here; indexFragment raises the limit each time a page
        // is added, so every opened page stays alive.
        viewpager.setOffscreenPageLimit(fragments.size());
        mDynamicFragmentAdapter = new DynamicFragmentAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(mDynamicFragmentAdapter);
    }

    public void changeTab() {
        // prepareMainIcon chooses the start tab index that is then shown below.
        mInitIndex = mTabManager.prepareMainIcon();
        // Remote devices are refreshed only when the app does not start on the device tab; a
        // failure is logged and startup continues.
        if (mInitIndex != 1) {
            try {
                DeviceCentre.getInstance().refreshRemoteDevices();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        L.i("tabChange");
        // A start index of 2 (mall) is replaced by the home map tab, and in that case the intent's
        // "fragment" extra is not applied. For example, 3 shows discover, then checkFragmentCheck
        // may switch to the tab that the extra names.
        if (mInitIndex == 2) {
            tabChange(0);
        } else {
            tabChange(mInitIndex);
            checkFragmentCheck();
        }

        // Must come before adAndGuideFinish, which returns early while this flag is false.
        getPopManager().setPageInitFinish(true);
        adAndGuideFinish();
        VmallContentUpdateManager.getInstance().checkContentUpdate(getBaseContext(),mTabManager);
        // Runs after the tab is chosen, so a "toLogin" intent opens the login screen over the main
        // page.
        checkToLogin();
    }

    /**
     * Entry to the startup popup chain: upgrade info, family invitation, app update, recent
     * purchases, speech, auto sign-in, sub-page activity, and Bluetooth scan, each started from
     * the previous step's callback.
     */
    private void adAndGuideFinish() {
        if(!getPopManager().isPageInitFinish()){
            return;
        }
        afterUpgradeInfo();
    }

    private void afterUpgradeInfo() {
        // The callback starts two things side by side: the family-invitation chain and the delayed
        // Mi token refresh.
        getPopManager().getAfterUpgradeInfo(b -> {
            beInvitedAddFamily();
            miTokenHandle();
        });
    }

    private void beInvitedAddFamily() {
        getPopManager().showBeInvitedFamily(b -> {
            appUpdateHandle();
        });
    }

    private void miTokenHandle(){
        // Waits 3 seconds so the token refresh runs after the startup popups have begun.
        mHandler.postDelayed(() -> {
            WaterApplication.getInstance().refreshMitoken(getActivity());
        },3000);
    }

    private void deviceUpdate() {
        // Shows the device update dialog, then continues the chain at the app update step.
        getPopManager().showDeviceUpdateDialog(b -> {
            appUpdateHandle();
        });
    }

    private void appUpdateHandle() {
        // Whatever the update popup reports, the chain moves on to the recent-purchases check.
        getPopManager().appUpdate(b -> {
            recentPurchasesHandle();
        });
    }

    private void recentPurchasesHandle() {
        PopUtils popUtils = new PopUtils(this);
        // The callback's result is ignored; speech setup always follows.
        popUtils.recentPurchasesCheck(b-> initSpeech());
    }

    private void initSpeech(){
        // The speech service is looked up by router path and may be null; speech starts only when
        // it exists and its switch is on.
        ISpeechRouterService service = (ISpeechRouterService) RouterUtils.getService("/module_speech/service");
        if(service != null && service.isSwitch()){
            // The callback stores the controller for onDestroy and then continues the chain;
            // returning null satisfies the callback's return type.
            MimemexSpeechUtils.INSTANCE.initSpeech(this, service, false, speechController -> {
                        this.speechController = speechController;
                signActivity();
                return null;
                    }
            );
        } else {
            signActivity();
        }
    }

    private void signActivity() {
        // Enables auto sign-in before entering it, so autoSignEntry can show its check-in flow.
        VCoinAutoSignManager.getInstance().setAutoSignFlag(true);
        VCoinAutoSignManager.getInstance().autoSignEntry(this, b -> {
            // When the callback reports true, the next step waits 5 seconds; otherwise it runs at
            // once.
            if (b) {
                mHandler.postDelayed(()-> {
                    subPageActivity();
                },5000);
            } else {
                subPageActivity();
            }
        });
    }

    private void subPageActivity() {
        // Re-enables the new-user package popup that initPopManager turned off.
        GlobalParams.getInstance().setIsShowNewUserPackage(true);
        // The device page handles its own activity popup only if it is the tab now shown and has
        // been created.
        if(mTabManager.getCurrentIndex() == 1 && mDevicePageFragmentV2 != null){
            mDevicePageFragmentV2.activityHandle();
        }
        scanHandle();
    }

    /**
     * 扫描设备
     */
    private void scanHandle() {
        L.d(TAG,"scanHandle");
        // Without Bluetooth permission the scan is skipped; this is the last step of the startup
        // chain.
        if (!PermissionUtils.INSTANCE.checkBluetoothPermission(this)) {
            return;
        }
        ScanDeviceObserver scanDeviceObserver = new ScanDeviceObserver(this);
        scanDeviceObserver.scanDevice();
    }

    @Override
    public void onResume() {
            L.d("baseonResume");
            super.onResume();

        // The business manager is created once and checked again on every resume.
        if (mAppBusinessManager == null) {
            mAppBusinessManager = new AppBusinessManager();
        }
        mAppBusinessManager.checkAppBusiness(this);

    }


    protected void handleShortUrl() {
        // A launchApp intent takes precedence; when it is handled, short-link extras are ignored.
        if (parseLaunchAppIntent(getIntent())) {
            return;
        }

        // initIntentData is empty in this class and runs only while a stored short message
        // remains.
        if (!TextUtils.isEmpty(getShortMessage())) {
            initIntentData();
        }
        Intent intent = getIntent();
        String shortMessage = intent.getStringExtra("short_message");
        String shortEntity = intent.getStringExtra("short_entity");
        if (TextUtils.isEmpty(shortMessage)) {
            return;
        }
        mJumpLink = intent.getStringExtra("jump_link");
        String jumpType = intent.getStringExtra("jump_type");
        // The short message is blanked both on the intent and in the field before handling, so
        // calling this again with the same intent does not handle the link twice.
        getIntent().putExtra("short_message", "");
        setShortMessage("");
        QrcodeManager.handleShortUrl(getActivity(), mJumpLink, jumpType, shortEntity, shortMessage);

    }

    public int getServiceCount() {
        return mServiceCount;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabShow(String string) {
        if ("showTab".equals(string)) {
            llTab.setVisibility(View.VISIBLE);
        } else if("hideTab".equals(string)){
            llTab.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangeEvent event) {
        // On logout, the device count is reset and the mall red dot is hidden. On login, products
        // are fetched and SKU info is refreshed only when the list is non-empty.
        if (!event.getLogin()) {
            DeviceGlobalParams.getInstance().setUserDeviceCount(0);
            VmallContentUpdateManager.getInstance().hideRedDot(mTabManager);
        } else {
            DeviceProductManager.INSTANCE.getProductsNet(products -> {
                if (products != null && !products.isEmpty()) {
                    SkuHelper.refreshDeviceInfo(products);
                }
                return null;
            });
        }
        // Reported after both login and logout.
        CommonStat.staticsDeviceList(1, null);
    }

    public int getCurrentPage() {
        return mInitIndex;
    }


    /**
     * Index meaning: 0 home map, 1 device, 2 mall, 3 discover, 4 mine, and any other value shows
     * the device page. currentIndex keeps the requested value for saving, while index is reused as
     * the pager position. PopManager.currentPage is static and records the requested tab even when
     * the page cannot be shown yet.
     */
    public void tabChange(int index) {
        int currentIndex = index;
        switch (currentIndex) {
            case 0:
                PopManager.currentPage = 0;
                L.i("tabChange:" + currentIndex);
                mTabManager.checkTab(currentIndex);
                // A "homeMapAnchor" flag is passed as an argument when the fragment is first
                // created and sent through anchorCard later. It is removed from the intent so a
                // later switch back to this tab does not apply it again.
                boolean homeMapAnchor = getIntent().getBooleanExtra("homeMapAnchor",false);
                if (mUmWebFragment == null) {
                    mUmWebFragment = new UMBaseFragment();
                    WebBaseModel goHomeMapWebModel = getGoHomeMapWebModel();
                    goHomeMapWebModel.webHandleBack = false;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("webdata",goHomeMapWebModel);
                    bundle.putBoolean("homeMapAnchor",homeMapAnchor);
                    mUmWebFragment.setArguments(bundle);
                } else {
                    mUmWebFragment.anchorCard(homeMapAnchor);
                }
                if (getIntent().hasExtra("homeMapAnchor")) {
                    getIntent().removeExtra("homeMapAnchor");
                }
                index = indexFragment(mUmWebFragment);
                viewpager.setCurrentItem(index, false);
                StatusBarUtil.StatusBarLightMode(BaseMainActivity.this, false);
                break;
            case 1:
                // The plugin event may be null. It goes into the arguments of a new device
                // fragment or is passed to an existing one, then is removed from the intent so it
                // is handled only once.
                DevicePluginEvent devicePluginEvent = getIntent().getParcelableExtra("intoPlugin");
                PopManager.currentPage = 1;
                if (mDevicePageFragmentV2 == null) {
                    mDevicePageFragmentV2 = new DevicePageFragmentV2();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("intoPlugin", devicePluginEvent);
                    mDevicePageFragmentV2.setArguments(bundle);
                } else {
                    mDevicePageFragmentV2.receivePluginEvent(devicePluginEvent);
                }
                if (getIntent().hasExtra("intoPlugin")) {
                    getIntent().removeExtra("intoPlugin");
                }
                // fall through: unknown indexes also show the device page
            default:
                PopManager.currentPage = 1;
                // Uses 1 rather than the requested index so that unknown indexes still highlight
                // the device tab.
                mTabManager.checkTab(1);
                index = indexFragment(mDevicePageFragmentV2);
                viewpager.setCurrentItem(index, false);
                StatusBarUtil.StatusBarLightMode(BaseMainActivity.this, true);
                break;
            case 2:
                PopManager.currentPage = 2;
                mTabManager.checkTab(currentIndex);
                // Before the React Native version check finishes, a loading view replaces the
                // current page and the method returns without saving the tab;
                // notifyCheckRnVersionCompletely calls tabChange again later.
                if (!RnInitManager.isFinishCheckRnVersion) {
                    showLoadingHideCurrentFragment(true);
                    return;
                }
                if(mVmallFragment == null) {
                    mVmallFragment = new VmallRNFragment();
                }
                index = indexFragment(mVmallFragment);
                viewpager.setCurrentItem(index,false);
                PopUtils popUtils = new PopUtils(getActivity());
                popUtils.showRecentPurchasesPop(false);
                break;
            case 3:
                PopManager.currentPage = 3;
                // The click is reported before the loading check, so it counts even while the page
                // is still waiting.
                VmallContentUpdateManager.getInstance().tabClickReport(getBaseContext(),mTabManager);
                mTabManager.checkTab(currentIndex);
                if (!RnInitManager.isFinishCheckRnVersion) {
                    showLoadingHideCurrentFragment(true);
                    return;
                }

                if(mDiscoverFragment == null) {
                    mDiscoverFragment = new DiscoverRNFragment();
                }
                index = indexFragment(mDiscoverFragment);
                viewpager.setCurrentItem(index, false);
                PopUtils tabUtils = new PopUtils(getActivity());
                tabUtils.showRecentPurchasesPop(false);
                break;
            case 4:
                PopManager.currentPage = 4;
                mTabManager.checkTab(currentIndex);
                if (!RnInitManager.isFinishCheckRnVersion) {
                    showLoadingHideCurrentFragment(true);
                    return;
                }
                if(mUserFragment == null) {
                    mUserFragment = new MineRNFragment();
                }
                index = indexFragment(mUserFragment);
                viewpager.setCurrentItem(index, false);
                PopUtils tabPopUtils = new PopUtils(getActivity());
                tabPopUtils.showRecentPurchasesPop(false);
                break;
        }
        // Runs only for cases that did not return early: it hides the loading view and shows the
        // page now selected in the pager.
        showLoadingHideCurrentFragment(false);
        // Saves the requested index, not the pager position.
        SharedPreferencesHelper.getInstance(WaterApplication.getContext()).putIntValue("tab_index_key", currentIndex);
    }

    private WebBaseModel getGoHomeMapWebModel() {
        // A full-screen home map page loaded from the relative path "/index.html".
        WebBaseModel webBaseModel = new WebBaseModel();
        webBaseModel.isHomeMap = true;
        webBaseModel.isFullScreen = true;
        webBaseModel.name = "我的家";
        webBaseModel.url = "/index.html";
        return webBaseModel;
    }

    /**
     * Returns the pager position of the fragment and adds it on its first use. For example,
     * tabChange(1) then tabChange(3) gives [device, discover], positions 0 and 1, and an offscreen
     * limit of 2. Fragment equality is identity, so each instance is added once.
     */
    private int indexFragment(Fragment fragment) {
        if(mDynamicFragmentAdapter == null){
            return 0;
        }
        if(!fragments.contains(fragment)){
            fragments.add(fragment);
            // The adapter gets the updated list before the position is returned, so setCurrentItem
            // can reach the new page.
            mDynamicFragmentAdapter.updateData(fragments);
            viewpager.setOffscreenPageLimit(fragments.size());
        }
        return fragments.indexOf(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the broadcast and EventBus registrations made in register().
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
        // The page fragments are dropped with the activity, and the push service started for push
        // handling is stopped.
        mDevicePageFragmentV2 = null;
        mDiscoverFragment = null;
        mVmallFragment = null;
        mUserFragment = null;
        stopService(new Intent(this, PushService.class));
        pushService = null;
        // Closes the DataHelper database helper obtained for this context.
        DataHelper.getHelper(this).close();
        if(speechController != null && speechController.hasInitialized()){
            speechController.stopSpeech();
            speechController.setDebugMode(7);
        }
    }

    private void register() {
        // Listens for IM login, IM logout and account login actions on the in-process broadcast
        // bus.
        mBroadcastReceiver = new BroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mimemex.fridge.action.ACTION_LOGIN_IM");
        filter.addAction("com.mimemex.fridge.action.ACTION_LOGOUT_IM");
        filter.addAction("com.mimemex.fridge.action.ACTION_ACCOUNT_LOGIN_MIMEMEX");
        LocalBroadcastManager.getInstance(BaseMainActivity.this).registerReceiver(mBroadcastReceiver, filter);
        // Needed for the @Subscribe methods tabShow and loginStateChange to receive events;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Shares its simple name with the framework class it extends, so the superclass is written out
     * in full.
     */
    public class BroadcastReceiver extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {

                case "com.mimemex.fridge.action.ACTION_LOGIN_IM":
                    // Relays the IM login request as an IM-login-success broadcast to other local
                    // listeners.
                    LocalBroadcastManager.getInstance(WaterApplication.getContext()).sendBroadcast(new Intent("com.mimemex.fridge.ACTION_IM_LOGIN_SUCCESS"));
                    break;
                case "com.mimemex.fridge.action.ACTION_ACCOUNT_LOGIN_MIMEMEX":
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            setUnicornUserInfo();
                            // The profile-completion screen opens only when the tab5 tab is
                            // selected, the login came from WeChat ("fromWxLogin"), and this
                            // activity is on top. It then opens if the address code, birthday or
                            // nickname is empty or the literal text "null".
                            if (tab5.isCheck() && intent.getBooleanExtra("fromWxLogin", false) && isActivityTop(BaseMainActivity.this.getClass(), getActivity())) {
                                MimemexUser mimemexUser = AccountManager.getMimemexUser(WaterApplication.getContext());
                                if (TextUtils.isEmpty(mimemexUser.getAddressCode()) || mimemexUser.getAddressCode().equals("null") || TextUtils.isEmpty(mimemexUser.getBirthday()) || mimemexUser.getBirthday().equals("null") || TextUtils
                                        .isEmpty(mimemexUser.getNickname()) || mimemexUser.getNickname().equals("null")) {
                                    if (AccountManager.getMimemexUser(getActivity()) != null) {
                                        Intent intent = new Intent(getActivity(), InprovePersonalInformationActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                            // Runs auto sign-in again for the newly logged-in account, with no
                            // follow-up callback.
                            VCoinAutoSignManager.getInstance().autoSignEntry(getActivity(),null);
                            VmallContentUpdateManager.getInstance().checkContentUpdate(getBaseContext(),mTabManager);
                        }
                    });
                    // Login status and the Mi token check are updated straight from onReceive,
                    // outside the posted runnable.
                    WaterApplication.getInstance().setLoginStatus(true);
                    LoginManager.getInstance().checkMiToken(getActivity());
                    break;
            }
        }
    }

    private void setUnicornUserInfo() {
        // Passes the current user to the Unicorn customer service SDK. The "real_name" entry is
        // the nickname and user id joined by four dash characters, for example nickname "A" and id
        // "7" become "A————7".
        YSFUserInfo userInfo = new YSFUserInfo();
        MimemexUser mimemexUser = AccountManager.getMimemexUser(WaterApplication.getContext());
        userInfo.userId = mimemexUser.getUserId();
        JSONArray array = new JSONArray();
        array.put(new MParams().add("key", "real_name").add("value", mimemexUser.getNickname() + "\u2014\u2014\u2014\u2014" + mimemexUser.getUserId()).getJson());
        userInfo.data = array.toString();
        Unicorn.setUserInfo(userInfo);
    }

    private boolean isActivityTop(Class cls, Context context) {
        // True only when the top activity of the first task returned by getRunningTasks(1) has the
        // same class name as cls.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        if (cn.getClassName().equals(cls.getName())) {
            return true;
        } else {
            return false;
        }
    }


    ServiceConnection pushConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The binder is cast to the push service's own binder type; a failed cast is
                // logged and pushService stays null.
                PushService.MyBinder binder = (PushService.MyBinder) service;
                pushService = binder.getService();

            } catch (Exception e) {
                L.e(TAG, e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            pushService = null;
        }
    };

    void handPushMessage() {
        String pushMessage = getIntent().getStringExtra("push_message");
        L.d(TAG, "push_message=" + pushMessage);

        // With a connected service the message is handled at once; otherwise the service is bound
        // (created if needed) with the message carried in the bind intent.
        if (pushService != null) {
            pushService.handleMessage(pushMessage);
        } else {
            Intent pushIntent = new Intent(this, PushService.class);
            pushIntent.putExtra("push_message", pushMessage);
            bindService(pushIntent, pushConnection, BIND_AUTO_CREATE);
        }

        MimemexUser user = AccountManager.getMimemexUser(this);
        if(user != null) {
            // Push settings are synced only for a logged-in user, and the request is tied to the
            // activity through addDisposable.
            addDisposable(PushSettingHelper.INSTANCE.syncPushSetting(user.getAccess_token()));
        }
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5})
    public void onclick(View view) {
        // Stays 0 (home map) if the view matches none of the five tabs.
        int currentIndex = 0;
        if (view.getId() == R.id.tab1) {
            // A tap on the tab already selected does nothing.
            if (tab1.isCheck()) {
                return;
            }
            // The tab index comes from the tab manager rather than the view's position, so tab
            // order and page index can differ.
            currentIndex = mTabManager.getTabIndex(tab1);
            StatisticsUtil2.writeClickStatistics("click_homemaptab");
        } else if (view.getId() == R.id.tab2) {
            if (tab2.isCheck()) {
                return;
            }
            currentIndex = mTabManager.getTabIndex(tab2);
        } else if (view.getId() == R.id.tab3) {
            if (tab3.isCheck()) {
                return;
            }
            currentIndex = mTabManager.getTabIndex(tab3);
        } else if (view.getId() == R.id.tab4) {
            if (tab4.isCheck()) {
                return;
            }
            currentIndex = mTabManager.getTabIndex(tab4);
            StatisticsUtil2.writeClickStatistics("click-viomimall-discover");

        } else if (view.getId() == R.id.tab5) {
            if (tab5.isCheck()) {
                return;
            }
            currentIndex = mTabManager.getTabIndex(tab5);

        }
        tabChange(currentIndex);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK carries a scanned QR code string in the "qrcode" extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            resultProcess(data.getStringExtra("qrcode"));
        }
    }

    private void resultProcess(String scanResult) {
        QrcodeManager.handle(getActivity(), scanResult, null, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the extras read later by checkFragmentCheck,
        // checkToLogin and tabChange come from the new intent.
        setIntent(intent);
        if (!parseLaunchAppIntent(intent)) {
            checkFragmentCheck();
            checkToLogin();
        }
    }

    /**
     * Returns true when a "launchApp" JSON extra was acted on. It needs a non-empty value and a
     * logged-in user; otherwise it returns false and normal intent handling continues.
     */
    private boolean parseLaunchAppIntent(Intent intent) {
        if (intent != null && intent.hasExtra("launchApp")) {
            String launchApp = intent.getStringExtra("launchApp");
            if (TextUtils.isEmpty(launchApp) || !DeviceCentre.getInstance().isLogin()) {
                return false;
            }

            int action = -1;
            LaunchAppParams params = null;
            LaunchAppBean bean = null;
            try {
                // The first format carries an int action and a params object.
                bean = GsonUtils.fromJson(launchApp, LaunchAppBean.class);
                if (bean != null) {
                    action = bean.getAction();
                    params = bean.getParams();
                }
            } catch (Exception e) {
                VAppLog.w(TAG, "parseLaunchAppIntent LaunchAppBean error, " + e.getMessage());
            }
            // The second format carries the action as a string and params as a nested JSON string,
            // both parsed again. A non-numeric action throws, gets logged, and leaves action at
            // -1.
            if (bean == null) {
                try {
                    LaunchAppBean2 bean2 = GsonUtils.fromJson(launchApp, LaunchAppBean2.class);
                    if (bean2 != null) {
                        action = Integer.valueOf(bean2.getAction());
                        params = GsonUtils.fromJson(bean2.getParams(), LaunchAppParams.class);
                    }
                } catch (Exception e) {
                    VAppLog.w(TAG, "parseLaunchAppIntent LaunchAppBean2 error, " + e.getMessage());
                }
            }

            // Actions are compared by enum ordinal, so reordering LaunchAppAction changes which
            // number opens which page; -1 matches none and returns false.
            if (action == LaunchAppAction.PAGE_ADD_DEVICE.ordinal()) {
                if (params != null) {
                    String productId = params.getModel();
                    if (!TextUtils.isEmpty(productId)) {
                        // With a model in params, the reset flow for that model starts; otherwise
                        // the generic add-device page opens.
                        ConnectDeviceUtils.jumpDeviceReset(1, ConnectDeviceUtils.modelToDeviceAddInfo(DeviceTypeData.getIotModel(productId)));
                        return true;
                    }
                }
                RouterUtils.INSTANCE.intoAddDevicePage();
                return true;
            } else if (action == LaunchAppAction.PAGE_DEVICE_PLUGIN.ordinal()) {
                if (params != null) {
                    String did = params.getDid();
                    if (!TextUtils.isEmpty(did)) {
                        // A known device opens its React Native page directly; a missing did or
                        // unknown device falls back to the device tab.
                        AbstractDevice device = DeviceCentre.getInstance().getDevice(did);
                        if (device != null) {
                            FragmentActivity fragmentActivity = getActivity();
                            DeviceHelper.INSTANCE.openDeviceRNPage(device, fragmentActivity,
                                    fragmentActivity.getSupportFragmentManager());
                            return true;
                        }
                    }
                }
                tabChange(1);
                return true;
            }
        }
        return false;
    }

    private void checkFragmentCheck() {
        // Maps "shop" to tab 2, "device" and "service" to tab 1, "discover" to tab 3 and "homeMap"
        // to tab 0; other values are ignored. The extra stays on the intent, so each call applies
        // it again.
        String fragment = getIntent().getStringExtra("fragment");
        L.i(TAG, "fragment change tab=" + fragment);
        if (!TextUtils.isEmpty(fragment)) {
            if (fragment.equals("shop")) {
                tabChange(2);
            } else if (fragment.equals("device")) {
                tabChange(1);
            } else if (fragment.equals("service")) {
                tabChange(1);
            } else if (fragment.equals("discover")) {
                tabChange(3);
            } else if (fragment.equals("homeMap")) {
                tabChange(0);
            }
        }
    }

    /**
     * Hook called from handleShortUrl while a short message is stored; it does nothing here.
     */
    public void initIntentData() {

    }

    public void checkToLogin() {
        // An existing session is logged out before the login screen opens; a missing user skips
        // only the logout.
        Boolean toLogin = getIntent().getBooleanExtra("toLogin", false);
        if (toLogin) {
            if (AccountManager.getMimemexUser(getActivity()) != null) {
                AccountManager.logout();
            }
            startActivity(new Intent(BaseMainActivity.this, LoginMainActivity.class));
        }
    }

    public void startAnimationSign(int count) {
        SVGAParser parser = new SVGAParser(this);

        // The asset name is built from count, for example 3 gives "signin03.svga" and 12 gives
        // "signin012.svga".
        parser.decodeFromAssets("signin0" + count + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                if (ivSignIn == null) {
                    // The stub can be inflated only once, so the inflated view is kept in ivSignIn
                    // and reused.
                    ivSignIn = ((ViewStub) findViewById(R.id.iv_sign_in)).inflate();
                }
                SVGAImageView svgaImageView = ivSignIn.findViewById(R.id.svga_image);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation(null, false);

            }

            @Override
            public void onError() {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2 seconds finishes the activity and ends the whole
            // process.
            if (mIsExit) {
                finish();
                System.exit(0);
            } else {
                // While the device page is in edit mode, back shows a toast and does not arm the
                // exit flag.
                if (mTabManager.getCurrentIndex() == 1 && mDevicePageFragmentV2 != null) {
                    if (mDevicePageFragmentV2.isEditState()) {
                        Toast.makeText(this, "当前处于编辑状态中，请完成编辑", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                // On the home map tab, the web page may consume back itself, for example for its
                // own navigation.
                if (mTabManager.getCurrentIndex() == 0 && mUmWebFragment != null) {
                    if (mUmWebFragment.onKeyDown(keyCode, event)) {
                        return true;
                    }
                }
                Toast.makeText(this, getString(com.mimemex.iot.R.string.toast_exit_press_again), Toast.LENGTH_SHORT).show();
                mIsExit = true;
                // Clears the exit flag after 2 seconds, so only presses close together exit.
                mHandler.postDelayed(() -> mIsExit = false, 2000);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    public PopManager getPopManager() {
        // Created on first use with this activity; setPopManager can replace it.
        if(mPopManager == null){
            setPopManager(new PopManager(getActivity()));
        }
        return mPopManager;
    }

    public void setPopManager(PopManager popManager) {
        mPopManager = popManager;
    }

    public String getShortMessage() {
        return mShortMessage;
    }

    public void setShortMessage(String shortMessage) {
        mShortMessage = shortMessage;
    }


    public void notifyCheckRnVersionCompletely() {
        // Re-runs tabChange only when the waiting page is a React Native tab (2, 3 or 4), so the
        // page hidden behind the loading view appears.
        if(PopManager.currentPage == 3 || PopManager.currentPage == 2 || PopManager.currentPage == 4){
            tabChange(PopManager.currentPage);
        }
    }

    /**
     * Loading view and current page are always set to opposite visibility.
     */
    public void showLoadingHideCurrentFragment(boolean isShow) {

        showLoading(isShow);
        showFragment(!isShow);
    }


    public void showLoading(boolean isShow) {
        L.i("showLoading " + isShow);
        if (isShow) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    private void showFragment(boolean isShow) {

        // Guards the get below, since the pager may have no pages yet.
        if (fragments.isEmpty()) {
            return;
        }
        showFragment(fragments.get(viewpager.getCurrentItem()), isShow);
    }

    /**
     * A null fragment is skipped; otherwise a show or hide transaction is committed on the
     * activity's fragment manager.
     */
    private void showFragment(Fragment fragment, boolean isShow) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (isShow) fragmentTransaction.show(fragment);
            else fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
        }

    }
}
