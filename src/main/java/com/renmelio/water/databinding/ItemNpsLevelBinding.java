/*
 * Typed handle for item_nps_level, holding three views: the image ivLevel, the text tvLevel and
 * the frame flPag. Its static inflate and bind methods pass R.layout.item_nps_level to
 * ViewDataBinding, so the concrete object comes from the module's mapper.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmelio.water.R;

/**
 * Data-binding class for R.layout.item_nps_level. Abstract: instances come from inflate or bind, through
 * the app module's DataBinderMapperImpl.
 */
public abstract class ItemNpsLevelBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivLevel;

  @NonNull
  public final AppCompatTextView tvLevel;

  @NonNull
  public final FrameLayout flPag;

  /**
   * The three views arrive in the order iv_level, tv_level, fl_pag, which matches bindings slots 1
   * to 3 in ItemNpsLevelBindingImpl. A change to either order has to be made in the other as well.
   */
  protected ItemNpsLevelBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivLevel, AppCompatTextView tvLevel, FrameLayout flPag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLevel = ivLevel;
    this.tvLevel = tvLevel;
    this.flPag = flPag;
  }

  @NonNull
  public static ItemNpsLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNpsLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNpsLevelBinding>inflateInternal(inflater, R.layout.item_nps_level, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNpsLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  public static ItemNpsLevelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemNpsLevelBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper throws IllegalArgumentException if the view's tag is not the one for
    // item_nps_level.
    return (ItemNpsLevelBinding)bind(component, view, R.layout.item_nps_level);
  }
}
