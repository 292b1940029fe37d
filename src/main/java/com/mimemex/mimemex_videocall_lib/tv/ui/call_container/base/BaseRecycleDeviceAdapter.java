/*
 * Keeps the device list behind a RecyclerView adapter. Subclasses bind rows from mList, while this
 * base replaces or empties the list, tells the view about each change and collects the entities
 * flagged as selected.
 */
package com.mimemex.mimemex_videocall_lib.tv.ui.call_container.base;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.ui.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the TV device lists: holds the devices, like BaseRecycleRecordAdapter holds records.
 */
public abstract class BaseRecycleDeviceAdapter<T extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<T> {

    public List<DeviceEntity> mList = new ArrayList<DeviceEntity>();

    public BaseRecycleDeviceAdapter(List<DeviceEntity> list) {
        // Keeps the caller's list itself rather than a copy, so update and clear change that same
        // list.
        mList = list;
    }

    public void update(List<DeviceEntity> list) {
        // Copying first keeps the data when the argument is mList itself, because clear would
        // otherwise empty it before addAll runs.
        List<DeviceEntity> copy = new ArrayList<DeviceEntity>(list);
        mList.clear();
        mList.addAll(copy);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * The devices the user ticked.
     */
    public List<DeviceEntity> getSelectedDevices() {
        List<DeviceEntity> selected = new ArrayList<>();
        for (DeviceEntity entity : mList) {
            if (entity.isSelected()) {
                selected.add(entity);
            }
        }
        return selected;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
