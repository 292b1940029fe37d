/*
 * Feeds a RecyclerView with call records, one row per CallRecordEntity, and picks the row layout
 * from the app type that VVideoCallManager reports. Callers replace, prepend or clear the backing
 * list through the three list methods, and each of those redraws the whole list. onBindViewHolder
 * then reads the record at the bound position and fills in the name, start time, duration label
 * and direction icon. Row clicks are passed on to the base adapter's onItemHolderClick along with
 * the holder and the value 250.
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

import com.blankj.utilcode.util.SizeUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;
import com.mimemex.mimemex_videocall_lib.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class CallFamilyRecordAdapter extends BaseRecyclerViewAdapter<CallFamilyRecordAdapter.Holder> {

    /**
     * The adapter owns this list. Callers' lists are copied into it rather than kept, so later
     * edits to a caller's list do not show until the next set or add call.
     */
    private List<CallRecordEntity> mList = new ArrayList<>();
    private Context mContext;

    public CallFamilyRecordAdapter(Context context) {
        mContext = context;
    }


    public void setRecordList(List<CallRecordEntity> list) {
        // The list is cleared before copying, so this is a full replacement. A null argument would
        // make addAll throw after the old rows were already removed.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    public void addRecordList(List<CallRecordEntity> list) {
        // New records go in front of the existing ones, in the order given: existing [C, D] plus
        // [A, B] gives [A, B, C, D]. The whole list is redrawn, not just the inserted range.
        mList.addAll(0, list);
        notifyDataSetChanged();
    }

    public void clearRecord() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // FRIDGE, HOMEPAD or HOMEPAD_PLUS, and HOOK each get their own row layout, and any other
        // app type gets the phone layout. The Holder looks up the same four view ids in whichever
        // layout is chosen.
        if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_record_item_fridge_layout, parent, false);
        } else if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.callrecord_item_homepad_layout, parent, false);
        } else if (VVideoCallManager.getAppType() == AppType.HOOK) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.callrecord_item_hook_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_record_item_phone_layout, parent, false);
        }
        return new Holder(view, this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Records whose answer device type equals the SELF constant show the other party's name;
        // every other record shows its raw id.
        if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == (mList.get(position).getAnswerDeviceType())) {
            holder.tvDeviceName.setText(mList.get(position).getOppositeName());
        } else {
            holder.tvDeviceName.setText(mList.get(position).getOppositeId());
        }
        String callTime = DateFormatUtil.getShowCallDate(mList.get(position).getCallStartTime());
        String callDuration;
        // Durations of 3600 or more use the hour pattern and shorter ones the minute-second
        // pattern. The value is multiplied by 1000 before formatting: 3725 becomes 3725000 and
        // uses PATTERN_HMS, while 125 becomes 125000 and uses PATTERN_MS.
        if (mList.get(position).getCallDuration() >= 3600) {
            callDuration = DateFormatUtil.long2Str(mList.get(position).getCallDuration() * 1000, DateFormatUtil.DATE_FORMAT.PATTERN_HMS.value(), true);
        } else {
            callDuration = DateFormatUtil.long2Str(mList.get(position).getCallDuration() * 1000, DateFormatUtil.DATE_FORMAT.PATTERN_MS.value(), true);
        }
        String callLength = "";
        // Each of the four known call types sets both the label and the icon. Any other value
        // leaves the label empty and does not touch the icon.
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

        // Only on the two homepad types, the last row gets a 96dp bottom margin. Every other row
        // is reset to 0 because holders are recycled, and a holder that was last bound as the
        // final row would otherwise keep the gap.
        if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
            if (position == mList.size() - 1) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                ((RecyclerView.LayoutParams) params).bottomMargin = SizeUtils.dp2px(96);
                holder.itemView.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                ((RecyclerView.LayoutParams) params).bottomMargin = SizeUtils.dp2px(0);
                holder.itemView.setLayoutParams(params);
            }
        }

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

        public Holder(@NonNull View itemView, CallFamilyRecordAdapter adapter) {
            super(itemView);
            ivDeviceLogo = itemView.findViewById(R.id.iv_device_logo);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvCallLength = itemView.findViewById(R.id.tv_call_record_length);
            tvCallTime = itemView.findViewById(R.id.tv_call_time);
            // A click hands this holder and 250 to the base adapter; the holder reaches the
            // adapter only through this listener.
            itemView.setOnClickListener((view) -> adapter.onItemHolderClick(Holder.this, 250));
        }
    }
}
