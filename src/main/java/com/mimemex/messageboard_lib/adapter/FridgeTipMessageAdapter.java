package com.mimemex.messageboard_lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.databinding.MsgboardLibItemMsgTipFridgeBinding;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.utils.ClickUtil;

import java.util.List;

/**
 * Tip-style fridge adapter using MessageTipHolder. It has no send-state views, so only the base
 * rendering applies.
 */
public class FridgeTipMessageAdapter extends BaseMessageAdapter<MessageTipHolder> {
    private static final String TAG = "FridgeTipMessageAdapter";

    public FridgeTipMessageAdapter(List<Message> messages) {
        super(messages);
    }

    @Override
    public MessageTipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgboardLibItemMsgTipFridgeBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.msgboard_lib_item_msg_tip_fridge, parent, false);
        return new MessageTipHolder(viewBinding.getRoot());
    }

    @Override
    protected void clearView(MessageTipHolder holder) {
        super.clearView(holder);
        // The title tap handler is attached again on every bind, inside clearView, and forwards to
        // whatever listener is set at that moment.
        ClickUtil.preventRepeatedClick(holder.tvMsgName, v -> {
            if (mClick != null) {
                mClick.onItemTitleClick();
            }
        });
    }
}
