/*
 * Binds DeviceData to swipe rows that show a device's image, name and description, dimmed and
 * marked when the device is unbound. Row taps and delete taps go to one ItemClickListener with the
 * bound position, and the delete tap also hands over the row's SwipeMenuLayout. The list is fixed
 * at construction, and null shows no rows.
 */
package com.mimemex.module_speech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.commonviomi.widget.swipe.SwipeMenuLayout;
import com.mimemex.module_speech.R;
import com.mimemex.module_speech.data.entity.DeviceData;
import com.mimemex.module_speech.databinding.SpeechItemSpeechSkillDeviceBinding;

import java.util.List;

public class SpeechSkillTaskAdapter extends RecyclerView.Adapter<SpeechSkillTaskAdapter.ViewHolder> {

    private final List<DeviceData> mDeviceList;
    private ItemClickListener mListener;

    public SpeechSkillTaskAdapter(List<DeviceData> deviceList) {
        this.mDeviceList = deviceList;
    }

    public void setListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SpeechItemSpeechSkillDeviceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.speech_item_speech_skill_device, parent, false);
        return new SpeechSkillTaskAdapter.ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SpeechItemSpeechSkillDeviceBinding binding = DataBindingUtil.getBinding(holder.itemView);
        DeviceData data = mDeviceList.get(position);
        if (binding != null) {
            binding.setDevice(data);
            // Only an offline, unbound device is dimmed: online gives 1, offline and unbound gives
            // 0.4, offline but still bound stays at 1. The same rule is applied to the image, name
            // and description.
            binding.ivDevice.setAlpha(data.isOnline() ? 1f : data.isUnBind() ? 0.4f : 1f);
            binding.tvName.setAlpha(data.isOnline() ? 1f : data.isUnBind() ? 0.4f : 1f);
            binding.tvDescription.setAlpha(data.isOnline() ? 1f : data.isUnBind() ? 0.4f : 1f);
            binding.tvDescription.setVisibility(data.isHasDescription() ? View.VISIBLE : View.GONE);

            // The right arrow shows only for a bound device that has a skill; for example unBind
            // false with hasSkill false still hides it.
            binding.ivRight.setVisibility(data.isUnBind() || !data.isHasSkill() ? View.GONE : View.VISIBLE);
            // The unbound label depends on unBind alone, whatever the online state.
            binding.tvUnbind.setVisibility(data.isUnBind() ? View.VISIBLE : View.GONE);
            binding.clContent.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClick(position);
                }
            });
            // Hands over the row's SwipeMenuLayout together with the position so the receiver can
            // act on the open swipe menu.
            binding.tvDelete.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onDel(binding.swmlMain, position);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        if (mDeviceList != null) {
            return mDeviceList.size();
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
    }
}
