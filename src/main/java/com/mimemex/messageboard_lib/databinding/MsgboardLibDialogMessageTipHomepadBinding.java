/*
 * Gives typed access to six views of the msgboard_lib_dialog_message_tip_homepad layout: two
 * TextView buttons, a ConstraintLayout Group, a close image, a message list and a description
 * text. It also supplies the factories that produce a binding for the layout. The inflate
 * overloads send the layout id to ViewDataBinding.inflateInternal, and bind wraps an existing view
 * through ViewDataBinding.bind. Each overload without a component adds
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload.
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
 * Typed holder for msgboard_lib_dialog_message_tip_homepad.
 */
public abstract class MsgboardLibDialogMessageTipHomepadBinding extends ViewDataBinding {
  /**
   * Each view field is final and is set once, in the constructor.
   */
  @NonNull
  public final android.widget.TextView btCancel;

  @NonNull
  public final android.widget.TextView btConfirm;

  @NonNull
  public final androidx.constraintlayout.widget.Group gMore;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMessageList;

  @NonNull
  public final android.widget.TextView tvDescription;

  /**
   * The order is fixed. btCancel, btConfirm and tvDescription are all TextViews, so swapping any
   * of them compiles but wires the fields to the wrong views.
   */
  protected MsgboardLibDialogMessageTipHomepadBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btCancel, android.widget.TextView btConfirm, androidx.constraintlayout.widget.Group gMore, android.widget.ImageView ivClose, androidx.recyclerview.widget.RecyclerView rvMessageList, android.widget.TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.gMore = gMore;
    this.ivClose = ivClose;
    this.rvMessageList = rvMessageList;
    this.tvDescription = tvDescription;
  }

  /**
   * With attachToRoot false, the parent only supplies layout params and the root stays detached.
   */
  @NonNull
  public static MsgboardLibDialogMessageTipHomepadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibDialogMessageTipHomepadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the layout, and the type argument types the returned binding.
    return ViewDataBinding.<MsgboardLibDialogMessageTipHomepadBinding>inflateInternal(inflater, R.layout.msgboard_lib_dialog_message_tip_homepad, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static MsgboardLibDialogMessageTipHomepadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false along with the caller's component.
   */
  @NonNull
  @Deprecated
  public static MsgboardLibDialogMessageTipHomepadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MsgboardLibDialogMessageTipHomepadBinding>inflateInternal(inflater, R.layout.msgboard_lib_dialog_message_tip_homepad, null, false, component);
  }

  /**
   * Binds an existing view of this layout instead of inflating one.
   */
  public static MsgboardLibDialogMessageTipHomepadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibDialogMessageTipHomepadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type.
    return (MsgboardLibDialogMessageTipHomepadBinding)bind(component, view, R.layout.msgboard_lib_dialog_message_tip_homepad);
  }
}
