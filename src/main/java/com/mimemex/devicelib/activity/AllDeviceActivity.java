/*
 * Shows the remote devices held by DeviceCentre in a grid, with an empty-state text and a
 * network-error panel. initListener registers deviceCallBack with DeviceCentre and onDestroy
 * removes it. onResume asks DeviceCentre to refresh, and each remoteDevices callback runs initData
 * again, which copies DeviceCentre's current list into mDevices and redraws the grid. Each cell
 * shows the device name and icon, dims offline devices, and opens DeviceCardActivity when the icon
 * is tapped.
 */
package com.mimemex.devicelib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mai.baseadapterlib.BaseListViewAdapter;
import com.mai.baseadapterlib.BaseViewHolder;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.utils.DisplayUtils;
import com.lanvirel.common.utils.NetworkUtils;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.utils.ClickAlphaUtils;
import com.mimemex.devicelib.utils.VGlideUtils;
import com.mimemex.devicelib.widget.ErrorViewPad;

import java.util.ArrayList;
import java.util.List;

public class AllDeviceActivity extends BaseHomePadActivity {

    GridView gvList;
    TextView tvEmpty;
    RelativeLayout rlNetworkError;

    BaseListViewAdapter<AbstractDevice> adapter;
    /**
     * The adapter is given this list object once; after that it is cleared and refilled in place,
     * so notifyDataSetChanged sees the new contents. Assigning a new list here would leave the
     * adapter on the old one.
     */
    List<AbstractDevice> mDevices = new ArrayList<>();

    BaseDeviceCallBack deviceCallBack = new BaseDeviceCallBack() {
        @Override
        public void remoteDevices(List<AbstractDevice> devices) {
            // The devices argument is not used directly; initData reads the list back from
            // DeviceCentre.getRemoteDevices.
            super.remoteDevices(devices);
            initData();
        }
    };
    ErrorViewPad evpError;

    @Override
    public int onBindLayout() {
        return R.layout.activity_all_pad;
    }

    @Override
    public void initView() {
        gvList = findViewById(R.id.gv_list);
        tvEmpty = findViewById(R.id.tv_empty);
        rlNetworkError = findViewById(R.id.rl_network_error);
        evpError = findViewById(R.id.evp_error);
        tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.image_results_page_equipment, 0, 0);
    }

    @Override
    public void initListener() {
        findViewById(R.id.ll_title).setOnClickListener(view -> AllDeviceActivity.this.finish());
        findViewById(R.id.ll_title2).setOnClickListener(view -> AllDeviceActivity.this.finish());
        DeviceCentre.getInstance().addDeviceCallBack(deviceCallBack);
    }

    @Override
    public void initData() {
        mDevices.clear();
        mDevices.addAll(DeviceCentre.getInstance().getRemoteDevices());
        // The adapter is built on the first call only; later calls just notify it that the list
        // was refilled.
        if (adapter == null) {
            adapter = new BaseListViewAdapter<AbstractDevice>(mDevices) {
                @Override
                protected int bindLayoutId(int viewType) {
                    return R.layout.item_scene_pad2;
                }

                @Override
                protected void initView(AbstractDevice data, BaseViewHolder holder) {
                    if (data != null) {
                        ImageView ivIcon = (ImageView) holder.findViewById(R.id.iv_icon);
                        TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
                        // Offline devices get a narrower name, 100dp instead of 140dp, drawn at
                        // 42% opacity.
                        tvName.setMaxWidth(DisplayUtils.dp2px(AllDeviceActivity.this, data.isOnline() ? 140 : 100));
                        tvName.setText(data.getName());
                        tvName.setAlpha(data.isOnline() ? 1F : 0.42F);
                        holder.setVisibility(R.id.tv_offline, View.GONE, !data.isOnline());
                        VGlideUtils.loadImg(AllDeviceActivity.this, DeviceCentre.getInstance().getDeviceIcon(data), ivIcon);
                        ClickAlphaUtils.setAlphaChange(ivIcon);
                        // 0: 首行, 1: 末行, 2: 既是首行又是末行, -1: 中间行
                        int i = holder.getPosition() > 1 ? -1 : 0;
                        // The arithmetic treats the grid as two cells per row, so an index of 2 or
                        // more is not in the first row. A cell is in the last row when its index
                        // is at least size minus the last row's cell count. For 5 devices that is
                        // 5 − 1 = 4, so only index 4; for 4 devices it is 4 − 2 = 2, so indexes 2
                        // and 3; for 1 device the threshold is 0 and index 0 becomes case 2, both
                        // first and last.
                        if (holder.getPosition() >= mData.size() - (2 - mData.size() % 2)) {
                            i = i == 0 ? 2 : 1;
                        }
                        // The first row gets dp_25 top padding and the last row dp_70 bottom
                        // padding. Every case sets all four paddings, so nothing from an earlier
                        // call on the same view remains.
                        switch (i) {
                            case -1:
                                holder.getView().setPadding(0, 0, 0, 0);
                                break;
                            case 0:
                                holder.getView().setPadding(0, (int) getResources().getDimension(R.dimen.dp_25), 0, 0);
                                break;
                            case 1:
                                holder.getView().setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_70));
                                break;
                            case 2:
                                holder.getView().setPadding(0, (int) getResources().getDimension(R.dimen.dp_25), 0, (int) getResources().getDimension(R.dimen.dp_70));
                                break;
                        }
                        ivIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(AllDeviceActivity.this, DeviceCardActivity.class);
                                // DeviceCardActivity reads this key back with getParcelableExtra.
                                intent.putExtra("device", data);
                                startActivity(intent);
                            }
                        });
                    }
                }
            };
            gvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Only the grid and the empty text are toggled here; rlNetworkError stays as onResume set
        // it.
        if (mDevices.size() > 0) {
            gvList.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            gvList.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback added in initListener, so DeviceCentre stops calling initData
        // on this destroyed screen.
        DeviceCentre.getInstance().removeDeviceCallBack(deviceCallBack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no network, no user manager or no Mimemex user, the error panel replaces both the
        // grid and the empty text, and no refresh is requested. Otherwise the refreshed list
        // arrives through deviceCallBack.
        if (!NetworkUtils.isNetworkAvailable(this) || DeviceCentre.getInstance().getUserManager() == null || DeviceCentre.getInstance().getUserManager().getMimemexUser() == null) {
            rlNetworkError.setVisibility(View.VISIBLE);
            gvList.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            rlNetworkError.setVisibility(View.GONE);
            DeviceCentre.getInstance().refreshRemoteDevices();
        }
    }
}
