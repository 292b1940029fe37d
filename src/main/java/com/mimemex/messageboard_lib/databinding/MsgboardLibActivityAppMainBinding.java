/*
 * Declares the typed view holder for the msgboard_lib_activity_app_main layout. Public final
 * fields expose its views, and the include field holds the nested binding of the title layout.
 * Static inflate overloads build the hierarchy from the layout resource, and bind overloads wrap
 * an existing root view. Each hands off to ViewDataBinding, which returns the concrete subclass
 * that fills the fields. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.mimemex.messageboard_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.messageboard_lib.R;

public abstract class MsgboardLibActivityAppMainBinding extends ViewDataBinding {
  @NonNull
  public final Group gFirst;

  @NonNull
  public final Group gUnRead;

  /**
   * This is a binding for the included title layout rather than a View; the title's own views are
   * reached through it.
   */
  @NonNull
  public final MsgboardLibIncludeTitleAppBinding include;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivNone;

  @NonNull
  public final Layer laUnRead;

  @NonNull
  public final RecyclerView rvMessageList;

  @NonNull
  public final TextView tvNone;

  @NonNull
  public final TextView tvUnRead;

  @NonNull
  public final View vUnRead;

  /**
   * Only subclasses call this, after locating every view and the include binding in the inflated
   * hierarchy.
   */
  protected MsgboardLibActivityAppMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group gFirst, Group gUnRead, MsgboardLibIncludeTitleAppBinding include,
      ImageView ivAdd, ImageView ivGuide, ImageView ivNone, Layer laUnRead,
      RecyclerView rvMessageList, TextView tvNone, TextView tvUnRead, View vUnRead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gFirst = gFirst;
    this.gUnRead = gUnRead;
    this.include = include;
    this.ivAdd = ivAdd;
    this.ivGuide = ivGuide;
    this.ivNone = ivNone;
    this.laUnRead = laUnRead;
    this.rvMessageList = rvMessageList;
    this.tvNone = tvNone;
    this.tvUnRead = tvUnRead;
    this.vUnRead = vUnRead;
  }

  @NonNull
  public static MsgboardLibActivityAppMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgboardLibActivityAppMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.msgboard_lib_activity_app_main under root, adding it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<MsgboardLibActivityAppMainBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_app_main, root, attachToRoot, component);
  }

  @NonNull
  public static MsgboardLibActivityAppMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgboardLibActivityAppMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root has no container layout parameters
    // yet.
    return ViewDataBinding.<MsgboardLibActivityAppMainBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_app_main, null, false, component);
  }

  public static MsgboardLibActivityAppMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibActivityAppMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of a hierarchy inflated from
    // msgboard_lib_activity_app_main.
    return (MsgboardLibActivityAppMainBinding)bind(component, view, R.layout.msgboard_lib_activity_app_main);
  }
}
