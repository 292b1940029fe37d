/*
 * Shows one family's devices as selectable cards, with showType from the constructor picking the
 * mode. In mode 2 five cells are shown and the fifth entry is rewritten into an expand cell; in
 * mode 3 the last entry acts as a collapse cell; other values show the list as given. Tapping an
 * online device flips the selected flag on its DeviceEntity, which getSelectedDeviceDids later
 * reads, while expand and collapse taps send the family id to the listener. getOnLineDevices
 * counts online entries other than the expand cell, and the outer row uses it to decide whether a
 * call can start.
 */
package com.mimemex.mimemex_videocall_lib.tv.ui.call_container;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.ui.adapter.BaseRecyclerViewAdapter;
import com.mimemex.mimemex_videocall_lib.ui.fragment.phone.IFamilyDeviceClickListener;
import com.mimemex.vlog.Vlog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：电视端
 */
public class TvFamilyDeviceAdapter extends BaseRecyclerViewAdapter<TvFamilyDeviceAdapter.Holder> {
    private static final String TAG = "TvFamilyDeviceAdapter";
    /**
     * Entries are changed in place: the constructor rewrites the fifth entry in mode 2, and clicks
     * set the selected flag.
     */
    private List<DeviceEntity> mList;
    private int showType; // 2.只展示前4个设备和展开按钮，3.最后一项为收起按钮
    private String familyId; // 家庭id，展开、收起设备时使用


    public TvFamilyDeviceAdapter(List<DeviceEntity> mList, int showType, String familyId) {
        this.mList = mList;
        this.showType = showType;
        this.familyId = familyId;
        // Mode 2 needs at least five entries or get(4) throws. The fifth entry is set online,
        // given the expand label and an empty room, so it draws like an active card and passes the
        // online checks.
        if (showType == 2){ // 设备数量超过4个，展示前4个设备，同时展示展开设备按钮
            mList.get(4).setOnline(true);
            mList.get(4).setName("展开全部");
            mList.get(4).setRoom("");
        }
    }

    private IFamilyDeviceClickListener gatherClickListener;

    public void setGatherClickListener(IFamilyDeviceClickListener listener) {
        gatherClickListener = listener;
    }

    /**
     * Scans the whole list, not only the shown cells, so in mode 2 a device past position 4 that
     * was ticked earlier is still returned.
     */
    public ArrayList<String> getSelectedDeviceDids() {
        ArrayList<String> deviceDids = new ArrayList<>();
        for (DeviceEntity deviceEntity : mList) {
            if (deviceEntity.isSelected()) {
                deviceDids.add(deviceEntity.getDid());
            }
        }
        return deviceDids;
    }

    public int getOnLineDevices() {
        if (null != mList) {
            int onLineDevices = 0;
            for (DeviceEntity deviceEntity : mList) {
                // The expand cell is recognised by the label the constructor wrote into its name,
                // so it is never counted as a real online device.
                if (deviceEntity.isOnline() && !TextUtils.equals("展开全部", deviceEntity.getName())) {
                    onLineDevices++;
                }
            }
            return onLineDevices;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item_tv_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LogUtils.i(TAG, "deviceName: " + mList.get(position).getName() + "  did: " + mList.get(position).getDid());
        DeviceEntity deviceEntity = mList.get(position);
        String deviceName = deviceEntity.getName();
        // A null room shows the unassigned-room text instead.
        String deviceRoom = deviceEntity.getRoom() == null ? "未分配房间" : deviceEntity.getRoom();

        // Online cards get the selected background; the tick icon is hidden on the expand and
        // collapse cells, which are recognised by name.
        if (mList.get(position).isOnline()) {
            holder.viewBg.setSelected(true);
            holder.ivSelect.setVisibility(deviceName.equals("展开全部") || deviceName.equals("收起") ? View.GONE : View.VISIBLE);
        } else {
            holder.viewBg.setSelected(false);
            holder.ivSelect.setVisibility(View.GONE);
        }
        holder.tvDeviceName.setText(deviceName);
        holder.tvDeviceRoom.setText(deviceRoom);
        // Checks run in order and the first match wins: the expand or collapse position first,
        // then substrings of the model. For example, a model containing "controlPanel.m2" does not
        // match "control-panel" and gets the homepad-plus icon.
        if (showType == 2 && position == 4) {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_more);
        } else if (showType == 3 && position == mList.size() - 1) { //添加聚合图标
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_more);
        } else if (mList.get(position).getModel().contains("fridge")) { //冰箱
            holder.ivDeviceLogo.setImageResource(R.mipmap.icon_call_fridge);
        } else if (mList.get(position).getModel().contains("television")) { //电视
            holder.ivDeviceLogo.setImageResource(R.mipmap.icon_call_tv);
        } else if (mList.get(position).getModel().contains("control-panel")) { //控制屏
            holder.ivDeviceLogo.setImageResource(R.mipmap.icon_call_homepad);
        } else if (mList.get(position).getModel().contains("controlPanel.m2")) { //控制屏-m2
            holder.ivDeviceLogo.setImageResource(R.mipmap.icon_call_homepad_plus);
        } else if (mList.get(position).getModel().contains("controlPanel.s")) { //控制屏-s
            holder.ivDeviceLogo.setImageResource(R.mipmap.icon_call_homepad);
        } else if (mList.get(position).getModel().contains("hood")) {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_hook);
        } else { //默认图片
            holder.ivDeviceLogo.setImageResource(R.mipmap.icon_call_phone);
        }
        holder.ivSelect.setImageResource(deviceEntity.isSelected() ? R.mipmap.icon_tv_select : R.mipmap.icon_tv_unselecte);
        holder.viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These position checks match the icon checks above, so the expand and collapse
                // cells trigger listener calls and never toggle selection.
                if (showType == 2 && position == 4) {
                    Vlog.d(TAG, "open===");
                    if (gatherClickListener != null) {
                        gatherClickListener.onOpenClick(familyId);
                    }
                    return;
                } else if (showType == 3 && position == mList.size() - 1) {
                    Vlog.d(TAG, "gather===");
                    if (gatherClickListener != null) {
                        gatherClickListener.onGatherClick(familyId);
                    }
                    return;
                }
                // Offline devices ignore clicks, so they can never end up in the selected did
                // list.
                if (!mList.get(position).isOnline()) {
                    return;
                }
                deviceEntity.setSelected(!deviceEntity.isSelected());
                // Rebinds only this cell, so its tick icon reflects the new selected flag.
                notifyItemChanged(position, "change");
            }
        });

        // Pressing right from the last cell or from positions 0, 4, 8 and so on moves focus to the
        // row's call button. Other cells are reset to NO_ID so a recycled view does not keep an
        // old target.
        if (position == mList.size() - 1 || position % 4 == 0) {
            holder.itemView.setNextFocusRightId(R.id.viewCall);
        } else {
            holder.itemView.setNextFocusRightId(View.NO_ID);
        }

    }

    @Override
    public int getItemCount() {
        Vlog.d(TAG, "getItemCount===:showType:" + showType);
        // Mode 2 always reports five items, four devices plus the expand cell, whatever the list
        // length.
        return showType == 2 ? 5 : mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        View viewBg;
        ImageView ivDeviceLogo;
        ImageView ivSelect;
        TextView tvDeviceName;
        TextView tvDeviceRoom;

        public Holder(@NonNull View itemView) {
            super(itemView);
            viewBg = itemView.findViewById(R.id.viewBg);
            ivDeviceLogo = itemView.findViewById(R.id.ivDeviceLogo);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
            tvDeviceRoom = itemView.findViewById(R.id.tvDeviceRoom);
        }
    }
}
