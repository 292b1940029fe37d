package com.mimemex.messageboard_lib.adapter;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.databinding.MsgboardLibItemMsgTipHomepadBinding;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.utils.ClickUtil;

import java.util.List;

/**
 * Tip-style home pad adapter. Text bubbles scroll their own content instead of letting the
 * enclosing list take the gesture.
 */
public class HomePadTipMessageAdapter extends BaseMessageAdapter<MessageTipHolder> {
    private static final String TAG = "HomePadTipMessageAdapter";

    public HomePadTipMessageAdapter(List<Message> messages) {
        super(messages);
    }

    @Override
    public MessageTipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgboardLibItemMsgTipHomepadBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.msgboard_lib_item_msg_tip_homepad, parent, false);
        return new MessageTipHolder(viewBinding.getRoot());
    }

    @Override
    protected void clearView(MessageTipHolder holder) {
        super.clearView(holder);
        ClickUtil.preventRepeatedClick(holder.tvMsgName, v -> {
            if (mClick != null) {
                mClick.onItemTitleClick();
            }
        });
        // The touch handler is cleared on every bind. Only text rows set it again in handleText,
        // so other message types never hold the parent's touch events.
        holder.bgBubble.setOnTouchListener(null);
    }

    @Override
    protected void handleText(Message data, MessageTipHolder holder) {
        super.handleText(data, holder);
        // Lets long text scroll inside the bubble.
        holder.bgBubble.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Down and move stop the parent from intercepting, so drags scroll the text; up releases
        // the parent again. Returning false keeps the normal text touch handling.
        holder.bgBubble.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //解决ScrollView里存在多个TextView 使TextView可full
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
    }
}
