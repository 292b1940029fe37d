/*
 * PopUtils builds and drives the popup windows and dialogs of the device home page for one
 * Activity. These are the add menu, the family switcher, the recent-purchases banner, the bottom
 * edit bar with its "more" menu, and the raffle popup, along with the rename, gateway-switch and
 * delete actions behind them. Each popup is built on its first show and reused afterwards, and
 * setPopBackground dims the window until that popup is dismissed. Most actions finish by calling
 * back into the fragment (exitEdit, refreshDevice, switchCurrentFamily), so the fragment passed in
 * must be a DevicePageFragmentV2. The recent-purchases state is static, and network subscriptions
 * are released through dispose().
 */
package devicepage.v2.utils;

import activity.TestActivity;
import activity.auth.LoginMainActivity;
import activity.block.main.PopManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.lanvirel.common.utils.DisplayUtils;
import com.mimemex.base.bean.UserAddDeviceInfo;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.core.CommonCallback;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.base.utils.FileUtils;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.service.IConfigurationService;
import com.mimemex.commonviomi.service.RenameDeviceCode;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.IotModel;
import com.mimemex.devicelib.bean.newdevice.MiConnectingInfo;
import com.mimemex.devicelib.bean.newfamily.PrivilegeEnum;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.PrivilegeManager;
import com.mimemex.devicelib.manager.inter.IDeviceImmediatelyCallBack;
import com.mimemex.devicelib.manager.util.DeviceConvertUtil;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.lib_base_mimemex.bean.RecentPurchasesInfo;
import com.mimemex.lib_base_mimemex.data.http.MimemexApiRequest;
import com.mimemex.lib_base_mimemex.router.service.ISceneH5RouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_device.data.http.ConfigNetWorkService;
import com.mimemex.module_device.databinding.ToastBlack27282bBinding;
import com.mimemex.module_device.ui.activity.DeviceShoppingShowActivity;
import com.mimemex.module_device.util.ConnectDeviceUtils;
import com.mimemex.viomidevice.activity.DeviceShareActivity;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.api.retorfit.DeviceRequest;
import com.mimemex.viomidevice.binder.SwitchDeviceGateWayInfoV2;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.dialog.ReplaceDeviceDialog;
import com.mimemex.viomidevice.dialog.SwitchDeviceGatewayDialogV2;
import com.mimemex.viomidevice.manager.DeviceManager;
import com.mimemex.viomidevice.manager.SpotLightPluginManager;
import com.mimemex.viomidevice.model.SwitchGateWayResult;
import com.mimemex.viomidevice.model.bean.DeviceMoveBean;
import com.mimemex.viomidevice.model.bean.RaffleExchange;
import com.mimemex.viomidevice.react.device.util.ReactH5PageImpl;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.viomidevice.util.MiTokenOptimizeUtils;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.xiaomi.smarthome.common.plug.utils.DialogContentEntity;
import com.xiaomi.smarthome.common.plug.utils.DialogUtils;
import com.xiaomi.smarthome.common.plug.utils.VImageLoader;
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog;
import com.renmelio.water.R;

import devicepage.v2.DevicePageFragmentV2;

import dialog.DevicePageRenameDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import manager.AccountManager;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import react.VmallRNParams;

public class PopUtils {

    /**
     * Built from the runtime class, so a subclass would log under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * The devices selected in edit mode. The edit-menu listeners read this field when clicked, not
     * when built, so the caller must keep it current before and after showEditMenu. Share, replace
     * and rename act only on element 0.
     */
    public List<AbstractDevice> editDevices;
    /**
     * Collects the subscriptions of the delete flow. dispose() clears it, which cancels them but
     * leaves the container usable for later additions.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Holds whichever of the replace-device or raffle-chance subscriptions was assigned last. Each
     * assignment overwrites the previous reference, and dispose() cancels only the one held.
     */
    private Disposable disposable;

    /**
     * Set to null when the more menu is toggled closed, so the next tap on the more button
     * inflates a new one.
     */
    public PopupWindow popEditMoreMenu;
    public PopupWindow popEditMenu;

    /**
     * Static, so it is shared by every PopUtils instance. Null means the banner has not been built
     * yet, which makes recentPurchasesCheck take the fetch path instead of the show/hide path.
     */
    public static PopupWindow recentPurchasesPop;
    public BaseRecyclerViewAdapter<RecentPurchasesInfo.ResultBean> recentPurchasesAdapter;
    /**
     * Also static. Null means no fetch has started. It is set to an empty list just before the
     * request is sent, so repeated calls don't fetch again until clearRecentPurchases resets it to
     * null.
     */
    public static List<RecentPurchasesInfo.ResultBean> deviceAddInfos;//可添加设备信息

    // 添加设备pop
    private PopupWindow addPop;
    /**
     * Becomes true once the user taps the apps entry of the add menu, and nothing in this class
     * resets it. It suppresses the new-feature tip bubble and is exposed through
     * getHasCallApplyDialog.
     */
    private boolean hasCallApplyDialog = false;
    /**
     * Kept after the add popup is built so the bubble views inside it can be looked up later. It
     * stays null until the first showAddPop call.
     */
    private View addView;

    final Activity mActivity;
    /**
     * One progress dialog slot shared by rename and delete. cancelProgressDialog dismisses it and
     * clears the slot, so a later call is harmless.
     */
    private XQProgressDialog mDialog;

    /**
     * Small message popup used for gateway-switch errors. Its content view is re-bound on each
     * call rather than inflated again.
     */
    private PopupWindow pop = null;
    /**
     * Timer and task that hide the message popup after 1000 ms. Both are nulled once they fire, so
     * the next message creates a fresh timer.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    /**
     * Only stores the activity; every popup and view is created lazily by the show methods.
     */
    public PopUtils(Activity activity) {
        mActivity = activity;
    }

    public void goDev() {
        // Opens TestActivity from the host activity.
        Intent intent = new Intent(mActivity, TestActivity.class);
        mActivity.startActivity(intent);
    }

    private PopupWindow familyPop;
    private RecyclerView rvFamily;
    /**
     * The rows of the family switcher. If it is still null when the switcher is first built, it is
     * created empty so the adapter always has a list.
     */
    public ArrayList<Family> families;
    public BaseRecyclerViewAdapter<Family> familyAdapter;

    /*
    * 加号pop
    * */
    public void showAddPop(View ivAdd, CommonCallback<Boolean> clickSmartAppsCallback) {

        // The popup and its listeners are built only once. The clickSmartAppsCallback captured
        // here is therefore the one from the first call, and callbacks passed on later calls are
        // never used.
        if (addPop == null) {
            addView = LayoutInflater.from(mActivity).inflate(R.layout.layout_add_pop, null);
            addPop = new PopupWindow(addView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addPop.setOutsideTouchable(true);
            addPop.setFocusable(true);
            // A background drawable is set because PopupWindow relies on one for outside-touch
            // dismissal on older platform versions.
            addPop.setBackgroundDrawable(new BitmapDrawable());
            // Measuring with unspecified specs gives the content a measured width before the first
            // show, which the x offset below needs.
            addView.measure(0, 0);

            addView.findViewById(com.mimemex.base.R.id.tv_add_device).setOnClickListener(view -> {
                // Every item in this menu dismisses the popup first, then writes its click
                // statistic, then navigates.
                addPop.dismiss();
                StatisticsUtil2.writeClickStatistics("click_devmod_homepage_adddev");
                ReactH5PageImpl.getInstance().openAddDevicePage(mActivity);
            });

            addView.findViewById(R.id.tv_qrcode).setOnClickListener(view -> {
                addPop.dismiss();
                StatisticsUtil2.writeClickStatistics("click_devmod_homepage_scan");
                ReactH5PageImpl.getInstance().openScanPage(mActivity);
            });

            addView.findViewById(R.id.tv_iapp).setOnClickListener(view -> {
                addPop.dismiss();
                // The flag is set before the callback runs, so a listener that calls
                // getHasCallApplyDialog already sees true.
                hasCallApplyDialog = true;
                if (clickSmartAppsCallback != null) {
                    clickSmartAppsCallback.onNext(true);
                }
                StatisticsUtil2.writeClickStatistics("click_devmod_homepage_moreapply");
                ReactH5PageImpl.getInstance().openMoreAppPage(mActivity);

            });

            addView.findViewById(R.id.tv_create_scene).setOnClickListener(view -> {
                addPop.dismiss();
                // Creating a scene needs a current family. Without one the user gets a toast and
                // nothing else happens.
                Family currentFamily = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
                if (currentFamily == null) {
                    ToastUtils.showShort(StringUtils.getString(com.mimemex.push.R.string.common_dialog_current_family_empty));
                    return;
                }

                //检查创建场景权限
                boolean hasCreatePrivilege = DeviceCentre.getInstance().getPrivilegeManager().hasPrivilegeByEnum(currentFamily.getFamilyId(), PrivilegeEnum.FAMILY_SCENE_CREATE);
                // The scene-create privilege is checked against the current family's id. Without
                // it the user gets a toast and the scene page is not opened.
                if (!hasCreatePrivilege) {
                    ToastUtils.showShort(StringUtils.getString(com.mimemex.push.R.string.common_dialog_no_create_permission));
                    return;
                }

                try {
                    // The scene service is looked up by route path. A null service or any
                    // exception is skipped, and the exception is only printed.
                    ISceneH5RouterService iSceneH5RouterService = (ISceneH5RouterService) RouterUtils.getService("/viomidevice/SceneH5RouterImpl");
                    if (iSceneH5RouterService != null)
                        iSceneH5RouterService.sceneMain(mActivity, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            addView.findViewById(R.id.tv_create_light_group).setOnClickListener(view -> {
                addPop.dismiss();
                SpotLightPluginManager.getInstance().openLightPluginPage();
                // The light-group statistic carries source=1 as a JSON parameter.
                MParams mParams = new MParams();
                mParams.add("source", 1);
                StatisticsUtil2.writeClickStatistics("click_homemap_more_lampsub", mParams.getJson());
            });
        }
        // The window is dimmed on every show, and the dismiss listener installed by
        // setPopBackground restores it.
        setPopBackground(addPop);
        // The x offset right-aligns the popup with the icon. For example, a 300 px popup and a 48
        // px icon give x = -300 + 48 = -252, so the popup starts 252 px left of the icon and both
        // right edges line up. It sits 10 px below the icon.
        addPop.showAsDropDown(ivAdd, -addView.getMeasuredWidth() + ivAdd.getWidth(), 10);
    }

    /*
    * pop家庭切换
    * */
    public void showFamilyPop(TextView tvFamilyName, Fragment fragment) {

        // Built only on the first call. The listeners capture the fragment from that first call,
        // so a different fragment passed later is ignored by them.
        if (familyPop == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_family_pop, null, true);
            familyPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            familyPop.setOutsideTouchable(true);
            familyPop.setFocusable(true);
            familyPop.setBackgroundDrawable(new BitmapDrawable());

            rvFamily = view.findViewById(com.mimemex.push.R.id.rv_family);
            rvFamily.setLayoutManager(new LinearLayoutManager(mActivity));
            // Nested scrolling is turned off so the list scrolls only within its own bounds.
            rvFamily.setNestedScrollingEnabled(false);

            if (families == null) {
                families = new ArrayList<>();
            }

            // A raw-typed adapter, so initView receives Object and casts it to Family.
            familyAdapter = new BaseRecyclerViewAdapter(families) {
                @Override
                protected int bindLayoutId(int layoutId) {
                    return R.layout.item_family_pop;
                }

                @Override
                protected void initView(Object myData, BaseViewHolderImpl holder) {
                    // Rows are bound afresh on each bind. The current family gets highlight
                    // styling, a selected mark and the go-to-management label, and the other rows
                    // reset all of these.
                    Family family = (Family) myData;
                    TextView tvFamilyItemName = holder.findViewById(com.mimemex.push.R.id.tv_family_name);
                    ImageView ivSelected = holder.findViewById(com.mimemex.push.R.id.iv_selected);
                    TextView tvGotoFamily = holder.findViewById(R.id.tv_goto_family);
                    tvFamilyItemName.setText(family.getFamilyName());

                    if (family.isCurrentFamily()) {
                        tvFamilyItemName.setTextColor(Color.parseColor("#28BECA"));
                        ivSelected.setVisibility(View.VISIBLE);
                        holder.getView().setBackgroundColor(Color.parseColor("#1A28BECA"));
                        // The current family's name is limited to 4 ems instead of 10, which
                        // leaves room for the go-to-management label shown only on that row.
                        tvFamilyItemName.setMaxEms(4);
                        tvGotoFamily.setVisibility(View.VISIBLE);
                    } else {
                        tvFamilyItemName.setTextColor(Color.parseColor("#2C2C2C"));
                        ivSelected.setVisibility(View.GONE);
                        holder.getView().setBackgroundColor(Color.TRANSPARENT);
                        tvFamilyItemName.setMaxEms(10);
                        tvGotoFamily.setVisibility(View.GONE);
                    }

                    // The shared tag appears only for families whose isShared() is true.
                    holder.findViewById(com.mimemex.push.R.id.tv_share).setVisibility(family.isShared() ? View.VISIBLE : View.GONE);

                    // A row click branches on the label's visibility. Because the label is visible
                    // only on the current family's row, that row opens family management and any
                    // other row switches family. The fragment must be a DevicePageFragmentV2 or
                    // the cast fails.
                    holder.getView().setOnClickListener(view -> {
                        familyPop.dismiss();
                        if (tvGotoFamily.getVisibility() == View.VISIBLE) {
                            //切换到家庭管理
                            DeviceRouter.getInstance().goFamilyManager(mActivity);
                            MParams mParams = new MParams();
                            mParams.add(" _source", 0);
                            StatisticsUtil2.writeClickStatistics("click_family_details", mParams.getJson());
                        } else {
                            //切换家庭
                            if (mActivity != null) {
                                ((DevicePageFragmentV2) fragment).switchCurrentFamily(family.getFamilyId());
                                MParams mParams = new MParams();
                                mParams.add(" _source", 0);
                                StatisticsUtil2.writeClickStatistics("click_family_switch", mParams.getJson());
                            }
                        }
                    });

                    // The label has its own listener with the same effect as tapping the current
                    // row, so a tap on the label does not fall through to the row handler.
                    tvGotoFamily.setOnClickListener(view -> {
                        familyPop.dismiss();
                        DeviceRouter.getInstance().goFamilyManager(mActivity);
                        MParams mParams = new MParams();
                        mParams.add(" _source", 0);
                        StatisticsUtil2.writeClickStatistics("click_family_details", mParams.getJson());
                    });
                }
            };

            // The footer opens a name-input dialog. On submit it creates the family, and on
            // success it dismisses the switcher and makes the new family current.
            view.findViewById(R.id.cl_family_manage).setOnClickListener(view1 -> {
                DialogUtils.showCommonInputDialog(mActivity, StringUtils.getString(com.mimemex.push.R.string.create_family_family_name), "",
                        StringUtils.getString(com.mimemex.push.R.string.create_family_tip),
                        StringUtils.getString(com.mimemex.push.R.string.create_family_hint), content ->
                                new DeviceRequest().createFamily(content).subscribe(familyData -> {
                                    ToastUtils.showShort(StringUtils.getString(com.mimemex.push.R.string.create_family_success));
                                    if (familyPop != null) {
                                        familyPop.dismiss();
                                    }
                                    //创建完成后自动设为当前家庭
                                    if (mActivity != null) {
                                        ((DevicePageFragmentV2) fragment).switchCurrentFamily(familyData.getFamilyId());
                                    }
                                }, throwable -> {
                                    // On failure the toast shows the generic failure text followed
                                    // by the error message.
                                    ToastUtils.showShort(StringUtils.getString(com.mimemex.push.R.string.create_family_failed) + " " + throwable.getMessage());
                                }));

                MParams params = new MParams();
                params.add(" _source", 0);
                StatisticsUtil2.writeClickStatistics("click_family_set_add", params.getJson());
            });
            // The adapter is attached only after its listeners and the footer handler have been
            // configured.
            rvFamily.setAdapter(familyAdapter);
        }

        setPopBackground(familyPop);
        familyPop.showAsDropDown(tvFamilyName, 0, 10);

        // Scrolls to the family whose name equals the anchor text. The loop does not break, so the
        // last match wins, and it defaults to 0. For example, [Home, Office, Home] with the text
        // "Home" gives 2.
        int currentPosition = 0;
        if (families != null && families.size() > 0) {
            for (int i = 0; i < families.size(); i++) {
                if (tvFamilyName.getText() != null && TextUtils.equals(families.get(i).getFamilyName(), tvFamilyName.getText())) {
                    currentPosition = i;
                }
            }
        }

        if (familyPop != null && rvFamily != null) {
            rvFamily.scrollToPosition(currentPosition);
        }

        // The show statistic is written every time the switcher opens, not just on first build.
        StatisticsUtil2.writeShowStatistics("show_family_set_list");
    }

    /**
     * 获取最近可添加设备
     *
     * @param show 是否直接显示
     */
    private void showRecentPurchaseDevicesPop(final boolean show) {
        // Fetches only while the shared list is null. The empty list is assigned before the
        // request starts so overlapping calls skip the fetch, and a failed or empty fetch is not
        // retried until clearRecentPurchases.
        if (deviceAddInfos == null) {
            deviceAddInfos = new ArrayList<>();
            // Carries from the doOnNext step to the subscriber whether the current account's
            // stored record changed. The banner is built only when it is true.
            AtomicBoolean isUpdate = new AtomicBoolean(false);

            ArrayList<UserAddDeviceInfo> accountLista = new ArrayList<>();
            // Reads the stored per-account records. Any exception leaves the empty list, and then
            // no record matches and isUpdate stays false.
            try {
                accountLista = (ArrayList<UserAddDeviceInfo>) FileUtils.getObject(mActivity, "MimemexAccountList.dat");
            } catch (Exception e) {

            }
            MimemexUser currentUser = MimemexUserManager.INSTANCE.getUser(mActivity);
            // An effectively final copy so the lambdas below can capture the list that was read.
            final ArrayList<UserAddDeviceInfo> accountList = accountLista;
            new MimemexApiRequest().getDeviceAddList()
                    .doOnNext(data -> {
                        // Runs before the scheduler transformer and the subscriber. It refreshes
                        // the shared list and, while no banner exists, updates the stored device
                        // count for the record whose account matches the current user.
                        if (data != null && data.getResult() != null) {
                            deviceAddInfos.clear();
                            deviceAddInfos.addAll(data.getResult());
                            if (deviceAddInfos.size() > 0) {
                                if (recentPurchasesPop == null) {
                                    // For example, if the matching record is not ignored, the
                                    // count is rewritten and isUpdate becomes true on every fetch.
                                    // If it is ignored, say with a stored 3 and a fetched 4, the
                                    // count becomes 4 and isUpdate becomes true; a stored 4 and a
                                    // fetched 4 leave isUpdate false, so a dismissed banner
                                    // returns only when the count changes.
                                    if (currentUser != null && accountList != null && accountList.size() > 0) {
                                        for (int i = 0; i < accountList.size(); i++) {
                                            UserAddDeviceInfo userAddDeviceInfo = accountList.get(i);
                                            if (userAddDeviceInfo.getAccount().equals(currentUser.getAccount())) {
                                                if (!userAddDeviceInfo.isIgnoreDevice()) {
                                                    accountList.get(i).setDevicesCount(deviceAddInfos.size());
                                                    isUpdate.set(true);
                                                    // The whole record list is saved back to the same
                                                    // file each time a matching record changes.
                                                    FileUtils.saveObject(mActivity, "MimemexAccountList.dat", accountList);
                                                } else if (userAddDeviceInfo.getDevicesCount() != deviceAddInfos.size()) {
                                                    accountList.get(i).setDevicesCount(deviceAddInfos.size());
                                                    isUpdate.set(true);
                                                    FileUtils.saveObject(mActivity, "MimemexAccountList.dat", accountList);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    })
                    .compose(SchedulerProvider.SchedulersTransformer1())
                    .subscribe(data -> {
                        // The banner is built only when there is at least one device, no banner
                        // exists yet, and the account record was updated above.
                        if (data != null && data.getResult() != null) {
                            if (deviceAddInfos.size() > 0 && recentPurchasesPop == null && isUpdate.get()) {
                                View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_recent_purchases_pop, null);
                                // The height is 100 dp and the width is then reset to the screen
                                // width minus 18 dp. On a 1080 px screen at density 3 that is 1080
                                // - 54 = 1026 px.
                                recentPurchasesPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(mActivity, 100));
                                int width = mActivity.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp2px(mActivity, 18);
                                recentPurchasesPop.setWidth(width);
                                // Non-focusable and not outside-touchable, so the banner stays up
                                // while the page underneath remains usable. It remains touchable
                                // for its own buttons.
                                recentPurchasesPop.setOutsideTouchable(false);
                                recentPurchasesPop.setFocusable(false);
                                recentPurchasesPop.setTouchable(true);
                                recentPurchasesPop.setBackgroundDrawable(new BitmapDrawable());
                                RecyclerView rvDevices = view.findViewById(com.mimemex.base.R.id.rv_devices);
                                // The horizontal row is locked against scrolling, so only the
                                // items that fit are seen.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity) {
                                    @Override
                                    public boolean canScrollHorizontally() {
                                        return false;
                                    }
                                };
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                rvDevices.setLayoutManager(layoutManager);
                                // With 7 or more devices, a badge shows the full total and
                                // getItemCount caps the row at 5 icons. Nine devices show 5 icons
                                // and "+ 9"; six devices show 6 icons and no badge.
                                if (deviceAddInfos.size() >= 7) {
                                    RelativeLayout rvDeviceCount = view.findViewById(R.id.rv_device_count);
                                    AppCompatTextView tvCount = view.findViewById(com.mimemex.base.R.id.tv_count);
                                    tvCount.setText("+ " + deviceAddInfos.size());
                                    rvDeviceCount.setVisibility(View.VISIBLE);
                                }
                                recentPurchasesAdapter = new BaseRecyclerViewAdapter<RecentPurchasesInfo.ResultBean>(deviceAddInfos) {
                                    @Override
                                    protected int bindLayoutId(int myLayoutId) {
                                        return R.layout.item_recnet_purchases_pop;
                                    }

                                    @Override
                                    public int getItemCount() {
                                        return deviceAddInfos.size() >= 7 ? 5 : deviceAddInfos.size();
                                    }

                                    @Override
                                    protected void initView(RecentPurchasesInfo.ResultBean myData, BaseViewHolderImpl childHolder) {
                                        ImageView ivDevice = childHolder.findViewById(com.mimemex.base.R.id.iv_device);
                                        VImageLoader.loadImage(mActivity, myData.getImgUrl(), ivDevice,
                                                com.mimemex.push.R.mipmap.device_default, com.mimemex.push.R.mipmap.device_default);
                                    }
                                };
                                // Closing clears the static reference and marks the account as
                                // ignoring the banner. The shared list stays non-null, so no new
                                // fetch happens until clearRecentPurchases.
                                view.findViewById(com.mimemex.base.R.id.iv_close).setOnClickListener((view1) -> {
                                    recentPurchasesPop.dismiss();
                                    recentPurchasesPop = null;
                                    setAddDevicesWindowIgnore(accountList, currentUser, true);
                                });
                                // The add button also closes the banner and sets the ignore mark
                                // before navigating.
                                view.findViewById(R.id.iv_go_add).setOnClickListener((view1) -> {
                                    recentPurchasesPop.dismiss();
                                    recentPurchasesPop = null;
                                    setAddDevicesWindowIgnore(accountList, currentUser, true);
                                    // With exactly one device, it goes straight to setup when the
                                    // model is known and does nothing more when it is unknown.
                                    // Otherwise it opens the list screen with
                                    // FLAG_ACTIVITY_NEW_TASK.
                                    if (deviceAddInfos.size() == 1) {
                                        IotModel iotModel = DeviceTypeData.getIotModel(deviceAddInfos.get(0).getModel());
                                        if (iotModel != null) {
                                            ConnectDeviceUtils.configDevice(mActivity, ConnectDeviceUtils.modelToDeviceAddInfo(iotModel), 1);
                                        }
                                    } else {
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setClass(mActivity, DeviceShoppingShowActivity.class);
                                        mActivity.startActivity(intent);
                                    }
                                    // source_type is 0 when PopManager.currentPage is 0, and 1 for
                                    // any other page.
                                    StatisticsUtil2.writeClickStatistics("click_devmod_homepage_devtbc",
                                            new MParams().add("source_type", (PopManager.currentPage == 0) ? 0 : 1).getJson());

                                });

                                rvDevices.setAdapter(recentPurchasesAdapter);
                                // The banner is shown right away only when the caller asked for it
                                // and it is not already visible. Otherwise it waits for
                                // showRecentPurchasesPop(true).
                                if (recentPurchasesPop != null && !recentPurchasesPop.isShowing() && show) {
                                    showRecentPurchasesPop(true);
                                    StatisticsUtil2.writeShowStatistics("show_devmod_homepage_devtbc",
                                            new MParams().add("source_type", (PopManager.currentPage == 0) ? 0 : 1).getJson());
                                }
                            }
                        }
                    }, throwable -> {
                        // Errors are only logged. The shared list stays empty and non-null, so no
                        // retry happens until it is cleared.
                        throwable.printStackTrace();
                        VAppLog.e(TAG, throwable.getMessage());
                    });
        }
    }

    //记录当前账号是否忽略可添加设备弹窗
    private void setAddDevicesWindowIgnore(ArrayList<UserAddDeviceInfo> accountList, MimemexUser currentUser, boolean isShow) {
        // Wraps the file update in an Observable so it runs under the schedulers that
        // applySchedulers2 applies, rather than directly in the click handler.
        Observable.just("")
                .compose(SchedulerProvider.applySchedulers2())
                .subscribe((data) -> {
                    if (accountList.size() > 0) {
                        for (int i = 0; i < accountList.size(); i++) {
                            UserAddDeviceInfo userAddDeviceInfo = accountList.get(i);
                            // Only records whose account equals the current user's account are
                            // considered, and each change saves the whole list again.
                            if (userAddDeviceInfo.getAccount().equals(currentUser.getAccount())) {
                                if (userAddDeviceInfo.getDevicesCount() == accountList.size()) {
                                    continue;
                                }
                                accountList.get(i).setIgnoreDevice(isShow);
                                FileUtils.saveObject(mActivity, "MimemexAccountList.dat", accountList);
                            }
                        }
                    }
                });
    }

    /**
     * 显示或隐藏最近可添加设备弹窗
     */
    public void showRecentPurchasesPop(boolean show) {
        // Shows at top centre of the decor view, 74 dp down, only if the banner exists and is
        // hidden. Hiding happens only if it is showing, so mismatched calls do nothing.
        if (show && recentPurchasesPop != null && !recentPurchasesPop.isShowing()) {
            recentPurchasesPop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DisplayUtils.dp2px(mActivity, 74));
        } else if (!show && recentPurchasesPop != null && recentPurchasesPop.isShowing()) {
            recentPurchasesPop.dismiss();
        }

    }

    /**
     * Resets both static fields, so the next recentPurchasesCheck fetches the list again and can
     * rebuild the banner.
     */
    public void clearRecentPurchases() {
        if (recentPurchasesPop != null) {
            recentPurchasesPop.dismiss();
        }
        recentPurchasesPop = null;
        if (deviceAddInfos != null) {
            deviceAddInfos.clear();
        }
        deviceAddInfos = null;
    }

    /**
     * 检查权限，有权限后，获取最近可添加设备信息并显示在首页
     */
    public void recentPurchasesCheck(CommonCallback<Boolean> callback) {
        // Nothing happens when logged out, and in that case the callback is never invoked.
        if (DeviceCentre.getInstance().isLogin()) {
            new MimemexApiRequest().getAuthorizeStatus()
                    .compose(SchedulerProvider.SchedulersTransformer1())
                    .subscribe(data -> {
                        if (data != null && data.getResult() != null) {
                            // The result is read as a map. Both "1" and "1.0" count as authorised,
                            // so the value is accepted whether it was parsed as an integer or as a
                            // double.
                            Object authorizeObj = ((java.util.Map<?, ?>) data.getResult()).get("authorizeState");
                            if (authorizeObj != null && (authorizeObj.toString().equals("1.0") || authorizeObj.toString().equals("1"))) {
                                // With no banner yet, it fetches and builds one. With a banner, it
                                // only shows or hides it. In both cases it is visible only when
                                // PopManager.currentPage is 0 or 1.
                                if (recentPurchasesPop == null) {
                                    showRecentPurchaseDevicesPop(PopManager.currentPage == 0 || PopManager.currentPage == 1);
                                } else {
                                    showRecentPurchasesPop(PopManager.currentPage == 0 || PopManager.currentPage == 1);
                                }
                            }
                        }
                        // The callback always receives true, after success or failure and whether
                        // or not authorisation was granted.
                        if (callback != null) {
                            callback.onNext(true);
                        }
                    }, throwable -> {
                        if (callback != null) {
                            callback.onNext(true);
                        }
                        throwable.printStackTrace();
                        VAppLog.e(TAG, throwable.getMessage());
                    });
        }
    }

    //打开/关闭获取最近添加设备权限
    public void setAuthorize(int state) {
        // Sends the requested authorisation state. Only when the state is 1 and the server result
        // is true does it go on to fetch and show the banner.
        new MimemexApiRequest().setAuthorizeStatus(new MParams().add("authorizeState", state).getJsonRequestBody())
                .compose(SchedulerProvider.SchedulersTransformer1())
                .subscribe(data -> {
                    if (data != null) {
                        if (state == 1) {
                            boolean res = data.getResult();
                            if (res) {
                                showRecentPurchaseDevicesPop(PopManager.currentPage == 0 || PopManager.currentPage == 1);
                            }
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    VAppLog.e(TAG, throwable.getMessage());
                });
    }

    /**
     * The host window's attributes, cached on first dim and shared by every popup that uses
     * setPopBackground.
     */
    private WindowManager.LayoutParams wl;

    /**
     * 蒙层设置
     *
     * @param popWindow
     */
    private void setPopBackground(PopupWindow popWindow) {

        // On the first call it caches the attributes and adds FLAG_DIM_BEHIND once, and later
        // calls reuse the cached object.
        if (mActivity != null) {
            if (wl == null) {
                wl = mActivity.getWindow().getAttributes();
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //设置窗口外的区域
            }
        }

        if (mActivity != null) {
            // Sets the whole activity window to 0.4 alpha while the popup is up, and the dismiss
            // listener restores 1. Each call replaces that popup's dismiss listener with this one.
            wl.alpha = 0.4f;  //值在0-1之间
            mActivity.getWindow().setAttributes(wl);
            popWindow.setOnDismissListener(() -> {
                wl.alpha = 1f;
                mActivity.getWindow().setAttributes(wl);
                // The raffle popup also logs a close statistic when dismissed, using the task id
                // of the chance last shown.
                if (popWindow == exchangePop && currentRaffle != null) {
                    MParams mParams = new MParams();
                    mParams.add("task_id", currentRaffle.getTaskId());
                    StatisticsUtil2.writeMallCloseStatistics("close_viomimall_tab_device_dialog_taskrewards_close", mParams.getJson());
                }
            });
        }
    }

    /**
     * The menu and its listeners are built once, capturing the first fragment passed. The final
     * refreshEditButton call updates each button and shows the bar when the selection is not
     * empty.
     */
    public void showEditMenu(View view, Fragment fragment) {

        if (popEditMenu == null && mActivity != null) {
            View menuView = LayoutInflater.from(mActivity).inflate(com.mimemex.push.R.layout.dialog_edit_menu, null);
            popEditMenu = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not focusable and not outside-touchable, so the bar stays at the bottom while the
            // user keeps selecting devices on the page.
            popEditMenu.setOutsideTouchable(false);
            popEditMenu.setFocusable(false);
            popEditMenu.setBackgroundDrawable(new BitmapDrawable());

            tvMove = menuView.findViewById(com.mimemex.push.R.id.tv_move);
            tvShare = menuView.findViewById(com.mimemex.push.R.id.tv_share);
            tvReplace = menuView.findViewById(com.mimemex.push.R.id.tv_replace);
            tvMore = menuView.findViewById(com.mimemex.base.R.id.tv_more);
            tvRename = menuView.findViewById(com.mimemex.push.R.id.tv_rename);

            tvMove.setOnClickListener(view12 -> {
                StatisticsUtil2.writeClickStatistics("click_devmod_homepage_devmoveq");
                List<DeviceMoveBean> beans = new ArrayList<>();
                // Each move entry takes roomId and productTypeName from the device's extra map.
                // String.valueOf turns a missing key into the text "null".
                for (AbstractDevice device : editDevices) {
                    DeviceMoveBean deviceMoveBean = new DeviceMoveBean(device.getDeviceId(), String.valueOf(device.getDevice().getExtra().get("roomId")),
                            String.valueOf(device.getDevice().getExtra().get("productTypeName")));
                    beans.add(deviceMoveBean);
                }
                // Navigation starts first and edit mode is left afterwards.
                DeviceRouter.getInstance().moveDevice(mActivity, beans);
                DevicePageFragmentV2 devicePageFragmentV2 = (DevicePageFragmentV2) fragment;
                devicePageFragmentV2.exitEdit();
            });

            tvShare.setOnClickListener(view1 -> {
                // 设备分享
                if (MiTokenOptimizeUtils.needMiToken(editDevices)) {
                    MiTokenOptimizeUtils.goToMiLoginPage(mActivity, null, null);
                    return;
                }
                StatisticsUtil2.writeClickStatistics("click_devmod_homepage_devshareq");
                Intent intent = new Intent(mActivity, DeviceShareActivity.class);
                intent.putExtra("con.renmelio.water.abstract.device", editDevices.get(0));
                mActivity.startActivity(intent);
                DevicePageFragmentV2 devicePageFragmentV2 = (DevicePageFragmentV2) fragment;
                devicePageFragmentV2.exitEdit();
            });

            tvReplace.setOnClickListener(view14 -> {
                VLog.d(TAG, "getReplaceDeviceList");
                StatisticsUtil2.writeClickStatistics("click_devmod_homepage_devreplaceq");
                // 设备可替换列表
                AbstractDevice device = editDevices.get(0);
                // Edit mode is left right after subscribing, without waiting for the result. The
                // result handler returns early if the activity is finishing.
                disposable = ConfigNetWorkService.INSTANCE.programInfo(device).subscribe(deviceList -> {
                    VLog.d(TAG, "getReplaceDeviceList suc: " + deviceList);
                    if (mActivity.isFinishing()) return;
                    // A null or empty list of replacement candidates gives a toast and no dialog.
                    if (deviceList == null || deviceList.size() == 0) {
                        Toast.makeText(mActivity, "暂无同型号设备可替换", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dialog is shown first and then receives the source device and the
                    // candidate list.
                    ReplaceDeviceDialog dialog = new ReplaceDeviceDialog(mActivity);
                    dialog.show();
                    dialog.setDevice(device);
                    dialog.setDeviceList(deviceList);
                }, throwable -> {
                    VLog.e(TAG, "getReplaceDeviceList error: " + throwable.getMessage());
                    throwable.printStackTrace();
                    // Errors are logged and their message is shown as a toast.
                    Toast.makeText(mActivity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
                DevicePageFragmentV2 devicePageFragmentV2 = (DevicePageFragmentV2) fragment;
                devicePageFragmentV2.exitEdit();
            });

            tvMore.setOnClickListener(view13 -> {
                // Toggle behaviour: the first tap builds and shows the menu and dims the decor
                // view to 0.7. Later taps show it again if it is hidden, or dismiss and null it if
                // it is showing, so the tap after that builds it anew.
                if (popEditMoreMenu == null) {
                    View moreMenuView = LayoutInflater.from(mActivity).inflate(com.mimemex.push.R.layout.dialog_edit_more_menu, null);
                    lvSwitchGateway = moreMenuView.findViewById(com.mimemex.push.R.id.lv_replace_gateway);
                    lvSwitchGateway.setOnClickListener(v -> {
                        StatisticsUtil2.writeClickStatistics("click_batch_replace_gateway");
                        switchDeviceGateway(editDevices, fragment);
                        popEditMoreMenu.dismiss();
                    });
                    // This show statistic is written only when the more menu is built, not each
                    // time it reappears.
                    StatisticsUtil2.writeShowStatistics("show_batch_replace_gateway");
                    lvDelete = moreMenuView.findViewById(com.mimemex.push.R.id.lv_delete);
                    lvDelete.setOnClickListener(v -> {
                        deleteDevice(editDevices, fragment);
                        popEditMoreMenu.dismiss();
                    });
                    popEditMoreMenu = new PopupWindow(moreMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popEditMoreMenu.setOutsideTouchable(true);
                    popEditMoreMenu.setFocusable(true);
                    popEditMoreMenu.setBackgroundDrawable(new BitmapDrawable());
                    // Placed at the bottom end, 10 dp from the edge and raised by the edit bar
                    // height plus 2 dp. At density 3, x = (int) 30.5 = 30 and y = barHeight +
                    // (int) 6.5 = barHeight + 6.
                    popEditMoreMenu.showAtLocation(view, GravityCompat.END | Gravity.BOTTOM, (int) (10 * mActivity.getResources().getDisplayMetrics().density + 0.5f), menuView.getMeasuredHeight() + (int) (2 * mActivity.getResources().getDisplayMetrics().density + 0.5f));
                    // Restores the decor view alpha. The listener is attached once at build time
                    // and also covers later re-shows of the same menu.
                    popEditMoreMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mActivity.getWindow().getDecorView().setAlpha(1);
                        }
                    });
                    mActivity.getWindow().getDecorView().setAlpha(0.7f);
                } else {
                    if (!popEditMoreMenu.isShowing()) {
                        popEditMoreMenu.showAtLocation(view, GravityCompat.END | Gravity.BOTTOM, (int) (10 * mActivity.getResources().getDisplayMetrics().density + 0.5f), menuView.getMeasuredHeight() + (int) (2 * mActivity.getResources().getDisplayMetrics().density + 0.5f));
                        mActivity.getWindow().getDecorView().setAlpha(0.7f);
                    } else {
                        popEditMoreMenu.dismiss();
                        popEditMoreMenu = null;
                    }
                }
                // Runs after the toggle so the delete and gateway items, which exist only once the
                // more menu is built, get their enabled state.
                refreshEditButton(editDevices, view);
            });

            tvRename.setOnClickListener(view15 -> { //重命名
                // Rename always acts on the first selected device, and refreshEditButton disables
                // it when two or more are selected.
                renameDevice(editDevices.get(0), fragment);
            });
        }
        refreshEditButton(editDevices, view);
    }

    /**
     * Buttons of the edit bar. lvDelete and lvSwitchGateway live in the more menu and stay null
     * until it is built, which is why they are null-checked.
     */
    private View tvMove;
    private View tvShare;
    private View tvReplace;
    private View tvMore;
    private View lvDelete;
    private View lvSwitchGateway;
    private View tvRename;

    /**
     * Each permission starts true and is cleared by any device that lacks it, so the result is the
     * AND over the whole selection. For example, supports "12" and "1" keep share but clear
     * rename, because one device lacks "2".
     */
    private void refreshEditButton(List<AbstractDevice> editDevices, View view) {
        PrivilegeManager privilegeManager = DeviceCentre.getInstance().getPrivilegeManager();
        if (editDevices != null && !editDevices.isEmpty()) {
            boolean isCanMove = true;
            boolean isCanShare = true;
            boolean isCanReplace = true;
            boolean isCanRename = true;
            boolean isCanDelete = true;
            boolean isCanAddBind = true;
            for (AbstractDevice abstractDevice : editDevices) {
                Map<String, Object> extra = abstractDevice.getDevice().getExtra();
                // The family id may arrive as a Long, a Double or another value, and each form is
                // normalised to a long before the privilege lookups.
                Object familyIdObj = extra.get("familyId");//家庭id

                Object supportObj = extra.get("support"); //1:分享 2:重命名 3:删除

                Object onlySharedDevice = extra.get("onlySharedDevice");//是否仅分享设备

                // Devices without a familyId skip all privilege and support checks, but the
                // connectType check below still applies to them.
                if (familyIdObj != null) {
                    long familyId;

                    if (familyIdObj instanceof Long) {
                        familyId = (Long) familyIdObj;
                    } else if (familyIdObj instanceof Double) {
                        familyId = ((Double) familyIdObj).longValue();
                    } else {
                        familyId = Long.parseLong(familyIdObj.toString());
                    }

                    if (isCanMove && !privilegeManager.hasPrivilegeByEnum(familyId, PrivilegeEnum.FAMILY_DEVICE_MOVE_ROOM)) {
                        //无移动权限
                        isCanMove = false;
                    }

                    if (isCanShare) {
                        if (!privilegeManager.hasPrivilegeByEnum(familyId, PrivilegeEnum.FAMILY_DEVICE_SHARE_DEVICE)) {
                            //无分享权限
                            isCanShare = false;
                        }
                        if (isCanShare && supportObj != null) {
                            isCanShare = ((String) supportObj).contains("1");
                        }
                    }

                    if (isCanReplace && !privilegeManager.hasPrivilegeByEnum(familyId, PrivilegeEnum.FAMILY_DEVICE_REPLACE)) {
                        //无替换权限
                        isCanReplace = false;
                    }

                    if (isCanRename) {
                        if (!privilegeManager.hasPrivilegeByEnum(familyId, PrivilegeEnum.FAMILY_DEVICE_RENAME)) {
                            //无重命名权限
                            isCanRename = false;
                        }
                        if (isCanRename && supportObj != null) {
                            isCanRename = ((String) supportObj).contains("2");
                        }
                    }

                    // Only-shared devices bypass the privilege and support checks for delete and
                    // set the delete flag to true.
                    if (onlySharedDevice != null && (boolean) onlySharedDevice) {
                        //是仅分享设备权限
                        isCanDelete = true;
                    } else {
                        if (isCanDelete) {
                            if (!privilegeManager.hasPrivilegeByEnum(familyId, PrivilegeEnum.FAMILY_DEVICE_DELETE_OR_UNBIND)) {
                                //无删除权限
                                isCanDelete = false;
                            }
                            if (isCanDelete && supportObj != null) {
                                isCanDelete = ((String) supportObj).contains("3");
                            }
                        }
                    }

                    // Add/bind is checked on every device that has a familyId, regardless of the
                    // earlier flags.
                    if (!privilegeManager.hasPrivilegeByEnum(familyId, PrivilegeEnum.FAMILY_DEVICE_ADD_OR_BIND)) {
                        //无配网权限
                        isCanAddBind = false;
                    }
                }
                // Gateway switching also requires every selected device's connectType to equal 13.
                // The value is cast to int straight from the extra map.
                if (((int) abstractDevice.getDevice().getExtra().get("connectType")) != 13) {
                    isCanAddBind = false;
                }
            }

            //批量编辑不支持重命名替换分享
            if (editDevices.size() >= 2) {
                // These three are forced off for multi-device selections after the per-device
                // checks.
                isCanShare = false;
                isCanReplace = false;
                isCanRename = false;
            }

            // Every disabled button is drawn at 0.4 alpha and made unclickable, and every enabled
            // one is restored to full alpha.
            if (!isCanMove) {
                tvMove.setAlpha(0.4f);
                tvMove.setEnabled(false);
            } else {
                tvMove.setAlpha(1f);
                tvMove.setEnabled(true);
            }

            if (!isCanShare) {
                tvShare.setAlpha(0.4f);
                tvShare.setEnabled(false);
            } else {
                tvShare.setAlpha(1f);
                tvShare.setEnabled(true);
            }

            if (!isCanReplace) {
                tvReplace.setAlpha(0.4f);
                tvReplace.setEnabled(false);
            } else {
                tvReplace.setAlpha(1f);
                tvReplace.setEnabled(true);
            }

            if (!isCanRename) {
                tvRename.setAlpha(0.4f);
                tvRename.setEnabled(false);
            } else {
                tvRename.setAlpha(1f);
                tvRename.setEnabled(true);
            }
            if (!isCanDelete) {
                if (lvDelete != null) {
                    lvDelete.setAlpha(0.4f);
                    lvDelete.setEnabled(false);
                }
            } else {
                if (lvDelete != null) {
                    lvDelete.setAlpha(1f);
                    lvDelete.setEnabled(true);
                }
            }

            // The more button stays enabled while either of its two items, delete or gateway
            // switch, is allowed.
            if (!isCanDelete && !isCanAddBind) {
                tvMore.setAlpha(0.4f);
                tvMore.setEnabled(false);
            } else {
                tvMore.setAlpha(1f);
                tvMore.setEnabled(true);
            }

            if (!isCanAddBind) {
                if (lvSwitchGateway != null) {
                    lvSwitchGateway.setAlpha(0.4f);
                    lvSwitchGateway.setEnabled(false);
                }
            } else {
                if (lvSwitchGateway != null) {
                    lvSwitchGateway.setAlpha(1f);
                    lvSwitchGateway.setEnabled(true);
                }
            }
            // The bar is shown only for a non-empty selection. showAtLocation is called again on
            // every refresh.
            popEditMenu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            // With no selection, every button is greyed and disabled and the bar is not shown.
            tvMove.setAlpha(0.4f);
            tvMove.setEnabled(false);
            tvShare.setAlpha(0.4f);
            tvShare.setEnabled(false);
            tvRename.setAlpha(0.4f);
            tvRename.setEnabled(false);
            tvReplace.setAlpha(0.4f);
            tvReplace.setEnabled(false);
            if (lvSwitchGateway != null) {
                lvSwitchGateway.setAlpha(0.4f);
                lvSwitchGateway.setEnabled(false);
            }
            tvMore.setAlpha(0.4f);
            tvMore.setEnabled(false);
            if (lvDelete != null) {
                lvDelete.setAlpha(0.4f);
                lvDelete.setEnabled(false);
            }
        }
    }

    //米家设备初始化
    private AbstractDevice getMiDevice(AbstractDevice mDevice) {
        // Builds a separate device from the JSON in the miConnectingInfo extra, only when
        // miConnectingOnMiotFlag is true and the JSON parses. The MAC goes into the address and
        // the product id is turned into a string.
        AbstractDevice miDevice = new AbstractDevice();
        if (mDevice != null && mDevice.getDevice() != null && mDevice.getDevice().getExtra() != null) {
            boolean miConnectingOnMiotFlag =
                    (boolean) mDevice.getDevice().getExtra().get("miConnectingOnMiotFlag");
            String miConnectingInfoJson = (String) mDevice.getDevice().getExtra().get("miConnectingInfo");
            MiConnectingInfo miConnectingInfo = null;
            if (miConnectingInfoJson != null) {
                miConnectingInfo = JSON.parseObject(miConnectingInfoJson, MiConnectingInfo.class);
                if (miConnectingOnMiotFlag && miConnectingInfo != null) {
                    miDevice.setDevice(new Device());
                    miDevice.getDevice().setDeviceId(miConnectingInfo.getDid());
                    miDevice.getDevice().setDeviceToken(miConnectingInfo.getToken());
                    miDevice.getDevice().setDeviceModel(miConnectingInfo.getModel());
                    miDevice.getDevice().setName(miConnectingInfo.getName());
                    miDevice.getDevice().setAddress(miConnectingInfo.getMac());
                    miDevice.getDevice().setOnline(miConnectingInfo.isOnLineFlag());
                    miDevice.getDevice().setProductId(miConnectingInfo.getProductId() + "");
                }
            }
        }
        // Returns null unless the steps above created a Device.
        return miDevice.getDevice() != null ? miDevice : null;
    }


    //重命名
    public void renameDevice(final AbstractDevice mAbstractDevice, Fragment fragment) {
        // The token check comes before anything else, so a device needing one goes to login and no
        // dialog opens.
        if (MiTokenOptimizeUtils.needMiToken(mAbstractDevice)) {
            MiTokenOptimizeUtils.goToMiLoginPage(mActivity, null, null);
            return;
        }
        // Unknown models get the info-abnormal toast. Models with channelType 3 get the
        // rename-not-supported toast, and no dialog opens in either case.
        IotModel iotModel = DeviceTypeData.getIotModel(mAbstractDevice.getDeviceModel());

        if (iotModel == null) {
            Toast.makeText(mActivity, mActivity.getString(com.mimemex.iot.R.string.device_assign_room_device_info_abnormal), Toast.LENGTH_SHORT).show();
            return;
        }

        if (iotModel.getChannelType() == 3) {
            Toast.makeText(mActivity, mActivity.getString(com.mimemex.iot.R.string.device_assign_room_device_not_support_rename), Toast.LENGTH_SHORT).show();
            return;
        }

        // Logs the name, model, did and address before the dialog opens.
        VAppLog.d(TAG, "device renameDevice" + " name=" + mAbstractDevice.getName() + ",model=" + mAbstractDevice.getDeviceModel() +
                ",did=" + mAbstractDevice.getDeviceId() + ",mac=" + mAbstractDevice.getAddress());

        StatisticsUtil2.writeClickStatistics("click_devmod_homepage_devrenameq");
        String oldName = mAbstractDevice.getName();
        // An empty new name is ignored. If the configuration service is not found, nothing happens
        // and no progress dialog is shown.
        new DevicePageRenameDialog(mActivity, "", oldName, (newName) -> {
            if (!TextUtils.isEmpty(newName)) {
                IConfigurationService replaceNameService = (IConfigurationService) RouterUtils.navigation("/viomidevice/configuration_service");
                if (replaceNameService != null) {
                    mDialog = new XQProgressDialog(mActivity);
                    mDialog.setMessage(StringUtils.getString(com.mimemex.push.R.string.changing_wait));
                    // The progress dialog can be cancelled by the user and is also dismissed in
                    // every result branch below.
                    mDialog.setCancelable(true);
                    mDialog.show();
                    replaceNameService.replaceName(mAbstractDevice, newName, code -> {
                        //渠道类型为1、5或带米家连接信息的设备，延迟1秒处理结果
                        long delayMillis = (iotModel.getChannelType() == 1 || iotModel.getChannelType() == 5 ||
                                (mAbstractDevice.getDevice().getExtra().get("miConnectingInfo") != null)) ? 1000 : 0;
                        // Results are handled on the UI thread after the delay worked out above.
                        // Success updates the local name, refreshes the list and leaves edit mode;
                        // each failure code gets its own toast.
                        ThreadUtils.runOnUiThreadDelayed(() -> {
                            if (code == RenameDeviceCode.SUCCESS) {
                                mAbstractDevice.getDevice().setName(newName);
                                DevicePageFragmentV2 devicePageFragmentV2 = (DevicePageFragmentV2) fragment;
                                devicePageFragmentV2.refreshDevice(null);
                                devicePageFragmentV2.exitEdit();
                            } else if (code == RenameDeviceCode.FAIL_DEVICE_NOT_SUPPORT) {
                                ToastUtils.showShort(com.mimemex.iot.R.string.device_assign_room_device_not_support_rename);
                            } else if (code == RenameDeviceCode.FAIL_DEVICE_INFO_ABNORMAL) {
                                ToastUtils.showShort(com.mimemex.iot.R.string.device_assign_room_device_info_abnormal);
                            } else {
                                ToastUtils.showShort(com.mimemex.iot.R.string.device_rename_failed);
                            }
                            cancelProgressDialog();
                        }, delayMillis);
                        return null;
                    });
                }
            }
            return null;
        }, null).show();
    }

    /**
     * The count shown is the sum of ViotSDK element counts per model, falling back to the device
     * count when the sum is 0. For example, counts 3 and 0 give 3, and 0 and 0 give 2.
     */
    public void switchDeviceGateway(final List<AbstractDevice> deviceList, Fragment fragment) {

        StatisticsUtil2.writeClickStatistics("click_gateway",
                new MParams().add("switch_entrance_type", 1).getJson());

        int elementCount = 0;
        if (deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                elementCount += ViotSDK.getInstance().getElementCount(deviceList.get(i).getDeviceModel());
            }
        }
        if (elementCount == 0) {
            elementCount = deviceList.size();
        }

        final int number = elementCount;
        // The dialog is created with requireActivity, which throws if the fragment is not attached
        // to an activity.
        SwitchDeviceGatewayDialogV2 dialogV2 = new SwitchDeviceGatewayDialogV2(fragment.requireActivity(),
                number, deviceList.size(),
                new SwitchDeviceGatewayDialogV2.DialogCallBack() {
                    @Override
                    public void showPop() {
                    }

                    @Override
                    public void switchGateWay(String gatewayDid, int remainCount, SwitchDeviceGatewayDialogV2 dialog,
                                              View v) {
                        SwitchDeviceGateWayInfoV2 switchDeviceGateWayInfo = SwitchDeviceGateWayInfoV2.INSTANCE;
                        // Builds the subDevices array as one {"did": id} object per selected
                        // device.
                        JSONArray subDevices = new JSONArray();
                        for (AbstractDevice device : deviceList) {
                            JSONObject subDevice = new JSONObject();
                            try {
                                subDevice.put("did", device.getDeviceId());
                                subDevices.put(subDevice);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The mesh id comes from the SwitchDeviceGateWayInfoV2 singleton for the
                        // chosen gateway.
                        DeviceApi.getService()
                                .replaceGateway(new MParams()
                                        .add("meshId", switchDeviceGateWayInfo.getGateWayMeshId(gatewayDid))
                                        .add("gatewayDid", gatewayDid)
                                        .add("subDevices", subDevices)
                                        .getJsonRequestBody())
                                .compose(SchedulerProvider.SchedulersTransformer1())
                                .compose(ResponseTransformer2.handleResult())
                                .subscribe(result -> {
                                    // Counts result items whose code equals 100. Codes 100, 100
                                    // and anything else give 2, which the toast shows with the
                                    // gateway name.
                                    if (result != null && !result.isEmpty()) {
                                        int successCount = 0;
                                        for (SwitchGateWayResult item : result) {
                                            if (item.getCode() == 100) {
                                                successCount++;
                                            }
                                        }
                                        String gatewayName = DeviceCentre.getInstance().getDevice(gatewayDid).getName();
                                        String tipStr = String.format(StringUtils.
                                                getString(com.mimemex.push.R.string.gateway_switch_success_tip), successCount, gatewayName);
                                        Toast.makeText(Utils.getApp(), tipStr, Toast.LENGTH_SHORT).show();
                                    }
                                    // On any successful response, even an empty one, it closes the
                                    // dialog, leaves edit mode and refreshes the list.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    DevicePageFragmentV2 devicePageFragmentV2 = (DevicePageFragmentV2) fragment;
                                    devicePageFragmentV2.exitEdit();
                                    devicePageFragmentV2.refreshDevice(null);
                                }, throwable -> {
                                    throwable.printStackTrace();
                                    VAppLog.e(TAG, "replaceGateway" + throwable.getMessage());
                                    // On failure the dialog stays open and the error appears as a
                                    // brief popup below the view that was clicked.
                                    showPopToast(v, throwable.getMessage());
                                });
                    }

                    @Override
                    public void close() {
                    }
                });
        dialogV2.show();
    }

    private void showPopToast(View v, String msg) {
        // The first use inflates from the top activity's inflater, and later uses re-bind to the
        // existing popup content.
        ToastBlack27282bBinding binding = pop == null ? ToastBlack27282bBinding.inflate(ActivityUtils.getTopActivity().getLayoutInflater())
                : ToastBlack27282bBinding.bind(pop.getContentView());

        if (msg != null) {
            binding.tvPop.setText(msg);
        }
        if (pop == null) {
            pop = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setOutsideTouchable(false);
            pop.setFocusable(false);
        }
        // A fresh timer is needed after a previous hide cancelled and cleared it.
        if (timer == null) {
            timer = new Timer();
        }
        if (v != null && pop != null) {
            pop.showAsDropDown(v, 0, 2);
            // Cancelling the pending hide restarts the 1000 ms window. Errors at 0 ms and 600 ms
            // therefore hide the popup at 1600 ms.
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The timer fires on its own thread, so dismissal is posted to the UI thread.
                    // The timer is then cancelled and cleared so the next message starts fresh.
                    mActivity.runOnUiThread(() -> {
                        if (pop != null) {
                            pop.dismiss();
                        }
                        cancel();
                        timerTask = null;
                        if (timer != null) timer.cancel();
                        timer = null;
                    });
                }
            };
            if (timer != null) {
                timer.schedule(timerTask, 1000);
            }
        }
    }

    public void deleteDevice(final List<AbstractDevice> deviceList, Fragment fragment) {
        // If a token is needed, it opens login and returns without asking for confirmation.
        if (MiTokenOptimizeUtils.needMiToken(deviceList)) {
            MiTokenOptimizeUtils.goToMiLoginPage(mActivity, null, null);
            return;
        }
        StatisticsUtil2.writeClickStatistics("click_devmod_homepage_devdelq");
        List<String> dids = new ArrayList<>();
        List<AbstractDevice> abstractDevices = new ArrayList<>();
        JSONArray deviceids = new JSONArray();
        // Splits the selection into only-shared devices, whose receipt is cancelled by did, and
        // owned devices, which are deleted. Every non-null device's id goes into the scene check.
        for (AbstractDevice abstractDevice : deviceList) {
            if (abstractDevice != null) {
                // A device counts as only-shared only when its extra flag is a Boolean true.
                if (abstractDevice.getDevice() != null
                        && (abstractDevice.getDevice().getExtra().get("onlySharedDevice") instanceof Boolean)
                        && (boolean) abstractDevice.getDevice().getExtra().get("onlySharedDevice")) {
                    dids.add(abstractDevice.getDeviceId());
                } else {
                    abstractDevices.add(abstractDevice);
                }
                deviceids.put(abstractDevice.getDeviceId());
            }
        }
        Family currFamily = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        // The current family id is sent with the scene check, or 0 when there is no current
        // family.
        long familyId = (currFamily != null) ? currFamily.getFamilyId() :  0;

        // The check runs first, and its answer only selects the warning text shown in the
        // confirmation dialog.
        compositeDisposable.add(
                DeviceApi.getService().checkDeviceHasScene(new MParams()
                        .add("familyId", familyId)
                        .add("dids", deviceids)
                        .getJsonRequestBody())
                .compose(SchedulerProvider.SchedulersTransformer1())
                .compose(ResponseTransformer2.handleResult())
                .subscribe(resultBean -> {
                    boolean hasSceneLocal = resultBean.getMasterGatewayDids() != null && resultBean.getMasterGatewayDids().size() > 0;

                    boolean hasScene = resultBean.getSceneDids() != null && resultBean.getSceneDids().size() > 0;

                    boolean hasLock = resultBean.getDoorLockDids() != null && resultBean.getDoorLockDids().size() > 0;

                    // Precedence is local scene, then lock with scene, then lock alone, then scene
                    // alone, then the plain text. Scenes and locks without a local scene select
                    // the combined text.
                    String tip = hasSceneLocal ? mActivity.getString(com.mimemex.iot.R.string.devicelist_dialog_text_delete_has_local_scene) :
                    hasLock && hasScene ? mActivity.getString(com.mimemex.iot.R.string.devicelist_dialog_text_delete_has_scene_and_lock) :
                    hasLock ? mActivity.getString(com.mimemex.iot.R.string.devicelist_dialog_text_delete_has_lock) :
                    hasScene ? mActivity.getString(com.mimemex.iot.R.string.devicelist_dialog_text_delete_has_scene) :
                    mActivity.getString(com.mimemex.iot.R.string.devicelist_dialog_text_delete);

                    DialogContentEntity dialogContentEntity = new DialogContentEntity();
                    dialogContentEntity.setTitle(mActivity.getString(com.mimemex.iot.R.string.devicelist_editbar_delete));
                    dialogContentEntity.setTip(tip);
                    dialogContentEntity.setCancelText(mActivity.getString(com.mimemex.iot.R.string.cancel));
                    dialogContentEntity.setConfirmText(mActivity.getString(com.mimemex.iot.R.string.confirm));

                    DialogUtils.showCommonDialog10(mActivity, dialogContentEntity, v -> {
                        // A blocking progress dialog appears only when there is at least one
                        // device to process.
                        if (dids.size() != 0 || abstractDevices.size() != 0) {
                            mDialog = new XQProgressDialog(mActivity);
                            mDialog.setMessage(StringUtils.getString(com.mimemex.iot.R.string.text_unbinding_tip));
                            mDialog.setCancelable(false);
                            mDialog.show();
                        }
                        compositeDisposable.add(
                                Observable.just(true)
                                .map(b -> {
                                    // This step yields an Observable without subscribing to it.
                                    // For only-shared devices it cancels receipt and emits the
                                    // response description or "error"; otherwise it is a
                                    // placeholder emitting "".
                                    if (dids.size() != 0) {
                                        RequestBody body = new MParams().add("dids", new JSONArray(dids)).getJsonRequestBody();
                                        return DeviceApi.getService().deviceReceiveCancel(body).flatMap(res -> {
                                            if (res != null) {
                                                return Observable.just(res.getDesc());
                                            }
                                            return Observable.just("error");
                                        });
                                    } else {
                                        return Observable.create(emitter -> {
                                            emitter.onNext("");
                                        });
                                    }
                                })
                                .flatMap(objectObservable -> Observable.create(emitter -> {
                                    // With owned devices, the cancel request is fired on its own
                                    // and its result ignored, and what reaches the subscriber is
                                    // the delete callback's value. Otherwise the cancel result or
                                    // error message is passed on.
                                    if (abstractDevices.size() != 0) {
                                        if (dids.size() != 0) {
                                            compositeDisposable.add(objectObservable.subscribe(res -> {
                                            }, throwable -> throwable.printStackTrace()));
                                        }
                                        DeviceManager.deleteDevices(abstractDevices, emitter::onNext);
                                    } else {
                                        compositeDisposable.add(objectObservable.subscribe(res -> {
                                            emitter.onNext(res.toString());
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                            emitter.onNext(throwable.getMessage());
                                        }));
                                    }
                                })
                                ).compose(SchedulerProvider.applySchedulers())
                                .subscribe(responseResult -> {
                                    // String results are shown as they are. Integer results are
                                    // treated as the number of owned devices deleted.
                                    cancelProgressDialog();
                                    if (responseResult instanceof String) {
                                        Toast.makeText(mActivity, responseResult.toString(), Toast.LENGTH_SHORT).show();
                                    } else if (responseResult instanceof Integer) {
                                        // For example, 5 owned devices and a result of 3 give "2
                                        // devices failed", a result of 5 gives success, and 0 or
                                        // less gives the failure toast.
                                        if ((Integer) responseResult > 0) {
                                            if ((Integer) responseResult != abstractDevices.size()) { //部分删除成功
                                                Toast.makeText(mActivity, (abstractDevices.size() - (Integer) responseResult) + "台设备删除失败",
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mActivity, "删除设备成功！", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(mActivity, "删除设备失败！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    // Edit mode ends first, then the list refreshes after 500 ms
                                    // on the main looper, and device ids are reset from the
                                    // returned list.
                                    DevicePageFragmentV2 devicePageFragmentV2 = (DevicePageFragmentV2) fragment;
                                    devicePageFragmentV2.exitEdit();
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        //刷新列表
                                        ((DevicePageFragmentV2) fragment).refreshDevice(new IDeviceImmediatelyCallBack() {
                                            @Override
                                            public void onDeviceCallback(List<AbstractDevice> list) {
                                                if (list != null) {
                                                    DeviceConvertUtil.resetDeviceIds(list);
                                                }
                                            }

                                            @Override
                                            public void onRequestFail(int i, String s) {

                                            }
                                        });
                                    }, 500);
                                }, throwable -> {
                                    // On error the same close-out as success runs: dismiss the
                                    // progress dialog, leave edit mode and do the delayed refresh.
                                    throwable.printStackTrace();
                                    VLog.e(TAG, "删除设备失败：" + throwable.getMessage());
                                    cancelProgressDialog();
                                    DevicePageFragmentV2 devicePageFragmentV2 = (DevicePageFragmentV2) fragment;
                                    devicePageFragmentV2.exitEdit();
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        //刷新列表
                                        ((DevicePageFragmentV2) fragment).refreshDevice(new IDeviceImmediatelyCallBack() {
                                            @Override
                                            public void onDeviceCallback(List<AbstractDevice> list) {
                                                if (list != null) {
                                                    DeviceConvertUtil.resetDeviceIds(list);
                                                }
                                            }

                                            @Override
                                            public void onRequestFail(int i, String s) {

                                            }
                                        });
                                    }, 500);
                                }));
                    });
                }, throwable -> {
                    // If the scene check fails, only a toast appears and no confirmation dialog is
                    // shown.
                    throwable.printStackTrace();
                    VAppLog.e(TAG, throwable.getMessage());
                    Toast.makeText(mActivity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                })
        );
    }

    private PopupWindow exchangePop;
    /**
     * The chance last passed to showExchangePop. The popup's listeners and the dismiss statistic
     * read it at the time they fire.
     */
    private RaffleExchange.ChanceInfo currentRaffle;

    public void showRafflePop(View mainView) {
        // Runs only while a user is stored. A chance is shown only when it is non-null and its
        // taskId is non-zero.
        if (AccountManager.getMimemexUser(mActivity) != null) { //已登录
            disposable = DeviceApi.getService().userTaskChance(AccountManager.getMimemexUser(mActivity).getAccess_token()) //获取免费抽奖机会
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe((chanceInfo) -> {
                        if (chanceInfo != null && chanceInfo.getTaskId() != 0) {
                            showExchangePop(mainView, chanceInfo);
                            MParams mParams = new MParams();
                            mParams.add("task_id", chanceInfo.getTaskId());
                            StatisticsUtil2.writeMallPopStatistics("pop_viomimall_tab_device_dialog_taskrewards", mParams.getJson());
                        }
                    }, (throwable -> {
                        VAppLog.e(TAG, throwable.getMessage());
                    }));
        }
    }

    public void showExchangePop(View mainView, RaffleExchange.ChanceInfo chanceInfo) {
        // Stored before building, so listeners made on an earlier call still act on the latest
        // chance.
        currentRaffle = chanceInfo;
        if (exchangePop == null) {
            View exchangeView = LayoutInflater.from(mActivity).inflate(R.layout.layout_device_exchange_pop, null);
            exchangePop = new PopupWindow(exchangeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            exchangePop.setOutsideTouchable(true);
            exchangePop.setFocusable(true);
            exchangePop.setBackgroundDrawable(new BitmapDrawable());
            ImageView ivExchange = exchangeView.findViewById(R.id.iv_exchange);
            exchangeView.findViewById(com.mimemex.base.R.id.iv_close).setOnClickListener((view) -> {
                exchangePop.dismiss();
            });
            // The image is loaded at build time, and on reuse the branch below reloads it from the
            // new chance's URL.
            VImageLoader.loadImage(mActivity, currentRaffle.getPopImgUrl(), ivExchange, R.drawable.default_image);
            ivExchange.setOnClickListener((view) -> {
                exchangePop.dismiss();
                try {
                    // The chance URL holds JSON with a "link" field. If parsing fails, the popup
                    // is dismissed without navigation, but the click statistic is still written.
                    JSONObject jsonObject = new JSONObject(currentRaffle.getUrl());
                    String link = jsonObject.getString("link");
                    VmallRNParams.toRN(link, mActivity, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtil2.writeMallClickStatistics("click_viomimall_tab_device_dialog_taskrewards_jump", new MParams().add("task_id", currentRaffle.getTaskId())
                        .add("jump_instruction", currentRaffle.getUrl()).getJson());
            });
        } else {
            ImageView ivExchange = exchangePop.getContentView().findViewById(R.id.iv_exchange);
            if (ivExchange != null) {
                VImageLoader.loadImage(mActivity, currentRaffle.getPopImgUrl(), ivExchange, R.drawable.default_image);
            }
        }
        setPopBackground(exchangePop);
        // The popup is centred on the view and shifted up by 90 px.
        exchangePop.showAtLocation(mainView, Gravity.CENTER, 0, -90);
    }


    /**
     * Cancels the held subscription and clears the composite. Popups and dialogs are left as they
     * are.
     */
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
        compositeDisposable.clear();
    }

    public void cancelProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public boolean hasLogin() {
        // Has a side effect: when no user is stored, it starts the login screen and then returns
        // false.
        if (AccountManager.getMimemexUser(mActivity) == null) {
            mActivity.startActivity(new Intent(mActivity, LoginMainActivity.class));
            return false;
        }
        return true;
    }

    public boolean getHasCallApplyDialog(){
        return hasCallApplyDialog;
    }

    private void controlCDDNewBubbleDisplay(){
        // Does nothing until the add popup's view exists or if either bubble view is missing.
        if (addView == null) return;
        ImageView newBubbleRedDotIv = addView.findViewById(R.id.new_bubble_dialog_reddot);
        ImageView newBubbleTipsIv = addView.findViewById(R.id.new_bubble_dialog_tips);
        if (newBubbleTipsIv == null || newBubbleRedDotIv == null) return;
        // Until the target page has been visited, the red dot shows, and the tip also shows if the
        // apps entry was never tapped and shouldShowCDDNewBubble allows it. After the visit, both
        // are hidden.
        if (!DeviceGlobalParams.getInstance().getHasToRNCountDownDayPage()){
            if (!hasCallApplyDialog && DeviceGlobalParams.getInstance().shouldShowCDDNewBubble()){
                newBubbleTipsIv.setVisibility(View.VISIBLE);
            }else {
                newBubbleTipsIv.setVisibility(View.GONE);
            }
            newBubbleRedDotIv.setVisibility(View.VISIBLE);
        }else {
            newBubbleTipsIv.setVisibility(View.GONE);
            newBubbleRedDotIv.setVisibility(View.GONE);
        }
    }
}
