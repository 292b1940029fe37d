package com.mimemex.messageboard_lib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mimemex.messageboard_lib.R;

/**
 * Views shared by every message row layout. Each layout used with a holder must define these ids:
 * findViewById returns null for a missing id, and the adapter then fails when it sets visibility.
 */
public abstract class BaseHolder extends RecyclerView.ViewHolder {
    public Group gSound;
    public Group gMedia;
    public EmojiTextView bgBubble;
    public SimpleDraweeView ivMedia;
    public View vNew;
    public View vSoundBg;
    public TextView tvNickName;
    public TextView tvSendTime;
    public TextView tvSoundTime;
    public LottieAnimationView lavVoice;

    public BaseHolder(View itemView) {
        super(itemView);
        gMedia = itemView.findViewById(R.id.g_media);
        gSound = itemView.findViewById(R.id.g_sound);
        bgBubble = itemView.findViewById(R.id.bg_bubble);
        ivMedia = itemView.findViewById(R.id.iv_media);
        vNew = itemView.findViewById(R.id.v_new);
        vSoundBg = itemView.findViewById(R.id.v_soundBg);
        tvNickName = itemView.findViewById(R.id.tv_nickName);
        tvSendTime = itemView.findViewById(R.id.tv_sendTime);
        tvSoundTime = itemView.findViewById(R.id.tv_soundTime);
        lavVoice = itemView.findViewById(R.id.lav_voice);

    }
}
