/*
 * Wraps the item_vitemview_common layout, whose root view is itself a VItemView, so there are no
 * child lookups: inflate builds the view tree and passes it to bind, which casts the root and
 * exposes it both through getRoot() and as vItemView.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.vmui.VItemView;

public final class ItemVitemviewCommonBinding implements ViewBinding {
  @NonNull
  private final VItemView rootView;

  @NonNull
  public final VItemView vItemView;

  private ItemVitemviewCommonBinding(@NonNull VItemView rootView, @NonNull VItemView vItemView) {
    this.rootView = rootView;
    this.vItemView = vItemView;
  }

  @Override
  @NonNull
  public VItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVitemviewCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVitemviewCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent, while parent still
    // supplies layout params; the next line attaches it instead, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_vitemview_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVitemviewCommonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView; a root of any other type fails here with ClassCastException.
    VItemView vItemView = (VItemView) rootView;

    return new ItemVitemviewCommonBinding((VItemView) rootView, vItemView);
  }
}
