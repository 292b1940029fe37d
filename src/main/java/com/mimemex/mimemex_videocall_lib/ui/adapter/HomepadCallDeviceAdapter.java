/*
 * Shows one row per DeviceEntity with a model-based icon, the device name and a room label, and
 * lets the user tick online devices by tapping the row. Selection is stored on the entities
 * themselves, so getSelectedDeviceDids and getOnLineDevices read the same list the rows are drawn
 * from. Each tap flips the entity's flag and then refreshes the HomePadCallFamilyAdapter, if one
 * was set.
 */
package com.mimemex.mimemex_videocall_lib.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

public class HomepadCallDeviceAdapter extends BaseRecyclerViewAdapter<HomepadCallDeviceAdapter.Holder> {

    private final static String TAG = HomepadCallDeviceAdapter.class.getName();
    /**
     * Kept by reference from the constructor, not copied, so rows, counts and the selected-id list
     * all read the caller's list directly.
     */
    private List<DeviceEntity> mList = null;

    /**
     * Stays null until setCallFamilyDeviceHomePadAdapter is called; until then taps still toggle
     * selection but trigger no refresh.
     */
    private HomePadCallFamilyAdapter homePadCallFamilyAdapter;

    public HomepadCallDeviceAdapter(List<DeviceEntity> mList) {
        this.mList = mList;
    }

    /**
     * Collects the did of each selected entity in list order; returns an empty list when nothing
     * is ticked.
     */
    public ArrayList<String> getSelectedDeviceDids() {
        ArrayList<String> didList = new ArrayList<>();
        for (DeviceEntity entity : mList) {
            if (entity.isSelected()) {
                didList.add(entity.getDid());
            }
        }
        return didList;
    }


    /**
     * A null list gives 0 instead of failing.
     */
    public int getOnLineDevices() {
        int onLineCount = 0;
        if (mList != null) {
            for (DeviceEntity entity : mList) {
                if (entity.isOnline()) {
                    onLineCount++;
                }
            }
        }
        return onLineCount;
    }

    public void setCallFamilyDeviceHomePadAdapter(HomePadCallFamilyAdapter homePadAdapter) {
        this.homePadCallFamilyAdapter = homePadAdapter;
    }


    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.family_device_item_homepad_device_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LogUtils.i(TAG, "deviceName: " + mList.get(position).getName() + "  did: " + mList.get(position).getDid());
        DeviceEntity deviceEntity = mList.get(position);

        String deviceName = deviceEntity.getName();
        String deviceLocation;
        // A missing room and the literal compared here both get the same fallback label.
        if (deviceEntity.getRoom() == null || deviceEntity.getRoom().equals("默认房间")) {
            deviceLocation = "未分配房间";
        } else {
            deviceLocation = deviceEntity.getRoom();
        }
        // Online rows show the checkbox unless the name equals the literal compared here; offline
        // rows append an offline suffix to the location text and hide the checkbox.
        if (mList.get(position).isOnline()) {
            holder.chbDeviceSelect.setVisibility(deviceName.equals("展开全部") ? View.GONE : View.VISIBLE);
        } else {
            deviceLocation += " | 离线";
            holder.chbDeviceSelect.setVisibility(View.GONE);
        }
        holder.tvDeviceLocation.setText(deviceLocation);
        holder.tvDeviceName.setText(deviceName);
        // The first substring match in this order picks the icon, with the phone icon as the
        // fallback; for example, a model containing controlPanel.m2 fails the earlier tests and
        // gets the homepad-plus icon, while control-panel and controlPanel.s share the homepad
        // icon.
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
        // The checkbox only mirrors the entity's flag; it is disabled and not clickable, so the
        // row click below is the one path that changes selection.
        holder.chbDeviceSelect.setClickable(false);
        holder.chbDeviceSelect.setEnabled(false);
        holder.chbDeviceSelect.setChecked(deviceEntity.isSelected());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline devices ignore taps, matching their hidden checkbox.
                if (!mList.get(position).isOnline()) {
                    return;
                }
                // Flips the flag on the entity captured at bind time, then notifies the family
                // adapter, if set.
                deviceEntity.setSelected(!deviceEntity.isSelected());
                if (homePadCallFamilyAdapter != null) {
                    homePadCallFamilyAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Caches the row's four child views so that binding does not search the view tree each time.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView ivDeviceLogo;
        CheckBox chbDeviceSelect;
        TextView tvDeviceName;
        TextView tvDeviceLocation;

        public Holder(View itemView) {
            super(itemView);
            ivDeviceLogo = itemView.findViewById(R.id.iv_device_logo);
            chbDeviceSelect = itemView.findViewById(R.id.chb_device);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvDeviceLocation = itemView.findViewById(R.id.tv_device_location);
        }
    }

}
