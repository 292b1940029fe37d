/*
 * Declares typed view handles for the homepad message-tip layout and the static entry points that
 * produce them. The subclass resolves each view from the inflated layout and passes it to the
 * constructor, which stores it in a final field. The inflate overloads create a binding for
 * R.layout.msgboard_lib_item_msg_tip_homepad with or without a parent, and bind attaches one to an
 * existing view of that layout. Overloads that omit the component use DataBindingUtil's default
 * one.
 */
package com.mimemex.messageboard_lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.R;

/**
 * Exposes views only, with no variable setters, so all content is set through these fields by the
 * caller.
 */
public abstract class MsgboardLibItemMsgTipHomepadBinding extends ViewDataBinding {

    @NonNull
    public final androidx.emoji.widget.EmojiTextView bgBubble;
    @NonNull
    public final androidx.constraintlayout.widget.Barrier brContentBottom;
    @NonNull
    public final androidx.constraintlayout.widget.Group gMedia;
    @NonNull
    public final androidx.constraintlayout.widget.Group gSound;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivMedia;
    /**
     * Unlike the fridge tip binding, there is no ivMsgNameRight field here.
     */
    @NonNull
    public final android.widget.ImageView ivMsgBoard;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lavVoice;
    @NonNull
    public final android.widget.TextView tvMsgName;
    @NonNull
    public final android.widget.TextView tvNickName;
    @NonNull
    public final android.widget.TextView tvSendTime;
    @NonNull
    public final android.widget.TextView tvSoundTime;
    @NonNull
    public final android.view.View vMedia;
    @NonNull
    public final android.view.View vNew;
    @NonNull
    public final android.view.View vSoundBg;

    /**
     * Parameters must stay in field declaration order. The four TextViews share a type, so
     * swapping two of them would compile and silently show data in the wrong view.
     */
    protected MsgboardLibItemMsgTipHomepadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.emoji.widget.EmojiTextView bgBubble
        , androidx.constraintlayout.widget.Barrier brContentBottom
        , androidx.constraintlayout.widget.Group gMedia
        , androidx.constraintlayout.widget.Group gSound
        , com.facebook.drawee.view.SimpleDraweeView ivMedia
        , android.widget.ImageView ivMsgBoard
        , com.airbnb.lottie.LottieAnimationView lavVoice
        , android.widget.TextView tvMsgName
        , android.widget.TextView tvNickName
        , android.widget.TextView tvSendTime
        , android.widget.TextView tvSoundTime
        , android.view.View vMedia
        , android.view.View vNew
        , android.view.View vSoundBg
    ) {
        // _localFieldCount sets how many observable fields the base class tracks for change
        // callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.bgBubble = bgBubble;
        this.brContentBottom = brContentBottom;
        this.gMedia = gMedia;
        this.gSound = gSound;
        this.ivMedia = ivMedia;
        this.ivMsgBoard = ivMsgBoard;
        this.lavVoice = lavVoice;
        this.tvMsgName = tvMsgName;
        this.tvNickName = tvNickName;
        this.tvSendTime = tvSendTime;
        this.tvSoundTime = tvSoundTime;
        this.vMedia = vMedia;
        this.vNew = vNew;
        this.vSoundBg = vSoundBg;
    }

    @NonNull
    public static MsgboardLibItemMsgTipHomepadBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MsgboardLibItemMsgTipHomepadBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument to inflateInternal sets the returned binding type for this layout id.
        return androidx.databinding.ViewDataBinding.<MsgboardLibItemMsgTipHomepadBinding>inflateInternal(inflater, R.layout.msgboard_lib_item_msg_tip_homepad, root, attachToRoot, component);
    }
    @NonNull
    public static MsgboardLibItemMsgTipHomepadBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Forwards to the two-argument form, which inflates detached from any parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MsgboardLibItemMsgTipHomepadBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false means the inflated view is neither attached nor given a parent's
        // layout parameters.
        return androidx.databinding.ViewDataBinding.<MsgboardLibItemMsgTipHomepadBinding>inflateInternal(inflater, R.layout.msgboard_lib_item_msg_tip_homepad, null, false, component);
    }
    public static MsgboardLibItemMsgTipHomepadBinding bind(@NonNull android.view.View view) {
        // For a view that was already inflated from this layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MsgboardLibItemMsgTipHomepadBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The result of ViewDataBinding's static bind for this layout id is cast to this type.
        return (MsgboardLibItemMsgTipHomepadBinding)bind(component, view, R.layout.msgboard_lib_item_msg_tip_homepad);
    }
}
