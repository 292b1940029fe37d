// Stand-in for the com.mai.baseadapterlib adapter library: the RecyclerView holder of
// BaseRecyclerViewAdapter, wrapping a BaseViewHolderImpl for the same item view.
package com.mai.baseadapterlib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    final BaseViewHolderImpl holderImpl;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        holderImpl = new BaseViewHolderImpl(itemView);
    }

    /** The item's position in the adapter's data (the adapter adds no header rows). */
    public int getRealPosition() {
        return getAdapterPosition();
    }
}
