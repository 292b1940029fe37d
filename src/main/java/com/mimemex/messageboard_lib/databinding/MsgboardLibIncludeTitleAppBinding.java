/*
 * Holds typed references to the eight id'd views of the app title bar layout, and offers the
 * standard ways to obtain them: inflate the layout, optionally into a parent, or bind to a root
 * view that is already inflated. The overloads without a component argument delegate to the
 * deprecated ones, using DataBindingUtil's default component. Those in turn reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's resource id, and the
 * concrete subclass fills the fields.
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
 * Typed holder for msgboard_lib_include_title_app.
 */
public abstract class MsgboardLibIncludeTitleAppBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout with its own id, separate from the root view that the subclass keeps at
   * slot 0.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clTitle;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivPlusQuestions;

  @NonNull
  public final android.widget.ImageView ivQuestions;

  @NonNull
  public final android.widget.TextView tvBack;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.view.View vTitle;

  /**
   * The fields are final and set only here, from views the subclass found by id. The argument
   * order matches the subclass's bindings slots 1 to 8.
   */
  protected MsgboardLibIncludeTitleAppBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clTitle, android.widget.ImageView ivBack, android.widget.ImageView ivPlusQuestions, android.widget.ImageView ivQuestions, android.widget.TextView tvBack, android.widget.TextView tvConfirm, android.widget.TextView tvTitle, android.view.View vTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.ivPlusQuestions = ivPlusQuestions;
    this.ivQuestions = ivQuestions;
    this.tvBack = tvBack;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.vTitle = vTitle;
  }

  @NonNull
  public static MsgboardLibIncludeTitleAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibIncludeTitleAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<MsgboardLibIncludeTitleAppBinding>inflateInternal(inflater, R.layout.msgboard_lib_include_title_app, root, attachToRoot, component);
  }

  @NonNull
  public static MsgboardLibIncludeTitleAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component and forwards to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibIncludeTitleAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach set to false leaves the returned root unattached and without
    // parent-derived layout params.
    return ViewDataBinding.<MsgboardLibIncludeTitleAppBinding>inflateInternal(inflater, R.layout.msgboard_lib_include_title_app, null, false, component);
  }

  public static MsgboardLibIncludeTitleAppBinding bind(@NonNull View view) {
    // Uses the same default-component delegation as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibIncludeTitleAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root inflated from this layout. The cast narrows ViewDataBinding's
    // result to this type.
    return (MsgboardLibIncludeTitleAppBinding)bind(component, view, R.layout.msgboard_lib_include_title_app);
  }
}
