/*
 * Binds a list of DeviceData to swipe-to-delete rows built with data binding, and forwards row
 * taps, delete taps and play taps to one ItemClickListener. Each bind sets the item on the
 * binding, toggles the new badge and builds a joined line of unify nicknames with their count.
 * setList swaps the whole list and redraws every row, and a null list shows no rows.
 */
package com.mimemex.module_speech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.commonviomi.widget.swipe.SwipeMenuLayout;
import com.mimemex.devicelib.bean.UnifyInfo;
import com.mimemex.module_speech.R;
import com.mimemex.module_speech.data.entity.DeviceData;
import com.mimemex.module_speech.databinding.SpeechItemSpeechSkillCustomizeBinding;

import java.util.List;

public class SpeechSkillCustomizeAdapter extends RecyclerView.Adapter<SpeechSkillCustomizeAdapter.ViewHolder> {

    private List<DeviceData> mBean;

    private ItemClickListener mListener;

    public SpeechSkillCustomizeAdapter(List<DeviceData> mBean) {
        this.mBean = mBean;
    }

    public void setListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Replaces the list reference, not its contents, so later changes to the old list no longer
     * reach the adapter; notifyDataSetChanged then rebinds all rows.
     */
    public void setList(List<DeviceData> mBean) {
        this.mBean = mBean;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SpeechItemSpeechSkillCustomizeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.speech_item_speech_skill_customize, parent, false);
        return new SpeechSkillCustomizeAdapter.ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // DataBindingUtil.inflate in onCreateViewHolder attached this binding to the item view; a
        // null result skips the whole bind.
        SpeechItemSpeechSkillCustomizeBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            final DeviceData data = mBean.get(position);
            binding.setData(data);
            binding.ivNew.setVisibility(data.isNew() ? View.VISIBLE : View.GONE);
            // Each listener captures the position and item from this bind and checks for a
            // listener only at tap time, so setListener may be called after rows are shown.
            binding.clContent.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClick(position);
                }
            });
            binding.tvDelete.setOnClickListener(view -> {
                if (mListener != null) {
                    // The row's SwipeMenuLayout is handed over with the position so the receiver
                    // can act on the open swipe menu.
                    mListener.onDel(binding.swmlMain, position);
                }
            });
            binding.tvPlay.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onPlay(position, data);
                }
            });

            List<UnifyInfo> unifyInfos = data.getUnifyInfos();
            // Null and empty lists both hide the divider, icon and text of the unify block.
            if (unifyInfos == null || unifyInfos.size() == 0) {
                binding.viewUnify.setVisibility(View.GONE);
                binding.ivUnify.setVisibility(View.GONE);
                binding.tvUnifyInfos.setVisibility(View.GONE);
            } else {
                binding.viewUnify.setVisibility(View.VISIBLE);
                binding.ivUnify.setVisibility(View.VISIBLE);
                binding.tvUnifyInfos.setVisibility(View.VISIBLE);

                StringBuilder builder = new StringBuilder();
                for (UnifyInfo info : unifyInfos) {
                    builder.append(info.getNickName()).append("、");
                }
                // Every nickname is followed by "、", so dropping the last char removes only the
                // trailing one; nicknames "A" and "B" give "A、B、", then "A、B" plus "共2个".
                String infos = builder.substring(0, builder.length() - 1).toString() + "共" + unifyInfos.size() + "个";
                binding.tvUnifyInfos.setText(infos);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mBean != null) {
            return mBean.size();
        } else {
            return 0;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        void onClick(int pos);

        void onDel(SwipeMenuLayout swipeMenuLayout, int position);

        void onPlay(int position, DeviceData data);
    }
}
