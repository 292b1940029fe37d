/*
 * Exposes nineteen views of the app message item layout as public final fields, and provides the
 * inflate and bind entry points that produce the binding. Besides plain views and text views, the
 * fields include three ConstraintLayout Groups and a Barrier, a Fresco SimpleDraweeView, a Lottie
 * animation view, a ProgressBar and an EmojiTextView. Every factory overload reaches
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's resource id. The
 * overloads without a component argument use DataBindingUtil's default component.
 */
package com.mimemex.messageboard_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.R;

/**
 * Typed holder for msgboard_lib_item_message_app.
 */
public abstract class MsgboardLibItemMessageAppBinding extends ViewDataBinding {
  @NonNull
  public final androidx.emoji.widget.EmojiTextView bgBubble;

  /**
   * A Barrier moves to the outer edge of the views it references, so views constrained to it
   * follow whichever of those views extends farthest.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Barrier brContentBottom;

  /**
   * Setting visibility on a Group applies it to every view the Group references in the layout. The
   * same holds for gSound and gTopNew.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group gMedia;

  @NonNull
  public final androidx.constraintlayout.widget.Group gSound;

  @NonNull
  public final androidx.constraintlayout.widget.Group gTopNew;

  @NonNull
  public final android.widget.ImageView ivLoadError;

  /**
   * A Fresco SimpleDraweeView, which loads its image through Fresco's pipeline.
   */
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivMedia;

  /**
   * A LottieAnimationView, which plays a Lottie animation.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lavVoice;

  @NonNull
  public final android.widget.ProgressBar pgLoad;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.TextView tvSendTime;

  @NonNull
  public final android.widget.TextView tvSoundTime;

  @NonNull
  public final android.widget.TextView tvTopNew;

  @NonNull
  public final android.view.View vBg;

  @NonNull
  public final android.view.View vMedia;

  @NonNull
  public final android.view.View vNew;

  @NonNull
  public final android.view.View vSoundBg;

  @NonNull
  public final android.view.View view;

  @NonNull
  public final android.view.View view2;

  /**
   * Callers of this protected constructor must pass the nineteen views in this parameter order.
   * Each view is stored once, into its final field.
   */
  protected MsgboardLibItemMessageAppBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.emoji.widget.EmojiTextView bgBubble, androidx.constraintlayout.widget.Barrier brContentBottom, androidx.constraintlayout.widget.Group gMedia, androidx.constraintlayout.widget.Group gSound, androidx.constraintlayout.widget.Group gTopNew, android.widget.ImageView ivLoadError, com.facebook.drawee.view.SimpleDraweeView ivMedia, com.airbnb.lottie.LottieAnimationView lavVoice, android.widget.ProgressBar pgLoad, android.widget.TextView tvNickName, android.widget.TextView tvSendTime, android.widget.TextView tvSoundTime, android.widget.TextView tvTopNew, android.view.View vBg, android.view.View vMedia, android.view.View vNew, android.view.View vSoundBg, android.view.View view, android.view.View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBubble = bgBubble;
    this.brContentBottom = brContentBottom;
    this.gMedia = gMedia;
    this.gSound = gSound;
    this.gTopNew = gTopNew;
    this.ivLoadError = ivLoadError;
    this.ivMedia = ivMedia;
    this.lavVoice = lavVoice;
    this.pgLoad = pgLoad;
    this.tvNickName = tvNickName;
    this.tvSendTime = tvSendTime;
    this.tvSoundTime = tvSoundTime;
    this.tvTopNew = tvTopNew;
    this.vBg = vBg;
    this.vMedia = vMedia;
    this.vNew = vNew;
    this.vSoundBg = vSoundBg;
    this.view = view;
    this.view2 = view2;
  }

  @NonNull
  public static MsgboardLibItemMessageAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibItemMessageAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the item view is added to root. When it is false, root supplies
    // only layout params.
    return ViewDataBinding.<MsgboardLibItemMessageAppBinding>inflateInternal(inflater, R.layout.msgboard_lib_item_message_app, root, attachToRoot, component);
  }

  @NonNull
  public static MsgboardLibItemMessageAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component, then inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibItemMessageAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent. The root comes back unattached and without parent-derived layout
    // params.
    return ViewDataBinding.<MsgboardLibItemMessageAppBinding>inflateInternal(inflater, R.layout.msgboard_lib_item_message_app, null, false, component);
  }

  public static MsgboardLibItemMessageAppBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibItemMessageAppBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of this layout, and narrows the result by cast.
    return (MsgboardLibItemMessageAppBinding)bind(component, view, R.layout.msgboard_lib_item_message_app);
  }
}
