/*
 * Renders a conversation's messages in a RecyclerView, choosing the row layout by the configured
 * terminal type. Each bind resets the content views with clearView, shows the send state, and then
 * fills the content according to the message's exact runtime class. After that it fills the
 * avatar, name, time and long-click handling. Avatars and image thumbnails load asynchronously,
 * and the message is stored as the view's tag first so that a callback arriving after the row was
 * recycled is ignored. Clicks go to the ItemClick listener given through setClick, which may be
 * null.
 */
package com.mimemex.messageboard_lib.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.config.TerminalSource;
import com.mimemex.messageboard_lib.entity.ImageMessage;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.SoundMessage;
import com.mimemex.messageboard_lib.entity.SystemMessage;
import com.mimemex.messageboard_lib.entity.TextMessage;
import com.mimemex.messageboard_lib.entity.UnReadMessage;
import com.mimemex.messageboard_lib.entity.VideoMessage;
import com.mimemex.messageboard_lib.event.MsgBoardEvent;
import com.mimemex.messageboard_lib.event.MsgBoardRxBus;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;
import com.mimemex.messageboard_lib.utils.ToolUtil;

import java.io.File;
import java.util.List;

public class MessageBoardFamilyConversationAdapter extends RecyclerView.Adapter<MessageBoardFamilyConversationAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, and swapped only through refreshData; may be null, which
     * getItemCount treats as empty.
     */
    protected List<Message> mMessageList;
    protected ItemClick mClick;
    private Context context;

    /**
     * The context kept here is used only to convert dp widths for voice bubbles in handleSound.
     */
    public MessageBoardFamilyConversationAdapter(Context context, List<Message> list) {
        this.context = context;
        this.mMessageList = list;
    }

    /**
     * Replaces the list reference and redraws every row, with no diffing or per-item
     * notifications.
     */
    public void refreshData(List<Message> list) {
        this.mMessageList = list;
        this.notifyDataSetChanged();
    }

    public List<Message> getmMessageList() {
        return mMessageList;
    }

    @NonNull
    @Override
    public MessageBoardFamilyConversationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // APP and FRIDGE get their own row layouts, and every other terminal falls through to the
        // homepad layout. All three must define the same view ids that ViewHolder looks up.
        if (ImConfig.getInstance().getTerminal() == TerminalSource.APP) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_family_conversation, parent, false);
        } else if (ImConfig.getInstance().getTerminal() == TerminalSource.FRIDGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_family_conversation_fridge, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_family_conversation_homepad, parent, false);
        }
        return new MessageBoardFamilyConversationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageBoardFamilyConversationAdapter.ViewHolder holder, int position) {
        // A null entry, or one with no underlying IM message, returns before clearView and is left
        // unbound.
        Message message = mMessageList.get(position);
        if (message == null || message.getMessage() == null) {
            return;
        }
        // Must run before the type handlers, because each handler only turns its own views visible
        // and relies on this reset to hide the views a recycled row used before.
        clearView(holder);
        sendStateView(message, holder);
        // Matching uses class equality rather than instanceof, so a subclass of any of these types
        // matches no branch and gets only the shared avatar, name and time.
        if (ImageMessage.class.equals(message.getClass())) {
            //图片消息
            handleImage(message, holder);
        } else if (TextMessage.class.equals(message.getClass())) {
            //文字消息
            handleText(message, holder);
        } else if (SoundMessage.class.equals(message.getClass())) {
            //音频消息
            handleSound(message, holder);
        } else if (VideoMessage.class.equals(message.getClass())) {
            //视频消息
            handleVideo(message, holder);
        } else if (UnReadMessage.class.equals(message.getClass())) {
            //未读消息
            MsgBoardEvent msgBoardEvent = new MsgBoardEvent(10009);
            // Nothing is drawn for this type. The event is posted on the shared bus every time
            // such a row is bound, so scrolling it back into view posts it again.
            MsgBoardRxBus.getInstance().post(msgBoardEvent);
        } else if (SystemMessage.class.equals(message.getClass())) {
            //系统消息
            handleSystemMessage(message, holder);
        }

        // The tag is compared by identity in the profile callback below, so a late profile result
        // for a recycled row cannot overwrite the newer avatar.
        holder.ivFace.setTag(message);
        if (SystemMessage.class.equals(message.getClass())) {
            // The default avatar is set before the asynchronous lookup, so a recycled row never
            // briefly shows the previous sender's face. If the lookup fails, onError does nothing
            // and the default stays.
            holder.ivFace.setImageResource(R.mipmap.msgboard_icon_user_default_avatar);
            holder.tvName.setText("群组系统");
        } else {
            //用户头像
            holder.ivFace.setImageResource(R.mipmap.msgboard_icon_user_default_avatar);
            message.getMessage().getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess(TIMUserProfile timUserProfile) {
                    if (holder.ivFace.getTag() != message) {
                        return;
                    }
                    String faceURl = timUserProfile.getFaceUrl();
                    showSnapshot(holder.ivFace, Uri.parse(faceURl));//用户头像
                }
            });
            // Own messages use the nickname from ImConfig; everyone else's use the sender nickname
            // carried on the message.
            holder.tvName.setText(message.getMessage().isSelf() ? ImConfig.getInstance().getNickName() : message.getMessage().getSenderNickname());//姓名
        }
        // The timestamp is multiplied by 1000L before formatting, so a value of 60 is passed on as
        // 60000.
        holder.tvTime.setText(ToolUtil.getShowDate(message.getMessage().timestamp() * 1000L));//时间

        // Only the listener-set case forwards the long press, and system messages are excluded.
        // Every path returns false, so the long press is reported as not consumed.
        holder.itemView.setOnLongClickListener(v -> {
            if (mClick != null) {
                if (SystemMessage.class.equals(message.getClass())) {
                    return false;
                }
                mClick.onLongItemClick(message, v);
            }
            return false;
        });
    }

    /**
     * Reuses the text view for the plain string carried by the system message.
     */
    private void handleSystemMessage(Message message, MessageBoardFamilyConversationAdapter.ViewHolder holder) {
        String systemMessage = ((SystemMessage) message).getSystemMessage();
        holder.tvMessage.setVisibility(View.VISIBLE);//显示系统消息
        holder.tvMessage.setText(systemMessage);
    }

    /**
     * Sending shows only the progress bar, and SendFail shows only the error icon with a resend
     * listener attached. Any other status hides both.
     */
    public void sendStateView(Message message, MessageBoardFamilyConversationAdapter.ViewHolder holder) {
        //发送状态结果
        if (message.getMessage().status() == TIMMessageStatus.Sending) {
            holder.pbSend.setVisibility(View.VISIBLE);
            holder.ivError.setVisibility(View.GONE);
        } else if (message.getMessage().status() == TIMMessageStatus.SendFail) {
            holder.pbSend.setVisibility(View.GONE);
            holder.ivError.setVisibility(View.VISIBLE);
            // The resend goes through ClickUtil.preventRepeatedClick and forwards the message to
            // the listener only when one is set.
            ClickUtil.preventRepeatedClick(holder.ivError, view -> {
                if (mClick != null) {
                    mClick.onReSendClick(message);
                }
            });
        } else {
            holder.pbSend.setVisibility(View.GONE);
            holder.ivError.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mMessageList != null ? mMessageList.size() : 0;
    }

    public List<Message> getMessageList() {
        return mMessageList;
    }

    public void setClick(ItemClick click) {
        mClick = click;
    }

    /**
     * Views are looked up once per holder. Every layout chosen in onCreateViewHolder needs these
     * ids, or the later setVisibility calls would act on null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        EmojiTextView tvMessage;
        SimpleDraweeView ivMessage;
        View viewVoice;
        LottieAnimationView lavVoice;
        TextView tvVoiceLength;
        View viewVoiceUnread;
        Group groupVoice;

        SimpleDraweeView ivFace;
        TextView tvName, tvTime;

        ProgressBar pbSend;
        ImageView ivError;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            ivMessage = itemView.findViewById(R.id.ivMessage);
            viewVoice = itemView.findViewById(R.id.viewVoice);
            lavVoice = itemView.findViewById(R.id.lavVoice);
            tvVoiceLength = itemView.findViewById(R.id.tvVoiceLength);
            viewVoiceUnread = itemView.findViewById(R.id.viewVoiceUnread);
            groupVoice = itemView.findViewById(R.id.groupVoice);

            ivFace = itemView.findViewById(R.id.ivFace);
            tvName = itemView.findViewById(R.id.tvName);

            pbSend = itemView.findViewById(R.id.pbSend);
            ivError = itemView.findViewById(R.id.ivError);
            tvTime = itemView.findViewById(R.id.tvTime);

            // The placeholder and failure images are set once here, so image rows show the default
            // background both while loading and when a load fails.
            GenericDraweeHierarchy hierarchy = ivMessage.getHierarchy();
            hierarchy.setPlaceholderImage(R.drawable.msgboard_lib_bg_group_message_chat_default);
            hierarchy.setFailureImage(R.drawable.msgboard_lib_bg_group_message_chat_default);
        }
    }


    /**
     * All four callbacks are defined here. In this adapter, onClick fires from image taps,
     * onReSendClick from the failed-send icon and onLongItemClick from row long presses;
     * onItemTitleClick is never called from this class.
     */
    public interface ItemClick {
        void onClick(Message message);

        void onItemTitleClick();

        void onReSendClick(Message message);

        void onLongItemClick(Message message, View itemView);
    }

    /**
     * Passing the view's current controller as the old controller lets Fresco reuse it instead of
     * building one from scratch on every bind.
     */
    public void showSnapshot(SimpleDraweeView imageView, Uri uri) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController());
        builder.setImageRequest(request);
        PipelineDraweeController controller = (PipelineDraweeController) builder.build();
        imageView.setController(controller);
    }


    /**
     * Works like showSnapshot but first sets rounded corners on the view's hierarchy. The radius
     * is the msgboard_lib_dp_10 dimension, resolved through the ImConfig context.
     */
    public void showFaceurl(SimpleDraweeView imageView, Uri uri) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius((int) ImConfig.getInstance().getContext().getResources().getDimension(R.dimen.msgboard_lib_dp_10)));
        imageView.setHierarchy(hierarchy);

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .build();

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController());

        builder.setImageRequest(request);

        PipelineDraweeController controller = (PipelineDraweeController) builder.build();
        imageView.setController(controller);
    }

    /**
     * Hides every per-type content view so a recycled row starts blank. Avatar, name, time and
     * send-state views are not touched here because onBindViewHolder sets them on every bind.
     */
    protected void clearView(MessageBoardFamilyConversationAdapter.ViewHolder holder) {
        holder.tvMessage.setVisibility(View.GONE);
        holder.ivMessage.setVisibility(View.GONE);
        holder.viewVoiceUnread.setVisibility(View.GONE);
        holder.groupVoice.setVisibility(View.GONE);
    }

    /**
     * The tag is set before any loading starts, so the thumbnail callback can tell whether this
     * row still belongs to the same message.
     */
    protected void handleImage(Message message, MessageBoardFamilyConversationAdapter.ViewHolder baseHolder) {
        baseHolder.ivMessage.setVisibility(View.VISIBLE);
        baseHolder.ivMessage.setTag(message);
        // Shows the default background through an android.resource URI right away, so a recycled
        // row does not keep the previous image while the thumbnail loads.
        showSnapshot(baseHolder.ivMessage, Uri.parse("android.resource://" + ImConfig.getInstance().getContext().getPackageName() + "/" + R.drawable.msgboard_lib_bg_group_message_chat_default));
        ((ImageMessage) message).getImage(TIMImageType.Thumb, new MsgObserverWrapper<Uri>() {
            @Override
            public void onNext(Uri uri) {
                super.onNext(uri);
                // The holder may have been rebound to another message while the thumbnail was
                // loading, so a result for a different tag is dropped.
                if (baseHolder.ivMessage.getTag() != message) {
                    return;
                }
                showSnapshot(baseHolder.ivMessage, uri);
            }
        });
        ClickUtil.preventRepeatedClick(baseHolder.ivMessage, view -> {
            if (mClick != null) {
                mClick.onClick(message);
            }
        });
    }

    protected void handleSound(Message message, MessageBoardFamilyConversationAdapter.ViewHolder baseHolder) {
        //音频消息
        final SoundMessage soundMessage = (SoundMessage) message;
        baseHolder.groupVoice.setVisibility(View.VISIBLE);
        // Any customInt other than 0 or 1 leaves the dot hidden, because clearView already set it
        // to GONE.
        if (soundMessage.getMessage().getCustomInt() == 0) {//0表示未读，1表示已读
            baseHolder.viewVoiceUnread.setVisibility(View.VISIBLE);
        } else if (soundMessage.getMessage().getCustomInt() == 1) {
            baseHolder.viewVoiceUnread.setVisibility(View.GONE);
        }
        // The duration is read from the first element, which is cast to TIMSoundElem, and it is
        // truncated to int. It picks one of two bubble sizes: for example, 7 gets the 156dp bubble
        // with the small animation, and 12 gets the 216dp bubble with the big one.
        int duration = (int) ((TIMSoundElem) message.getMessage().getElement(0)).getDuration();
        if (duration < 10) {
            ConstraintLayout.LayoutParams llParams = (ConstraintLayout.LayoutParams) baseHolder.viewVoice.getLayoutParams();
            // On the fridge terminal the widths are fixed pixel values; the other terminals
            // convert dp through ToolUtil.dpToPx.
            llParams.width = ImConfig.getInstance().getTerminal() == TerminalSource.FRIDGE ? 270 : ToolUtil.dpToPx(context, 156);
            baseHolder.viewVoice.setLayoutParams(llParams);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) baseHolder.lavVoice.getLayoutParams();
            layoutParams.width = ImConfig.getInstance().getTerminal() == TerminalSource.FRIDGE ? 100 : ToolUtil.dpToPx(context, 58);
            baseHolder.lavVoice.setLayoutParams(layoutParams);
            baseHolder.lavVoice.setAnimation(R.raw.msgboard_family_small);
        } else {
            ConstraintLayout.LayoutParams llParams = (ConstraintLayout.LayoutParams) baseHolder.viewVoice.getLayoutParams();
            llParams.width = ImConfig.getInstance().getTerminal() == TerminalSource.FRIDGE ? 382 : ToolUtil.dpToPx(context, 216);
            baseHolder.viewVoice.setLayoutParams(llParams);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) baseHolder.lavVoice.getLayoutParams();
            layoutParams.width = ImConfig.getInstance().getTerminal() == TerminalSource.FRIDGE ? 172 : ToolUtil.dpToPx(context, 98);
            baseHolder.lavVoice.setLayoutParams(layoutParams);
            baseHolder.lavVoice.setAnimation(R.raw.msgboard_family_big);
        }
        String s = ToolUtil.formatTimeString(duration);
        baseHolder.tvVoiceLength.setText(s);
        // Requests the audio with no observer while binding, so nothing reacts to that result
        // here.
        soundMessage.getAudio(null);
        // On tap the audio is requested again, this time with an observer. Once the file arrives,
        // the unread dot is hidden and playback is given the Lottie view.
        ClickUtil.preventRepeatedClick(baseHolder.viewVoice, view ->
                soundMessage.getAudio(new MsgObserverWrapper<File>() {
                    @Override
                    public void onNext(File file) {
                        super.onNext(file);
                        baseHolder.viewVoiceUnread.setVisibility(View.GONE);
                        MsgBoardLogUtils.d("MessageBoardFamilyConversationAdapter", "soundmessage:" + soundMessage.getMessage().getCustomInt());
                        soundMessage.playAudio(file, baseHolder.lavVoice);
                    }
                }));
    }

    /**
     * Shows the message's string in the shared emoji text view, which clearView hides for other
     * types.
     */
    protected void handleText(Message message, MessageBoardFamilyConversationAdapter.ViewHolder holder) {

        holder.tvMessage.setVisibility(View.VISIBLE);
        TextMessage message1 = (TextMessage) message;
        holder.tvMessage.setText(message1.getString());
    }

    /**
     * Since clearView has already hidden every content view, a video row shows only the avatar,
     * name, time and send state.
     */
    protected void handleVideo(Message msg, MessageBoardFamilyConversationAdapter.ViewHolder baseHolder) {
        //视频消息暂不显示
    }
}
