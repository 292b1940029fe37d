/*
 * Provides a device search screen. The user can type a name to filter the full product catalog,
 * reopen a device from a stored search history, or pick a recently purchased device, and each pick
 * starts device configuration through ConnectDeviceUtils. init binds three adapters to their
 * lists, reads the catalog at once and reads the history file through an Rx chain, then asks the
 * server whether order data may be shown. Picks are recorded in saveDeviceList, not in the
 * displayed list, and onDestroy writes saveDeviceList back to the history file. The history list
 * shows three entries until expanded, and isExpand holds that toggle state for both
 * updateSeeAllView and updateHistoryView.
 */
package com.mimemex.module_device.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mimemex.lib_base_mimemex.router.path.DeviceRouterPath;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.mai.baseadapterlib.BaseListViewAdapter;
import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolder;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.utils.DisplayUtils;
import com.mimemex.base.core.EditCallback;
import com.mimemex.base.core.RouterUtil;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.service.IConfigDeviceService;
import com.mimemex.commonviomi.util.FileUtil;
import com.mimemex.commonviomi.util.GsonUtil;
import com.mimemex.commonviomi.util.SharedPreferencesHelper;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.mimemex.devicelib.bean.IotModel;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.api.DeviceProductManager;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.iot.data.entity.SortDeviceAddInfo;
import com.mimemex.iot.utils.StatisticsUtils;
import com.mimemex.lib_base_mimemex.api.SkuHelper;
import com.mimemex.lib_base_mimemex.bean.RecentPurchasesInfo;
import com.mimemex.lib_base_mimemex.data.http.MimemexApiRequest;
import com.mimemex.lib_base_mimemex.dialog.DeviceOrderAuthorityDialog;
import com.mimemex.lib_base_mimemex.util.FileNameUtils;
import com.mimemex.module_device.R;
import com.mimemex.module_device.data.entity.AddSingleDeviceInfo;
import com.mimemex.module_device.data.enums.AddSingleDeviceType;
import com.mimemex.module_device.databinding.ActivityNetDeviceSearchBinding;
import com.mimemex.module_device.device.scanner.ScanDeviceHelper;
import com.mimemex.module_device.util.ConnectDeviceUtils;
import com.xiaomi.smarthome.common.plug.utils.VImageLoader;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

/**
 * description: 设备搜索页面
 */
@Route(path = DeviceRouterPath.ActivityPath.DEVICE_SEARCH)
public class DeviceSearchActivity extends BaseActivity {
    private static final String TAG = "DeviceSearchActivity";

    private ActivityNetDeviceSearchBinding mBinding;

    private BaseRecyclerViewAdapter<DeviceAddInfo> mHistoryAdapter;
    private BaseRecyclerViewAdapter<RecentPurchasesInfo.ResultBean> mPurchasedAdapter;
    private BaseListViewAdapter<DeviceAddInfo> mSearchAdapter;

    private CompositeDisposable mCompositeDisposable;

    /**
     * Shown newest first, because the stored list is reversed on load and new search picks are
     * inserted at index 0.
     */
    private List<DeviceAddInfo> mHistoryDeviceList;         // 历史搜索记录列表
    private List<RecentPurchasesInfo.ResultBean> mPurchasedDeviceList;
    private List<DeviceAddInfo> mSearchDeviceList;

    /**
     * Keeps the file's order, oldest first, with new picks appended at the end, so reversing it on
     * the next load shows the newest first. It can differ from mHistoryDeviceList; for example,
     * purchased picks enter only this list.
     */
    private List<DeviceAddInfo> saveDeviceList;         // 退出时保存的历史搜索设备列表
    /**
     * Set once the history read finishes, whether it succeeded or failed. onDestroy writes the
     * file only when this is true, so leaving before the read completes keeps the stored history
     * instead of overwriting it with a partial list.
     */
    private boolean isHistoryLoaded = false;


    /**
     * Recreated on every item click so that each statistics payload carries only the one model
     * just tapped.
     */
    private JSONArray jsonArray;
    /**
     * Model name of the most recently picked device. resultProcess passes it along with a scanned
     * code, so it refers to whichever device was tapped last before the result came back.
     */
    private String model;

    /**
     * Full searchable catalog, flattened by SkuHelper from the product manager's sorted list.
     * search filters it on every text change, and while it is empty search returns early with an
     * empty result list.
     */
    private final List<DeviceAddInfo> allDeviceList = new ArrayList<>();
    /**
     * Three-state toggle for the history list: null means no see-all button, false means collapsed
     * to three entries and true means expanded. It becomes false the first time updateSeeAllView
     * sees more than three entries, and it returns to null when the list is empty.
     */
    private Boolean isExpand = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityNetDeviceSearchBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        init();
    }

    private void init() {
        // saveDeviceList must exist before the history read or any click handler adds to it.
        saveDeviceList = new ArrayList<>();
        jsonArray = new JSONArray();

        mBinding.tvSearchCancel.setOnClickListener(v -> finish());
        mBinding.etSearch.requestFocus();

        mBinding.rvHistorySearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.rvRecentlyPurchased.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Caps the history list's height at 576dp, converted to pixels for this screen's density.
        mBinding.rvHistorySearch.setMaxHeight(DisplayUtils.dp2px(this, 576F));

        mCompositeDisposable = new CompositeDisposable();

        SharedPreferencesHelper.getInstance(getBaseContext()).getBooleanValue("KEY_IS_CLEAR_PURCHASED");


        mHistoryDeviceList = new ArrayList<>();
        // Starts with an empty backing list; updateHistoryView later replaces its data with either
        // the whole history or its first three entries.
        mHistoryAdapter = new BaseRecyclerViewAdapter<DeviceAddInfo>(new ArrayList<>()) {
            @Override
            protected int bindLayoutId(int viewType) {
                return R.layout.item_net_search_device;
            }

            @Override
            protected void initView(DeviceAddInfo bean, BaseViewHolderImpl holder) {
                holder.setText(R.id.tv_device_name, bean.getProductName());
                // History entries load the device's normal image, with device_default used both
                // while loading and on failure.
                Glide.with(getBaseContext())
                        .load(bean.getNormalImg())
                        .apply(new RequestOptions().placeholder(R.mipmap.device_default).error(R.mipmap.device_default))
                        .into((ImageView) holder.findViewById(R.id.iv_device_img));

                // A history tap configures the device and adds it to saveDeviceList if it is not
                // already there. It does not reorder mHistoryDeviceList, so the entry keeps its
                // place on screen. The contains check relies on DeviceAddInfo.equals.
                holder.getView().setOnClickListener(v -> {
                    jsonArray = new JSONArray();
                    jsonArray.put(new MParams().add("model", bean.getModelName()).getJson());
                    StatisticsUtils.writeClickStatistics("click_devpub_netdevpage_searchpage_historydev", null, new MParams().add("model", jsonArray).getJson());

                    //记录数据监测使用参数
                    ScanDeviceHelper.Companion.getInstance().setSingleCategoryMeshInfo(new AddSingleDeviceInfo(AddSingleDeviceType.MANUAL_SEARCH, bean));
                    model = bean.getModelName();
                    ConnectDeviceUtils.configDevice(getActivity(), bean, 1);

                    if (!saveDeviceList.contains(bean)) saveDeviceList.add(bean);
                });
            }
        };
        mBinding.rvHistorySearch.setAdapter(mHistoryAdapter);

        mSearchDeviceList = new ArrayList<>();
        // Bound directly to mSearchDeviceList, so search only has to refill that list and call
        // notifyDataSetChanged.
        mSearchAdapter = new BaseListViewAdapter<DeviceAddInfo>(mSearchDeviceList) {
            @Override
            protected int bindLayoutId(int viewType) {
                return R.layout.item_net_search_device;
            }

            @Override
            protected void initView(DeviceAddInfo bean, BaseViewHolder holder) {
                // The display name starts as the product name, or empty when that is null or
                // empty. It is replaced by the name of the SKU whose id equals the bean's
                // showSkuId. Example: showSkuId 7 with SKUs 5 and 7 shows SKU 7's name, and with
                // no match the product name stays. If several SKUs share the id, the last one
                // wins.
                String productName = "";

                if (bean.getProductName() != null && !bean.getProductName().equals("")) {
                    productName = bean.getProductName();
                }

                List<DeviceAddInfo.SkuInfoList> skuInfoList = bean.getSkuInfoList();
                if (skuInfoList != null) {
                    for (int i = 0; i < skuInfoList.size(); i++) {
                        DeviceAddInfo.SkuInfoList skuInfoList1 = skuInfoList.get(i);
                        if (skuInfoList1 != null && bean.getShowSkuId() == skuInfoList1.getId()) {
                            productName = skuInfoList1.getName();
                        }
                    }
                }

                // The computed name is written back into the bean, so later getShowName calls on
                // the same object return it.
                bean.setShowName(productName);
                holder.setText(R.id.tv_device_name, productName);

                // Unlike history entries, search results load the bean's show image.
                Glide.with(getBaseContext())
                        .load(bean.getShowImg())
                        .apply(new RequestOptions().placeholder(R.mipmap.device_default).error(R.mipmap.device_default))
                        .into((ImageView) holder.findViewById(R.id.iv_device_img));

                // A search tap records the device as a manual search for ScanDeviceHelper, starts
                // configuration and then adds the device to history if it is new.
                holder.getView().setOnClickListener(v -> {
                    jsonArray = new JSONArray();
                    jsonArray.put(new MParams().add("model", bean.getModelName()).getJson());
                    StatisticsUtils.writeClickStatistics("click_devpub_netdevpage_searchpage_searchdev", null, new MParams().add("model", jsonArray).getJson());

                    //记录数据监测使用参数
                    ScanDeviceHelper.Companion.getInstance().setSingleCategoryMeshInfo(new AddSingleDeviceInfo(AddSingleDeviceType.MANUAL_SEARCH, bean));
                    model = bean.getModelName();
                    ConnectDeviceUtils.configDevice(getActivity(), bean, 1);
                    //保存搜索到的设备
                    if (!mHistoryDeviceList.contains(bean)) {
                        // The new device is put first, and the earlier entries keep their order.
                        mHistoryDeviceList.add(0, bean);
                        // Appending to the end of the stored list matches the front of the
                        // displayed list after the next load's reverse. The history adapter is not
                        // refreshed here; the new entry appears when clearing the search text
                        // calls updateHistoryView.
                        saveDeviceList.add(bean);
                    }
                });
            }
        };
        mBinding.lvSearchDevice.setAdapter(mSearchAdapter);

        mPurchasedDeviceList = new ArrayList<>();
        // Bound to mPurchasedDeviceList, which handleRecentPurchasesInfo refills from the server
        // response.
        mPurchasedAdapter = new BaseRecyclerViewAdapter<RecentPurchasesInfo.ResultBean>(mPurchasedDeviceList) {
            @Override
            protected int bindLayoutId(int viewType) {
                return R.layout.item_net_device_shopping_list;
            }

            @Override
            protected void initView(RecentPurchasesInfo.ResultBean bean, BaseViewHolderImpl holder) {
                holder.setText(R.id.tv_device_name, bean.getName());

                // The order time is appended as received, after the localized prefix.
                holder.setText(R.id.tv_shopping_time, DeviceSearchActivity.this.getString(R.string.connect_bought_order_time_prefix) + bean.getOrderTime());
                Glide.with(getBaseContext()).load(bean.getImgUrl())
                        .apply(new RequestOptions().placeholder(R.mipmap.device_default).error(R.mipmap.device_default))
                        .into((ImageView) holder.findViewById(R.id.iv_device_icon));

                VImageLoader.loadImage(getActivity(), bean.getImgUrl(), (ImageView) holder.findViewById(R.id.iv_device_icon));

                // A purchased entry carries only a model string, so the tap looks it up in
                // DeviceTypeData and converts the IotModel into a DeviceAddInfo. When the model is
                // unknown, only the statistics click is recorded. The device goes to
                // saveDeviceList alone, so it appears in history only after the file is saved and
                // read again on a later visit.
                holder.getView().setOnClickListener(v -> {
                    jsonArray = new JSONArray();
                    jsonArray.put(new MParams().add("model", bean.getModel()).getJson());
                    StatisticsUtils.writeClickStatistics("click_devpub_netdevpage_searchpage_buydev", null, new MParams().add("model", jsonArray).getJson());

                    IotModel modelInfo = DeviceTypeData.getIotModel(bean.getModel());
                    if (modelInfo != null) {
                        DeviceAddInfo deviceAddInfo = ConnectDeviceUtils.modelToDeviceAddInfo(modelInfo);
                        model = deviceAddInfo.getModelName();
                        ConnectDeviceUtils.configDevice(getActivity(), deviceAddInfo, 1);
                        if (!saveDeviceList.contains(deviceAddInfo)) saveDeviceList.add(deviceAddInfo);
                    }

                });
            }
        };
        mBinding.rvRecentlyPurchased.setAdapter(mPurchasedAdapter);

        // The catalog is read once during init, and nothing in this class reloads it.
        List<SortDeviceAddInfo> sortDeviceAddInfo = DeviceProductManager.INSTANCE.getDeviceList();
        if (sortDeviceAddInfo != null && sortDeviceAddInfo.size() > 0) {
            allDeviceList.clear();
            allDeviceList.addAll(SkuHelper.INSTANCE.handleSortDevice(sortDeviceAddInfo));
        }

        // Reads the stored history through a one-item stream, so the file access and Gson parsing
        // run on the schedulers applySchedulers selects, and the results are handled in subscribe.
        // A missing file yields an empty list.
        mCompositeDisposable.add(
                Observable.just("")
                        .map(historySearch -> {
                            String historySearchJson = (String) FileUtil.getObject(getBaseContext(), new FileNameUtils(DeviceSearchActivity.this).getHistorySearch());
                            List<DeviceAddInfo> infoList = new ArrayList<>();
                            if (historySearchJson != null) {
                                infoList = GsonUtil.fromJson(historySearchJson, new TypeToken<List<DeviceAddInfo>>() {
                                }.getType());
                            }
                            return infoList;
                        })
                        .compose(SchedulerProvider.applySchedulers())
                        .subscribe(infoList -> {
                            // The loaded list is copied into mHistoryDeviceList and only that copy
                            // is reversed, so the screen shows newest first while saveDeviceList
                            // receives the file order unchanged. Example: a file holding A, B, C
                            // is shown as C, B, A and saved back as A, B, C plus any new picks.
                            mHistoryDeviceList.clear();
                            mHistoryDeviceList.addAll(infoList);
                            if (mHistoryDeviceList != null && mHistoryDeviceList.size() > 0) {
                                showHistorySearchView(true);
                                Collections.reverse(mHistoryDeviceList);

                            }
                            // updateSeeAllView must run before updateHistoryView. It sets isExpand
                            // to false once there are more than three entries, and
                            // updateHistoryView unboxes isExpand in exactly that case.
                            updateSeeAllView(mHistoryDeviceList);
                            updateHistoryView(mHistoryDeviceList);
                            saveDeviceList.addAll(infoList);
                            isHistoryLoaded = true;
                        }, throwable -> {
                            throwable.printStackTrace();
                            // An unreadable history file is replaced on destroy.
                            isHistoryLoaded = true;
                        }));


        initDeviceOrderAuthState();

        // Visibility is switched in onTextChanged and the search itself runs in afterTextChanged,
        // both on every edit.
        mBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //输入框里有内容的时候
                if (s.length() > 0) {
                    //隐藏历史搜索头
                    mBinding.clSearchHeader.setVisibility(View.GONE);
                    //隐藏预览设备列表
                    mBinding.nsvPreviewDevice.setVisibility(View.GONE);
                    //展示搜索结果列表
                    mBinding.lvSearchDevice.setVisibility(View.VISIBLE);
                } else {
                    //展示预览设备列表
                    mBinding.nsvPreviewDevice.setVisibility(View.VISIBLE);
                    //隐藏搜索结果列表
                    mBinding.lvSearchDevice.setVisibility(View.GONE);
                    //隐藏暂无信息
                    mBinding.llEmpty.setVisibility(View.GONE);
                    //更新历史设备列表
                    updateSeeAllView(mHistoryDeviceList);
                    // Redrawing here is what makes devices picked from search results during this
                    // visit appear in the history list.
                    updateHistoryView(mHistoryDeviceList);
                    showHistorySearchView(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches with the trimmed text. Input made only of spaces passes the length
                // check but searches for an empty string, which every name contains, so all
                // catalog entries that pass search's other filters are listed. Selecting position
                // 0 scrolls the results back to the top.
                if (s.length() > 0) {
                    search(mBinding.etSearch.getText().toString().trim());
                    mBinding.lvSearchDevice.setSelection(0);
                }
            }
        });

        mBinding.ivDeleteHistory.setOnClickListener(v -> {
            // Both the persisted list and the shown list are emptied, so onDestroy stores an
            // empty history.
            saveDeviceList.clear();
            mHistoryDeviceList.clear();
            showHistorySearchView(false);
        });

        mBinding.tvSeeAll.setOnClickListener(v -> {
            // isExpand is unboxed here, so this click needs it non-null. updateSeeAllView makes
            // the button visible only when isExpand is non-null and hides it when null. Flipping
            // the value and redrawing switches between three entries and the full list.
            isExpand = !isExpand;
            updateSeeAllView(mHistoryDeviceList);
            updateHistoryView(mHistoryDeviceList);
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 历史搜索记录显示状态
     */
    private void showHistorySearchView(boolean isShow) {
        // The header and the history block show only when asked to and there is at least one
        // entry. Otherwise both hide, so an empty history never shows a bare header.
        if (isShow && mHistoryDeviceList != null && mHistoryDeviceList.size() > 0) {
            mBinding.clSearchHeader.setVisibility(View.VISIBLE);
            mBinding.clHistorySearch.setVisibility(View.VISIBLE);
        } else {
            mBinding.clSearchHeader.setVisibility(View.GONE);
            mBinding.clHistorySearch.setVisibility(View.GONE);
        }
    }

    /**
     * Example: with 5 entries and isExpand false, the adapter gets subList(0, 3), a view of the
     * first three entries of the same list rather than a copy. With 3 or fewer entries the whole
     * list is shown whatever isExpand holds.
     */
    private void updateHistoryView(List<DeviceAddInfo> deviceList) {
        if (deviceList == null) {
            return;
        }
        if (deviceList.size() > 3) {
            if (!isExpand) {
                mHistoryAdapter.setData(deviceList.subList(0, 3));
            } else {
                mHistoryAdapter.setData(deviceList);
            }
        } else {
            mHistoryAdapter.setData(deviceList);
        }
        mHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * 更新查看全部View
     */
    private void updateSeeAllView(List<DeviceAddInfo> deviceList) {
        // Example: a first call with 5 entries sets isExpand to false and shows the view-all
        // label. A call with an empty list resets it to null and hides the button. With 1 to 3
        // entries a null isExpand stays null, but an existing true or false is kept, so the button
        // can remain after the list shrinks.
        int deviceSize;
        if (deviceList == null || deviceList.size() == 0) {
            isExpand = null;
        } else {
            deviceSize = deviceList.size();
            if (isExpand == null && deviceSize > 3) {
                isExpand = false;
            }
        }
        if (isExpand == null) {
            if (mBinding.tvSeeAll.getVisibility() == View.VISIBLE) {
                mBinding.tvSeeAll.setVisibility(View.GONE);
            }
        } else {
            if (mBinding.tvSeeAll.getVisibility() != View.VISIBLE) {
                mBinding.tvSeeAll.setVisibility(View.VISIBLE);
            }
            // Label and arrow follow the state: expanded shows the collapse text with the
            // down-arrow icon, and collapsed shows the view-all text with the up-arrow icon.
            mBinding.tvSeeAll.setText(getString(isExpand ? R.string.collapse : R.string.skillcenter_view_all));
            int iconRes = isExpand ? R.drawable.icon_down_arrow : R.drawable.icon_up_arrow;
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to 15dp
            // square first. The icon named top is passed in the right-hand slot.
            Drawable top = ResourcesCompat.getDrawable(getResources(), iconRes, null);
            int dp15 = DisplayUtils.dp2px(DeviceSearchActivity.this, 15);
            if (top != null) {
                top.setBounds(0, 0, dp15, dp15);
                mBinding.tvSeeAll.setCompoundDrawables(null, null, top, null);
            }
        }
    }

    /**
     * Matching is a case-insensitive substring test on each entry's show name, using the default
     * locale, and it keeps only entries whose getNetworkRefFromModelId() is 0. Example: the key
     * "LAMP" matches the name "Desk lamp".
     */
    private void search(String keyString) {
        mSearchDeviceList.clear();

        // With an empty catalog the result list is cleared, and the method returns without
        // changing any view's visibility or notifying the adapter.
        if (allDeviceList.isEmpty()) {
            return;
        }

        for (DeviceAddInfo info : allDeviceList) {
            if (info.getShowName().toLowerCase().contains(keyString.toLowerCase())) {
                if (info.getNetworkRefFromModelId() == 0) {
                    mSearchDeviceList.add(info);
                }
            }
        }

        // No matches shows the empty-state view in place of the results list.
        if (mSearchDeviceList.size() == 0) {
            mBinding.llEmpty.setVisibility(View.VISIBLE);
            mBinding.lvSearchDevice.setVisibility(View.GONE);
        } else {
            // A second pass drops entries that have a non-empty SKU list but a showSkuId of 0. It
            // keeps entries with no SKUs or with a chosen SKU, and the kept entries replace the
            // list contents so the bound adapter sees them.
            List<DeviceAddInfo> deviceAddInfoList = new ArrayList<>();

            for (int i = 0; i < mSearchDeviceList.size(); i++) {

                boolean isIP_SKU = mSearchDeviceList.get(i).getSkuInfoList() != null && mSearchDeviceList.get(i).getSkuInfoList().size() > 0 && mSearchDeviceList.get(i).getShowSkuId() == 0;
                if (!isIP_SKU) {
                    deviceAddInfoList.add(mSearchDeviceList.get(i));
                }
            }
            mSearchDeviceList.clear();
            mSearchDeviceList.addAll(deviceAddInfoList);

            mBinding.llEmpty.setVisibility(View.GONE);
            mBinding.lvSearchDevice.setVisibility(View.VISIBLE);
            mSearchAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void setStatusBar() {
        Window window = getWindow();
        // Clears the translucent status bar flag so the window paints the bar itself in
        // color_f0f2f7, then asks StatusBarUtil for light mode.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(getString(R.color.color_f0f2f7)));
        StatusBarUtil.StatusBarLightMode(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Once the stored history has been read, the history file is overwritten on destroy with
        // whatever saveDeviceList holds at that moment.
        if (isHistoryLoaded) {
            FileUtil.saveObject(this, new FileNameUtils(this).getHistorySearch(), GsonUtil.toJson(saveDeviceList));
        }
        // Only the history read is held by this composite, so disposing it cancels that read if it
        // is still pending. The network calls are registered through addDisposable instead.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 is handled; its "qrcode" extra is passed on
        // together with the model of the device picked last.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String buyCode = data.getStringExtra("qrcode");
            resultProcess(buyCode);
        }
    }

    private void resultProcess(String buyCode) {
        // The config service is looked up by its route path on each result. If the router returns
        // null, the scanned code is not processed.
        IConfigDeviceService service = (IConfigDeviceService) RouterUtil.navigation("/app/config_device_service");
        if (service != null) {
            service.handleQrcode(getActivity(), buyCode, model);
        }
    }

    @Override
    protected void processMsg(Message msg) {

    }

    /**
     * 初始化设备下单授权
     */
    private void initDeviceOrderAuthState() {
        // ClickUtils debounces the button globally, so rapid repeated taps open a single dialog.
        // Only the confirm button sends consent, as setAuthorize(1), and cancel does nothing.
        ClickUtils.applyGlobalDebouncing(mBinding.tvGoAuth, view -> {
            DeviceOrderAuthorityDialog deviceOrderAuthorityDialog = new DeviceOrderAuthorityDialog(DeviceSearchActivity.this, false, new EditCallback() {
                @Override
                public void onConfirm() {
                    setAuthorize(1);
                }

                @Override
                public void onCancel() {

                }
            });
            deviceOrderAuthorityDialog.show();
        });
        // The status query runs right after the button is wired, so the consent prompt and the
        // purchase section reflect the server state on entry.
        getDeviceOrderAuthState();
    }

    /**
     * 获取设备下单授权状态
     */
    private void getDeviceOrderAuthState() {
        // Only logged-in users are queried; otherwise neither the consent prompt nor the purchase
        // section is changed here. A null response or a failure is treated as not authorized, and
        // a failure also shows the error message as a toast.
        if (DeviceCentre.getInstance().isLogin()) {
            addDisposable(new MimemexApiRequest()
                    .getAuthorizeStatus()
                    .compose(SchedulerProvider.SchedulersTransformer1())
                    .subscribe(res -> {
                        if (null != res && res.getResult() != null) {
                            handleAuthResult(res.getResult());
                        } else {
                            handleAuthResult(null);
                        }
                    }, throwable -> {
                        handleAuthResult(null);
                        throwable.printStackTrace();
                        VAppLog.e(TAG, throwable.getMessage());
                        showToast(throwable.getMessage());
                    }));
        }
    }

    /**
     * 设置下单授权状态
     *
     * @param authorizeState 1 为同意授权，0 为取消授权
     */
    private void setAuthorize(int authorizeState) {
        // After an update that returns true, consent (1) loads the purchase list, and the prompt
        // is shown or hidden to match the state sent. A false result leaves the screen unchanged,
        // and a null response or an error falls back to the not-authorized view.
        addDisposable(new MimemexApiRequest()
                .setAuthorizeStatus(new MParams().add("authorizeState", authorizeState).getJsonRequestBody())
                .compose(SchedulerProvider.SchedulersTransformer1())
                .subscribe(res -> {
                    if (res != null) {
                        if ((Boolean) res.getResult()) {
                            if (authorizeState == 1) {//同意授权
                                getDeviceAddList();
                            }
                            showDeviceOrderNoAuth(authorizeState != 0);
                        }
                    } else {
                        handleAuthResult(null);
                    }
                }, throwable -> {
                    handleAuthResult(null);
                    throwable.printStackTrace();
                    VAppLog.e(TAG, throwable.getMessage());
                    showToast(throwable.getMessage());
                }));
    }

    /**
     * 获取最近购买设备列表
     */
    private void getDeviceAddList() {
        addDisposable(new MimemexApiRequest()
                .getDeviceAddList()
                .compose(SchedulerProvider.SchedulersTransformer1())
                .subscribe(res -> {
                    if (res != null) {
                        handleRecentPurchasesInfo(res.getResult());
                    } else {
                        handleRecentPurchasesInfo(null);
                    }
                }, throwable -> {
                    handleRecentPurchasesInfo(null);
                    throwable.printStackTrace();
                    VAppLog.e(TAG, throwable.getMessage());
                    showToast(throwable.getMessage());
                }));
    }

    /**
     * 处理授权返回结果
     */
    private void handleAuthResult(Object result) {
        // The result is expected to be a Gson LinkedTreeMap. Gson parses untyped JSON numbers as
        // Double, so authorizeState can arrive as "1.0" as well as "1". Only 1 or 1.0 counts as
        // authorized; 0, any other value, a missing key or a result that fails the cast leaves it
        // false.
        AtomicBoolean authorizeAtomic = new AtomicBoolean(false);
        if (result != null) {
            try {
                LinkedTreeMap<?, ?> linkedTreeMap = (LinkedTreeMap<?, ?>) result;
                Object authorizeStateObject = linkedTreeMap.get("authorizeState");
                if (authorizeStateObject != null) {
                    if (authorizeStateObject.toString().equals("0.0") || authorizeStateObject.toString().equals("0")) {
                        authorizeAtomic.set(false);
                    } else if (authorizeStateObject.toString().equals("1.0") || authorizeStateObject.toString().equals("1")) {
                        authorizeAtomic.set(true);
                    }
                }
            } catch (Exception e) {
            }
        }
        // For authorized users the purchase list is fetched. Otherwise the purchase title, the
        // empty-state block and its message are hidden, leaving only the consent prompt.
        if (authorizeAtomic.get()) {
            getDeviceAddList();
        } else {
            mBinding.title2.setVisibility(View.GONE);
            mBinding.clNoPurchaseHistory.setVisibility(View.GONE);
            mBinding.tvNoPurchase.setVisibility(View.GONE);
        }
        showDeviceOrderNoAuth(authorizeAtomic.get());
    }

    /**
     * 展示是否需要授权
     */
    private void showDeviceOrderNoAuth(boolean isAuthorize) {
        // The consent prompt is visible exactly when isAuthorize is false.
        mBinding.llDeviceOrderNoAuth.setVisibility(isAuthorize ? View.GONE : View.VISIBLE);
    }

    /**
     * A non-empty list refreshes the adapter and shows the title and the list. An empty or null
     * list shows the title with the no-purchase block and message instead, so a failed fetch looks
     * the same as having no purchases.
     */
    private void handleRecentPurchasesInfo(List<RecentPurchasesInfo.ResultBean> recentPurchasesInfos) {
        if (mPurchasedDeviceList == null) {
            mPurchasedDeviceList = new ArrayList<>();
        }
        mPurchasedDeviceList.clear();
        if (recentPurchasesInfos != null) {
            mPurchasedDeviceList.addAll(recentPurchasesInfos);
            if (mPurchasedDeviceList.size() > 0) {
                mPurchasedAdapter.notifyDataSetChanged();
                mBinding.clNoPurchaseHistory.setVisibility(View.GONE);
                mBinding.title2.setVisibility(View.VISIBLE);
                mBinding.rvRecentlyPurchased.setVisibility(View.VISIBLE);
            } else {
                mBinding.title2.setVisibility(View.VISIBLE);
                mBinding.clNoPurchaseHistory.setVisibility(View.VISIBLE);

                mBinding.tvNoPurchase.setVisibility(View.VISIBLE);
            }
        } else {
            mBinding.title2.setVisibility(View.VISIBLE);
            mBinding.clNoPurchaseHistory.setVisibility(View.VISIBLE);

            mBinding.tvNoPurchase.setVisibility(View.VISIBLE);
        }
    }
}
