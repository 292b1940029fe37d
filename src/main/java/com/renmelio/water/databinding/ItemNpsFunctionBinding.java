/*
 * Typed handle for the item_nps_function layout. It holds the one text view tvName and offers
 * inflate and bind entry points, all of which route through ViewDataBinding with that layout id
 * and leave the module's mapper to choose the concrete class.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmelio.water.R;

/**
 * Data-binding class for R.layout.item_nps_function. Abstract: instances come from inflate or bind, through
 * the app module's DataBinderMapperImpl.
 */
public abstract class ItemNpsFunctionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Receives the view found for the layout's id from the concrete subclass. _localFieldCount is
   * the number of observed fields, and ItemNpsFunctionBindingImpl passes 0.
   */
  protected ItemNpsFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  @NonNull
  public static ItemNpsFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component held by DataBindingUtil, then defers to the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNpsFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNpsFunctionBinding>inflateInternal(inflater, R.layout.item_nps_function, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNpsFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller has to add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  public static ItemNpsFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemNpsFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view's tag is not the one for this layout, the mapper throws before the cast runs.
    return (ItemNpsFunctionBinding)bind(component, view, R.layout.item_nps_function);
  }
}
