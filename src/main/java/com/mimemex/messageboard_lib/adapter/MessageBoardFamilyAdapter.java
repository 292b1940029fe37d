package com.mimemex.messageboard_lib.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.config.FamilyGroup;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.entity.ImageMessage;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.SoundMessage;
import com.mimemex.messageboard_lib.entity.SystemMessage;
import com.mimemex.messageboard_lib.entity.TextMessage;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.factory.MessageFactory;
import com.mimemex.messageboard_lib.task.MsgBoardConversationActivity;
import com.mimemex.messageboard_lib.utils.ToolUtil;

import java.util.List;

/**
 * Lists one row per family conversation (app and fridge terminals; opens the chat screen). timGroupDetailInfoResults and timConversations are read
 * by the same position, so both lists must be in the same order and be at least as long as the row
 * count.
 */
public class MessageBoardFamilyAdapter extends RecyclerView.Adapter<MessageBoardFamilyAdapter.ViewHolder> {
   private static final String TAG = "MessageBoardFamilyAdapter";

   Context mContext;
   MessageFactory messageFactory;
   public List<TIMGroupDetailInfoResult> timGroupDetailInfoResults;
   public List<TIMConversation> timConversations;

   public MessageBoardFamilyAdapter(Context mContext, List<TIMGroupDetailInfoResult> timGroupDetailInfoResults, List<TIMConversation> timConversations) {
      this.mContext = mContext;
      this.messageFactory = new MessageFactory();
      this.timGroupDetailInfoResults = timGroupDetailInfoResults;
      this.timConversations = timConversations;
   }

   /**
    * Replaces both lists and redraws every row. The caller must pass lists that line up index by
    * index.
    */
   public void refreshData(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults, List<TIMConversation> timConversations) {
      this.timGroupDetailInfoResults = timGroupDetailInfoResults;
      this.timConversations = timConversations;
      notifyDataSetChanged();
   }

   @NonNull
   @Override
   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_family, parent, false);
      return new ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      // The same position indexes both lists. If timConversations is shorter, this throws
      // IndexOutOfBoundsException.
      TIMGroupDetailInfoResult timGroupDetailInfoResult = timGroupDetailInfoResults.get(position);
      TIMConversation timConversation = timConversations.get(position);

      String groupName;
      // A group id equal to the user's own id marks the old board row. Only that row shows tvUser.
      if (timGroupDetailInfoResult.getGroupId().equals(ImConfig.getInstance().getUserId())) {
         groupName = "旧留言板";
         holder.tvUser.setVisibility(View.VISIBLE);
      } else {
         groupName = getGroupNameFromGroup(timGroupDetailInfoResult.getGroupId());
         holder.tvUser.setVisibility(View.GONE);
      }
      holder.tvFamily.setText(groupName);

      // The count text is always set, but a zero count hides the badge with INVISIBLE, so it keeps
      // its layout space.
      long unreadNum = timConversation.getUnreadMessageNum();
      holder.tvUnRead.setText(String.valueOf(unreadNum));
      holder.tvUnRead.setVisibility(unreadNum > 0 ? View.VISIBLE : View.INVISIBLE);

      TIMMessage timMessage = timConversation.getLastMsg();
      // A conversation with no last message shows the empty placeholder and hides the sender name
      // and time.
      if (timMessage == null) {
         holder.tvLastMessage.setVisibility(View.GONE);
         holder.ivLastMessage.setVisibility(View.GONE);
         holder.groupVoice.setVisibility(View.GONE);
         holder.ivEmpty.setVisibility(View.VISIBLE);
         holder.tvEmpty.setVisibility(View.VISIBLE);
         holder.tvLastMessageName.setVisibility(View.GONE);
         holder.tvTime.setVisibility(View.GONE);
      } else {
         holder.tvLastMessageName.setText(timMessage.isSelf() ? ImConfig.getInstance().getNickName() : timMessage.getSenderNickname());
         // timestamp() is in seconds and getShowDate takes milliseconds, e.g. 60 becomes 60000.
         holder.tvTime.setText(ToolUtil.getShowDate(timMessage.timestamp() * 1000));
         holder.ivEmpty.setVisibility(View.GONE);
         holder.tvEmpty.setVisibility(View.GONE);
         holder.tvLastMessageName.setVisibility(View.VISIBLE);
         holder.tvTime.setVisibility(View.VISIBLE);
         // Holders are recycled, so every branch below sets all three content views (text, image,
         // voice group). Otherwise a view from a previously bound row could stay visible.
         Message message = messageFactory.getMessage(timMessage);
         // The revoked check runs before the type checks, so a revoked message of any type shows
         // the revoked label.
         if (timMessage.status() == TIMMessageStatus.HasRevoked) {
            holder.tvLastMessage.setVisibility(View.VISIBLE);
            holder.ivLastMessage.setVisibility(View.GONE);
            holder.groupVoice.setVisibility(View.GONE);
            holder.tvLastMessage.setText("[消息已撤回]");
         } else if (message == null) {
            holder.tvLastMessage.setVisibility(View.GONE);
            holder.ivLastMessage.setVisibility(View.GONE);
            holder.groupVoice.setVisibility(View.GONE);
            holder.ivEmpty.setVisibility(View.VISIBLE);
            holder.tvEmpty.setVisibility(View.VISIBLE);
         } else if (message.getClass().equals(SystemMessage.class)) {
            SystemMessage systemMessage = (SystemMessage) message;
            holder.tvLastMessage.setVisibility(View.VISIBLE);
            holder.ivLastMessage.setVisibility(View.GONE);
            holder.groupVoice.setVisibility(View.GONE);
            holder.tvLastMessage.setText(systemMessage.getSystemMessage());
            // This overrides the sender name set above with the group-system label.
            holder.tvLastMessageName.setText("群组系统");
         } else if (message.getClass().equals(TextMessage.class)) {
            TextMessage textMessage = (TextMessage) message;
            holder.tvLastMessage.setVisibility(View.VISIBLE);
            holder.ivLastMessage.setVisibility(View.GONE);
            holder.groupVoice.setVisibility(View.GONE);
            holder.tvLastMessage.setText(textMessage.getString());
         } else if (message.getClass().equals(ImageMessage.class)) {
            ImageMessage imageMessage = (ImageMessage) message;
            holder.tvLastMessage.setVisibility(View.GONE);
            holder.ivLastMessage.setVisibility(View.VISIBLE);
            holder.groupVoice.setVisibility(View.GONE);
            // The thumbnail arrives asynchronously and is drawn only when onNext delivers a Uri.
            imageMessage.getImage(TIMImageType.Thumb, new MsgObserverWrapper<Uri>() {
               @Override
               public void onNext(@NonNull Uri uri) {
                  super.onNext(uri);
                  showSnapshot(holder.ivLastMessage, uri);
               }
            });
         } else if (message.getClass().equals(SoundMessage.class)) {
            holder.tvLastMessage.setVisibility(View.GONE);
            holder.ivLastMessage.setVisibility(View.GONE);
            holder.groupVoice.setVisibility(View.VISIBLE);
            // This relies on element 0 of a sound message being a TIMSoundElem; any other element
            // type makes the cast throw.
            TIMSoundElem timSoundElem = (TIMSoundElem) message.getMessage().getElement(0);
            String showDuration = ToolUtil.formatTimeString((int) timSoundElem.getDuration());
            holder.tvLastVoiceLength.setText(showDuration);
         } else {
            holder.tvLastMessage.setVisibility(View.VISIBLE);
            holder.ivLastMessage.setVisibility(View.GONE);
            holder.groupVoice.setVisibility(View.GONE);
            holder.tvLastMessage.setText("[自定义消息]");
         }
      }

      // The listener captures groupName and unreadNum as they were at bind time. The next bind
      // replaces it.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            MsgBoardConversationActivity.jumpActivity(mContext, timGroupDetailInfoResult.getGroupId(), groupName, unreadNum);
         }
      });


   }

   /**
    * Returns the name of the first family whose id matches. Returns an empty string when no family
    * groups are configured or none match.
    */
   public String getGroupNameFromGroup(String groupId) {
      List<FamilyGroup> familyGroupList = ImConfig.getInstance().getFamilyGroups();
      if (familyGroupList == null) return "";
      for (FamilyGroup familyGroup : familyGroupList) {
         if (familyGroup.getFamilyId().equals(groupId)) {
            return familyGroup.getFamilyName();
         }
      }
      return "";
   }

   //显示UI封面缩略图到界面
   public void showSnapshot(SimpleDraweeView view, Uri uri) {
      GenericDraweeHierarchy hierarchy = view.getHierarchy();
      // Rounds the corners by the msgboard_lib_dp_10 dimension, converted to whole pixels.
      hierarchy.setRoundingParams(RoundingParams.fromCornersRadius((int) ImConfig.getInstance().getContext().getResources().getDimension(R.dimen.msgboard_lib_dp_10)));
      view.setHierarchy(hierarchy);

      //要展示的图片
      ImageRequest request = ImageRequestBuilder
              .newBuilderWithSource(uri)
              .build();
      // Passing the view's current controller as the old controller lets Fresco reuse it rather
      // than build a fresh one on every bind.
      PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
              .setOldController(view.getController())
              .setImageRequest(request)
              .build();
      //使用build出来的controller来开始逻辑
      view.setController(controller);
   }

   @Override
   public int getItemCount() {
      // The row count follows timGroupDetailInfoResults, and is zero while timConversations is
      // null.
      return timConversations == null ? 0 : timGroupDetailInfoResults.size();
   }

   /**
    * Caches the views of item_message_family so binding does not repeat findViewById.
    */
   class ViewHolder extends RecyclerView.ViewHolder {

      View viewGoConversation;
      TextView tvUser;
      TextView tvFamily;
      TextView tvUnRead;
      ImageView ivEmpty;
      TextView tvEmpty;
      TextView tvLastMessageName;
      SimpleDraweeView ivLastMessage;
      TextView tvLastMessage;
      Group groupVoice;
      ImageView ivLastVoicePlay;
      TextView tvLastVoiceLength;
      TextView tvTime;

      public ViewHolder(@NonNull View itemView) {
         super(itemView);

         viewGoConversation = itemView.findViewById(R.id.viewGoConversation);
         tvUser = itemView.findViewById(R.id.tvUser);
         tvFamily = itemView.findViewById(R.id.tvFamily);
         tvUnRead = itemView.findViewById(R.id.tvUnRead);
         ivEmpty = itemView.findViewById(R.id.ivEmpty);
         tvEmpty = itemView.findViewById(R.id.tvEmpty);
         tvLastMessage = itemView.findViewById(R.id.tvLastMessage);
         ivLastMessage = itemView.findViewById(R.id.ivLastMessage);
         ivLastVoicePlay = itemView.findViewById(R.id.ivLastVoicePlay);
         tvLastVoiceLength = itemView.findViewById(R.id.tvLastVoiceLength);
         groupVoice = itemView.findViewById(R.id.groupVoice);
         tvLastMessageName = itemView.findViewById(R.id.tvLastMessageName);
         tvTime = itemView.findViewById(R.id.tvTime);
      }
   }
}
