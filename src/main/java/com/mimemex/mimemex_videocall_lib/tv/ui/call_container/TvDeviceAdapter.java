/*
 * Binds each device entity to a TV list row that shows an icon chosen from the model string, the
 * name, a location label and a selection checkbox. Offline devices are dimmed and their checkbox
 * is disabled. Clicking an online row toggles its selected flag in the adapter's list, then every
 * click is passed on to the base adapter's item handler.
 */
package com.mimemex.mimemex_videocall_lib.tv.ui.call_container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.tv.ui.call_container.base.BaseRecycleDeviceAdapter;

import java.util.List;

public class TvDeviceAdapter extends BaseRecycleDeviceAdapter<TvDeviceAdapter.Holder> {
    public TvDeviceAdapter(List<DeviceEntity> list) {
        super(list);
    }

    @Override
    public TvDeviceAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item_tv_layout, parent,
                false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The location label appears only for offline devices. The checkbox mirrors the entity's
        // selected flag and is enabled only when the device is online.
        holder.tvDeviceLocation.setVisibility(mList.get(position).isOnline() ? View.GONE : View.VISIBLE);
        holder.chbDeviceSelect.setChecked(mList.get(position).isSelected());
        holder.chbDeviceSelect.setEnabled(mList.get(position).isOnline());
        holder.tvDeviceName.setText(mList.get(position).getName());
        // The first matching substring wins, so the order of checks matters. "control-panel" with
        // a hyphen does not match a model containing "controlPanel.m2" or "controlPanel.s", which
        // fall through to their own icons. A model matching none of the checks gets the mobile
        // phone icon.
        if (mList.get(position).getModel().contains("fridge")) {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_fridge);
        } else if (mList.get(position).getModel().contains("television")) {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_tv);
        }else if (mList.get(position).getModel().contains("control-panel")) {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_homepad);
        }else if (mList.get(position).getModel().contains("controlPanel.m2")) {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_homepad_plus);
        } else if (mList.get(position).getModel().contains("controlPanel.s")) {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_homepad_s);
        } else if (mList.get(position).getModel().contains("hood")) {
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_hook);
        }else{
            holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_mobile_phone);
        }
        // Offline rows use 0.4 alpha on the icon, name, location and checkbox, and limit the name
        // to one line. Online rows are fully opaque and allow two lines.
        holder.ivDeviceLogo.setAlpha(mList.get(position).isOnline() ? 1.0f : 0.4f);
        holder.tvDeviceName.setAlpha(mList.get(position).isOnline() ? 1.0f : 0.4f);
        holder.tvDeviceName.setMaxLines(mList.get(position).isOnline() ? 2 : 1);
        holder.tvDeviceLocation.setAlpha(mList.get(position).isOnline() ? 1.0f : 0.4f);
        holder.chbDeviceSelect.setAlpha(mList.get(position).isOnline() ? 1.0f : .4f);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new selection is the inverse of the checkbox's current state, written back
                // to the entity and then to the checkbox. Offline rows keep their selection, but
                // the click is still forwarded.
                if (mList.get(position).isOnline()) {
                    mList.get(position).setSelected(!holder.chbDeviceSelect.isChecked());
                    holder.chbDeviceSelect.setChecked(mList.get(position).isSelected());
                }
                onItemHolderClick(holder, 10);
            }
        });
        // Pressing up from any device row moves focus to the device tab.
        holder.itemView.setNextFocusUpId(R.id.tv_call_device);
    }


    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    static class Holder extends RecyclerView.ViewHolder {

        ViewGroup layoutDevice;
        ImageView ivDeviceLogo;
        CheckBox chbDeviceSelect;
        TextView tvDeviceName;
        TextView tvDeviceLocation;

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
