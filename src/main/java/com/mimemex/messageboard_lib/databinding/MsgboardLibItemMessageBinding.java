/*
 * Declares the typed view handles of the msgboard_lib_item_message layout and the static ways to
 * obtain them. Every inflate and bind overload ends in one of two ViewDataBinding entry points
 * with R.layout.msgboard_lib_item_message. The concrete type of the returned object and its field
 * values therefore come from the binding framework, not from this class. The fields are public and
 * final, and only the protected constructor fills them, so a subclass must pass all sixteen views
 * in the declared parameter order.
 */
package com.mimemex.messageboard_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.R;

/**
 * Abstract, so a subclass supplies the view lookup and the rebind logic.
 */
public abstract class MsgboardLibItemMessageBinding extends ViewDataBinding {

    @NonNull
    public final androidx.emoji.widget.EmojiTextView bgBubble;
    @NonNull
    public final androidx.constraintlayout.widget.Barrier brContentBottom;
    /**
     * brContentRight and brContentBottom are both ConstraintLayout Barriers, and a Barrier's
     * position follows the views it references.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier brContentRight;
    /**
     * gMedia and gVideo are ConstraintLayout Groups; setting a Group's visibility applies it to
     * every view the Group references.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group gMedia;
    @NonNull
    public final androidx.constraintlayout.widget.Group gVideo;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivAvatar;
    @NonNull
    public final android.widget.ImageView ivLoadError;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivMedia;
    @NonNull
    public final android.widget.ImageView ivPlay;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lavVoice;
    @NonNull
    public final android.widget.ProgressBar pgLoad;
    @NonNull
    public final android.widget.TextView tvNickName;
    /**
     * tvSoundTime, tvTime, tvTip and tvNickName share the TextView type, so only the field name
     * tells them apart.
     */
    @NonNull
    public final android.widget.TextView tvSoundTime;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvTip;
    @NonNull
    public final android.view.View vMedia;
    /**
     * Parameters must arrive in exactly this order. Several share a type (four TextViews, two
     * Barriers, two Groups, two SimpleDraweeViews, two ImageViews), so a swap would still compile
     * but would put views in the wrong fields.
     */
    protected MsgboardLibItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.emoji.widget.EmojiTextView bgBubble
        , androidx.constraintlayout.widget.Barrier brContentBottom
        , androidx.constraintlayout.widget.Barrier brContentRight
        , androidx.constraintlayout.widget.Group gMedia
        , androidx.constraintlayout.widget.Group gVideo
        , com.facebook.drawee.view.SimpleDraweeView ivAvatar
        , android.widget.ImageView ivLoadError
        , com.facebook.drawee.view.SimpleDraweeView ivMedia
        , android.widget.ImageView ivPlay
        , com.airbnb.lottie.LottieAnimationView lavVoice
        , android.widget.ProgressBar pgLoad
        , android.widget.TextView tvNickName
        , android.widget.TextView tvSoundTime
        , android.widget.TextView tvTime
        , android.widget.TextView tvTip
        , android.view.View vMedia
    ) {
        // The base class receives the root and the count of observed local fields before any view
        // field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.bgBubble = bgBubble;
        this.brContentBottom = brContentBottom;
        this.brContentRight = brContentRight;
        this.gMedia = gMedia;
        this.gVideo = gVideo;
        this.ivAvatar = ivAvatar;
        this.ivLoadError = ivLoadError;
        this.ivMedia = ivMedia;
        this.ivPlay = ivPlay;
        this.lavVoice = lavVoice;
        this.pgLoad = pgLoad;
        this.tvNickName = tvNickName;
        this.tvSoundTime = tvSoundTime;
        this.tvTime = tvTime;
        this.tvTip = tvTip;
        this.vMedia = vMedia;
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil; when attachToRoot is true, the
     * inflated view is added to root.
     */
    @NonNull
    public static MsgboardLibItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MsgboardLibItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout and returns the binding attached to it; the cast
        // narrows the generic result to this type.
        return (MsgboardLibItemMessageBinding)androidx.databinding.ViewDataBinding.<MsgboardLibItemMessageBinding>inflateInternal(inflater, R.layout.msgboard_lib_item_message, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @NonNull
    public static MsgboardLibItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MsgboardLibItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root's layout_ attributes produce no LayoutParams, so the caller
        // must add the view to a container itself.
        return (MsgboardLibItemMessageBinding)androidx.databinding.ViewDataBinding.<MsgboardLibItemMessageBinding>inflateInternal(inflater, R.layout.msgboard_lib_item_message, null, false, component);
    }

    /**
     * Binds to a view that is already inflated from this layout, using the default component.
     */
    public static MsgboardLibItemMessageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MsgboardLibItemMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base bind which binding class to build for the view, and the
        // cast assumes that class is a subtype of this one.
        return (MsgboardLibItemMessageBinding)bind(component, view, R.layout.msgboard_lib_item_message);
    }
}
