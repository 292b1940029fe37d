/*
 * Binds one floor entry of a room filter list: a floor title above a nested RecyclerView of room
 * chips, where each chip shows a room name and its device count. The nested MultiTypeAdapter is
 * built once per outer holder. Later binds of that holder only swap its room list, so the inner
 * binder and its click handlers are reused. Tapping a chip reports the floor id, the floor's list
 * position, the room id and the room's position to the filter listener.
 */
package com.mimemex.devicelib.widget.phone.devicelist.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.widget.phone.devicelist.dialog.IDeviceFilterListener;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class RoomFilterItemViewBinder extends ItemViewBinder<FloorRoomRank, RoomFilterItemViewBinder.Holder> {

    /**
     * May be null; it is checked on every tap before the callback is made.
     */
    private IDeviceFilterListener filterListener;

    public RoomFilterItemViewBinder(IDeviceFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.item_filter_room, root, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(Holder viewHolder, FloorRoomRank data) {

        String floorName = data.getFloorName();
        // A null or empty floor name hides the title with GONE, so the row keeps no empty space
        // for it.
        if (!TextUtils.isEmpty(floorName)) {
            viewHolder.tvRoom.setVisibility(View.VISIBLE);
            viewHolder.tvRoom.setText(floorName);
        } else {
            viewHolder.tvRoom.setVisibility(View.GONE);
        }

        // A recycled holder already carries its nested adapter, so only the room list is replaced
        // and the whole list is redrawn.
        if (viewHolder.flowLayout.getAdapter() != null) {
            MultiTypeAdapter itemAdapter = (MultiTypeAdapter) viewHolder.flowLayout.getAdapter();
            itemAdapter.setItems(data.getRooms());
            itemAdapter.notifyDataSetChanged();
        } else {

            MultiTypeAdapter itemAdapter = new MultiTypeAdapter();
            // Inner binder for room chips; it captures this outer holder so it can read the
            // floor's position when a chip is tapped.
            itemAdapter.register(RoomDeviceRank.class, new ItemViewBinder<RoomDeviceRank, ItemHolder>() {

                @Override
                protected ItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup root) {
                    View view = inflater.inflate(R.layout.item_filter_device, root, false);
                    return new ItemHolder(view);
                }

                @Override
                protected void onBindViewHolder(ItemHolder itemHolder, RoomDeviceRank roomDeviceRank) {

                    itemHolder.tvContent.setText(roomDeviceRank.getName());
                    // The count is turned into a String because TextView.setText(int) would treat
                    // a bare int as a string resource id.
                    itemHolder.tvCount.setText(roomDeviceRank.deviceSize() + "");

                    itemHolder.itemView.setOnClickListener(v -> {
                        if (filterListener != null) {
                            // Both positions are read when the chip is tapped, not when it is
                            // bound, so they match the layout at that moment.
                            filterListener.filterInfo(roomDeviceRank.getFloorId(), getPosition(viewHolder), roomDeviceRank.getRoomId(), getPosition(itemHolder));
                        }
                    });
                }
            });
            // Items are set before the adapter is attached, so the first layout pass already has
            // the rooms.
            itemAdapter.setItems(data.getRooms());
            viewHolder.flowLayout.setAdapter(itemAdapter);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tvContent;
        private TextView tvCount;

        public ItemHolder(View itemView) {
            super(itemView);

            tvContent = itemView.findViewById(R.id.tv_content);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {

        private TextView tvRoom;
        private RecyclerView flowLayout;

        public Holder(View itemView) {
            super(itemView);

            tvRoom = itemView.findViewById(R.id.tv_room);
            flowLayout = itemView.findViewById(R.id.tfl_room);
        }
    }
}
