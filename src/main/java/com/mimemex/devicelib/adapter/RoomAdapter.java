/*
 * Binds each room partition's name into a row and marks the row whose position equals
 * checkRoomIndex, which starts at 0 and is changed through setCheckRoomIndex.
 */
package com.mimemex.devicelib.adapter;

import android.view.View;

import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.Category;

import java.util.List;

public class RoomAdapter extends BaseRecyclerViewAdapter<Category.PartitionWithCatalogsDtos> {
    int checkRoomIndex = 0;

    public RoomAdapter(List<Category.PartitionWithCatalogsDtos> list) {
        super(list);
    }

    public void setCheckRoomIndex(int checkRoomIndex) {
        this.checkRoomIndex = checkRoomIndex;
    }

    @Override
    protected int bindLayoutId(int viewType) {
        return R.layout.item_device_room;
    }

    @Override
    protected void initView(Category.PartitionWithCatalogsDtos data, BaseViewHolderImpl holder) {
        // The visibility call receives whether this holder's position is the checked index, so
        // index 2 flags only the third row.
        holder.setText(R.id.room_title_text, data.getName())
                .setVisibility(R.id.bottom_line, View.INVISIBLE, checkRoomIndex == holder.getPosition());
    }
}
