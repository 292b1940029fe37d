/*
 * Exposes the two views of the msgboard_lib_dialog_message_tip_fridge layout, a close image and a
 * message RecyclerView, together with factories that build a binding for it. The inflate overloads
 * give the layout id to ViewDataBinding.inflateInternal, and bind wraps an already inflated view
 * through ViewDataBinding.bind. Each overload without a component uses
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated counterpart. The protected
 * constructor fills the final fields exactly once.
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
 * Typed holder for msgboard_lib_dialog_message_tip_fridge.
 */
public abstract class MsgboardLibDialogMessageTipFridgeBinding extends ViewDataBinding {
  /**
   * Final, and assigned only in the constructor.
   */
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMessageList;

  /**
   * The views must be passed in this order. Their types differ, so a swap would not compile.
   */
  protected MsgboardLibDialogMessageTipFridgeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, androidx.recyclerview.widget.RecyclerView rvMessageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvMessageList = rvMessageList;
  }

  /**
   * A parent with attachToRoot false only provides layout params; the root is not added to it.
   */
  @NonNull
  public static MsgboardLibDialogMessageTipFridgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibDialogMessageTipFridgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout named by the id and types the result through the type argument.
    return ViewDataBinding.<MsgboardLibDialogMessageTipFridgeBinding>inflateInternal(inflater, R.layout.msgboard_lib_dialog_message_tip_fridge, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static MsgboardLibDialogMessageTipFridgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibDialogMessageTipFridgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MsgboardLibDialogMessageTipFridgeBinding>inflateInternal(inflater, R.layout.msgboard_lib_dialog_message_tip_fridge, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout.
   */
  public static MsgboardLibDialogMessageTipFridgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibDialogMessageTipFridgeBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the plain ViewDataBinding that bind returns.
    return (MsgboardLibDialogMessageTipFridgeBinding)bind(component, view, R.layout.msgboard_lib_dialog_message_tip_fridge);
  }
}
