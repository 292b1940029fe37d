/*
 * Binds R.layout.layout_icon_device, a RelativeLayout root with one required ImageView child,
 * deviceIcon. bind finds that child or else throws a NullPointerException naming its ID. The root
 * itself is exposed twice, through getRoot and through the public item field.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class LayoutIconDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  /**
   * Always the very object held in rootView, not a separate child, so changes made through item
   * affect the root.
   */
  @NonNull
  public final RelativeLayout item;

  private LayoutIconDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deviceIcon, @NonNull RelativeLayout item) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.item = item;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIconDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIconDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root; attaching happens by addView below.
    View root = inflater.inflate(R.layout.layout_icon_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIconDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.deviceIcon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      // item is not searched for, because it is the root of this layout. It is taken by casting
      // rootView, which also requires the root to be a RelativeLayout.
      RelativeLayout item = (RelativeLayout) rootView;

      return new LayoutIconDeviceBinding((RelativeLayout) rootView, deviceIcon, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
