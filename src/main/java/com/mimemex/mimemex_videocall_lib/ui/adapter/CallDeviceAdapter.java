/*
 * Shows one family's devices as selectable cells and collects the user's choice. Each bind fills a
 * cell with the device name, its room (or a placeholder, with an offline suffix), a model-based
 * icon and a selection mark. Tapping an online cell flips the entity's selected flag and redraws
 * the grid. With showType 2 the grid is cut to four cells, and the fourth becomes an expand entry
 * whose tap sends familyId to the gather listener. The owner reads the result through
 * getSelectedDeviceDids and getOnLineDevices.
 */
package com.mimemex.mimemex_videocall_lib.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.ui.fragment.phone.IFamilyDeviceClickListener;
import com.mimemex.vlog.Vlog;

import java.util.ArrayList;
import java.util.List;

public class CallDeviceAdapter extends BaseRecyclerViewAdapter<CallDeviceAdapter.Holder> {
    /**
     * The list is held by reference, not copied: the constructor rewrites the fourth entity and
     * taps write selection into these entities, so the caller's DeviceEntity objects carry that
     * state.
     */
    private List<DeviceEntity> mList = null;

    private IFamilyDeviceClickListener gatherClickListener;
    private int showType;

    private String familyId;
    private static final String TAG = CallDeviceAdapter.class.getName();

    public void setGatherClickListener(IFamilyDeviceClickListener gatherClickListener) {
        this.gatherClickListener = gatherClickListener;
    }

    public CallDeviceAdapter(List<DeviceEntity> mList, int showType, String familyId) {
        this.mList = mList;
        this.showType = showType;
        this.familyId = familyId;
        // Needs at least four entries, since get(3) throws otherwise. The fourth device is
        // overwritten in place to become the expand placeholder, forced online with an empty room
        // so it binds like an online device.
        if (showType == 2) { //已归集设备
            mList.get(3).setOnline(true);
            mList.get(3).setName("展开全部");
            mList.get(3).setRoom("");
        }
    }

    /**
     * Returns a new list in list order, empty when nothing is selected. With showType 2, entries
     * beyond the four visible cells are still included if their flag is set.
     */
    public ArrayList<String> getSelectedDeviceDids() {
        ArrayList<String> selectedDids = new ArrayList<>();
        for (DeviceEntity entity : mList) {
            if (entity.isSelected()) {
                selectedDids.add(entity.getDid());
            }
        }
        return selectedDids;
    }

    public int getOnLineDevices() {
        int num = 0;
        if (mList != null) {
            for (DeviceEntity entity : mList) {
                // The placeholder is forced online, so it is excluded by name. For example, a
                // showType 2 list whose only online real entries are 0 and 1 gives 2, not 3.
                if (entity.isOnline() && !TextUtils.equals("展开全部", entity.getName())) {
                    num++;
                }
            }
        }
        return num;
    }

    @NonNull
    @Override
    public CallDeviceAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // The layout depends on the app type. The homepad and hook layouts get a fixed dp width,
        // which works because inflating with the parent and attachToRoot false gives the view
        // layout params to overwrite.
        if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.family_device_item_fridge_device_layout, parent, false);
        } else if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.device_item_homepad_layout, parent, false);
            view.getLayoutParams().width = SizeUtils.dp2px(140);
        } else if (VVideoCallManager.getAppType() == AppType.HOOK) {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.device_item_hook_layout, parent, false);
            view.getLayoutParams().width = SizeUtils.dp2px(222);
        } else {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.family_device_item_phone_device_layout, parent, false);
        }
        return new CallDeviceAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LogUtils.i(TAG, "deviceName: " + mList.get(position).getName() + "" +
                "  did: " + mList.get(position).getDid());


        DeviceEntity deviceEntity = mList.get(position);
        String deviceName = deviceEntity.getName();
        // A null room shows the unassigned text, and an offline device gets a suffix: room "A"
        // becomes "A | 离线".
        String roomName = deviceEntity.getRoom() == null ? "未分配房间" : deviceEntity.getRoom();
        if (mList.get(position).isOnline()) {
            // The selection mark shows only for real online devices, never for the placeholder or
            // an offline device.
            holder.ivSelected.setVisibility(deviceName.equals("展开全部") ? View.GONE : View.VISIBLE);
        } else {
            roomName = roomName + " | 离线";
            holder.ivSelected.setVisibility(View.GONE);
        }
        holder.tvDeviceLocation.setText(roomName);
        holder.tvDeviceName.setText(deviceName);

        // The expand cell: on fridge the more arrow is shown over the existing logo, while
        // elsewhere the logo itself becomes the more icon. This branch reads the app type from the
        // config instead of from getAppType.
        if (showType == 2 && position == 3) {
            if (VVideoCallManager.getInstance().getConfig().appType == AppType.FRIDGE) {
                holder.ivDeviceMore.setVisibility(View.VISIBLE);
            } else {
                holder.ivDeviceMore.setVisibility(View.GONE);
                holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_more);
            }
        } else {
            holder.ivDeviceMore.setVisibility(View.GONE);
            // The first match wins, so order matters: "controlPanel.m2" is tested before
            // "controlPanel.s", and anything unmatched falls back to the phone icon. getModel must
            // not return null here.
            if (mList.get(position).getModel().contains("fridge")) {
                holder.ivDeviceLogo.setImageResource(R.mipmap.icon_call_fridge);
            } else if (mList.get(position).getModel().contains("television")) {
                holder.ivDeviceLogo.setImageResource(R.mipmap.icon_call_tv);
            } else if (mList.get(position).getModel().contains("control-panel")) {
                holder.ivDeviceLogo.setImageResource(R.mipmap.icon_call_homepad);
            } else if (mList.get(position).getModel().contains("controlPanel.m2")) {
                holder.ivDeviceLogo.setImageResource(R.mipmap.icon_call_homepad_plus);
            } else if (mList.get(position).getModel().contains("controlPanel.s")) {
                holder.ivDeviceLogo.setImageResource(R.mipmap.icon_call_homepad);
            } else if (mList.get(position).getModel().contains("hood")) {
                holder.ivDeviceLogo.setImageResource(R.mipmap.icon_call_hood);
            } else {
                holder.ivDeviceLogo.setImageResource(R.mipmap.icon_call_phone);
            }
        }

        holder.ivSelected.setImageResource(deviceEntity.isSelected() ? R.mipmap.icon_call_phone_selected :
                R.mipmap.icon_call_phone_unselect);


        // Both branches set all four alphas, so a recycled holder that was dimmed for an offline
        // device is restored.
        if (!mList.get(position).isOnline()) {
            holder.ivDeviceLogo.setAlpha(0.5f);
            holder.tvDeviceName.setAlpha(0.5f);
            holder.ivSelected.setAlpha(0.5f);
            holder.tvDeviceLocation.setAlpha(0.5f);
        } else {
            holder.ivDeviceLogo.setAlpha(1f);
            holder.tvDeviceName.setAlpha(1f);
            holder.ivSelected.setAlpha(1f);
            holder.tvDeviceLocation.setAlpha(1f);
        }
        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the value captured at bind time. The listener is replaced on every
                // bind, so it stays in step after notifyDataSetChanged.
                if (showType == 2 && position == 3) { //归集设备的展开全部 并且是已归集设备
                    Vlog.d(TAG, "open===");
                    if (gatherClickListener != null) {
                        gatherClickListener.onOpenClick(familyId);
                    }

                } else {

                    if (!mList.get(position).isOnline()) { //设备离线 选择无效
                        return;
                    }
                    deviceEntity.setSelected(!deviceEntity.isSelected());
                    // Redraws every cell so the toggled mark is shown. The flag lives on the
                    // entity, so it survives rebinds and later reads by getSelectedDeviceDids.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        Vlog.d(TAG, "getItemCount===:showType:" + showType);
        if (showType == 2) {
            // Fixed at four whatever the list size, so only the first four entries are ever bound.
            return 4;
        } else {
            return mList.size();
        }
    }

    static class Holder extends RecyclerView.ViewHolder {

        ImageView ivDeviceLogo;
        TextView tvDeviceName;
        TextView tvDeviceLocation;
        ImageView ivDeviceMore;
        ImageView ivSelected;
        ConstraintLayout layoutDevice;

        public Holder(View v) {
            super(v);
            layoutDevice = v.findViewById(R.id.layout_device);
            ivDeviceLogo = v.findViewById(R.id.iv_device_logo);
            ivDeviceMore = v.findViewById(R.id.iv_device_more);
            ivSelected = v.findViewById(R.id.ivSelected);
            tvDeviceName = v.findViewById(R.id.tv_device_name);
            tvDeviceLocation = v.findViewById(R.id.tv_device_location);
        }
    }
}
