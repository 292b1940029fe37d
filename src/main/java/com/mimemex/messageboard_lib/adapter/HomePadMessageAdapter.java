package com.mimemex.messageboard_lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.tencent.imsdk.TIMMessageStatus;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.databinding.MsgboardLibItemMessageHomepadBinding;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.utils.ClickUtil;

import java.util.List;

/**
 * Adapter for the home pad row layout. It adds the top unread marker, the sending spinner and the
 * failure icon to what the base adapter draws.
 */
public class HomePadMessageAdapter extends BaseMessageAdapter<MessageHolder> {
    private static final String TAG = "HomePadMessageAdapter";

    public HomePadMessageAdapter(List<Message> messages) {
        super(messages);
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MsgboardLibItemMessageHomepadBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.msgboard_lib_item_message_homepad, parent, false);
        return new MessageHolder(viewBinding.getRoot());
    }

    @Override
    protected void clearView(MessageHolder holder) {
        super.clearView(holder);
        // Recycled holders may still show these from an earlier message, so every bind hides them
        // before the state is applied.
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
        // Sending shows the spinner and SendFail shows the error icon. The icon's debounced tap
        // passes the message to the listener to resend; other states show neither.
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
