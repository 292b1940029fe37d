/*
 * Shows a selectable list of devices for a call. The row layout and width depend on the running
 * app type, and the icon depends on the device model string. setDeviceList replaces the list and
 * preselects every online device, and row clicks then toggle selection for online rows only.
 * Selection lives in selectedMap, keyed by list position. The checkbox state on each bind and the
 * result of getSelectedDeviceDids both come from that map, so positions stay meaningful only until
 * the next setDeviceList.
 */
package com.mimemex.mimemex_videocall_lib.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallRecordDeviceAdapter extends BaseRecyclerViewAdapter<CallRecordDeviceAdapter.Holder> {
    private static final String TAG = CallRecordDeviceAdapter.class.getName();

    /**
     * Created in the constructor and afterwards only cleared and refilled, so callers' lists are
     * copied into it rather than held.
     */
    private List<DeviceEntity> mList = null;
    /**
     * Keys are positions into mList. Only key presence counts as selected, and the stored value is
     * always true. An empty map means nothing is selected.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap<>();

    public CallRecordDeviceAdapter() {
        mList = new ArrayList<>();
    }

    /**
     * mList is filled before initSelectedMap runs because that method indexes into it. Both are
     * cleared together so no old position survives into the new list.
     */
    public void setDeviceList(List<DeviceEntity> list) {
        mList.clear();
        selectedMap.clear();
        mList.addAll(list);
        initSelectedMap();
        notifyDataSetChanged();
    }

    /**
     * For a list of online, offline, online devices, the map ends up with keys 0 and 2.
     */
    private void initSelectedMap() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isOnline()) {
                selectedMap.put(i, true);
            }
        }
    }

    /**
     * Maps each selected position back to its device did, in the HashMap's key iteration order
     * rather than a guaranteed list order. Returns an empty list when nothing is selected.
     */
    public ArrayList<String> getSelectedDeviceDids() {
        ArrayList<String> didList = new ArrayList<>();
        for (Integer position : selectedMap.keySet()) {
            didList.add(mList.get(position).getDid());
        }
        return didList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = null;
        // HOMEPAD and HOMEPAD_PLUS rows are forced to 140dp wide and HOOK rows to 222dp,
        // overriding the inflated width. FRIDGE and every other type keep their layout's width.
        if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_item_layout, viewGroup, false);
        } else if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_item_homepad_layout, viewGroup, false);
            v.getLayoutParams().width = SizeUtils.dp2px(140);
        } else if (VVideoCallManager.getAppType() == AppType.HOOK) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_item_hook_layout, viewGroup, false);
            v.getLayoutParams().width = SizeUtils.dp2px(222);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_item_phone_layout, viewGroup, false);
        }
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int i) {
        // Copied to a final local so the click listener below can capture the bound position.
        final int position = i;
        LogUtils.i(TAG, "deviceName: " + mList.get(position).getName() + "  did: " + mList.get(position).getDid());
        DeviceEntity deviceEntity = mList.get(position);
        String deviceName = deviceEntity.getName();
        String deviceStatus;
        if (mList.get(position).isOnline()) {
            deviceStatus = "在线";
        } else {
            deviceStatus = "离线";
            holder.chbDeviceSelect.setEnabled(false);
        }
        String deviceLocation = deviceEntity.getRoom() + " | " + deviceStatus;
        holder.tvDeviceLocation.setText(deviceLocation);
        holder.tvDeviceName.setText(deviceName);

        // Checks run in order and the first substring match wins, so a model containing "fridge"
        // gets the fridge icon even if it also contains another key. Anything unmatched falls back
        // to the phone icon.
        if (mList.get(position).getModel().contains("fridge")) {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_fridge);
        } else if (mList.get(position).getModel().contains("television")) {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_tv);
        } else if (mList.get(position).getModel().contains("control-panel")) {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_homepad);
        } else if (mList.get(position).getModel().contains("controlPanel.m2")) {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_homepad_plus);
        } else if (mList.get(position).getModel().contains("controlPanel.s")) {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_homepad_s);
        } else if (mList.get(position).getModel().contains("hood")) {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_hook);
        } else {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_mobile_phone);
        }

        // The checkbox only displays state and takes no clicks of its own. Its checked value is
        // recomputed from selectedMap on each bind, so a recycled holder shows the right state for
        // its new position.
        holder.chbDeviceSelect.setClickable(false);
        holder.chbDeviceSelect.setEnabled(false);
        holder.chbDeviceSelect.setChecked(selectedMap.containsKey(position));


        // Both branches set alpha explicitly because holders are recycled; a row once dimmed would
        // otherwise stay at 0.5 when reused for an online device. On FRIDGE the location text
        // alpha is never changed.
        if (!mList.get(position).isOnline()) {
            holder.ivDeviceLogo.setAlpha(0.5f);
            holder.tvDeviceName.setAlpha(0.5f);
            holder.chbDeviceSelect.setAlpha(0.5f);
            if (VVideoCallManager.getAppType() != AppType.FRIDGE) {
                holder.tvDeviceLocation.setAlpha(0.5f);
            }
        } else {
            holder.ivDeviceLogo.setAlpha(1.0f);
            holder.tvDeviceName.setAlpha(1.0f);
            holder.chbDeviceSelect.setAlpha(1.0f);
            if (VVideoCallManager.getAppType() != AppType.FRIDGE) {
                holder.tvDeviceLocation.setAlpha(1.0f);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline rows ignore clicks, so they cannot enter selectedMap through this path.
                if (!mList.get(position).isOnline()) {
                    return;
                }
                // The toggled checkbox state is mirrored into the map. notifyItemChanged then
                // rebinds the row, so its view is rebuilt from the map.
                holder.chbDeviceSelect.setChecked(!holder.chbDeviceSelect.isChecked());
                if (holder.chbDeviceSelect.isChecked()) {
                    selectedMap.put(position, true);
                } else {
                    selectedMap.remove(position);
                }
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once per inflated layout so each bind can reuse them.
     */
    class Holder extends RecyclerView.ViewHolder {
        ConstraintLayout layoutDevice;
        ImageView ivDeviceLogo;
        CheckBox chbDeviceSelect;
        TextView tvDeviceName, tvDeviceLocation;

        public Holder(View itemView) {
            super(itemView);
            layoutDevice = itemView.findViewById(R.id.layout_device);
            ivDeviceLogo = itemView.findViewById(R.id.iv_device_logo);
            chbDeviceSelect = itemView.findViewById(R.id.chb_device);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvDeviceLocation = itemView.findViewById(R.id.tv_device_location);
        }
    }
}
