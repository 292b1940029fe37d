/*
 * Declares the typed view holder for the fridge message-list layout: public final references to
 * its list, empty-state, guide, add and unread views, two ConstraintLayout groups, a Layer and the
 * nested title binding, plus static entry points that either inflate that layout or bind a view
 * already inflated from it. The overloads without a component argument forward to the deprecated
 * ones with DataBindingUtil's default component. Those hand R.layout.msgboard_lib_fragment_fridge
 * to ViewDataBinding, and a concrete subclass such as MsgboardLibFragmentFridgeBindingImpl fills
 * these fields once through the protected constructor.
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

public abstract class MsgboardLibFragmentFridgeBinding extends ViewDataBinding {
  @NonNull
  public final Group gFirst;

  @NonNull
  public final Group gUnRead;

  /**
   * Typed as the nested title layout's own binding rather than a View, so the title's views are
   * reached through it; the subclass registers it as a contained binding and observes it.
   */
  @NonNull
  public final MsgboardLibIncludeTitleFridgeBinding include;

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
   * _localFieldCount sizes the base class's table of observed fields;
   * MsgboardLibFragmentFridgeBindingImpl passes 1, the slot it uses to watch include.
   */
  protected MsgboardLibFragmentFridgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group gFirst, Group gUnRead, MsgboardLibIncludeTitleFridgeBinding include, ImageView ivAdd,
      ImageView ivGuide, ImageView ivNone, Layer laUnRead, RecyclerView rvMessageList,
      TextView tvNone, TextView tvUnRead, View vUnRead) {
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
  public static MsgboardLibFragmentFridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibFragmentFridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the returned binding's
    // root view stays detached.
    return ViewDataBinding.<MsgboardLibFragmentFridgeBinding>inflateInternal(inflater, R.layout.msgboard_lib_fragment_fridge, root, attachToRoot, component);
  }

  @NonNull
  public static MsgboardLibFragmentFridgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibFragmentFridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root gets no parent layout parameters and is
    // not attached anywhere.
    return ViewDataBinding.<MsgboardLibFragmentFridgeBinding>inflateInternal(inflater, R.layout.msgboard_lib_fragment_fridge, null, false, component);
  }

  public static MsgboardLibFragmentFridgeBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, as the other component-less overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibFragmentFridgeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from msgboard_lib_fragment_fridge.
    return (MsgboardLibFragmentFridgeBinding)bind(component, view, R.layout.msgboard_lib_fragment_fridge);
  }
}
