/*
 * Adapter for the call-record list. It keeps its own copy of CallRecordEntity rows, chooses the
 * row layout from VVideoCallManager's app type, and on bind works out each row's name, device
 * icon, start date, duration label and name color. The list changes only through the replace,
 * prepend and clear methods, and each of them redraws every row. Unlike the family-record
 * adapters, the icon shows the other party's device model rather than the call direction, and
 * missed calls are marked with a red name. Row clicks reach the base adapter's onItemHolderClick
 * with the value 250.
 */
package com.mimemex.mimemex_videocall_lib.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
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

public class CallRecordAdapter extends BaseRecyclerViewAdapter<CallRecordAdapter.Holder> {

    /**
     * The adapter owns this list; rows are copied in from callers' lists and never shared with
     * them.
     */
    private List<CallRecordEntity> mList = new ArrayList<>();
    private Context mContext;

    public CallRecordAdapter(Context context) {
        mContext = context;
    }


    /**
     * The old rows are cleared before the new ones are copied in, so this is a full replacement
     * followed by a full redraw.
     */
    public void setRecordList(List<CallRecordEntity> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Prepends in the given order: existing [C] plus [A, B] becomes [A, B, C]. Every row is then
     * redrawn, not only the new ones.
     */
    public void addRecordList(List<CallRecordEntity> list) {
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
        // The app type selects one of four row layouts, with the phone layout as the fallback; the
        // Holder reads the same ids from each of them.
        if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.callrecord_item_layout, parent, false);
        } else if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.callrecord_item_homepad_layout, parent, false);
        } else if (VVideoCallManager.getAppType() == AppType.HOOK) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.callrecord_item_hook_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.callrecord_item_phone_layout, parent, false);
        }
        return new Holder(view, this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Name and icon follow the device model only when the other party's name is non-empty.
        // Otherwise the id is shown with the phone-number icon.
        if (!TextUtils.isEmpty(mList.get(position).getOppositeName())) {
            // A non-empty name is not enough on its own: the record must also carry the SELF
            // answer device type. Otherwise the id and the phone-number icon are shown, exactly as
            // when the name is empty.
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == (mList.get(position).getAnswerDeviceType())) {
                holder.tvDeviceName.setText(mList.get(position).getOppositeName());
                // The substring checks run in this order and the first match wins. A model
                // containing "hood" and none of the earlier words gets the hook icon, and a model
                // matching none of the words gets the mobile phone icon.
                if (mList.get(position).getOppositeModel().contains("fridge")) {
                    holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_fridge);
                } else if (mList.get(position).getOppositeModel().contains("television")) {
                    holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_tv);
                } else if (mList.get(position).getOppositeModel().contains("control-panel")) {
                    holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_homepad);
                } else if (mList.get(position).getOppositeModel().contains("controlPanel.m2")) {
                    holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_homepad_plus);
                } else if (mList.get(position).getOppositeModel().contains("controlPanel.s")) {
                    holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_homepad_s);
                } else if (mList.get(position).getOppositeModel().contains("hood")) {
                    holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_hook);
                } else {
                    holder.ivDeviceLogo.setImageResource(R.drawable.icon_call_mobile_phone);
                }

            } else {
                holder.tvDeviceName.setText(mList.get(position).getOppositeId());
                holder.ivDeviceLogo.setImageResource(R.drawable.img_videocall_phonenumber);

            }
        } else {
            holder.tvDeviceName.setText(mList.get(position).getOppositeId());
            holder.ivDeviceLogo.setImageResource(R.drawable.img_videocall_phonenumber);
        }
        // The start time is formatted with getVideoCallRecordDate, not the getShowCallDate that
        // the family-record adapters use.
        String callTime = DateFormatUtil.getVideoCallRecordDate(mList.get(position).getCallStartTime());
        String callDuration;
        // The duration is compared with 3600 and multiplied by 1000 before formatting: 3600
        // becomes 3600000 and uses PATTERN_HMS, while 90 becomes 90000 and uses PATTERN_MS.
        if (mList.get(position).getCallDuration() >= 3600) {
            callDuration = DateFormatUtil.long2Str(mList.get(position).getCallDuration() * 1000, DateFormatUtil.DATE_FORMAT.PATTERN_HMS.value(), true);
        } else {
            callDuration = DateFormatUtil.long2Str(mList.get(position).getCallDuration() * 1000, DateFormatUtil.DATE_FORMAT.PATTERN_MS.value(), true);
        }
        String callLength = "";
        // The name color is set in every known case because a recycled holder keeps the color of
        // its previous row; only missed incoming calls are red. An unknown call type leaves the
        // label empty and the color unchanged.
        switch (mList.get(position).getCallType()) {
            case 0: // outgoing, connected
                callLength = "呼出 " + callDuration;
                holder.tvDeviceName.setTextColor(mContext.getResources().getColor(R.color.color_white));
                break;
            case 2: // incoming, connected
                callLength = "呼入 " + callDuration;
                holder.tvDeviceName.setTextColor(mContext.getResources().getColor(R.color.color_white));
                break;
            case 1: // outgoing, failed
                callLength = "已取消通话";
                holder.tvDeviceName.setTextColor(mContext.getResources().getColor(R.color.color_white));
                break;
            case 3: // incoming, missed
                callLength = "未接来电";
                holder.tvDeviceName.setTextColor(mContext.getResources().getColor(R.color.color_sign_red));
                break;
        }
        holder.tvCallTime.setText(callTime);
        holder.tvCallLength.setText(callLength);

        // On homepad types the final row gets a 96dp bottom margin, and every other row is
        // explicitly set back to 0 so that a recycled holder does not carry the margin to a middle
        // row. The cast depends on the item view sitting directly inside a RecyclerView.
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
        ConstraintLayout layoutRecord;

        public Holder(@NonNull View itemView, CallRecordAdapter adapter) {
            super(itemView);
            layoutRecord = itemView.findViewById(R.id.layout_record);
            ivDeviceLogo = itemView.findViewById(R.id.iv_device_logo);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvCallLength = itemView.findViewById(R.id.tv_call_record_length);
            tvCallTime = itemView.findViewById(R.id.tv_call_time);
            // A tap forwards this holder and the value 250 to the base adapter's
            // onItemHolderClick.
            itemView.setOnClickListener((view) -> adapter.onItemHolderClick(Holder.this, 250));
        }
    }
}
