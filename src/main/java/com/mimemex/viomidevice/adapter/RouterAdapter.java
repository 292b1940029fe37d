/*
 * Lists scanned Wi-Fi networks by SSID, draws a divider under every row except the last, and
 * reports taps as the row position to a listener given at construction. update swaps in a new list
 * and redraws all rows.
 */
package com.mimemex.viomidevice.adapter;

import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.viomidevice.R;

import java.util.ArrayList;
import java.util.List;

public class RouterAdapter extends RecyclerView.Adapter<RouterAdapter.ViewHolder> {
    private static final String TAG="RouterAdapter";

    /**
     * Holds the caller's list itself, not a copy; the constructor and update replace it outright.
     */
    private List<ScanResult> mDatas = new ArrayList<>();
    private ItemClickListener onItemClickListener;

    public RouterAdapter(List<ScanResult> entityList, ItemClickListener onClickListener){
        mDatas = entityList;
        onItemClickListener = onClickListener;
    }

    public void update(List<ScanResult> entityList){
        mDatas = entityList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_router, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tvName.setText(mDatas.get(position).SSID);
        // With 5 networks, rows 0 to 3 show the divider and row 4, the last, hides it.
        viewHolder.viewDivider.setVisibility(position!=mDatas.size()-1?View.VISIBLE:View.GONE);
        // With no listener, rows get no click handler at all.
        if(onItemClickListener!=null) {
            viewHolder.itemView.setOnClickListener(view -> {
                // The position reported is the one captured when the row was bound.
                onItemClickListener.onItemClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        View viewDivider;
        TextView tvName;//WiFi名称

        public ViewHolder(View view) {
            super(view);;
            viewDivider = view.findViewById(R.id.viewDivider);
            tvName = view.findViewById(R.id.tvName);
        }
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }


}
