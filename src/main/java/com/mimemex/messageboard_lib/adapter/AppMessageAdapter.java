package com.mimemex.messageboard_lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.tencent.imsdk.TIMMessageStatus;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.databinding.MsgboardLibItemMessageAppBinding;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.utils.ClickUtil;

import java.util.List;

/**
 * Adapter for the app row layout. On top of the base rows it adds an unread marker at the top, a
 * progress bar while sending and an error icon when sending failed.
 */
public class AppMessageAdapter extends BaseMessageAdapter<MessageHolder> {
    private static final String TAG = "AppMessageAdapter";

    public AppMessageAdapter(List<Message> messages) {
        super(messages);
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgboardLibItemMessageAppBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.msgboard_lib_item_message_app, parent, false);
        return new MessageHolder(viewBinding.getRoot());
    }

    @Override
    protected void clearView(MessageHolder holder) {
        // Rows are recycled, so the extra views must be hidden on every bind; otherwise a previous
        // message's spinner or error icon would remain.
        super.clearView(holder);
        holder.gTopNew.setVisibility(View.GONE);
        holder.pgLoad.setVisibility(View.GONE);
        holder.ivLoadError.setVisibility(View.GONE);
    }


    @Override
    protected void handleUnRead(Message message, MessageHolder holder) {
        super.handleUnRead(message, holder);
        holder.gTopNew.setVisibility(View.VISIBLE);
    }

    @Override
    protected void sendStateView(Message message, MessageHolder holder) {
        super.sendStateView(message, holder);
        // Only Sending and SendFail get an indicator. A failed send also gets a tap handler,
        // guarded against repeated taps, that asks the listener to resend.
        if (message.getMessage().status() == TIMMessageStatus.Sending) {
            holder.pgLoad.setVisibility(View.VISIBLE);
        } else if (message.getMessage().status() == TIMMessageStatus.SendFail) {
            holder.ivLoadError.setVisibility(View.VISIBLE);
            ClickUtil.preventRepeatedClick(holder.ivLoadError, v -> {
                if (mClick != null) {
                    mClick.onReSendClick(message);
                }
            });
        }
    }
}
