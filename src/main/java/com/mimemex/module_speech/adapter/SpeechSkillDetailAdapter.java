/*
 * Shows a plain list of DeviceData names; each bind hides the play icon and divider, so rows carry
 * only the name. The list is fixed at construction, and a tap on the play icon reports the row's
 * current layout position to one ItemClickListener.
 */
package com.mimemex.module_speech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.module_speech.R;
import com.mimemex.module_speech.data.entity.DeviceData;

import java.util.List;

public class SpeechSkillDetailAdapter extends RecyclerView.Adapter<SpeechSkillDetailAdapter.SpeechSkillDetailViewHolder> {

    /**
     * Held by reference and never replaced, so the owner must change this same list and notify the
     * adapter for rows to update; null gives zero rows.
     */
    private final List<DeviceData> mDeviceList;

    private ItemClickListener mListener;

    public SpeechSkillDetailAdapter(List<DeviceData> deviceList) {
        mDeviceList = deviceList;
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public SpeechSkillDetailAdapter.SpeechSkillDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.speech_item_speech_skill_detail, parent, false);
        return new SpeechSkillDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpeechSkillDetailViewHolder holder, int position) {
        holder.tvName.setText(mDeviceList.get(position).getName());
        holder.ivPlay.setVisibility(View.GONE);
        holder.vCut.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        if (mDeviceList != null) {
            return mDeviceList.size();
        } else {
            return 0;
        }
    }

    class SpeechSkillDetailViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivPlay;
        View vCut;

        public SpeechSkillDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivPlay = itemView.findViewById(R.id.iv_play);
            vCut = itemView.findViewById(R.id.v_cut);

            // Set once per holder, not per bind, so it reads getLayoutPosition at tap time instead
            // of capturing a position; a null listener makes the tap do nothing.
            ivPlay.setOnClickListener(view -> {
                if (null != mListener) {
                    mListener.onClick(getLayoutPosition());
                }
            });
        }
    }

    public interface ItemClickListener {
        void onClick(int pos);
    }
}
