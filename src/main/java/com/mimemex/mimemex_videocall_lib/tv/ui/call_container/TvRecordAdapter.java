/*
 * Lists call records on the TV screen, with an optional number of header rows placed ahead of
 * them. mHeaderCount and mList come from BaseRecycleRecordAdapter. Positions below mHeaderCount
 * get an empty header holder, and content positions are shifted down by that count to index mList.
 * Each record row shows the other party's name or id, the start time, and a status text built from
 * the call type and duration. Clicks are handed to onItemHolderClick.
 */
package com.mimemex.mimemex_videocall_lib.tv.ui.call_container;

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
import com.mimemex.mimemex_videocall_lib.tv.ui.call_container.base.BaseRecycleRecordAdapter;
import com.mimemex.mimemex_videocall_lib.util.DateFormatUtil;

import java.util.List;

/**
 * 描述：电视电话记录
 */
public class TvRecordAdapter extends BaseRecycleRecordAdapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_HEADER = 0; //头布局
    public static final int ITEM_TYPE_CONTENT = 1; //内容布局

    public TvRecordAdapter(List<CallRecordEntity> list) {
        super(list);
    }

    public int getContentItemCount() {
        return mList.size();
    }

    /**
     * Uses the same test as getItemViewType; with one header, position 0 is the header and
     * position 1 is mList.get(0).
     */
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.callrecord_head_layout, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == ITEM_TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.callrecord_item_tv_layout, parent, false);
            return new ContentViewHolder(view);
        }
        // Reached only for view types other than the two above, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            return;
        }
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // For example, with mHeaderCount 1, adapter position 3 maps to record index 2.
            position -= mHeaderCount; // 转换为数据下标
            // Records answered on a device of this system show the other party's name; all others
            // show its id.
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == mList.get(position).getAnswerDeviceType()) { //本系统设备显示名称
                contentViewHolder.tvDeviceName.setText(mList.get(position).getOppositeName());
            } else { //其他设备显示id
                contentViewHolder.tvDeviceName.setText(mList.get(position).getOppositeId());
            }
            String time = DateFormatUtil.getShowCallDate(mList.get(position).getCallStartTime());
            String callDuration;
            // The 3600 threshold and the ×1000 scaling treat the duration as seconds. For example,
            // 3725 is formatted as 3,725,000 with the hour-minute-second pattern, while 125 uses
            // the minute-second pattern.
            if (mList.get(position).getCallDuration() >= 3600) {
                callDuration = DateFormatUtil.long2Str(mList.get(position).getCallDuration() * 1000, DateFormatUtil.DATE_FORMAT.PATTERN_HMS.value(), true);
            } else {
                callDuration = DateFormatUtil.long2Str(mList.get(position).getCallDuration() * 1000, DateFormatUtil.DATE_FORMAT.PATTERN_MS.value(), true);
            }

            int callType = mList.get(position).getCallType();
            String callStatus = "";
            // Types 0 and 2 append the duration, while 3 and 1 use fixed text. Any other type
            // leaves the status empty and the icon as the recycled view last had it.
            switch (callType) {
                case 0: //呼出
                    callStatus =  "呼出 " + callDuration;
                    contentViewHolder.ivDeviceLogo.setImageResource(R.mipmap.icon_record_callout);
                    break;
                case 2://呼入
                    callStatus =  "呼入 " + callDuration;
                    contentViewHolder.ivDeviceLogo.setImageResource(R.mipmap.icon_record_callin);
                    break;
                case 3://未接
                    callStatus = "未接";
                    contentViewHolder.ivDeviceLogo.setImageResource(R.mipmap.icon_record_missed);
                    break;
                case 1: //未通话
                    callStatus = "未呼叫成功";
                    contentViewHolder.ivDeviceLogo.setImageResource(R.mipmap.icon_record_callout);
                    break;
                default:
                    break;
            }
            contentViewHolder.tvCallTime.setText(time);
            contentViewHolder.tvCallLength.setText(callStatus);
            // After the header shift, index 0 is the first record, so pressing up from it goes to
            // the call-record button.
            if (position == 0) {  // 第一个
                holder.itemView.setNextFocusUpId(R.id.tv_call_record); //上键移到通话记录按钮
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemHolderClick(holder, 500);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Total rows are headers plus records, e.g. one header and ten records give 11.
        return mHeaderCount + getContentItemCount();
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDeviceLogo;
        TextView tvDeviceName;
        TextView tvCallLength;
        TextView tvCallTime;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDeviceLogo = itemView.findViewById(R.id.iv_device_logo);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvCallLength = itemView.findViewById(R.id.tv_call_record_length);
            tvCallTime = itemView.findViewById(R.id.tv_call_time);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
