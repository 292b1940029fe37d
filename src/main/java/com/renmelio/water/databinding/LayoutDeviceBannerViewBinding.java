/*
 * Binds a layout that exposes only its FrameLayout root, with no child fields. bind does no id
 * lookups, only a null check and a cast.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

/**
 * ViewBinding类
 */
public final class LayoutDeviceBannerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutDeviceBannerViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind gets the FrameLayout root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_device_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceBannerViewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check is what turns a null root
    // into a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the root to be a FrameLayout or a subclass; any other type throws
    // ClassCastException.
    return new LayoutDeviceBannerViewBinding((FrameLayout) rootView);
  }
}
