/*
 * Runs the device home page: it shows the current family, the rooms and devices, the new-device
 * guide and the message badge, and handles the multi-select edit mode. initView wires the
 * listeners, registers a device-centre callback and subscribes to the event bus, and onDestroyView
 * undoes those registrations. While the page is visible, onAppear starts a periodic
 * family-and-device refresh, which stops when the page hides or while edit mode is on.
 * Device-centre callbacks drive the add-device views, the widget container and the pull-to-refresh
 * spinner. startEdit and exitEdit toggle the shared isEditState flag, which several refresh paths
 * read.
 */
package devicepage.v2;

import activity.MessageCenterActivity;
import activity.auth.LoginMainActivity;
import activity.block.main.MainActivity;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.core.CommonCallback;
import com.mimemex.base.core.RouterUtil;
import com.mimemex.base.utils.L;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.fragment.NewBaseFragment;
import com.mimemex.commonviomi.service.IConfigDeviceService;
import com.mimemex.confignetwork.dialog.DeviceWaitForAddDialog;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.bean.UserDeviceAd;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.builder.RoomDeviceViewHelper;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.PullDeviceManager;
import com.mimemex.devicelib.manager.inter.IDeviceCallBack;
import com.mimemex.devicelib.manager.inter.IDeviceImmediatelyCallBack;
import com.mimemex.devicelib.manager.inter.IFamilySwitchCallback;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.devicelib.widget.phone.devicelist.bean.NewDevice;
import com.mimemex.devicelib.widget.phone.devicelist.bean.NewDeviceWrap;
import com.mimemex.lib_base_mimemex.bean.DevicePluginEvent;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.lib_base_mimemex.data.http.MimemexApiRequest;
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_device.data.entity.DeviceToAddInfo;
import com.mimemex.module_device.data.http.ConfigNetWorkService;
import com.mimemex.push.R;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.event.MoveDeviceEvent;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.react.device.util.DeviceHelper;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.viomidevice.util.FamilyUtils;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.xiaomi.smarthome.common.plug.utils.DialogUtils;
import com.renmelio.water.databinding.FragmentDevicePageBinding;

import devicepage.event.LoginStateChangeEvent;
import devicepage.v2.utils.PopUtils;
import devicepage.view.AddDeviceState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import manager.AccountManager;
import manager.MessageHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class DevicePageFragmentV2 extends NewBaseFragment {

    private FragmentDevicePageBinding binding;

    /**
     * Lets other classes query whether the page is in multi-select mode; the flag is written only
     * by refreshDeviceEditUI.
     */
    public boolean isEditState() {
        return isEditState;
    }

    @Override
    protected int getContentViewId() {
        // No layout resource id is given here; the view comes from the binding that getContentView
        // inflates.
        return 0;
    }

    @Override
    protected View getContentView(ViewGroup container) {
        // Inflating assigns the binding field, which every other method reads, so this must run
        // before any of the init methods in initView.
        binding = FragmentDevicePageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private final String TAG = getClass().getSimpleName();
    /**
     * Holds a copy of the family list taken when the family popup opens; the same list object is
     * handed to popUtils so its adapter shows these entries.
     */
    private final ArrayList<Family> families = new ArrayList<>();
    /**
     * Id of the user whose widget data is currently shown; empty means nobody is logged in.
     * Comparing it with the logged-in id tells initFamilyInfo when the user has changed.
     */
    private String userId = "";
    /**
     * Latest order date seen in the order list, kept as a string. Because it starts empty, any
     * non-empty order date compares greater on the first pass and replaces it.
     */
    private String lastBuyTime = "";
    /**
     * Pending devices of the current family, filled by refreshAddViewState and shown in the dialog
     * when the new-device card is tapped.
     */
    private final ArrayList<DeviceToAddInfo> newWaitForDeviceList = new ArrayList<>();
    private boolean isEditState = false;     //界面是否处于多选状态
    private boolean isEditCheckAll = false;//编辑状态的二级页面全选
    private boolean hasShowVoicePopup = false;//语音气泡显示状态
    private RoomDeviceViewHelper roomDeviceViewHelper;
    private TagViewInterface.IRoomListener roomListener;
    private LayoutTransition mLayoutTransition;
    private IDeviceCallBack deviceCallBack;
    private TagViewInterface.IMoreOperaListener moreOperaListener;
    private PopUtils popUtils;
    private final ISpeechRouterService service = RouterUtils.getService(ISpeechRouterService.class);
    private boolean clickCallPageChange = false;//表示代码调用改变了deviceview的选中位置
    /**
     * Devices chosen when edit mode starts; the list object itself is shared with popUtils, so
     * clearing and refilling it also updates the popup's view of it.
     */
    private final List<AbstractDevice> editDevices = new ArrayList<>();
    /**
     * Pending 500 ms task that finishes editing after exitEdit; held so a repeated exit or
     * onDestroyView can cancel it.
     */
    private Disposable delayExitEditDisposable;
    /**
     * Subscription of the periodic refresh started in refreshFamilyAndDevice; captured in
     * doOnSubscribe so stopRefreshFamilyAndDevice can dispose it.
     */
    private Disposable delayRefreshFamilyDisposable;

    @Override
    protected void initView() {
        // Listeners and the device callback are built before initDeviceView, because the helper
        // builder captures moreOperaListener and roomListener at build time and would otherwise
        // receive null.
        initListener();
        initCallBack();
        initDeviceView();
        initChooseFinish();
        initCheckAll();
        refreshAddViewState();
        initRefreshLayout();
        initFamilyInfo();
        // Registration is paired with the unregister in onDestroyView; loginStateChange is the
        // subscriber method on this class.
        EventBus.getDefault().register(this);
        popUtils = new PopUtils(getActivity());
        // Sizes the spacer view to the status bar height so the header content starts below the
        // system bar.
        binding.vStatusBar.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight()));
        binding.vStatusBar.setVisibility(View.VISIBLE);
        binding.ivMoreOpt.setOnClickListener(v -> {
            StatisticsUtil2.writeClickStatistics("click_devmod_homepage_more");
            // Logged-in users get the add popup; others go to the login screen instead.
            if (AccountManager.getMimemexUser(getContext()) != null) {
                popUtils.showAddPop(binding.ivMoreOpt,onClickSmartAppsCallback);
            } else {
                requireActivity().startActivity(new Intent(getContext(), LoginMainActivity.class));
            }
        });
        binding.ivSpeech.setOnClickListener(v -> {
            StatisticsUtil2.writeVoiceClickStatistics("click_ai",
                    new MParams().add("source", 1).getJson());
            // The null check on getContext guards the login branch only; with a user present the
            // AI page is opened.
            if (getContext() != null && AccountManager.getMimemexUser(getContext()) == null) {
                getContext().startActivity(new Intent(getContext(), LoginMainActivity.class));
            } else {
                DeviceRouter.getInstance().gotoAIPage(getContext());
            }
        });
        binding.ivMessages.setOnClickListener(v -> {
            StatisticsUtil2.writeClickStatistics("click_devmod_homepage_information");
            if (popUtils.hasLogin()) {
                Bundle bundle = new Bundle();
                // The cast requires this fragment to be hosted in MainActivity; any other host
                // activity would throw a ClassCastException here.
                bundle.putInt("service", ((MainActivity) requireActivity()).getServiceCount());
                bundle.putInt("count", GlobalParams.msgCount);
                startActivity(MessageCenterActivity.class, bundle, false);
            }
        });

        // The developer entry is shown only when the routed config service reports dev mode.
        if (((IConfigDeviceService) RouterUtil.navigation("/app/config_device_service")).inDevMode()) {
            binding.ivDevelop.setVisibility(View.VISIBLE);
            binding.ivDevelop.setOnClickListener(v -> popUtils.goDev());
        }
        DeviceGlobalParams.getInstance().updateTimeOfShowDevicePage();
        Bundle args = getArguments();
        // A plugin event passed in the arguments is stored now and consumed by checkIntoDevice the
        // next time the page appears.
        if (args != null) {
            mDevicePluginEvent = args.getParcelable("intoPlugin");
        }
    }

    private void initRefreshLayout() {
        binding.refreshLayout.setColorSchemeResources(R.color.powderblue, R.color.main_color, R.color.main_color, R.color.main_color);
        // Pull-to-refresh: logged-in users reload devices, whose callbacks later stop the spinner;
        // guests only reload device ads. The activity popup, message count and widgets are
        // refreshed in both cases, with widgets forced to update.
        binding.refreshLayout.setOnRefreshListener(() -> {
            if (DeviceCentre.getInstance().isLogin()) {
                refreshDevice(null);
            } else {
                DeviceCentre.getInstance().getDeviceManager().refreshDeviceAd();
            }
            activityHandle();
            handleMsgCount();
            refreshWidgetContainer(true);
        });
        // Nested scrolling on the inner scroll view is disabled so vertical drags are not consumed
        // before the refresh layout sees them.
        binding.nestScrollerView.setNestedScrollingEnabled(false);
    }

    private void initChooseFinish() {
        // Edit mode is left first; finishEdit on the view helper runs only after the 500 ms delay
        // scheduled by exitEdit, so the edit list read next still comes from the edit session just
        // ended.
        binding.chooseFinish.setOnClickListener(v -> {
            //编辑完成
            exitEdit();
            List<AbstractDevice> list = binding.deviceView.getEditDeviceList();
            if (list.size() == 0) return;
            PullDeviceManager manager = DeviceCentre.getInstance().getDeviceManager();
            //共享列表，只做排序用，不调用后面的移动设备接口
            if (RoomDeviceRank.shareRoom(binding.deviceView.getCurrRoomId())) {
                List<AbstractDevice> shareDeviceList = manager.getShareDevice();
                //理论只能相等..
                if (shareDeviceList.size() != list.size()) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).getDeviceId().equals(shareDeviceList.get(i).getDeviceId())) {
                        Toast.makeText(getActivity(), "\u5171\u4eab\u8bbe\u5907\u6682\u4e0d\u652f\u6301\u6392\u5e8f", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            }
            // The request body carries the device ids in their edited order, which is what the
            // sort call uses for the room.
            JSONArray deviceArray = new JSONArray();
            for (AbstractDevice device : list) {
                String deviceId = device.getDeviceId();
                deviceArray.put(deviceId);
            }
            //处于全部设备列表，需要剔除其中的共享设备
            if (RoomDeviceRank.allRoom(binding.deviceView.getCurrRoomId())) {
                List<AbstractDevice> shareDeviceList = manager.getShareDevice();
                if (shareDeviceList != null && shareDeviceList.size() > 0) {
                    for (int i = 0; i < deviceArray.length(); i++) {
                        try {
                            String deviceId = deviceArray.getString(i);
                            for (int j = 0; j < shareDeviceList.size(); j++) {
                                if (deviceId.equals(shareDeviceList.get(j).getDeviceId())) {
                                    deviceArray.remove(i);
                                    //删除后下一个元素移到当前位置，需重新检查
                                    i--;
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            addDisposable(DeviceApi.getService().sortRoomDevice(
                    new MParams().add("roomId", binding.deviceView.getCurrRoomId())
                            .add("dids", deviceArray).getJsonRequestBody())
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer2.handleResult())
                    .subscribe(response -> {
                        VLog.d(TAG, "移动成功...");
                        //因为后台获取有延时
                        if (mHandler != null) {
                            mHandler.postDelayed(() -> {
                                refreshDevice(null);
                                EventBus.getDefault().post(new MoveDeviceEvent());
                            }, 500);
                        }
                    }, error -> {
                        showToast("移动失败，请检查网络");
                        error.printStackTrace();
                    }));
        });
    }

    private void initCheckAll() {
        binding.allCheck.setOnClickListener(v -> {
            // The flag flips on each tap and the button text switches between the unselect-all and
            // select-all strings before the helper applies the choice to all devices.
            isEditCheckAll = !isEditCheckAll;
            if (isEditCheckAll) {
                binding.allCheck.setText(getString(com.mimemex.iot.R.string.devicelist_unselect_all));
            } else {
                binding.allCheck.setText(getString(com.mimemex.iot.R.string.batch_connect_header_allselect));
            }
            checkAll(isEditCheckAll);
        });
    }

    public void checkAll(boolean chekAll) {
        roomDeviceViewHelper.editAll(chekAll);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleanup mirrors initView: the device callback is removed, the pending edit-exit task is
        // cancelled, the event bus is unregistered and the popup helper is disposed.
        if (deviceCallBack != null) {
            DeviceCentre.getInstance().removeDeviceCallBack(deviceCallBack);
        }
        if (delayExitEditDisposable != null && !delayExitEditDisposable.isDisposed()) {
            delayExitEditDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        popUtils.dispose();
    }

    private void initListener() {
        roomListener = new TagViewInterface.IRoomListener() {
            @Override
            public void roomClick(int currRoomId) {
                // Marks the next page change as caused by a tap, so the ViewPager2 callback skips
                // its swipe statistic; the tap itself is reported with type 0.
                clickCallPageChange = true;
                staticsRoomChange(0);
            }

            @Override
            public void typeChange(int moveType) {

            }

            @Override
            public void roomAllDeviceClick(int currRoomId) {

            }

        };
        initMoreOperaListener();
    }


    /**
     * 统计房间切换方式
     */
    private void staticsRoomChange(int moveType) {
        // Only move types 0 to 3 are reported; larger values are dropped. The callers in this
        // class pass 0 for a tap and 1 for a swipe.
        if (moveType > 3) {
            return;
        }
        StatisticsUtil2.writeClickStatistics("click_devmod_homepage_roomtab",
                new MParams()
                        .add("click_source", 0)
                        .add("click_type", moveType)
                        .getJson());
    }

    private void initMoreOperaListener() {
        moreOperaListener = new TagViewInterface.IMoreOperaListener() {
            @Override
            public void pageDone() {
                DeviceRouter.getInstance().goRoomManager(getContext());
                //设备页、房间管理
                StatisticsUtil2.writeClickStatistics("click_homemap_roommore_roommanage",
                        new MParams()
                                .add("source", 1)
                                .getJson());
            }

            @Override
            public void filterInfo(int floorId, int floorPos, int roomId, int roomPos) {
                //设备页、切换房间
                StatisticsUtil2.writeClickStatistics("click_homemap_roommore_changeroom",
                        new MParams()
                                .add("source", 1)
                                .getJson());
            }

            @Override
            public void moreOpera(AbstractDevice device) {
                // Opening a device page needs a network connection; without one only a toast is
                // shown and nothing is recorded.
                if (!NetworkUtils.isConnected()) {
                    showToast("网络异常");
                    return;
                }
                // A LinkedHashMap keeps model, mac and did in insertion order in the statistics
                // payload; the same three fields are built the same way in the bubble, animation
                // and on-off handlers below.
                LinkedHashMap<String, Object> data = new LinkedHashMap<>(3);
                data.put("model", device.getDeviceModel());
                data.put("mac", device.getAddress());
                data.put("did", device.getDeviceId());
                StatisticsUtil2.writeClickStatistics("click_devmod_homepage_dev",
                        new MParams().add("device_list", MParams.getArray(data)).getJson());
                DeviceHelper.INSTANCE.openDeviceRNPage(device, getActivity(), getChildFragmentManager());
            }

            @Override
            public void onNewDeviceClick(NewDeviceWrap newDeviceWrap) {
                // The dialog shows newWaitForDeviceList, the pending devices last loaded for the
                // current family, not the tapped card's own data.
                showDialog(newWaitForDeviceList);
            }

            @Override
            public void editDevices(List<AbstractDevice> deviceList, boolean chooseAll) {
                // Stores the helper's select-all state so the next tap on the all-check button
                // toggles from that state.
                isEditCheckAll = chooseAll;
                //编辑
                startEdit(deviceList, chooseAll);
            }

            @Override
            public void onMoveRoomClick() {
                //移动设备、新增
                List<String> ids = new ArrayList<>();
                // Collects the ids of the devices in the default room and passes them to the room
                // assignment page.
                for (AbstractDevice device : DeviceCentre.getInstance().getDefaultRoomDevices()) {
                    ids.add(device.getDeviceId());
                }
                DeviceRouter.getInstance().assignRoom(getActivity(), ids);
            }

            @Override
            public void goRoomManager() {
                StatisticsUtil2.writeClickStatistics("click_devmod_homepage_roommanage", new MParams()
                        .add("click_source", 1).getJson());
                DeviceRouter.getInstance().goRoomManager(getActivity());
            }

            @Override
            public void noFindDeviceClick() {
                // The common dialog's subtitle view is looked up after creation so its multi-line
                // text can be aligned to the start instead of the default gravity.
                TextView tv = (TextView) DialogUtils.showCommonDialog(getActivity(),
                        R.mipmap.icon_no_find_device, "解决方案",
                        "1）请检查网络是否正常。\n" +
                                "2）可通过设备页下拉，刷新设备列表。\n" +
                                "3）点击设备页右上角“+”号重新添加设备，例如找不到冰箱设备，可在冰箱端退出帐号，用APP重新添加。",
                        "好的").findViewById(com.mimemex.base.R.id.tv_sub_title);
                tv.setGravity(Gravity.START);
            }

            @Override
            public void onRoomTabClick() {
                StatisticsUtil2.writeShowStatistics("show_homemap_roommore",
                        new MParams().add("source", 1).getJson());
            }

            @Override
            public void onBubbleShow(AbstractDevice device) {
                LinkedHashMap<String, Object> data = new LinkedHashMap<>(3);
                data.put("model", device.getDeviceModel());
                data.put("mac", device.getAddress());
                data.put("did", device.getDeviceId());
                StatisticsUtil2.writeShowStatistics("show_devmod_homepage_helpfultips",
                        new MParams().add("device_list", MParams.getArray(data)).getJson());
            }

            @Override
            public void onAnimiShow(AbstractDevice device) {
                LinkedHashMap<String, Object> data = new LinkedHashMap<>(3);
                data.put("model", device.getDeviceModel());
                data.put("mac", device.getAddress());
                data.put("did", device.getDeviceId());
                StatisticsUtil2.writeShowStatistics("show_devmod_homepage_helpful",
                        new MParams().add("device_list", MParams.getArray(data)).getJson());

            }

            @Override
            public void onOnOffClick(AbstractDevice device) {
                LinkedHashMap<String, Object> data = new LinkedHashMap<>(3);
                data.put("model", device.getDeviceModel());
                data.put("mac", device.getAddress());
                data.put("did", device.getDeviceId());
                StatisticsUtil2.writeClickStatistics("click_devmod_homepage_helpful",
                        new MParams().add("device_list", MParams.getArray(data)).getJson());
            }

            @Override
            public void onDeviceLongClick(String did) {
                StatisticsUtil2.writeClickStatistics("click_devmod_homepage_devpress",
                        new MParams().add("click_source", 0).getJson());
            }

            @Override
            public void onClickDeviceAd(UserDeviceAd userDeviceAd) {
                if (null != userDeviceAd) {
                    // A product type name equal to the given literal records the fridge click
                    // event; any other name records the water-purifier event. The web page is
                    // opened full screen with the product type id appended to the query.
                    StatisticsUtil2.writeClickStatistics(TextUtils.equals(userDeviceAd.getProductTypeName(), "冰箱") ?
                            "click_devmod_homepage_fridge" : "click_devmod_homepage_waterpuri");
                    WebBaseModel webBaseModel = new WebBaseModel();
                    webBaseModel.isFullScreen = true;
                    webBaseModel.webHandleBack = true;
                    webBaseModel.url = "/index.html#/device-recommendation?backNative=true&firstPageFromNative=true&productTypeId=" + userDeviceAd.getProductTypeId();
                    DeviceRouter.getInstance().openUrl(getContext(), webBaseModel);
                }
            }

            @Override
            public void onRoomSelected(RoomDeviceRank roomRank) {

                Integer roomId = null;
                if (roomRank != null) {
                    roomId = roomRank.getRoomId();
                }
                VAppLog.d(TAG, "onRoomSelected, roomId=" + roomId);

                // Room id -1 is the room where device ads are shown; one show event is written per
                // ad in the list, with the same name rule as the ad click.
                if (roomId != null && roomId == -1) {
                    List<UserDeviceAd> deviceAdList = DeviceCentre.getInstance().getDeviceManager().getUserDeviceAds();
                    if (null != deviceAdList && deviceAdList.size() > 0) {
                        for (UserDeviceAd userDeviceAd : deviceAdList) {
                            StatisticsUtil2.writeShowStatistics(null != userDeviceAd && TextUtils.equals(userDeviceAd.getProductTypeName(), "冰箱") ?
                                    "show_devmod_homepage_fridge" : "show_devmod_homepage_waterpuri");
                        }
                    }
                }
            }

            @Override
            public void deviceTipClick() {

            }

            @Override
            public void goAddDevice() {

            }

            @Override
            public void goAddRoom() {

            }

            @Override
            public void goLogin() {

            }
        };
    }

    private void refreshWidgetContainer(boolean forceUpdateIfNotDone) {
        // Passes the current edit flag along so the widget container can take edit mode into
        // account when refreshing.
        binding.widgetContainerView.refreshWidgetContainer(forceUpdateIfNotDone, isEditState);
    }

    private void initCallBack() {
        deviceCallBack = new BaseDeviceCallBack() {
            @Override
            public void remoteRoomDevices(List<AbstractDevice> devices, List<FloorRoomRank> floorRooms) {
                // After the remote device list arrives, the add-device views and widgets are
                // updated and the pull-to-refresh spinner is stopped; the failure path stops the
                // spinner too.
                refreshAddViewState();
                refreshWidgetContainer(false);
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            public void remoteRoomDeviceFail(int code, String msg) {
                refreshWidgetContainer(false);
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            public void familyInfo(Family family) {
                // A null family clears the header; otherwise the name, role and dropdown arrow are
                // filled in.
                if (family == null) {
                    setFamilyEmpty();
                } else {
                    setFamilyName();
                }
            }
        };
        DeviceCentre.getInstance().addDeviceCallBack(deviceCallBack);
    }

    // 刷新设备列表，并获取每个设备的特征值
    public void refreshDevice(IDeviceImmediatelyCallBack callBack) {
        // The always-online model list is fetched at most until it is first set: on success the
        // comma-separated result is split and stored. Both success and failure then continue to
        // the device refresh, so a config error never blocks loading devices.
        if (DeviceCentre.getInstance().getDeviceManager().alwaysOnlineDevices == null) {
            addDisposable(new MimemexApiRequest().getCommonConfig("always_online_models")
                    .compose(SchedulerProvider.SchedulersTransformer1())
                    .subscribe(res -> {
                        L.d("getCommonConfig end");
                        if (res != null && res.getResult() != null) {
                            DeviceCentre.getInstance().getDeviceManager().alwaysOnlineDevices = ((String) res.getResult()).split(",");
                        }
                        L.d("刷新RemoteDevicesAndFeature start");
                        refreshRemoteDevicesAndFeature(callBack);
                    }, e -> {
                        VAppLog.e(TAG, "checkQueryUserId fail :" + e.getMessage());
                        refreshRemoteDevicesAndFeature(callBack);
                    }));
        } else {
            refreshRemoteDevicesAndFeature(callBack);
        }
    }

    private void refreshRemoteDevicesAndFeature(IDeviceImmediatelyCallBack callBack) {
        // Reloads the remote device list, passing the caller's callback along, and then requests
        // device features.
        DeviceCentre.getInstance().refreshRemoteDevices(callBack);
        DeviceCentre.getInstance().refreshFeature();
    }

    private void refreshFamilyAndDevice() {
        L.d("刷新家庭和设备列表 start");
        // Any running periodic refresh is disposed first, so repeated appearances never run two
        // timers at once.
        stopRefreshFamilyAndDevice();
        L.d("刷新家庭信息 start");
        // The first tick fires after 500 ms, then every 30 s. Ticks are skipped while in edit
        // mode, so the list is not reloaded under the user's selection. Logged-in users reload
        // family info and, if a family is returned, the devices; guests only reload device ads.
        Observable.interval(500, 30000, TimeUnit.MILLISECONDS)
                .doOnSubscribe(disposable -> this.delayRefreshFamilyDisposable = disposable)
                .doOnNext(aLong -> {
                    if (isEditState) return;
                    L.d("刷新家庭信息 end");
                    if (DeviceCentre.getInstance().isLogin()) {
                        DeviceCentre.getInstance().refreshFamilyInfo(familyInfo -> {
                            if (familyInfo != null) {
                                L.d("刷新设备 start");
                                refreshDevice(new IDeviceImmediatelyCallBack() {
                                    @Override
                                    public void onDeviceCallback(List<AbstractDevice> list) {
                                        L.d("刷新家庭和设备列表 end");
                                    }

                                    @Override
                                    public void onRequestFail(int errorcode, String message) {

                                    }
                                });
                            }
                        });
                    } else {
                        DeviceCentre.getInstance().getDeviceManager().refreshDeviceAd();
                    }
                })
                .subscribe();
    }

    private void stopRefreshFamilyAndDevice() {
        // Disposing cancels the interval started by refreshFamilyAndDevice; onAppear(false) calls
        // this when the page hides.
        if (delayRefreshFamilyDisposable != null && !delayRefreshFamilyDisposable.isDisposed()) {
            delayRefreshFamilyDisposable.dispose();
        }
    }

    //设备展示初始化
    private void initDeviceView() {
        // The helper binds the phone-style device view to the more-operations and room listeners
        // built in initListener.
        roomDeviceViewHelper = new RoomDeviceViewHelper.Builder()
                .setView(binding.deviceView)
                .setMoreOperaListener(moreOperaListener)
                .setRoomListener(roomListener)
                .setDeviceType(DeviceType.PHONE).build();
        //滑动切换房间时统计，代码调用的切换不重复统计
        binding.deviceView.getViewPager2().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Swipes are reported as type 1 only when no tap set the flag; the flag is reset
                // on every page change, so a tap suppresses exactly one report.
                if (!clickCallPageChange) staticsRoomChange(1);
                clickCallPageChange = false;
            }
        });
    }

    private void startEdit(List<AbstractDevice> list, boolean allCheck) {
        VAppLog.d(TAG, "devices size：" + list.size() + " checkAll " + allCheck);
        // The title shows the number of devices chosen when edit mode started, formatted into the
        // select-count string.
        String editText = String.format(getString(com.mimemex.iot.R.string.devicelist_select_count), list.size());
        binding.tvTitle.setText(editText);
        binding.allCheck.setText(allCheck ? "\u5168\u4e0d\u9009" : getString(com.mimemex.iot.R.string.batch_connect_header_allselect));
        // The transition is created on the first edit; later edits re-enable the four transition
        // types that exitEdit disabled, so appear and disappear animations run again.
        if (mLayoutTransition == null) {
            mLayoutTransition = new LayoutTransition();
        } else {
            mLayoutTransition.enableTransitionType(LayoutTransition.APPEARING);
            mLayoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING);
            mLayoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
            mLayoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
        binding.contentContainer.setLayoutTransition((mLayoutTransition));
        refreshDeviceEditUI(true);
        editDevices.clear();
        editDevices.addAll(list);
        // Hands the shared list to the popup helper before showing the edit menu, so the menu
        // works on the devices chosen here.
        popUtils.editDevices = editDevices;
        popUtils.showEditMenu(getContentView(), this);
        // The status bar background turns white in edit mode; exitEdit sets it back to
        // transparent.
        binding.rlStatusBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    //完成
    public void exitEdit() {
        VAppLog.d(TAG, "exitEdit");
        // Turning the edit UI off first restores the header and tab bar and re-enables
        // pull-to-refresh before the animations are switched off.
        refreshDeviceEditUI(false);
        //要考虑重复点击的情况
        if (mLayoutTransition != null) {
            mLayoutTransition.disableTransitionType(LayoutTransition.APPEARING);
            mLayoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
            mLayoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            mLayoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            binding.contentContainer.setLayoutTransition(mLayoutTransition);
        }
        if (popUtils.popEditMenu != null) {
            popUtils.popEditMenu.dismiss();
        }
        popUtils.cancelProgressDialog();
        binding.rlStatusBar.setBackgroundColor(0);
        // A repeated exit cancels the earlier pending task, so finishEdit runs once, 500 ms after
        // the last call, on the main thread.
        if (delayExitEditDisposable != null && !delayExitEditDisposable.isDisposed()) {
            delayExitEditDisposable.dispose();
        }
        // 添加延时，让动画执行结束
        delayExitEditDisposable = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext(aLong -> roomDeviceViewHelper.finishEdit()).subscribe();
    }

    private void refreshDeviceEditUI(boolean isedit) {
        // All edit-mode UI switching goes through here: the flag, the tab bar event, the header,
        // the edit area, the widgets and the refresh gesture change together.
        isEditState = isedit;
        // Plain strings are posted on the event bus; subscribers taking a String receive hideTab
        // or showTab.
        EventBus.getDefault().post(isedit ? "hideTab" : "showTab");
        binding.realHeader.setVisibility(isedit ? View.GONE : View.VISIBLE);
        binding.editArea.setVisibility(isedit ? View.VISIBLE : View.GONE);
        binding.widgetContainerView.showWidgetContainer(!isedit);
        binding.refreshLayout.setEnabled(!isedit);
        if (isedit) {
            binding.newBubbleTips.setVisibility(View.GONE);
        } else {
            // Leaving edit mode does not simply show the bubble again; it re-runs the normal
            // bubble rules.
            controlCDDNewBubbleDisplay();
        }
    }

    private void initFamilyInfo() {
        MimemexUser mimemexUser = AccountManager.getMimemexUser(getContext());
        // Without a user, the header shows the not-logged-in text, tapping it opens login, and
        // userId is reset to empty so the next login counts as a user change.
        if (mimemexUser == null) {
            binding.tvFamilyName.setText(getString(com.mimemex.iot.R.string.devicelist_not_login));
            binding.tvFamilyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.tvFamilyName.setOnClickListener(v -> startActivity(LoginMainActivity.class, false));
            binding.tvFamilyRole.setText("");
            userId = "";
            //切换用户时，需要删除已有widget的数据
            binding.widgetContainerView.cleanWidgetListInfo();
        } else {
            setFamilyName();
            String id = mimemexUser.getUserId();
            // Widget data is cleared only when the logged-in id differs from the stored one; the
            // first login after start or logout always differs because userId is then empty.
            if (!id.equals(userId)) {
                userId = id;
                //切换用户时，需要删除已有widget的数据
                binding.widgetContainerView.cleanWidgetListInfo();
            }
        }
    }

    /**
     * Switches the current family by id and updates the header from the result; on failure the
     * message from the family manager is shown as a toast.
     */
    public void switchCurrentFamily(long mCurrentFamilySelectedId) {
        DeviceCentre.getInstance().getFamilyManager().switchCurrentFamilyById(mCurrentFamilySelectedId, new IFamilySwitchCallback() {
            @Override
            public void onSwitchSucc(Family mCurrentFamily) {
                if (mCurrentFamily == null) {
                    setFamilyEmpty();
                } else {
                    setFamilyName();
                }
            }

            @Override
            public void onSwitchFail(String s) {
                showToast(s);
            }
        });
    }

    private void clickFamilyName() {
        List<Family> families = DeviceCentre.getInstance().getFamilyManager().getAllFamilies();
        // With no cached families, family info is fetched first and the popup opens only if a
        // family comes back; otherwise the header is cleared and an error toast shown.
        if (families == null || families.isEmpty()) {
            DeviceCentre.getInstance().refreshFamilyInfo(family -> {
                if (family == null) {
                    setFamilyEmpty();
                    showToast(getString(R.string.family_get_family_failed));
                } else {
                    fillFamilyInfo();
                }
            });
        } else {
            fillFamilyInfo();
        }
        StatisticsUtil2.writeClickStatistics("click_family");
    }

    private void fillFamilyInfo() {
        List<Family> families = DeviceCentre.getInstance().getFamilyManager().getAllFamilies();
        // The popup opens only when at least one family exists; the copied list is given to
        // popUtils and its adapter, if already created, is refreshed before showing.
        if (families != null && families.size() > 0) {
            this.families.clear();
            this.families.addAll(families);
            popUtils.families = this.families;
            if (popUtils.familyAdapter != null) {
                popUtils.familyAdapter.notifyDataSetChanged();
            }
            popUtils.showFamilyPop(binding.tvFamilyName, this);
        }
    }

    private void setFamilyEmpty() {
        binding.tvFamilyName.setText("");
        binding.tvFamilyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        binding.tvFamilyRole.setText("");
    }

    private void setFamilyName() {
        // Setting the name also installs the dropdown arrow and the tap handler that opens the
        // family popup; setFamilyEmpty removes the arrow.
        binding.tvFamilyName.setText(FamilyUtils.getFamilyName(getActivity()));
        binding.tvFamilyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.renmelio.water.R.mipmap.ic_arrow_down_black, 0);
        binding.tvFamilyName.setOnClickListener(v -> clickFamilyName());
        binding.tvFamilyRole.setText(FamilyUtils.getFamilyRole(getActivity()));
    }

    public void setMsgCount(int count) {
        setCount(count, binding.tvMessagesTip);
    }

    private void setCount(int count, TextView tvMessagesTip) {
        // Counts 1 to 9 use the small badge, 10 to 98 the wide badge with the number, and 99 or
        // more the wide badge with 99+; for example 99 shows 99+. Zero, negative counts or a null
        // view hide the badge.
        if (count > 0 && tvMessagesTip != null) {
            tvMessagesTip.setVisibility(View.VISIBLE);
            if (count < 10) {
                tvMessagesTip.setBackgroundResource(com.renmelio.water.R.drawable.bg_msg_tip);
                tvMessagesTip.setText(String.valueOf(count));
            } else if (count < 99) {
                tvMessagesTip.setBackgroundResource(com.renmelio.water.R.drawable.bg_msg_tip2);
                tvMessagesTip.setText(String.valueOf(count));
            } else {
                tvMessagesTip.setBackgroundResource(com.renmelio.water.R.drawable.bg_msg_tip2);
                tvMessagesTip.setText("99+");
            }
        } else {
            if (tvMessagesTip != null) {
                tvMessagesTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the root of the inflated binding without inflating again, unlike the overload taking
     * a container.
     */
    protected View getContentView() {
        return binding.getRoot();
    }


    @Override
    protected void onAppear(boolean isAppear) {
        L.d("设备页显示（appear）" + isAppear);
        // On appearing, the periodic refresh starts only outside edit mode; in edit mode only
        // guests get their device ads reloaded, so a selection in progress is not disturbed.
        if (isAppear) {
            new PopUtils(getActivity()).recentPurchasesCheck(null);
            if (!isEditState) {
                refreshFamilyAndDevice();
            } else {
                //没有刷新，需要刷新
                if (!DeviceCentre.getInstance().isLogin()) {
                    //获取部分banner
                    DeviceCentre.getInstance().getDeviceManager().refreshDeviceAd();
                }
            }
            controlCDDNewBubbleDisplay();
            firstAppear = false;
            handleMsgCount();
            activityHandle();
            controlLoginGuideDisplay();
            // Runs last among the appear steps so a pending plugin event opens its device after
            // the page state has been refreshed.
            checkIntoDevice();
            StatisticsUtil2.writeShowStatistics("show-viomimall-tab-accessories", new MParams().add("index", 2).getJson());
        } else {
            // Hiding the page stops the periodic refresh and records the hide statistic.
            stopRefreshFamilyAndDevice();
            StatisticsUtil2.writeHideStatistics("hide-viomimall-tab-accessories", new MParams().add("index", 2).getJson());
        }

    }

    private boolean firstAppear = true;

    /**
     * Re-checks the countdown bubble when the smart-apps popup reports true, passed from the
     * more-options button.
     */
    private final CommonCallback<Boolean> onClickSmartAppsCallback = (show) -> {
        if (show) {
            controlCDDNewBubbleDisplay();
        }
    };

    private void handleMsgCount() {
        MessageHandler.getMsgCountAsync(this::setMsgCount);
    }

    private final Runnable actRun = new Runnable() {
        @Override
        public void run() {
            // Runs one second after activityHandle and shows the raffle popup only if the new-user
            // package flag is set.
            if (GlobalParams.getInstance().getShowNewUserPackage()) {
                popUtils.showRafflePop(getContentView());
            }
        }
    };

    public void activityHandle() {
        // Any pending run is removed first, so several calls within a second show the popup at
        // most once; guests never get it scheduled.
        mHandler.removeCallbacks(actRun);
        if (AccountManager.getMimemexUser(getContext()) != null) {
            mHandler.postDelayed(actRun, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangeEvent event) {
        // A login state change re-runs the header setup, which also clears widget data when the
        // user id changed.
        initFamilyInfo();
    }

    private void setAddViewVisibility(int visibleAddDevice, int visibleNsvDeviceList) {
        binding.addDeviceView.setVisibility(visibleAddDevice);
        binding.nsvDeviceList.setVisibility(visibleNsvDeviceList);
    }

    private boolean hasUserDeviceAds() {
        List<UserDeviceAd> userDeviceAds = DeviceCentre.getInstance().getDeviceManager().getUserDeviceAds();
        return userDeviceAds != null && !userDeviceAds.isEmpty();
    }

    // 刷新AddDeviceView相关 view和数据
    public void refreshAddViewState() {
        // The add view is shown by default and then adjusted: guests see the not-logged-in state,
        // logged-in users with no devices the no-device state, and users with devices see the
        // device list instead. The device list area also stays visible when there are device ads.
        DeviceCentre deviceCentre = DeviceCentre.getInstance();
        Family currentFamily = deviceCentre.getFamilyManager().getCurrentFamily();
        setAddViewVisibility(View.VISIBLE, View.GONE);
        if (AccountManager.getMimemexUser(getContext()) == null) {
            setAddViewVisibility(View.VISIBLE, hasUserDeviceAds() ? View.VISIBLE : View.GONE);
            binding.addDeviceView.setState(AddDeviceState.NO_LOGIN);
            return;
        }

        if (deviceCentre.getRemoteDevices().isEmpty()) {
            setAddViewVisibility(View.VISIBLE, hasUserDeviceAds() ? View.VISIBLE : View.GONE);
            binding.addDeviceView.setState(AddDeviceState.LOGIN_NO_DEVICE);
        } else {
            setAddViewVisibility(View.GONE, View.VISIBLE);
        }
        if (currentFamily != null && currentFamily.isShared() && deviceCentre.getRemoteDevices().isEmpty()) {
            binding.addDeviceView.setState(AddDeviceState.LOGIN_NO_DEVICE);
        }
        // Scans the order list for the greatest order date by string comparison; this assumes the
        // dates sort correctly as text. The result feeds the new-purchase checks in
        // setAddDeviceData and showDialog.
        addDisposable(ConfigNetWorkService.INSTANCE.getOrderList()
                .subscribe(deviceToAddInfos -> {
                    for (DeviceToAddInfo deviceToAddInfo : deviceToAddInfos) {
                        if (deviceToAddInfo.getOrderDate().compareTo(lastBuyTime) > 0) {
                            lastBuyTime = deviceToAddInfo.getOrderDate();
                        }
                    }
                    VAppLog.i(TAG, "last buy time:" + lastBuyTime);
                }, throwable -> {
                    throwable.printStackTrace();
                    VAppLog.e(TAG, throwable.getMessage());
                }));
        if (currentFamily != null) {
            // Pending devices are loaded per family id and replace the previous list; without a
            // current family the old list is kept.
            addDisposable(ConfigNetWorkService.INSTANCE.deviceToAdds(String.valueOf(currentFamily.getFamilyId())).subscribe(deviceToAddInfos -> {
                newWaitForDeviceList.clear();
                newWaitForDeviceList.addAll(deviceToAddInfos);
            }, throwable -> {
                throwable.printStackTrace();
                VAppLog.e(TAG, throwable.getMessage());
            }));
        }
    }

    private final CommonCallback<List<DeviceToAddInfo>> callback = (deviceToAddInfos) -> {
        //0，无新购设备，1，有新购设备
        boolean login = !deviceToAddInfos.isEmpty();
        JSONArray deviceArray = new JSONArray();
        for (DeviceToAddInfo deviceToAddInfo : deviceToAddInfos) {
            String model = deviceToAddInfo.getModel();
            deviceArray.put(new MParams().add("model", model).getJson());
        }
        StatisticsUtil2.writeClickStatistics("click_devmod_homepage_addguide",
                new MParams()
                        .add("type", login ? 1 : 0)
                        .add("model_mac_did", deviceArray)
                        .getJson());

        showDialog(deviceToAddInfos);
    };

    private void setAddDeviceData(List<DeviceToAddInfo> deviceToAddInfos) {
        if (deviceToAddInfos == null) return;
        boolean hasBuy;
        String lastBuy = GlobalParams.getInstance().getLastBuyDeviceData();
        // A purchase counts as new when no date was saved yet or the saved date differs from
        // lastBuyTime; showDialog saves lastBuyTime, so after the dialog the red dot clears until
        // a newer order date appears.
        if (lastBuy.isEmpty() || !lastBuy.equals(lastBuyTime)) {
            hasBuy = true;
        } else {
            hasBuy = false;
        }
        Family currentFamily = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        // 共享家庭暂时不显示 新设备（待添加device）入口
        if (currentFamily != null && currentFamily.isShared()) {
            binding.deviceView.hideNewDeviceCard();
            return;
        } else {
            // 显示 新设备（待添加device）入口
            ArrayList<NewDevice> arrayList = new ArrayList<>();
            int count = 0;
            for (DeviceToAddInfo deviceToAddInfo : deviceToAddInfos) {
                arrayList.add(new NewDevice(deviceToAddInfo.getImgUrl()));
                count += deviceToAddInfo.getDeviceCount();
            }
            if (!arrayList.isEmpty()) {
                // With four or more entries the count keeps the sum of device counts, while the
                // card shows at most four images. With fewer, the count is the number of entries:
                // for example, entries with 3 and 1 devices give a count of 2.
                if (arrayList.size() >= 4) {
                    //超过四个设备，只显示四个机位，但显示有几个设备
                } else {
                    count = arrayList.size();
                }
                NewDeviceWrap wrap = new NewDeviceWrap(arrayList, count, hasBuy);
                binding.deviceView.showNewDeviceCard(wrap);
            } else {
                binding.deviceView.hideNewDeviceCard();
            }
        }

        int deviceRealSize = DeviceCentre.getInstance().getRemoteDevices().size();
        // 有设备了，就不跑下面的流程了
        if (AccountManager.getMimemexUser(getContext()) != null && deviceRealSize > 0) {
            return;
        }
        setAddViewVisibility(View.VISIBLE, hasUserDeviceAds() ? View.VISIBLE : View.GONE);
        boolean login = !deviceToAddInfos.isEmpty();
        JSONArray deviceArray = new JSONArray();
        for (DeviceToAddInfo deviceToAddInfo : deviceToAddInfos) {
            String model = deviceToAddInfo.getModel();
            deviceArray.put(new MParams().add("model", model).getJson());
        }
        StatisticsUtil2.writeShowStatistics("show_devmod_homepage_addguide",
                new MParams()
                        .add("type", login ? 1 : 0)
                        .add("model_mac_did", deviceArray)
                        .getJson());
        int size = deviceToAddInfos.size();
        // The guide layout follows the number of pending entries: 0 shows the no-device state, 1
        // to 3 have their own states, and 4 or more share one state. Every non-empty case passes
        // the click callback and sets the red dot from hasBuy.
        switch (size) {
            case 0:
                binding.addDeviceView.setState(AddDeviceState.LOGIN_NO_DEVICE);
                break;
            case 1:
                binding.addDeviceView.setState(AddDeviceState.LOGIN_ONE_DEVICE, deviceToAddInfos, callback);
                binding.addDeviceView.showRedDot(hasBuy);
                break;
            case 2:
                binding.addDeviceView.setState(AddDeviceState.LOGIN_TWO_DEVICE, deviceToAddInfos, callback);
                binding.addDeviceView.showRedDot(hasBuy);
                break;
            case 3:
                binding.addDeviceView.setState(AddDeviceState.LOGIN_THREE_DEVICE, deviceToAddInfos, callback);
                binding.addDeviceView.showRedDot(hasBuy);
                break;
            default:
                binding.addDeviceView.setState(AddDeviceState.LOGIN_MORE_THAN_THREE_DEVICE, deviceToAddInfos, callback);
                binding.addDeviceView.showRedDot(hasBuy);
                break;
        }
    }

    private void showDialog(List<DeviceToAddInfo> deviceToAddInfos) {
        if (deviceToAddInfos == null) return;
        // Saving lastBuyTime marks the current purchases as seen; an empty value is not saved, so
        // an earlier saved date stays.
        if (!lastBuyTime.isEmpty()) {
            GlobalParams.getInstance().setLastBuyDeviceData(lastBuyTime);
        }
        JSONArray deviceArray = new JSONArray();
        for (DeviceToAddInfo deviceToAddInfo : deviceToAddInfos) {
            String model = deviceToAddInfo.getModel();
            deviceArray.put(new MParams().add("model", model).getJson());
        }
        StatisticsUtil2.writeShowStatistics("show_devmod_homepage_addguidedevpage",
                new MParams()
                        .add("model_mac_did", deviceArray)
                        .getJson());

        // The dialog is shown before the device infos are added to it.
        DeviceWaitForAddDialog dialog = new DeviceWaitForAddDialog(requireContext());
        dialog.show();

        dialog.addDeviceInfos(deviceToAddInfos);

    }

    // 控制倒计时新气泡的显示
    private void controlCDDNewBubbleDisplay() {
        // Once the countdown page has been visited, the bubble and the more-devices red dot are
        // both hidden for good; before that, the bubble shows only when no apply dialog has been
        // shown and the global rule allows it.
        if (!DeviceGlobalParams.getInstance().getHasToRNCountDownDayPage()) {

            // 显示了升级弹窗，或不应显示气泡时，隐藏气泡
            if (popUtils.getHasCallApplyDialog() || !DeviceGlobalParams.getInstance().shouldShowCDDNewBubble()) {
                binding.newBubbleTips.setVisibility(View.GONE);
                return;
            }
            binding.newBubbleTips.setVisibility(View.VISIBLE);
        } else {
            binding.newBubbleTips.setVisibility(View.GONE);
            binding.ivMoreDeviceRedDot.setVisibility(View.GONE);
        }
    }

    private void setupVoiceRedPointAndPopup() {
        // Returns early when detached; without the speech service nothing changes.
        if (getContext() == null) return;
        if (service != null) {
            //语音小红点
            if (service.getGuideTipState()) {
                binding.tvSpeechTips.setVisibility(View.VISIBLE);
            } else {
                binding.tvSpeechTips.setVisibility(View.GONE);
            }
            //语音气泡、与金皇冠气泡互斥
            if (binding.newBubbleTips.getVisibility() == View.GONE && service.getGuideTipState()
                    && !hasShowVoicePopup) {
                binding.clVoicePopup.setVisibility(View.VISIBLE);
                //5s后自动隐藏
                binding.clVoicePopup.postDelayed(() -> {
                            hasShowVoicePopup = true;
                            binding.clVoicePopup.setVisibility(View.GONE);
                        }
                        , 5000);
            } else {
                binding.clVoicePopup.setVisibility(View.GONE);
            }
        }
    }

    private void hideVoiceRedPointAndPopup() {
        binding.clVoicePopup.setVisibility(View.GONE);
        binding.tvSpeechTips.setVisibility(View.GONE);
    }

    // 登录引导栏 显示控制
    private void controlLoginGuideDisplay() {
        // Guests see the login guide bar with a button to the login screen; logged-in users do not
        // see it.
        if (AccountManager.getMimemexUser(getContext()) == null) {
            binding.loginGuideBar.setVisibility(View.VISIBLE);
            binding.guideBarLoginButton.setOnClickListener(v -> {
                startActivity(LoginMainActivity.class, false);
            });
        } else {
            binding.loginGuideBar.setVisibility(View.GONE);
        }
    }


    public void receivePluginEvent(DevicePluginEvent event) {
        VAppLog.d(TAG, "receivePluginEvent");
        // A null event leaves an earlier pending event in place.
        if (event != null) {
            mDevicePluginEvent = event;
        }
    }

    private DevicePluginEvent mDevicePluginEvent;

    private void checkIntoDevice() {
        VAppLog.d(TAG, "checkIntoDevice");
        // A pending event with a non-empty device id opens that device through the routed service
        // one second later, after the scheduler switch; the event is cleared either way, so each
        // event is used at most once.
        if (mDevicePluginEvent != null) {
            final String did = mDevicePluginEvent.getDid();
            VAppLog.d(TAG, "checkIntoDevice " + did);
            if (!TextUtils.isEmpty(did)) {
                //先收起
                Observable.timer(1, TimeUnit.SECONDS)
                        .compose(SchedulerProvider.applySchedulers())
                        .subscribe(aLong -> {
                            IMimemexDeviceRouterService deviceService = RouterUtils.getService("/viomidevice/service");
                            if (deviceService != null) {
                                deviceService.clickDevice(did, 1L, null, null);
                            }
                        });
            }
        }
        mDevicePluginEvent = null;
    }

}
