/*
 * Backs a RecyclerView with a list of Wi-Fi ScanResult rows. Each row's SSID is bound into
 * ItemNetRouterBinding, and taps go to an ItemClickListener with the row's current position.
 * update swaps in the whole list and redraws every row.
 */
package com.mimemex.module_device.adapter;

import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.module_device.databinding.ItemNetRouterBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the routers found in a Wi-Fi scan by SSID; a tap reports the row's position.
 */
public class RouterAdapter extends RecyclerView.Adapter<RouterAdapter.ViewHolder> {

    private List<ScanResult> mDatas = new ArrayList<>();
    private final ItemClickListener onItemClickListener;

    /**
     * The given list is kept, not copied, so later changes the caller makes to it show up on the
     * next redraw. A null list keeps the empty default.
     */
    public RouterAdapter(List<ScanResult> entityList, ItemClickListener onClickListener) {
        if (entityList != null) {
            mDatas = entityList;
        }
        onItemClickListener = onClickListener;
    }

    public void update(List<ScanResult> entityList) {
        mDatas = entityList == null ? new ArrayList<>() : entityList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemNetRouterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.binding.tvName.setText(mDatas.get(position).SSID);
        // The divider is hidden on the last row only.
        viewHolder.binding.viewDivider.setVisibility(position != mDatas.size() - 1 ? View.VISIBLE : View.GONE);
        if (onItemClickListener != null) {
            // The position is read with getAdapterPosition at tap time, not captured here, so the
            // index stays right after rows move. It is NO_POSITION (-1) while the row is being
            // removed, and the listener gets that value as it is.
            viewHolder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(viewHolder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemNetRouterBinding binding;

        ViewHolder(ItemNetRouterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
