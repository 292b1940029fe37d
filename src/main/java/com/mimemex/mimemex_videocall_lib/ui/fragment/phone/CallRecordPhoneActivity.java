/*
 * Hosts a two-page ViewPager (devices page, then call-records page) and keeps the selected tab and
 * the title bar's background alpha in step with the shown page and with scroll reports from the
 * devices page. onCreate makes the status bar transparent, picks a layout by app type, then runs
 * initView, initData and initListener in that order, because each later step uses the views found
 * earlier. Both fragments report back through this activity as their listener. A call request is
 * checked for network and forwarded to the call-record manager. It then needs a positive remaining
 * monthly call time, after a login on phone builds, before the call screen opens.
 */
package com.mimemex.mimemex_videocall_lib.ui.fragment.phone;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_buried_point_log.StatisticsManager;
import com.mimemex.mimemex_buried_point_log.util.FileUtil;
import com.mimemex.mimemex_buried_point_log.util.MimemexAppStaticsUtil;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.VVideoCallRecordManager;
import com.mimemex.mimemex_videocall_lib.ui.CallRecordUIListener;
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.adapter.MainAdapter;
import com.mimemex.mimemex_videocall_lib.util.NetUtil;
import com.mimemex.mimemex_videocall_lib.util.PreperenceUtils;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CallRecordPhoneActivity extends AppCompatActivity implements CallRecordUIListener, ICallSomeOneListener, IOnScrollerChangeListener
{
    /**
     * Intent extra key read in initData and copied, under the same key, into the devices
     * fragment's arguments.
     */
    public static final String SHOWONLYCURRENTFAMILYEXTRA = "showOnlyCurrentFamily";

    private static final String TAG = CallRecordPhoneActivity.class.getSimpleName();

    LinearLayout llTitle;
    View viewTitleStatus;
    TextView tvDevices;
    TextView tvRecords;
    ImageView iv_navigation_back;
    ViewPager vp;

    /**
     * Its order fixes the page indices: 0 is the devices page and 1 the records page, which the
     * tab click handlers and onPageSelected rely on.
     */
    List<Fragment> fragmentList;
    MainAdapter mainAdapter;

    public PhoneDevicesFragment phoneDevicesFragment;
    public PhoneRecordsFragment phoneRecordsFragment;

    /**
     * Written only by switchFragment, which keeps it so the shown fragment can be hidden on the
     * next switch.
     */
    Fragment currentFragment;

    private boolean showOnlyCurrentFamily = false;

    /**
     * Kept so onDestroy can dispose the file-clearing job if the activity ends before the job
     * does.
     */
    private Disposable deleteLiteavDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 状态栏透明
        Window window = getWindow();
        // The status bar color API exists only from Lollipop; older versions keep their default
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Clearing the translucent flags and laying content out behind the status bar lets the
            // transparent color show the title area; initData sizes a spacer view to the status
            // bar height so the title content does not sit under it.
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            // 小米机型额外设置半透明状态栏
            if(Build.BRAND.toLowerCase().equals("xiaomi")){
                // For one device brand the translucent status flag is added back on top of the
                // transparent color; the brand is lowercased first, so any letter case matches.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        // Each layout must define every view id looked up in initView.
        if (VVideoCallManager.getAppType() == AppType.PHONE){
            setContentView(R.layout.activity_call_record_phone);
        }else {
            setContentView(R.layout.activity_call_record_fridge);
        }

        initView();

        initData();

        initListener();

        // Started last; the deletions run on a background scheduler, so creation does not wait for
        // them.
        clearTencentLiteAv();
    }

    private void clearTencentLiteAv()
    {
        // Observable.just emits one value, so each step runs once, in order, on the io scheduler.
        // If the first or second deletion throws, the later ones are skipped and only the error
        // message is logged.
        deleteLiteavDisposable = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map((b) ->
                {
                    // getExternalFilesDir(null) is joined as a string, giving the app's external
                    // files directory followed by /liteav.
                    FileUtil.deleteAll(new File(getExternalFilesDir(null) + "/liteav"));
                    return b;
                })
                .map((b) ->
                {
                    FileUtil.deleteAll(new File(getExternalFilesDir(null)+"/log/liteav"));
                    return b;
                })
                .subscribe((b) ->
                {
                    FileUtil.deleteAll(new File(getExternalFilesDir(null)+"/log/tencent/liteav"));
                }, (e) ->
                {
                    Vlog.e(TAG, "clearTencentLiteAv fail--"+e.getMessage());
                });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();


        if (deleteLiteavDisposable != null)
        {
            // Stops the chain if it is still running; resetting to null makes a repeated check do
            // nothing.
            deleteLiteavDisposable.dispose();
            deleteLiteavDisposable = null;
        }

        // Only phone builds log the user out when this screen is destroyed.
        if (VVideoCallManager.getAppType() == AppType.PHONE)
        {
            VVideoCallManager.getInstance().userLogout(false);
        }
    }


    private void initListener()
    {
        iv_navigation_back.setOnClickListener((v) -> finish());

        tvDevices.setOnClickListener((v) ->
        {
            // The page index must match fragmentList order. The devices page restores the alpha
            // its own scroll position gives, while the records page always gets an opaque title
            // (255).
            changeTab(tvDevices);
            vp.setCurrentItem(0);
            setLlTitleAlpha(phoneDevicesFragment.getTitleAlpha());
        });
        tvRecords.setOnClickListener((v) ->
        {
            changeTab(tvRecords);
            vp.setCurrentItem(1);
            setLlTitleAlpha(255);
        });
    }


    private void initView()
    {
        llTitle = findViewById(R.id.llTitle);
        viewTitleStatus = findViewById(R.id.viewTitleStatus);
        tvDevices = findViewById(R.id.tvDevices);
        tvRecords = findViewById(R.id.tvRecords);
        iv_navigation_back = findViewById(R.id.iv_navigation_back);
        vp = findViewById(R.id.vp);
    }


    private void initData()
    {
        // Looks up the platform's status_bar_height dimension by name, so the spacer view matches
        // the real status bar height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = getResources().getDimensionPixelSize(resourceId);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        viewTitleStatus.setLayoutParams(lp);

        // Defaults to false when the extra is absent.
        showOnlyCurrentFamily = getIntent().getBooleanExtra(SHOWONLYCURRENTFAMILYEXTRA, false);

        phoneDevicesFragment = PhoneDevicesFragment.getInstance();
        phoneDevicesFragment.setCallRecordUIListener(this);
        phoneDevicesFragment.setCallSomeOneListener(this);
        // Only the devices fragment gets the scroll listener, since the records page always shows
        // an opaque title.
        phoneDevicesFragment.setOnScrollerChangeListener(this);

        Bundle args = new Bundle();
        args.putBoolean(SHOWONLYCURRENTFAMILYEXTRA, showOnlyCurrentFamily);
        phoneDevicesFragment.setArguments(args);

        phoneRecordsFragment = PhoneRecordsFragment.getInstance();
        phoneRecordsFragment.setCallRecordUIListener(this);
        phoneRecordsFragment.setCallSomeOneListener(this);

        fragmentList = new ArrayList<>();

        fragmentList.add(phoneDevicesFragment);
        fragmentList.add(phoneRecordsFragment);

        mainAdapter = new MainAdapter(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(mainAdapter);
        // Keeps one page on each side of the current one alive; with two pages both fragments stay
        // attached while the user switches tabs.
        vp.setOffscreenPageLimit(1);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // Swipes arrive here as well as tab clicks, so both routes leave the same tab
                // highlight and title alpha.
                changeTab((position == 0) ? tvDevices : tvRecords);

                if (position == 0)
                {
                    setLlTitleAlpha(phoneDevicesFragment.getTitleAlpha());
                } else
                {
                    setLlTitleAlpha(255);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        // Starting state matches an unscrolled devices page: devices tab selected and a fully
        // transparent title (alpha 0).
        changeTab(tvDevices);
        setLlTitleAlpha(0);

        // Fridge and TV builds call the license hook until the preference
        // sp_key_videocall_listence is true.
        if ((VVideoCallManager.getAppType() == AppType.FRIDGE || VVideoCallManager.getAppType() == AppType.TV)
                && !PreperenceUtils.getBoolean(this, "sp_key_videocall_listence", false)){
            OnShowUserLisence();
        }

        // Without network the method returns here, so the page-show statistic is not written and
        // the light status-bar mode is not set.
        if (!NetUtil.checkNet())
        {
            Toast.makeText(this, "网络不稳定，请检查网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Phone builds write the show event through the app statistics util; other builds go
        // through StatisticsManager with "videocall" as the second argument.
        if (VVideoCallManager.getAppType() == AppType.PHONE){
            // 记录打点日志
            MimemexAppStaticsUtil.writeShowStatistics(this, "show_videocall_videopage", null, null);
        }else {
            StatisticsManager.getInstance().writeShowStatistics("show_videocall_videopage", "videocall", null);
        }

        // Light mode switches the status bar icons to dark so they stay visible over the
        // transparent bar.
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void OnGotoMall() {

    }

    @Override
    public void OnShowClearRecordDialog()
    {
        // Clear requests from either fragment are carried out by the records fragment.
        phoneRecordsFragment.clearRecords();
    }

    @Override
    public void OnShowUserLisence() {

    }

    @Override
    public void OnShowEmptyVideoCallTimeDialog()
    {
        Toast.makeText(this, "无可用时长", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnShowCustomToast(String text)
    {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }


    private void changeTab(TextView tab)
    {
        // Both tabs are cleared first, so exactly one of them is selected after each call.
        tvDevices.setSelected(false);
        tvRecords.setSelected(false);

        tab.setSelected(true);
    }

    /**
     * Shows the given fragment in R.id.container and hides the current one, adding the fragment on
     * first use. It returns early, without committing, when the fragment is already current.
     * commitAllowingStateLoss lets the transaction run even after the state is saved, but it may
     * then be lost when the activity is restored.
     */
    private void switchFragment(Fragment fragment)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null != currentFragment)
        {
            if (fragment == currentFragment)
            {
                return;
            }
            transaction.hide(currentFragment);
        }

        currentFragment = fragment;
        if (!fragment.isAdded())
        {
            transaction.add(R.id.container, fragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
        } else
        {
            transaction.show(fragment)
                    .commitAllowingStateLoss();
        }
    }

    public void setLlTitleAlpha(int alpha)
    {
        // mutate() gives this background drawable its own state, so its alpha (0 to 255) does not
        // change other views sharing the same drawable resource.
        llTitle.getBackground().mutate().setAlpha(alpha);
    }

    @Override
    public void onCallSomeOne(ArrayList<String> passiveUserIdList)
    {
        if (!NetUtil.checkNet())
        {
            Toast.makeText(this, "网络已断开，请稍后再试~", Toast.LENGTH_SHORT).show();
            return;
        }

        Vlog.d(TAG, "passiveUserIdList:" + passiveUserIdList);
        // The devices are notified before the remaining time is checked, so the notice goes out
        // even when no call starts.
        notifyCallDevice(passiveUserIdList);

        if (VVideoCallManager.getAppType()==AppType.PHONE){
            // 手机端先登录，再查询剩余通话时长
            VVideoCallManager.getInstance().userLogin(VVideoCallManager.getUserId(), new ObserverWapper<Boolean>(){
                @Override
                public void onNext(Boolean aBoolean) {
                    super.onNext(aBoolean);
                    // The duration query runs only after the login reports true; a false result
                    // does nothing, and a login error is only logged.
                    if (aBoolean){
                        // 登录成功后查询本月剩余通话时长，并带入通话页面
                        VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>()
                        {
                            @Override
                            public void onNext(Long aLong)
                            {
                                LogUtils.i(TAG, "left length: " + aLong);
                                // Only a positive remaining time opens the call screen, which
                                // receives that value; for example, 0 shows the no-available-time
                                // toast instead.
                                if (aLong > 0)
                                {
                                    CallVideoLayoutActivity.startCallSomeOne(CallRecordPhoneActivity.this, VVideoCallManager.getUserId(), passiveUserIdList, aLong);
                                } else
                                {
                                    OnShowEmptyVideoCallTimeDialog();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    LogUtils.e(TAG, e.getMessage());
                }
            });

        }else {
            // Non-phone builds skip the login and query the remaining time directly.
            VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>()
            {
                @Override
                public void onNext(Long aLong)
                {
                    LogUtils.i(TAG, "left length: " + aLong);
                    if (aLong > 0)
                    {
                        CallVideoLayoutActivity.startCallSomeOne(CallRecordPhoneActivity.this, VVideoCallManager.getUserId(), passiveUserIdList, aLong);
                    } else
                    {
                        OnShowEmptyVideoCallTimeDialog();
                    }
                }
            });
        }
    }

    private void notifyCallDevice(ArrayList<String> deviceDidList)
    {
        List<Long> list = new ArrayList<>();
        // Each id is parsed with Long.valueOf, and ids that fail are logged and left out: for
        // example, ["123","abc"] sends [123].
        for(int i=0; i<deviceDidList.size(); i++){
            try{
                list.add(Long.valueOf(deviceDidList.get(i)));
            }catch (Exception e){
                LogUtils.e(TAG, "did转long：" + e.getMessage());
            }
        }

        VVideoCallRecordManager.getInstance().notifyCallDevice(list);
    }

    @Override
    public void onScrollerChange(int y)
    {
        // The scroll value is used directly as the title background alpha, which Drawable expects
        // in the range 0 to 255.
        setLlTitleAlpha(y);
    }
}
