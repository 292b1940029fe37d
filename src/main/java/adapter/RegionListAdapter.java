/*
 * Shows one level of a three-level region hierarchy in a RecyclerView with single selection. The
 * host passes in a list for each level and then picks the level to show with setCurrentLev. The
 * item count and the row names both come from the list for the current level, so that list has to
 * be set before its level is shown. A row click stores the selection, redraws the list and reports
 * the row's name and position to the registered callback.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.viomidevice.model.bean.AllRegionModel;
import com.renmelio.water.R;

import java.util.ArrayList;
import java.util.List;

public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.ViewHolder> {
    private Context mContext;
    private ItemClick itemClick;
    /**
     * Index of the highlighted row within the current level's list, or -1 for none.
     */
    private int mSelectedPosition = -1;
    private List<AllRegionModel.AllResult.RegionLev1> regionLev1 = new ArrayList<>();
    private List<AllRegionModel.AllResult.RegionLev1.RegionLev2> regionLev2 = new ArrayList<>();
    private List<AllRegionModel.AllResult.RegionLev1.RegionLev2.RegionLev3> regionLev3 = new ArrayList<>();
    /**
     * A value of 3 or 2 selects the third or second list; any other value, including the initial
     * -1, falls back to the first list.
     */
    private int currentLev = -1;

    public RegionListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.region_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int currentPosition = position;
        holder.tvRegionName.setText(getRegionName(position));
        if (currentPosition == mSelectedPosition) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> {
            if (itemClick != null) {
                // The selection only changes when a callback is registered; without one a click
                // does nothing.
                mSelectedPosition = currentPosition;
                notifyDataSetChanged();
                itemClick.onItemClick(getRegionName(currentPosition), currentPosition);
            }
        });
    }



    @Override
    public int getItemCount() {
        return itemCount();
    }
    /**
     * Example: with currentLev 2 and position 4 this returns the division name of regionLev2 entry
     * 4.
     */
    private String getRegionName(int position){
        if(currentLev == 3){
            return regionLev3.get(position).getDivisionName();
        }if(currentLev == 2){
            return regionLev2.get(position).getDivisionName();
        }
        return regionLev1.get(position).getDivisionName();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Does not redraw, so the highlight only moves on the next bind.
     */
    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRegionName;
        ImageView ivSelected;

        public ViewHolder(View view) {
            super(view);
            tvRegionName = view.findViewById(R.id.tv_region_name);
            ivSelected = view.findViewById(R.id.iv_selected);
        }
    }

    public void setRegionLev1(List<AllRegionModel.AllResult.RegionLev1> regionLev1) {
        this.regionLev1 = regionLev1;
    }

    public void setRegionLev2(List<AllRegionModel.AllResult.RegionLev1.RegionLev2> regionLev2) {
        this.regionLev2 = regionLev2;
    }

    public void setRegionLev3(List<AllRegionModel.AllResult.RegionLev1.RegionLev2.RegionLev3> regionLev3) {
        this.regionLev3 = regionLev3;
    }

    public void setCurrentLev(int currentLev,int position) {
        if(this.currentLev != currentLev){
            // notifyDataSetChanged only requests a rebind, so the level stored below is already in
            // place by the time rows are bound.
            notifyDataSetChanged();
            // When the level changes, the highlight moves to the given position. On the same level
            // the current selection stays and the argument is ignored.
            this.mSelectedPosition = position;
        }
        this.currentLev = currentLev;
    }

    public int getCurrentLev() {
        return currentLev;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Uses the same level choice as getRegionName, so the count and the names always come from one
     * list.
     */
    private int itemCount(){
        if(currentLev == 3){
            return regionLev3.size();
        }if(currentLev == 2){
            return regionLev2.size();
        }
        return regionLev1.size();
    }

    public interface ItemClick {
        public void onItemClick(String regionName, int position);
    }
}
