/*
 * Typed access to the input app layout, which holds an EmojiEditText, etContent, and the included
 * app title binding. The static inflate and bind methods are the only entry points.
 * MsgboardLibActivityInputAppBindingImpl fills both fields through the protected constructor.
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
 * Typed holder for msgboard_lib_activity_input_app.
 */
public abstract class MsgboardLibActivityInputAppBinding extends ViewDataBinding {
  /**
   * The text entry view, an EmojiEditText from the androidx emoji library.
   */
  @NonNull
  public final androidx.emoji.widget.EmojiEditText etContent;

  @NonNull
  public final MsgboardLibIncludeTitleAppBinding include;

  /**
   * Stored in parameter order; the subclass passes slot 1 as etContent and slot 2 as include.
   */
  protected MsgboardLibActivityInputAppBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.emoji.widget.EmojiEditText etContent, MsgboardLibIncludeTitleAppBinding include) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.include = include;
  }

  /**
   * With attachToRoot true, the inflated view is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static MsgboardLibActivityInputAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibActivityInputAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.msgboard_lib_activity_input_app through inflateInternal and casts the
    // result.
    return ViewDataBinding.<MsgboardLibActivityInputAppBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_input_app, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view.
   */
  @NonNull
  public static MsgboardLibActivityInputAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibActivityInputAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MsgboardLibActivityInputAppBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_input_app, null, false, component);
  }

  /**
   * Uses the default component for a view already holding this layout.
   */
  public static MsgboardLibActivityInputAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibActivityInputAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is only valid if view came from msgboard_lib_activity_input_app.
    return (MsgboardLibActivityInputAppBinding)bind(component, view, R.layout.msgboard_lib_activity_input_app);
  }
}
