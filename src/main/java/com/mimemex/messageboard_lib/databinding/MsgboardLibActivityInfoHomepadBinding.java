/*
 * Typed access to the info home pad layout: clMain, the included home pad title binding and a
 * UMWebView. The static inflate overloads create the layout and its binding together, while bind
 * attaches to an existing view. MsgboardLibActivityInfoHomepadBindingImpl fills all three fields
 * through the protected constructor.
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
 * Typed holder for msgboard_lib_activity_info_homepad.
 */
public abstract class MsgboardLibActivityInfoHomepadBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clMain;

  /**
   * Unlike the app variant, this holds the home pad title binding.
   */
  @NonNull
  public final MsgboardLibIncludeTitleHomepadBinding include;

  @NonNull
  public final com.mimemex.messageboard_lib.task.other.UMWebView webView;

  /**
   * Stores the three references in parameter order, as cast by the subclass from slots 1 to 3.
   */
  protected MsgboardLibActivityInfoHomepadBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clMain, MsgboardLibIncludeTitleHomepadBinding include, com.mimemex.messageboard_lib.task.other.UMWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMain = clMain;
    this.include = include;
    this.webView = webView;
  }

  /**
   * Default component; whether the view is added to root depends on attachToRoot.
   */
  @NonNull
  public static MsgboardLibActivityInfoHomepadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibActivityInfoHomepadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.msgboard_lib_activity_info_homepad and casts the binding
    // it yields.
    return ViewDataBinding.<MsgboardLibActivityInfoHomepadBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_info_homepad, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller places the returned root.
   */
  @NonNull
  public static MsgboardLibActivityInfoHomepadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibActivityInfoHomepadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MsgboardLibActivityInfoHomepadBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_info_homepad, null, false, component);
  }

  /**
   * For a view that already holds this layout.
   */
  public static MsgboardLibActivityInfoHomepadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibActivityInfoHomepadBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind looks up or creates the binding for view. The cast depends
    // on the layout id matching the view.
    return (MsgboardLibActivityInfoHomepadBinding)bind(component, view, R.layout.msgboard_lib_activity_info_homepad);
  }
}
