/*
 * Shows the devices the user can call, grouped by family, in a list that scrolls inside a custom
 * scroll view. onCreateView picks a layout by app type and then runs initView, initData and
 * initListener in that order, because each later step uses the views found first. Each load
 * rebuilds the shared familyDeviceEntities list in place and hands it to CallFamilyAdapter, which
 * calls back here for collapse, expand, call and toast events. A local UPDATE_CALL_DEVICES
 * broadcast triggers a fresh load. Scroll position is reported to an outside listener as a title
 * alpha of 0 or 255.
 */
package com.mimemex.mimemex_videocall_lib.ui.fragment.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.config.FamilyGroup;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.FamilyDeviceEntity;
import com.mimemex.mimemex_videocall_lib.ui.CallRecordUIListener;
import com.mimemex.mimemex_videocall_lib.ui.adapter.CallFamilyAdapter;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhoneDevicesFragment extends Fragment implements IFamilyDeviceClickListener {

    private final static String TAG = PhoneDevicesFragment.class.getSimpleName();
    View viewTitleStatus;
    RecyclerView rvDevices;
    CallFamilyAdapter callFamilyAdapter;
    /**
     * Created once in initData, then cleared and refilled on every load; the same list object is
     * passed to the adapter on each refresh and on each collapse or expand.
     */
    List<FamilyDeviceEntity> familyDeviceEntities;
    MyScrollView myScrollView;
    ImageView ivBg;
    SwipeRefreshLayout refreshLayout;
    /**
     * Only ever 0 or 255, set by the scroll listener and read through getTitleAlpha.
     */
    int titleAlpha = 0;
    CallRecordUIListener callRecordUIListener;
    ICallSomeOneListener callSomeOneListener;
    /**
     * Read from the arguments in initData and reused by every reload the broadcast receiver
     * starts, so it cannot change after the view is created.
     */
    private boolean showOnlyCurrentFamily = false;
    //刷新控件关闭的timer
    Disposable refreshCancelDisposable;
    /**
     * Built with the fragment so the instance registered in onCreateView is the same one
     * unregistered in onDestroyView.
     */
    UpdateCallDevicesBroadcastReceiver mReceiver = new UpdateCallDevicesBroadcastReceiver();

    /**
     * Returns a fragment without arguments, so showOnlyCurrentFamily stays false unless the caller
     * sets arguments itself.
     */
    public static PhoneDevicesFragment getInstance() {
        PhoneDevicesFragment phoneDevicesFragment = new PhoneDevicesFragment();
        return phoneDevicesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View bgView;
        // Only the fridge layout's refreshLayout is looked up in initView, so on the phone layout
        // refreshLayout stays null and every pull-to-refresh branch is skipped.
        if (VVideoCallManager.getAppType() == AppType.PHONE){
            bgView = inflater.inflate(R.layout.fragment_phone_devices, container, false);
        }else {
            bgView = inflater.inflate(R.layout.fragment_fridge_devices, container, false);
        }
        initView(bgView);
        initData();
        initListener();
        // Each view creation registers once, and onDestroyView unregisters once, so the receiver
        // only reloads while the view exists.
        registerUpdateCallDevicesBroadcast();
        return bgView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    private void registerUpdateCallDevicesBroadcast() {
        IntentFilter filter = new IntentFilter("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    private void initListener() {
        final int tHeight;
        if(VVideoCallManager.getAppType() == AppType.PHONE){
            // 160dp converted to pixels with rounding, e.g. density 2.0 gives 320.5, truncated to
            // 320; the fridge build uses a fixed 454 pixels instead.
            tHeight = (int) (160 * getResources().getDisplayMetrics().density + 0.5f);
        }else {
            tHeight = 454;
        }
        myScrollView.setOnScrollistener(new MyScrollView.OnScrollistener() {
            @Override
            public void onScroll(int x, int y) {

                // As the content scrolls up, the mask view's window y goes negative; once its
                // magnitude reaches tHeight the title becomes opaque, e.g. y = -330 with tHeight
                // 320 gives 255. The listener is called on every scroll event, even when the alpha
                // has not changed.
                final int[] location = new int[2];
                viewTitleStatus.getLocationInWindow(location);
                if (Math.abs(location[1]) >= tHeight) {
                    //滑动距离超过阈值
                    titleAlpha = 255;
                    if (onScrollerChangeListener != null) {
                        onScrollerChangeListener.onScrollerChange(255);
                    }
                } else {
                    titleAlpha = 0;
                    if (onScrollerChangeListener != null) {
                        onScrollerChangeListener.onScrollerChange(0);
                    }
                }
            }

        });

        if(refreshLayout != null){
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Sent as a normal app broadcast, not through LocalBroadcastManager; the
                    // spinner is not tied to any reply but is hidden by the timer below.
                    Intent intent = new Intent("com.mimemex.vmscore.action.DEVICE_UPDATE");
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(intent);
                    }
                    // Dropping the previous timer makes repeated pulls restart the two-second
                    // window instead of stacking several pending hide calls.
                    if (refreshCancelDisposable != null && !refreshCancelDisposable.isDisposed()) {
                        refreshCancelDisposable.dispose();
                    }
                    // Observable.timer emits on RxJava's computation scheduler by default, so
                    // hiding the spinner is posted back to the UI thread.
                    refreshCancelDisposable = Observable.timer(2, TimeUnit.SECONDS)
                            .subscribe(aLong -> {
                                //取消刷新条
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshLayout.setRefreshing(false);
                                    }
                                });
                            }, throwable -> Vlog.d(TAG, throwable.getMessage()));

                }
            });

            // Pull-to-refresh is enabled only while the scroll view is at its top, so a downward
            // swipe in the middle of the list scrolls instead of refreshing.
            myScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    refreshLayout.setEnabled(myScrollView.getScrollY() == 0);
                }
            });

        }

    }

    public void setCallRecordUIListener(CallRecordUIListener callRecordUIListener) {
        this.callRecordUIListener = callRecordUIListener;
    }

    public void setCallSomeOneListener(ICallSomeOneListener callSomeOneListener) {
        this.callSomeOneListener = callSomeOneListener;
    }

    private void initData() {

        //设置 statusBar 遮罩的高度
        int statusBarHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The mask takes the full width and the system status bar height in pixels, read from the
        // platform's status_bar_height dimension resource.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        viewTitleStatus.setLayoutParams(layoutParams);

        //设置设备列表
        callFamilyAdapter = new CallFamilyAdapter(getActivity());
        callFamilyAdapter.setGatherClickListener(this);
        // Vertical scrolling is turned off in the RecyclerView so that the list scrolls only with
        // the outer scroll view.
        rvDevices.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvDevices.setAdapter(callFamilyAdapter);

        familyDeviceEntities = new ArrayList<>();
        //获取可以通话的设备列表
        Bundle arguments = getArguments();
        if (arguments != null){
            showOnlyCurrentFamily = arguments.getBoolean("showOnlyCurrentFamily", false);
        }

        // Loads from the device manager right away; the DEVICE_UPDATE broadcast below is a
        // separate request, sent on every view creation.
        getCallDevices(showOnlyCurrentFamily);

        if(refreshLayout != null){
            //修改刷新条颜色
            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_hook_startvideocall));
        }

        Intent intent = new Intent("com.mimemex.vmscore.action.DEVICE_UPDATE");
        if (getActivity() !=null){
            getActivity().sendBroadcast(intent);
        }

    }

    /**
     * Builds one FamilyDeviceEntity per family group. It groups devices by family id, optionally
     * keeps only the current family, puts online devices first and sets each show type, then sorts
     * families by device count, largest first, before handing the list to the adapter.
     */
    private void getCallDevices(boolean showOnlyCurrentFamily) {

        VVideoCallDeviceManager.getInstance().getCallDevice(new ObserverWapper<List<DeviceEntity>>() {
            @Override
            public void onNext(List<DeviceEntity> deviceEntities) {
                super.onNext(deviceEntities);

                //先清除之前的数据
                familyDeviceEntities.clear();

                //所有家庭集合
                List<FamilyGroup> familyGroups = VVideoCallManager.getInstance().getFamilyGroups();
                // The list was already cleared above, so when familyGroups is null the method
                // returns with an empty list and never calls setDeviceList.
                if (familyGroups == null) {
                    Vlog.e(TAG, "VVideoCallManager familyGroups null");
                    return;
                }
                for (int i = 0;i < familyGroups.size();i++){

                    //家庭id
                    String familyId = familyGroups.get(i).getFamilyId();
                    //家庭名字
                    String familyName = familyGroups.get(i).getFamilyName();

                    Vlog.d(TAG,"addDevice:familyId:" + familyId + ",familyName:" + familyName);

                    FamilyDeviceEntity familyDeviceEntity = new FamilyDeviceEntity();
                    familyDeviceEntity.setFamilyId(familyId);
                    familyDeviceEntity.setFamilyName(familyName);

                    List<DeviceEntity> deviceEntitiesTemp = new ArrayList<>();

                    for (int j = 0;j < deviceEntities.size();j++){

                        // The device whose did equals the current user id is this device itself
                        // and is never listed.
                        if (deviceEntities.get(j).getDid().equals(VVideoCallManager.getUserId())) {
                            //过滤自己
                            continue;
                        }

                        //设备对应的家庭id
                        String deviceFamilyId = deviceEntities.get(j).getFamilyId();
                        // Every device is checked against every family, so a device whose family
                        // id matches no group is dropped.
                        if (familyId.equals(deviceFamilyId)) {
                            Vlog.d(TAG,"j:" + j + ",did:" + deviceEntities.get(j).getDid());
                            deviceEntitiesTemp.add(deviceEntities.get(j));
                        }

                    }
                    familyDeviceEntity.setDeviceEntities(deviceEntitiesTemp);
                    // Families with no devices are still added; the filter only removes families
                    // other than the current one.
                    if (showOnlyCurrentFamily) {
                        if (familyId.equals(VVideoCallManager.getInstance().getCurrentFamilyId())) {
                            familyDeviceEntities.add(familyDeviceEntity);
                        }
                    }else {
                        familyDeviceEntities.add(familyDeviceEntity);
                    }
                }

                //处理显示类型
                for (int i = 0;i < familyDeviceEntities.size();i++){

                    //分离在线与离线设备信息
                    List<DeviceEntity> onDeviceEntities    = new ArrayList<>();
                    List<DeviceEntity> offDeviceEntities   = new ArrayList<>();

                    for (DeviceEntity deviceEntity:familyDeviceEntities.get(i).getDeviceEntities()){
                        // The selected state starts out equal to the online state, so all online
                        // devices are pre-selected for a call.
                        if (deviceEntity.isOnline()){
                            //设置选中
                            deviceEntity.setSelected(true);
                            onDeviceEntities.add(deviceEntity);
                        }else {
                            deviceEntity.setSelected(false);
                            offDeviceEntities.add(deviceEntity);
                        }
                    }

                    //清除_记录集_并重新添加
                    familyDeviceEntities.get(i).getDeviceEntities().clear();
                    familyDeviceEntities.get(i).getDeviceEntities().addAll(onDeviceEntities);
                    familyDeviceEntities.get(i).getDeviceEntities().addAll(offDeviceEntities);


                    // A size from 1 to 3 gives show type 1, and more than 3 gives type 2
                    // (collapsed). Type 3 is set only by expanding. An empty family keeps the
                    // entity's default show type. For five devices, the type is 2 and the online
                    // state, name and room of index 3 are saved.
                    int size = familyDeviceEntities.get(i).getDeviceEntities().size();
                    if (size > 0 && size <= 3){
                        familyDeviceEntities.get(i).setShowType(1);
                    }else if (size > 3){
                        familyDeviceEntities.get(i).setShowType(2);
                        //默认就收起,第四个位置用来保存原始信息
                        DeviceEntity fourthDeviceEntity = familyDeviceEntities.get(i).getDeviceEntities().get(3);
                        familyDeviceEntities.get(i).setFourthOnLine(fourthDeviceEntity.isOnline());
                        familyDeviceEntities.get(i).setFourthName(fourthDeviceEntity.getName());
                        familyDeviceEntities.get(i).setFourthRoom(fourthDeviceEntity.getRoom());
                    }

                }

                // Largest families first; Collections.sort is stable, so families with equal
                // counts keep their group order.
                Collections.sort(familyDeviceEntities, (o1, o2) -> o2.getDeviceEntities().size() - o1.getDeviceEntities().size());
                callFamilyAdapter.setDeviceList(familyDeviceEntities);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Vlog.e(TAG, "getCallDevice fail:" + e.getMessage());
            }
        });

    }

    private void initView(View rootView) {

        // The refresh layout is looked up only for the fridge app type.
        if(VVideoCallManager.getAppType() == AppType.FRIDGE){
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
        }
        myScrollView = rootView.findViewById(R.id.myScrollview);
        viewTitleStatus = rootView.findViewById(R.id.viewTitleStatus);
        ivBg = rootView.findViewById(R.id.ivBg);
        rvDevices = rootView.findViewById(R.id.rvDevices);

    }

    /*****************************设备点击事件*********************************/
    @Override
    public void onGatherClick(String familyId) {
        //当前选中的是展开,则做收起处理
        setFamilyShowType(familyId,true);
    }

    /**
     * Expanding reads get(3), which needs at least four devices; getCallDevices sets the
     * collapsible type 2 only for families of that size.
     */
    @Override
    public void onOpenClick(String familyId) {
        //当前选中的是收起,则做展开操作
        setFamilyShowType(familyId,false);
    }

    /**
     * The selected device ids are dropped if no call listener has been set.
     */
    @Override
    public void callSomeOne(ArrayList<String> strDids) {
        // Forwards to the outside listener, which is set through setCallSomeOneListener.
        if (callSomeOneListener != null) {
            callSomeOneListener.onCallSomeOne(strDids);
        }
    }

    @Override
    public void OnShowCustomToast(String message) {
        if (callRecordUIListener != null) {
            callRecordUIListener.OnShowCustomToast(message);
        }
    }


    /**
     * Receives the title alpha chosen in the scroll listener; it is null until
     * setOnScrollerChangeListener is called.
     */
    IOnScrollerChangeListener onScrollerChangeListener;

    public void setOnScrollerChangeListener(IOnScrollerChangeListener onScrollerChangeListener) {
        this.onScrollerChangeListener = onScrollerChangeListener;
    }

    /**
     * 设置一下家庭的显示样式(收起与展开)
     */
    private void setFamilyShowType(String familyId,boolean isGather) {

        // Every family whose id matches is changed; isGather true collapses to type 2, while false
        // copies the values saved at load time back into the fourth device and sets type 3.
        for (int i = 0;i < familyDeviceEntities.size();i++){
            if (familyId.equals(familyDeviceEntities.get(i).getFamilyId())){
                if (isGather) {
                    familyDeviceEntities.get(i).setShowType(2);
                }else {
                    //先获取第四位置的数据
                    boolean fourth_onLine   = familyDeviceEntities.get(i).isFourthOnLine();
                    String fourth_name      = familyDeviceEntities.get(i).getFourthName();
                    String fourth_room      = familyDeviceEntities.get(i).getFourthRoom();
                    //复原到第四位置
                    familyDeviceEntities.get(i).getDeviceEntities().get(3).setOnline(fourth_onLine);
                    familyDeviceEntities.get(i).getDeviceEntities().get(3).setName(fourth_name);
                    familyDeviceEntities.get(i).getDeviceEntities().get(3).setRoom(fourth_room);
                    familyDeviceEntities.get(i).setShowType(3);
                }
            }
        }

        // The whole list is pushed again so the adapter redraws with the new show type.
        callFamilyAdapter.setDeviceList(familyDeviceEntities);
    }

    public int getTitleAlpha() {
        return titleAlpha;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops a pending timer from posting a setRefreshing call after the
        // fragment is destroyed.
        if (refreshCancelDisposable != null && !refreshCancelDisposable.isDisposed()) {
            refreshCancelDisposable.dispose();
        }
    }

    private class UpdateCallDevicesBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action registered in onCreateView is handled, and the reload reuses the
            // showOnlyCurrentFamily value read when the view was created.
            if (intent.getAction().equals("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES")) {
                LogUtils.i(TAG,"再次获取通话设备列表  action: " + intent.getAction());
                getCallDevices(showOnlyCurrentFamily);
            }
        }
    }
}
