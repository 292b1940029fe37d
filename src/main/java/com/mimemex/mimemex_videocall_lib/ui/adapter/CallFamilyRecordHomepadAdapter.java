/*
 * Shows call records in a RecyclerView using a single homepad row layout, whatever the app type.
 * It keeps its own copy of the CallRecordEntity list, which changes only through the set, prepend
 * and clear methods, and each of those redraws every row. Binding fills in the name, start time,
 * duration label and direction icon the same way as the adapter above, but leaves every row's
 * margins alone. Row clicks go to the base adapter's onItemHolderClick with the value 250.
 */
package com.mimemex.mimemex_videocall_lib.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;
import com.mimemex.mimemex_videocall_lib.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class CallFamilyRecordHomepadAdapter extends BaseRecyclerViewAdapter<CallFamilyRecordHomepadAdapter.Holder> {

    private List<CallRecordEntity> mList = new ArrayList<>();
    private Context mContext;

    public CallFamilyRecordHomepadAdapter(Context context) {
        mContext = context;
    }


    /**
     * This replaces the whole contents: the list is cleared first, then the caller's elements are
     * copied in, so the caller's list object is never held.
     */
    public void setRecordList(List<CallRecordEntity> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    public void addRecordList(List<CallRecordEntity> list) {
        // Records are inserted at index 0 in the given order, so [A, B] added to [C] gives [A, B,
        // C]; the whole list is then redrawn.
        mList.addAll(0, list);
        notifyDataSetChanged();
    }

    public void clearRecord() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout is used for every view type, so the viewType argument has no effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_record_item_homepad_layout, parent, false);
        return new Holder(view, this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The name is shown only when the answer device type equals the SELF constant; otherwise
        // the id is shown.
        if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == (mList.get(position).getAnswerDeviceType())) {
            holder.tvDeviceName.setText(mList.get(position).getOppositeName());
        } else {
            holder.tvDeviceName.setText(mList.get(position).getOppositeId());
        }
        String callTime = DateFormatUtil.getShowCallDate(mList.get(position).getCallStartTime());
        String callDuration;
        // The threshold is 3600 and the value is scaled by 1000 before formatting: 4000 goes to
        // PATTERN_HMS as 4000000, and 59 goes to PATTERN_MS as 59000.
        if (mList.get(position).getCallDuration() >= 3600) {
            callDuration = DateFormatUtil.long2Str(mList.get(position).getCallDuration() * 1000, DateFormatUtil.DATE_FORMAT.PATTERN_HMS.value(), true);
        } else {
            callDuration = DateFormatUtil.long2Str(mList.get(position).getCallDuration() * 1000, DateFormatUtil.DATE_FORMAT.PATTERN_MS.value(), true);
        }
        String callLength = "";
        // Both the label and the icon are set in each of the four known cases. An unlisted call
        // type gets an empty label and an unchanged icon.
        switch (mList.get(position).getCallType()) {
            case 0: // outgoing, connected
                callLength = "呼出 " + callDuration;
                holder.ivDeviceLogo.setImageResource(R.mipmap.icon_record_callout);
                break;
            case 2: // incoming, connected
                callLength = "呼入 " + callDuration;
                holder.ivDeviceLogo.setImageResource(R.mipmap.icon_record_callin);
                break;
            case 1: // outgoing, failed
                callLength = "未呼叫成功";
                holder.ivDeviceLogo.setImageResource(R.mipmap.icon_record_callout);
                break;
            case 3: // incoming, missed
                callLength = "未接";
                holder.ivDeviceLogo.setImageResource(R.mipmap.icon_record_missed);
                break;
        }
        holder.tvCallTime.setText(callTime);
        holder.tvCallLength.setText(callLength);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        TextView tvCallLength;
        TextView tvCallTime;
        ImageView ivDeviceLogo;

        public Holder(@NonNull View itemView, CallFamilyRecordHomepadAdapter adapter) {
            super(itemView);
            ivDeviceLogo = itemView.findViewById(R.id.iv_device_logo);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvCallLength = itemView.findViewById(R.id.tv_call_record_length);
            tvCallTime = itemView.findViewById(R.id.tv_call_time);
            // Each click reports this holder and the value 250 to the base adapter's
            // onItemHolderClick.
            itemView.setOnClickListener((view) -> adapter.onItemHolderClick(Holder.this, 250));
        }
    }
}
