/*
 * Typed access to the info app layout, which consists of the included app title binding and a
 * UMWebView. Instances come only from the static inflate or bind methods.
 * MsgboardLibActivityInfoAppBindingImpl fills both fields once through the protected constructor.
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
 * Typed holder for msgboard_lib_activity_info_app.
 */
public abstract class MsgboardLibActivityInfoAppBinding extends ViewDataBinding {
  /**
   * A nested binding for the title layout, not a plain view.
   */
  @NonNull
  public final MsgboardLibIncludeTitleAppBinding include;

  @NonNull
  public final com.mimemex.messageboard_lib.task.other.UMWebView webView;

  /**
   * Fields are stored in parameter order; the subclass supplies them from mapped slots 1 and 2.
   */
  protected MsgboardLibActivityInfoAppBinding(Object _bindingComponent, View _root, int _localFieldCount, MsgboardLibIncludeTitleAppBinding include, com.mimemex.messageboard_lib.task.other.UMWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.webView = webView;
  }

  /**
   * root supplies layout parameters, and receives the inflated view only when attachToRoot is
   * true.
   */
  @NonNull
  public static MsgboardLibActivityInfoAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibActivityInfoAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.msgboard_lib_activity_info_app via inflateInternal and casts the resulting
    // binding.
    return ViewDataBinding.<MsgboardLibActivityInfoAppBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_info_app, root, attachToRoot, component);
  }

  /**
   * Parentless inflate; the caller attaches the root view later.
   */
  @NonNull
  public static MsgboardLibActivityInfoAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibActivityInfoAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MsgboardLibActivityInfoAppBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_info_app, null, false, component);
  }

  /**
   * Binds an existing view of this layout with the default component.
   */
  public static MsgboardLibActivityInfoAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibActivityInfoAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from msgboard_lib_activity_info_app.
    return (MsgboardLibActivityInfoAppBinding)bind(component, view, R.layout.msgboard_lib_activity_info_app);
  }
}
