package com.xiaomi.smarthome.common.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter with an item click listener for subclasses to call.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /** Subclasses bind their rows and call this first: a tap on a row goes to the item click listener. */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }
}
