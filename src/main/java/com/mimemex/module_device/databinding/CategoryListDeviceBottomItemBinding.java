/*
 * Wraps the category_list_device_bottom_item layout, which has no child views referenced by id, so
 * the binding holds only its root View. bind does no lookups and only rejects a null root.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.module_device.R;

public final class CategoryListDeviceBottomItemBinding implements ViewBinding {
  /**
   * Kept as a plain View, so any root type is accepted without a cast.
   */
  @NonNull
  private final View rootView;

  private CategoryListDeviceBottomItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListDeviceBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryListDeviceBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent requires it to be non-null.
    View root = inflater.inflate(R.layout.category_list_device_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryListDeviceBottomItemBinding bind(@NonNull View rootView) {
    // This is the only check: a null root throws NullPointerException with the message rootView
    // instead of producing a binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CategoryListDeviceBottomItemBinding(rootView);
  }
}
