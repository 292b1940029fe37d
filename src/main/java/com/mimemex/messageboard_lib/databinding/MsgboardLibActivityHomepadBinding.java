/*
 * Holds typed references to the views of the home pad activity layout: clFirst, gUnRead,
 * rvMessageList, tvRecording, tvUnRead, vUnRead and the nested binding of the included title
 * layout. Callers get an instance only through the static inflate and bind methods. These delegate
 * to ViewDataBinding, which creates MsgboardLibActivityHomepadBindingImpl; that subclass fills
 * every field once through the protected constructor.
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
 * Typed holder for msgboard_lib_activity_homepad.
 */
public abstract class MsgboardLibActivityHomepadBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFirst;

  @NonNull
  public final androidx.constraintlayout.widget.Group gUnRead;

  /**
   * A nested binding rather than a View, so the title's own views and pending bindings are reached
   * through this object.
   */
  @NonNull
  public final MsgboardLibIncludeTitleHomepadBinding include;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMessageList;

  @NonNull
  public final android.widget.TextView tvRecording;

  @NonNull
  public final android.widget.TextView tvUnRead;

  @NonNull
  public final android.view.View vUnRead;

  /**
   * Stores each argument as given, in parameter order. The subclass casts the matching slots of
   * its mapped array into these parameters, so a view or cast mismatch shows up here as a
   * ClassCastException. _localFieldCount is handed on unchanged.
   */
  protected MsgboardLibActivityHomepadBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clFirst, androidx.constraintlayout.widget.Group gUnRead, MsgboardLibIncludeTitleHomepadBinding include, androidx.recyclerview.widget.RecyclerView rvMessageList, android.widget.TextView tvRecording, android.widget.TextView tvUnRead, android.view.View vUnRead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFirst = clFirst;
    this.gUnRead = gUnRead;
    this.include = include;
    this.rvMessageList = rvMessageList;
    this.tvRecording = tvRecording;
    this.tvUnRead = tvUnRead;
    this.vUnRead = vUnRead;
  }

  /**
   * Uses the default binding component. root only supplies layout parameters unless attachToRoot
   * is true, in which case the inflated view is also added to it.
   */
  @NonNull
  public static MsgboardLibActivityHomepadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibActivityHomepadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.msgboard_lib_activity_homepad through DataBindingUtil and
    // casts the binding it returns to this type.
    return ViewDataBinding.<MsgboardLibActivityHomepadBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_homepad, root, attachToRoot, component);
  }

  /**
   * With no parent, the root view gets no parent layout parameters until it is added somewhere.
   */
  @NonNull
  public static MsgboardLibActivityHomepadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibActivityHomepadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same path as the four-argument overload with a null root and attachToRoot false.
    return ViewDataBinding.<MsgboardLibActivityHomepadBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_homepad, null, false, component);
  }

  /**
   * For a view already inflated from this layout, for example one set as the activity content.
   */
  public static MsgboardLibActivityHomepadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibActivityHomepadBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves a binding for view against this layout id. The cast
    // assumes the view really holds msgboard_lib_activity_homepad.
    return (MsgboardLibActivityHomepadBinding)bind(component, view, R.layout.msgboard_lib_activity_homepad);
  }
}
