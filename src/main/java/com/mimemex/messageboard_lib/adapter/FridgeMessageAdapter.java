package com.mimemex.messageboard_lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.tencent.imsdk.TIMMessageStatus;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.databinding.MsgboardLibItemMessageFridgeBinding;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.utils.ClickUtil;

import java.util.List;

/**
 * Adapter for the fridge row layout. It adds the top unread marker, the sending progress bar and
 * the send-failure icon to the base rows.
 */
public class FridgeMessageAdapter extends BaseMessageAdapter<MessageHolder> {

    private static final String TAG = "FridgeMessageAdapter";

    public FridgeMessageAdapter(List<Message> messages) {
        super(messages);
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MsgboardLibItemMessageFridgeBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.msgboard_lib_item_message_fridge, parent, false);
        return new MessageHolder(viewBinding.getRoot());
    }

    @Override
    protected void clearView(MessageHolder holder) {
        // Each bind hides the three extra views first, so a recycled row does not keep the
        // previous message's state.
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
        // Only Sending and SendFail show an indicator. Tapping the failure icon, with repeated
        // taps suppressed, hands the message to the listener for resending.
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
