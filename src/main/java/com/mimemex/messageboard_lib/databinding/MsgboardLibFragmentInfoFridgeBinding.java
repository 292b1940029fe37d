/*
 * Declares the typed view holder for the fridge info layout, exposing the nested title binding and
 * a UMWebView, with static inflate and bind entry points. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which hand
 * R.layout.msgboard_lib_fragment_info_fridge to ViewDataBinding.
 * MsgboardLibFragmentInfoFridgeBindingImpl fills the two fields through the protected constructor.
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
import com.mimemex.messageboard_lib.task.other.UMWebView;

public abstract class MsgboardLibFragmentInfoFridgeBinding extends ViewDataBinding {
  @NonNull
  public final MsgboardLibIncludeTitleFridgeBinding include;

  @NonNull
  public final UMWebView webView;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the subclass passes 1, the
   * slot that watches include.
   */
  protected MsgboardLibFragmentInfoFridgeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MsgboardLibIncludeTitleFridgeBinding include, UMWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.webView = webView;
  }

  @NonNull
  public static MsgboardLibFragmentInfoFridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibFragmentInfoFridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view, which
    // stays detached.
    return ViewDataBinding.<MsgboardLibFragmentInfoFridgeBinding>inflateInternal(inflater, R.layout.msgboard_lib_fragment_info_fridge, root, attachToRoot, component);
  }

  @NonNull
  public static MsgboardLibFragmentInfoFridgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibFragmentInfoFridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is created detached and without parent layout
    // parameters.
    return ViewDataBinding.<MsgboardLibFragmentInfoFridgeBinding>inflateInternal(inflater, R.layout.msgboard_lib_fragment_info_fridge, null, false, component);
  }

  public static MsgboardLibFragmentInfoFridgeBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, like the other overloads without one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibFragmentInfoFridgeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from msgboard_lib_fragment_info_fridge.
    return (MsgboardLibFragmentInfoFridgeBinding)bind(component, view, R.layout.msgboard_lib_fragment_info_fridge);
  }
}
