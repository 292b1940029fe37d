/*
 * Shows a two-page screen whose first page lists devices that can be called and whose second page
 * lists call records. The tab headers, the pager and the clear button are kept in step by
 * changeTab and the page-change listener. Both pages report call requests back through
 * onCallSomeOne. That method checks the network and notifies the called devices. It then fetches
 * the user's remaining monthly duration, logging in first for the PHONE app type, and opens the
 * call screen only when some time is left. On creation the activity also deletes three log
 * directories on an IO thread; that work is disposed in onDestroy.
 */
package com.mimemex.mimemex_videocall_lib.ui.homepad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_buried_point_log.StatisticsManager;
import com.mimemex.mimemex_buried_point_log.util.FileUtil;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.VVideoCallRecordManager;
import com.mimemex.mimemex_videocall_lib.ui.CallRecordUIListener;
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.adapter.MainAdapter;
import com.mimemex.mimemex_videocall_lib.ui.fragment.phone.ICallSomeOneListener;
import com.mimemex.mimemex_videocall_lib.ui.homepad.dialog.HomePadPlusDialog;
import com.mimemex.mimemex_videocall_lib.util.NetUtil;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CallRecordHomePadActivity extends AppCompatActivity implements CallRecordUIListener, ICallSomeOneListener {
    private static final String TAG = CallRecordHomePadActivity.class.getSimpleName();

    ImageView iv_navigation_back;
    TextView tvDevices, tvRecords;
    ImageView ivClear;
    ViewPager vp;
    View viewDevice, viewRecords;

    /**
     * Remembers the fragment that switchFragment showed last, so the next switch can hide it. It
     * starts as null, so the first switch has nothing to hide.
     */
    Fragment currentFragment;
    public HomePadDevicesFragment homePadDevicesFragment;
    public HomePadRecordsFragment homePadRecordsFragment;
    List<Fragment> fragmentList;
    MainAdapter mainAdapter;
    /**
     * Holds the log-cleanup subscription so that onDestroy can stop it.
     */
    Disposable deleteLiteavDisposable;

    public static void jumpHomePadRecordActivity(Context context) {
        Intent intent = new Intent(context, CallRecordHomePadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_record_homepad);
        // initView must run first because initData and initListener dereference the views it looks
        // up; initData's changeTab call, for example, needs tvDevices and viewDevice.
        initView();
        initData();
        initListener();
        clearTencentLiteAv();
    }

    /**
     * 删除liteav日志
     */
    private void clearTencentLiteAv() {
        // Both subscribeOn and observeOn use the IO scheduler, so all three deletions run off the
        // main thread, one after another. If any step throws, the later directories are skipped
        // and the error handler only logs the message.
        deleteLiteavDisposable = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(aBoolean -> {
                    FileUtil.deleteAll(new File(getExternalFilesDir(null) + "/liteav"));
                    return aBoolean;
                })
                .map(aBoolean -> {
                    FileUtil.deleteAll(new File(getExternalFilesDir(null) + "/log/liteav"));
                    return aBoolean;
                })
                .subscribe(b -> FileUtil.deleteAll(new File(getExternalFilesDir(null) + "/log/tencent/liteav")),
                        throwable -> Vlog.e(TAG, "clearTencentLiteAv fail--" + throwable.getMessage()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops any deletion step that has not started yet. The reference is cleared so
        // a second destroy pass does nothing.
        if (deleteLiteavDisposable != null) {
            deleteLiteavDisposable.dispose();
            deleteLiteavDisposable = null;
        }
    }

    private void initListener() {
        iv_navigation_back.setOnClickListener(view -> {
            finish();
        });

        // The header is updated directly and then the pager is moved. If the page actually
        // changes, onPageSelected runs changeTab again with the same index; this is harmless
        // because changeTab only sets state.
        tvDevices.setOnClickListener(view -> {
            changeTab(0);
            vp.setCurrentItem(0);
            // The clear button is meaningful only for records, so it is hidden on page 0 and shown
            // on page 1; the swipe listener applies the same rule.
            ivClear.setVisibility(View.GONE);
        });

        tvRecords.setOnClickListener(view -> {
            changeTab(1);
            vp.setCurrentItem(1);
            ivClear.setVisibility(View.VISIBLE);
        });

        // Clearing asks for confirmation first. Only the positive button reaches
        // homePadRecordsFragment.clearRecords, and cancelling leaves the records untouched.
        ivClear.setOnClickListener(view -> {
            HomePadPlusDialog dialog = new HomePadPlusDialog(this);
            dialog.setOnCancelPositiveListener(new HomePadPlusDialog.OnCancelPositiveListener() {
                @Override
                public void onPositive() {
                    homePadRecordsFragment.clearRecords();
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
            dialog.setTvTitle("清空通话记录");
        });
    }

    private void initView() {
        iv_navigation_back = findViewById(R.id.iv_navigation_back);
        tvDevices = findViewById(R.id.tvDevices);
        tvRecords = findViewById(R.id.tvRecords);
        ivClear = findViewById(R.id.ivClear);
        vp = findViewById(R.id.vp);
        viewDevice = findViewById(R.id.viewDevice);
        viewRecords = findViewById(R.id.viewRecords);
    }

    private void initData() {
        // This activity is registered as both UI listener and call listener on each page, so
        // toasts and call requests from either fragment end up here.
        homePadDevicesFragment = HomePadDevicesFragment.getInstance();
        homePadDevicesFragment.setCallRecordUIListener(this);
        homePadDevicesFragment.setCallSomeOneListener(this);

        homePadRecordsFragment = HomePadRecordsFragment.getInstance();
        homePadRecordsFragment.setCallRecordUIListener(this);
        homePadRecordsFragment.setCallSomeOneListener(this);

        fragmentList = new ArrayList<>();
        // The list order fixes the page indices: 0 is devices and 1 is records. changeTab and the
        // clear button's visibility rely on this order.
        fragmentList.add(homePadDevicesFragment);
        fragmentList.add(homePadRecordsFragment);
        mainAdapter = new MainAdapter(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(mainAdapter);

        // With only two pages, a limit of 1 keeps both fragments alive whichever page is shown.
        vp.setOffscreenPageLimit(1);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTab(position);
                ivClear.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //设置默认的tab为第一个
        changeTab(0);

        // The views and pages are already set up before this check. When the network is
        // unavailable, the early return only skips the page-show statistic, so that event is
        // recorded only while online.
        boolean available = NetUtil.checkNet();
        if (!available) {
            Toast.makeText(this, "网络不稳定，请检查网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        //曝光
        StatisticsManager.getInstance().writeShowStatistics("show_videocall_videopage", "videocall", null);
    }

    @Override
    public void OnShowEmptyVideoCallTimeDialog() {
        Toast.makeText(this, "无可用时长", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnShowCustomToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Position 0 selects the devices header and indicator; any other value selects records. The
     * method changes header state only and never moves the pager.
     */
    private void changeTab(int position) {
        if (position == 0) {
            tvDevices.setSelected(true);
            tvRecords.setSelected(false);
            viewDevice.setVisibility(View.VISIBLE);
            viewRecords.setVisibility(View.GONE);

        } else {
            tvDevices.setSelected(false);
            tvRecords.setSelected(true);
            viewDevice.setVisibility(View.GONE);
            viewRecords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the current fragment and shows the target, adding it to R.id.container the first time.
     * Asking for the fragment already shown returns early without committing.
     * commitAllowingStateLoss lets the commit go through even after the activity state has been
     * saved, instead of throwing.
     */
    private void switchFragment(Fragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            if (to == currentFragment) return;
            transaction.hide(currentFragment);
        }
        currentFragment = to;
        if (!to.isAdded()) {
            transaction.add(R.id.container, to).show(to).commitAllowingStateLoss();
        } else {
            transaction.show(to).commitAllowingStateLoss();
        }
    }

    @Override
    public void OnGotoMall() {
    }

    @Override
    public void OnShowClearRecordDialog() {
    }

    @Override
    public void OnShowUserLisence() {
    }


    @Override
    public void onCallSomeOne(ArrayList<String> passiveUserIdList) {
        // Without network the request is rejected with a toast, and neither the device
        // notification nor the duration lookup happens.
        boolean available = NetUtil.checkNet();
        if (!available) {
            OnShowCustomToast("网络异常，呼叫失败");
            return;
        }
        Vlog.d(TAG, "passiveUserIdList:" + passiveUserIdList);
        // The devices are notified before the duration is known. The notification is therefore
        // sent even when the call is not started because of zero duration, a failed login or a
        // request error.
        notifyCallDevice(passiveUserIdList);


        // For the PHONE app type the user is logged in first, and the duration is requested only
        // when login emits true. A false result does nothing, and a login error is only logged.
        // Other app types query the duration directly, and an error there shows a retry toast.
        if (VVideoCallManager.getAppType() == AppType.PHONE) {
            VVideoCallManager.getInstance().userLogin(VVideoCallManager.getUserId(), new ObserverWapper<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    super.onNext(aBoolean);
                    if (aBoolean) {
                        VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                LogUtils.i(TAG, "left length: " + aLong);
                                // The remaining duration is passed to the call screen as its time
                                // budget. For example, 0 shows the no-time toast, while 120 starts
                                // the call with 120.
                                if (aLong > 0) {
                                    CallVideoLayoutActivity.startCallSomeOne(CallRecordHomePadActivity.this, VVideoCallManager.getUserId(), passiveUserIdList, aLong);
                                } else {
                                    CallRecordHomePadActivity.this.OnShowEmptyVideoCallTimeDialog();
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
        } else {
            VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                @Override
                public void onNext(Long aLong) {
                    LogUtils.i(TAG, "left length: " + aLong);
                    if (aLong > 0) {
                        CallVideoLayoutActivity.startCallSomeOne(CallRecordHomePadActivity.this, VVideoCallManager.getUserId(), passiveUserIdList, aLong);
                    } else {
                        CallRecordHomePadActivity.this.OnShowEmptyVideoCallTimeDialog();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    CallRecordHomePadActivity.this.OnShowCustomToast("请求失败，请稍后再试");
                }
            });
        }
    }

    /**
     * Turns the user id strings into Long device ids for the record manager. An entry that does
     * not parse is logged and skipped, so ["123","abc"] becomes [123]. An empty result is still
     * passed on.
     */
    private void notifyCallDevice(ArrayList<String> passiveUserIdList) {
        List<Long> dids = new ArrayList<>();
        for (int i = 0; i < passiveUserIdList.size(); i++) {
            try {
                dids.add(Long.valueOf(passiveUserIdList.get(i)));
            } catch (Exception e) {
                LogUtils.e(TAG, "did转long：" + e.getMessage());
            }
        }
        VVideoCallRecordManager.getInstance().notifyCallDevice(dids);
    }
}
