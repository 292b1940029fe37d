/*
 * Declares the view fields of the msgboard_lib_dialog_add_app layout, along with static factories
 * that inflate or wrap that layout as a binding. The inflate overloads pass the layout id to
 * ViewDataBinding.inflateInternal, and bind passes an existing view to ViewDataBinding.bind. The
 * object returned fills the final fields once, through the protected constructor. Each overload
 * without a component argument supplies DataBindingUtil.getDefaultComponent() and forwards to the
 * deprecated overload that takes one.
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
 * Typed holder for msgboard_lib_dialog_add_app.
 */
public abstract class MsgboardLibDialogAddAppBinding extends ViewDataBinding {
  /**
   * Every view field is final and is assigned only in the constructor, so it refers to the same
   * view for the life of the binding.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clImage;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clMain;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clSound;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clText;

  @NonNull
  public final android.widget.ImageView ivClose;

  /**
   * Subclasses must pass the views in this order. Swapping two arguments of the same type, such as
   * clMain and clSound, compiles but points both fields at the wrong views.
   */
  protected MsgboardLibDialogAddAppBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clImage, androidx.constraintlayout.widget.ConstraintLayout clMain, androidx.constraintlayout.widget.ConstraintLayout clSound, androidx.constraintlayout.widget.ConstraintLayout clText, android.widget.ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clImage = clImage;
    this.clMain = clMain;
    this.clSound = clSound;
    this.clText = clText;
    this.ivClose = ivClose;
  }

  /**
   * When attachToRoot is false, the parent only supplies layout params and the new root is not
   * added to it.
   */
  @NonNull
  public static MsgboardLibDialogAddAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibDialogAddAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic argument types the result of inflateInternal as this binding for the given
    // layout id.
    return ViewDataBinding.<MsgboardLibDialogAddAppBinding>inflateInternal(inflater, R.layout.msgboard_lib_dialog_add_app, root, attachToRoot, component);
  }

  /**
   * Uses no parent and does not attach, so the inflated root gets no layout params from a parent.
   */
  @NonNull
  public static MsgboardLibDialogAddAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibDialogAddAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MsgboardLibDialogAddAppBinding>inflateInternal(inflater, R.layout.msgboard_lib_dialog_add_app, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static MsgboardLibDialogAddAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibDialogAddAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is required because the base bind returns a plain ViewDataBinding.
    return (MsgboardLibDialogAddAppBinding)bind(component, view, R.layout.msgboard_lib_dialog_add_app);
  }
}
