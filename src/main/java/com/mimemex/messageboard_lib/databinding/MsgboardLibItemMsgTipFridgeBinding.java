/*
 * Declares typed view handles for the fridge message-tip layout and the static ways to obtain
 * them. Each public field is final and set once in the constructor from views that the subclass
 * resolves out of the inflated layout. The inflate overloads turn
 * R.layout.msgboard_lib_item_msg_tip_fridge into a binding, either under a parent or detached, and
 * bind wraps a view already inflated from that layout. The overloads without a component argument
 * fill in DataBindingUtil's default component and forward to the forms that take one.
 */
package com.mimemex.messageboard_lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.R;

/**
 * Holds only view references and no variable setters, so callers fill the views directly through
 * these fields.
 */
public abstract class MsgboardLibItemMsgTipFridgeBinding extends ViewDataBinding {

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
    @NonNull
    public final android.widget.ImageView ivMsgBoard;
    /**
     * Unlike the homepad tip binding, this layout also exposes ivMsgNameRight.
     */
    @NonNull
    public final android.widget.ImageView ivMsgNameRight;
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
     * _localFieldCount goes to ViewDataBinding and sets how many observable fields it tracks. The
     * view arguments arrive in the same order the fields are declared, and swapping two of the
     * same type, such as the four TextViews, would wire the wrong views with no error.
     */
    protected MsgboardLibItemMsgTipFridgeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.emoji.widget.EmojiTextView bgBubble
        , androidx.constraintlayout.widget.Barrier brContentBottom
        , androidx.constraintlayout.widget.Group gMedia
        , androidx.constraintlayout.widget.Group gSound
        , com.facebook.drawee.view.SimpleDraweeView ivMedia
        , android.widget.ImageView ivMsgBoard
        , android.widget.ImageView ivMsgNameRight
        , com.airbnb.lottie.LottieAnimationView lavVoice
        , android.widget.TextView tvMsgName
        , android.widget.TextView tvNickName
        , android.widget.TextView tvSendTime
        , android.widget.TextView tvSoundTime
        , android.view.View vMedia
        , android.view.View vNew
        , android.view.View vSoundBg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgBubble = bgBubble;
        this.brContentBottom = brContentBottom;
        this.gMedia = gMedia;
        this.gSound = gSound;
        this.ivMedia = ivMedia;
        this.ivMsgBoard = ivMsgBoard;
        this.ivMsgNameRight = ivMsgNameRight;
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
    public static MsgboardLibItemMsgTipFridgeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters to the inflated view; with
        // true, the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MsgboardLibItemMsgTipFridgeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout through DataBindingUtil and returns the binding
        // created for it, and the type argument fixes the result's type.
        return androidx.databinding.ViewDataBinding.<MsgboardLibItemMsgTipFridgeBinding>inflateInternal(inflater, R.layout.msgboard_lib_item_msg_tip_fridge, root, attachToRoot, component);
    }
    @NonNull
    public static MsgboardLibItemMsgTipFridgeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Routes to the two-argument form below, which inflates with no parent and never attaches.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MsgboardLibItemMsgTipFridgeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root view gets no layout parameters from a container until it is
        // added to one.
        return androidx.databinding.ViewDataBinding.<MsgboardLibItemMsgTipFridgeBinding>inflateInternal(inflater, R.layout.msgboard_lib_item_msg_tip_fridge, null, false, component);
    }
    public static MsgboardLibItemMsgTipFridgeBinding bind(@NonNull android.view.View view) {
        // Use this for a view already inflated from this layout instead of inflating again.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MsgboardLibItemMsgTipFridgeBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // ViewDataBinding's static bind returns the binding for this view against the layout id,
        // and the result is cast to this type.
        return (MsgboardLibItemMsgTipFridgeBinding)bind(component, view, R.layout.msgboard_lib_item_msg_tip_fridge);
    }
}
