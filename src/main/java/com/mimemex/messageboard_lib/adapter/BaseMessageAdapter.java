package com.mimemex.messageboard_lib.adapter;

import android.content.ContentResolver;
import android.net.Uri;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.entity.ImageMessage;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.SoundMessage;
import com.mimemex.messageboard_lib.entity.TextMessage;
import com.mimemex.messageboard_lib.entity.UnReadMessage;
import com.mimemex.messageboard_lib.entity.VideoMessage;
import com.mimemex.messageboard_lib.event.MsgBoardEvent;
import com.mimemex.messageboard_lib.event.MsgBoardRxBus;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.ToolUtil;

import java.io.File;
import java.util.List;

/**
 * 基类Adapter
 */
public abstract class BaseMessageAdapter<H extends BaseHolder> extends RecyclerView.Adapter<H> {
    /**
     * The list is kept by reference, not copied, so callers that change it must notify the adapter
     * themselves.
     */
    protected List<Message> mMessageList;
    protected ItemClick mClick;

    public BaseMessageAdapter(List<Message> messageList) {
        mMessageList = messageList;
    }


    /**
     * Order matters: clearView resets the recycled row, then sendStateView sets the name and time,
     * and then the type handler shows its own views. Null data or a null IM message skips the
     * whole bind, so the row keeps its recycled content.
     */
    @Override
    public void onBindViewHolder(H holder, int position) {
        Message data = mMessageList.get(position);
        if (data == null || data.getMessage() == null) return;
        clearView(holder);
        sendStateView(data, holder);
        // Classes must match exactly. A subclass of these types falls through and shows only the
        // name and time.
        if (data.getClass().equals(ImageMessage.class)) {
            handleImage(data, holder);
        } else if (data.getClass().equals(TextMessage.class)) {
            handleText(data, holder);
        } else if (data.getClass().equals(SoundMessage.class)) {
            handleSound(data, holder);
        } else if (data.getClass().equals(VideoMessage.class)) {
            handleVideo(data, holder);
        } else if (data.getClass().equals(UnReadMessage.class)) {
            handleUnRead(data, holder);
            // The event is posted on every bind of the unread marker, so scrolling it back into
            // view posts it again.
            MsgBoardEvent event = new MsgBoardEvent(10009);
            MsgBoardRxBus.getInstance().post(event);
        }
        holder.itemView.setOnLongClickListener(v -> {
            if (mClick != null) {
                mClick.onLongItemClick(data, v);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        });

    }

    protected void clearView(H holder) {
        holder.gMedia.setVisibility(View.GONE);
        holder.bgBubble.setVisibility(View.GONE);
        holder.gSound.setVisibility(View.GONE);
        holder.vNew.setVisibility(View.GONE);
    }

    protected void sendStateView(Message message, H holder) {
        holder.tvNickName.setVisibility(View.VISIBLE);
        holder.tvSendTime.setVisibility(View.VISIBLE);
        // For your own messages the name comes from ImConfig. Appending "" still yields a String
        // when that name is null.
        holder.tvNickName.setText(message.getMessage().isSelf() ? (ImConfig.getInstance().getNickName() + "") : message.getMessage().getSenderNickname());
        holder.tvSendTime.setText(ToolUtil.getChatTimeStr(message.getMessage().timestamp()));
    }

    protected void handleUnRead(Message message, H holder) {
        // Unread markers show no sender or time.
        holder.tvNickName.setVisibility(View.GONE);
        holder.tvSendTime.setVisibility(View.GONE);
    }

    protected void handleText(Message data, H holder) {
        holder.bgBubble.setVisibility(View.VISIBLE);
        TextMessage textMessage = ((TextMessage) data);
        holder.bgBubble.setText(textMessage.getString());
    }

    protected void handleSound(Message message, H holder) {
        SoundMessage soundMessage = ((SoundMessage) message);
        holder.gSound.setVisibility(View.VISIBLE);
        // Custom int 0 shows the new-sound dot and 1 hides it. Any other value leaves it hidden,
        // as clearView set it.
        if (soundMessage.getMessage().getCustomInt() == 0) {
            holder.vNew.setVisibility(View.VISIBLE);
        } else if (soundMessage.getMessage().getCustomInt() == 1) {
            holder.vNew.setVisibility(View.GONE);
        }
        // The bubble width is set per message, so this view's layout params must be
        // ConstraintLayout params.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.vSoundBg.getLayoutParams();
        layoutParams.width = soundMessage.getWidth();
        holder.vSoundBg.setLayoutParams(layoutParams);
        // Element 0 is cast to a sound element. The duration is shown followed by a double quote;
        // for example, 5 becomes 5".
        String time = ((TIMSoundElem) message.getMessage().getElement(0)).getDuration() + "\"";
        holder.tvSoundTime.setText(time);
        // The audio is requested once on bind with no observer. A tap requests it again and plays
        // it when the file arrives.
        soundMessage.getAudio(null);
        ClickUtil.preventRepeatedClick(holder.vSoundBg, v -> {
            soundMessage.getAudio(new MsgObserverWrapper<File>() {
                @Override
                public void onNext(File file) {
                    super.onNext(file);
                    holder.vNew.setVisibility(View.GONE);
                    soundMessage.playAudio(file, holder.lavVoice);
                }
            });
        });
        // The duration label is made visible only after a successful send.
        if (message.getMessage().status() == TIMMessageStatus.SendSucc) {
            holder.tvSoundTime.setVisibility(View.VISIBLE);
        }
    }

    protected void handleVideo(Message message, H holder) {
    }

    protected void handleImage(Message message, H baseHolder) {
        baseHolder.gMedia.setVisibility(View.VISIBLE);
        Uri loadingUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                ImConfig.getInstance().getContext().getPackageName() + "/"
                + R.drawable.msgboard_lib_bg_group_message_chat_default);
        showSnapshot(baseHolder.ivMedia, loadingUri);

        ((ImageMessage) message).getImage(TIMImageType.Thumb, new MsgObserverWrapper<Uri>() {
            @Override
            public void onNext(Uri uri) {
                super.onNext(uri);
                showSnapshot(baseHolder.ivMedia, uri);
            }
        });
        ClickUtil.preventRepeatedClick(baseHolder.ivMedia, v -> mClick.onClick(message));

    }

    /**
     * Rounding uses the 10dp dimension cut to whole pixels. Passing the old controller lets Fresco
     * reuse it for the recycled view.
     */
    public void showSnapshot(SimpleDraweeView draweeView, Uri uri) {
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        //设置圆角
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(((int) ImConfig.getInstance().getContext().getResources().getDimension(R.dimen.msgboard_lib_dp_10))));
        draweeView.setHierarchy(hierarchy);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(request)
                .build();
        draweeView.setController(controller);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mMessageList != null) {
            return mMessageList.size();
        }
        return 0;
    }

    public List<Message> getMessageList() {
        return mMessageList;
    }

    public void setClick(ItemClick click) {
        mClick = click;
    }

    public interface ItemClick {
        void onReSendClick(Message message);

        void onClick(Message message);

        void onLongItemClick(Message message, View v);

        void onItemTitleClick();
    }
}
