/*
 * Lists rooms by name in a RecyclerView and highlights one of them. The chosen index is state
 * shared by binding and clicking. onBindViewHolder draws the row at that index in the main color
 * with its bottom line shown, and draws every other row gray without the line. A click on a row's
 * layout updates the index, redraws every row, and then tells the registered listener which
 * position was tapped.
 */
package com.mimemex.viomidevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.viomidevice.R;
import com.mimemex.devicelib.bean.Category;

import java.util.List;

public class DeviceRoomAdapter extends RecyclerView.Adapter<DeviceRoomAdapter.ViewHolder> {
    private List<Category.PartitionWithCatalogsDtos> mRoomList;
    private Context mContext;
    /**
     * Index of the highlighted room; it starts at 0, so the first room shows as chosen before any
     * click.
     */
    private int mChooseIndex;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener itemClickListener;

    public DeviceRoomAdapter(Context mContext,List<Category.PartitionWithCatalogsDtos> mRoomList) {
        this.mRoomList = mRoomList;
        this.mContext = mContext;

    }

    @NonNull
    @Override
    public DeviceRoomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_room, parent, false);
        return new DeviceRoomAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DeviceRoomAdapter.ViewHolder holder, final int position) {
        // Each bind sets both the color and the line visibility, because a recycled holder keeps
        // whatever state the previous row left on it.
        holder.titleView.setText(mRoomList.get(position).getName());
        if (mChooseIndex == position) {
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.lineView.setVisibility(View.GONE);
        }

    }
    @Override
    public int getItemCount() {
        return mRoomList.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Non-static so the click handler can write the adapter's chosen index and reach its listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public RelativeLayout mLayout;
        public View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.room_title_text);
            mLayout = itemView.findViewById(R.id.room_layout);
            lineView = itemView.findViewById(R.id.bottom_line);
            mLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mChooseIndex = getLayoutPosition();
            // Redrawing all rows clears the previous highlight as well as drawing the new one.
            notifyDataSetChanged();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
