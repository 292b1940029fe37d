/*
 * Lists the users a device is shared with, and lets the owner cancel a share that is pending or
 * accepted. The device comes from one of two intent extras, and its id drives the list request.
 * Each onResume and each swipe-to-refresh refetches the list. The result is copied into
 * shareUserInfos in place. initData then switches between the empty view and the list, updates the
 * count, and builds the adapter once over that same list; later calls only notify it. A confirmed
 * cancel marks the row as state 3 locally and does not refetch.
 */
package com.mimemex.viomidevice.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.mai.baseadapterlib.BaseListViewAdapter;
import com.mai.baseadapterlib.BaseViewHolder;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.block.base.BaseVIotActivity;
import com.mimemex.viomidevice.model.bean.ShareUserInfo;
import com.mimemex.viomidevice.model.bean.ShareableFamily;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.xiaomi.smarthome.common.plug.utils.DialogUtils;
import com.xiaomi.smarthome.common.plug.utils.VImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class DeviceShareManagerActivity extends BaseVIotActivity {

    @BindView(R.id.lv_share_persons)
    ListView lvSharePersons;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.tv_share_user_number)
    TextView tvShareUserNumber;
    /**
     * The adapter is built over this exact list object, so it must be changed in place with clear
     * and addAll. Replacing it with a new list would leave the adapter showing the old rows.
     */
    private final List<ShareUserInfo> shareUserInfos = new ArrayList<>();
    private BaseListViewAdapter<ShareUserInfo> adapter;
    /**
     * Only one of these two is read for the name and id: mAbstractDevice when present, otherwise
     * mShareDevice. The same one is forwarded in rightTextClick.
     */
    private AbstractDevice mAbstractDevice;
    private ShareableFamily.DeviceToFamily mShareDevice;
    private String deviceId;
    private String deviceName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_share_manager;
    }

    @Override
    protected void initView() {
        mAbstractDevice = getIntent().getParcelableExtra("con.renmelio.water.abstract.device");
        mShareDevice = getIntent().getParcelableExtra("share_device_to_family");
        // The abstract-device extra wins when both are present. When it is absent, the
        // share-device extra is read, so one of the two extras has to be supplied.
        if (mAbstractDevice != null) {
            deviceName = mAbstractDevice.getName();
            deviceId = mAbstractDevice.getDeviceId();
        } else {
            deviceName = mShareDevice.getName();
            deviceId = mShareDevice.getDid();
        }
        initBaseTitleBar(deviceName);
        tvBaseBarRight.setVisibility(View.VISIBLE);
        tvBaseBarRight.setText(getString(R.string.add_share));
        tvBaseBarRight.setTextColor(Color.parseColor("#28BECA"));
        // Equal 80dp margins on both sides bound the title's width symmetrically inside the title
        // bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvBaseBarTitle.getLayoutParams();
        layoutParams.leftMargin = (getResources().getDimensionPixelSize(R.dimen.dp_80));
        layoutParams.rightMargin = (getResources().getDimensionPixelSize(R.dimen.dp_80));
        tvBaseBarTitle.setLayoutParams(layoutParams);

        // A pull only refetches. The spinner is stopped later, in initData on success or in the
        // error handler on failure.
        srlRefresh.setOnRefreshListener(() -> getShareUserList());
        srlRefresh.setColorSchemeResources(R.color.powderblue, R.color.main_color, R.color.main_color,
                R.color.main_color);

     StatisticsUtil.writeShowStatistics(
                    this.getApplicationContext(),
                    "comp_device_share_detail_page_show",
                    null, new MParams()
                            .add("deviceId", deviceId)
                            .getJson());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here, not in initView, refreshes the list every time the screen comes back to
        // the front, for example after returning from DeviceShareActivity.
        getShareUserList();
    }

    @Override
    protected void rightTextClick(View view) {
        super.rightTextClick(view);
        // The add-share screen receives the same extra key and object this screen was opened with.
        Intent intent = new Intent(this, DeviceShareActivity.class);
        if (mAbstractDevice != null) {
            intent.putExtra("con.renmelio.water.abstract.device", mAbstractDevice);
        } else {
            intent.putExtra("share_device_to_family", mShareDevice);
        }
        startActivity(intent);
        StatisticsUtil2.writeClickStatistics("click_sharedev_dev_add");

        StatisticsUtil.writeClickStatistics(this.getApplicationContext(),
                "comp_device_share_detail_page_add",
                "comp_device_share_add_page_show", new MParams()
                        .add("deviceId", deviceId)
                        .getJson());
        StatisticsUtil.writeShowStatistics(this.getApplicationContext(),
                "comp_device_share_add_page_show", null, new MParams()
                        .add("deviceId", deviceId)
                        .add("source", "0")
                        .getJson());
    }

    private void getShareUserList() {
        addDisposable(DeviceApi.getService().getDeviceShareUserList(deviceId)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer2.handleResult())
                .subscribe(deviceShareBeans -> {
                    // The list is cleared and refilled rather than reassigned, because the adapter
                    // holds a reference to it.
                    shareUserInfos.clear();
                    shareUserInfos.addAll(deviceShareBeans);
                    initData();
                }, (e) -> {
                    srlRefresh.setRefreshing(false);
                    e.printStackTrace();
                    showToast(e.getMessage());
                }));
    }

    private void initData() {
        srlRefresh.setRefreshing(false);
        // An empty result hides the list container and shows tvEmpty instead.
        if (shareUserInfos.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            llList.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            llList.setVisibility(View.VISIBLE);
        }
        // The count is the list size passed as text into a format string; for example, three
        // entries pass "3".
        tvShareUserNumber.setText(getString(R.string.has_share_person_number, String.valueOf(shareUserInfos.size())));
        // The adapter is created only on the first successful load. After that it is only
        // notified, because it already reads shareUserInfos.
        if (adapter == null) {
            adapter = new BaseListViewAdapter<ShareUserInfo>(shareUserInfos) {
                @Override
                protected int bindLayoutId(int i) {
                    return R.layout.item_device_share_message;
                }

                @Override
                protected void initView(ShareUserInfo shareUserInfo, BaseViewHolder holder) {
                    holder.setText(R.id.tv_nickname, shareUserInfo.getNickname())
                            .setText(R.id.tv_tip, TimeUtils.millis2String(shareUserInfo.getUpdatedTime())
                                    + "  " + getShareTypeTip(shareUserInfo.getState()));
                    VImageLoader.loadCircleImage(getActivity(), shareUserInfo.getHeadImg(),
                            (ImageView) holder.findViewById(R.id.iv_user_icon)
                            , R.mipmap.default_avatar, R.mipmap.default_avatar);
                    TextView view = ((TextView) holder.findViewById(R.id.tv_cancel));
                    // Cancel is offered only for states 1 and 2. In the other branch the listener
                    // is explicitly cleared, so a reused row view cannot keep a click handler from
                    // an earlier item.
                    if (shareUserInfo.getState() == 1 || shareUserInfo.getState() == 2) {
                        view.setVisibility(View.VISIBLE);
                        view.setOnClickListener(view1 -> cancelClick(shareUserInfo));
                    } else {
                        view.setVisibility(View.GONE);
                        view.setOnClickListener(null);
                    }
                }
            };
            lvSharePersons.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 申请/共享状态:
     * 1-待对方同意;
     * 2-对方接受;
     * 3 - 已取消;
     * 4 - 对方拒绝;
     * 5 - 申请有效期已过
     */
    private String getShareTypeTip(int state) {
        // The label starts as the cancelled text. State 3 and any value outside 1 to 5 keep it;
        // for example, a state of 7 shows as cancelled.
        int share_state = R.string.cancelled;
        switch (state) {
            case 1:
                share_state = R.string.text_share_stay_accept;
                break;
            case 2:
                share_state = R.string.accepted;
                break;
            case 3:
                break;
            case 4:
                share_state = R.string.declined;
                break;
            case 5:
                share_state = R.string.expired;
                break;
        }
        return getString(share_state);
    }

    /**
     * Opens a confirm dialog whose message includes the user's nickname. The first action sends
     * the cancel request with the row's record id, and the second action does nothing.
     */
    private void cancelClick(ShareUserInfo shareUserInfo) {
        DialogUtils.showCommonDialog3(this
                , getString(R.string.cancel_share)
                , "确认取消共享设备给" + shareUserInfo.getNickname() + "吗？"
                , getString(R.string.cancel_share)
                , getString(R.string.action_back)
                , dialog -> {
                    RequestBody body = new MParams().add("deviceShareRecordId", shareUserInfo.getRecordId())
                            .getJsonRequestBody();
                    addDisposable(DeviceApi.getService().deviceShareCancel(body)
                            .compose(SchedulerProvider.applySchedulers())
                            .compose(ResponseTransformer2.handleResult())
                            .subscribe(o -> {
                                showToast(o.toString());
                                // The row is updated locally instead of refetching the list.
                                // Setting state 3 hides its cancel button and changes its tip to
                                // the cancelled label on the next redraw.
                                shareUserInfo.setState(3);
                                adapter.notifyDataSetChanged();
                            }, (e) -> {
                                e.printStackTrace();
                                showToast(e.getMessage());
                            }));
                }
                , dialog -> {
                });
    }
}
